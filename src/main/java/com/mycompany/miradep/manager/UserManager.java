/*
 * Persists the access token and the logged-in user in the private "user" preferences file.
 * getInstance makes a fresh manager on each call, and all of them read the same stored values.
 * LoginActivity writes both after an accepted login.
 */
package com.mycompany.miradep.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mycompany.miradep.model.User;

/**
 * Keeps the access token and the logged-in user in SharedPreferences, so they outlive the app.
 */
public class UserManager {
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER = "user";

    private final SharedPreferences prefs;
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private UserManager(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public String getAccessToken() {
        // Null when no token was ever stored, as after a refused login.
        return prefs.getString(ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Null until a login has stored a user.
     */
    public User getUser() {
        return gson.fromJson(prefs.getString(USER, null), User.class);
    }

    public void setUser(User user) {
        prefs.edit().putString(USER, gson.toJson(user)).apply();
    }
}
