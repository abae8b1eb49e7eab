/*
 * Stores the country code and the selected category in the private "settings" preferences file.
 * Every getInstance call builds a new manager, so instances share state only through that file.
 * The category is stored as JSON made by Gson.
 */
package com.mycompany.miradep.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mycompany.miradep.model.SelectedCategory;

/**
 * Keeps the country code and the selected category in SharedPreferences.
 */
public class ApplicationSettingsManager {
    private static final String COUNTRY_CODE = "country_code";
    private static final String SELECTED_CATEGORY = "selected_category";

    private final SharedPreferences prefs;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private ApplicationSettingsManager(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static ApplicationSettingsManager getInstance(Context context) {
        return new ApplicationSettingsManager(context);
    }

    public void setCountryCode(String countryCode) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getInstance in the same process already reads the new value.
        prefs.edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    /**
     * Null until CatsActivity has saved a category.
     */
    public SelectedCategory getSelectedCategory() {
        // Gson returns null for a null string, which is how a missing key becomes a null category.
        return gson.fromJson(prefs.getString(SELECTED_CATEGORY, null), SelectedCategory.class);
    }

    public void setSelectedCategory(SelectedCategory selectedCategory) {
        prefs.edit().putString(SELECTED_CATEGORY, gson.toJson(selectedCategory)).apply();
    }
}
