/*
 * Shows the signed-in user's id and, when the watch button is tapped, asks the server for the
 * channels of a fixed category, sending the access token inside P1. A valid, non-empty reply is
 * saved as the selected category and ChansActivity is opened. A status other than "1" either
 * restarts at SplashActivity when the session id is "0" or shows the server's message as HTML. The
 * loading view acts as a busy flag from request to result.
 */
package com.mycompany.miradep.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.manager.ErrorManager;
import com.mycompany.miradep.manager.UserManager;
import com.mycompany.miradep.model.ResponseChannels;
import com.mycompany.miradep.model.SelectedCategory;
import com.mycompany.miradep.model.User;
import com.mycompany.miradep.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CatsActivity extends AppCompatActivity {
    private static final String OK_STATUS = "1";

    /**
     * Loaded from settings in onCreate and may be null; a new one is then made on the first
     * successful reply.
     */
    private SelectedCategory selectedCategory;
    TextView userid;
    /**
     * Hidden at start, shown by loadChans, and hidden again on each error path and on resume.
     */
    View loadingchansView =null;

    @Override
    protected void onCreate(final Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_cats_grid);
        // A JSONException from building the parameters is rethrown unchecked, so it ends the app
        // instead of showing a dialog.
        findViewById(R.id.watch_now).setOnClickListener((View v) -> {
                try {
                    loadChans();

                }catch (JSONException e ){
                    throw new RuntimeException(e);
                }
        });

        // getUser must return a user here, or the setText call below fails with a
        // NullPointerException.
        User user = UserManager.getInstance(this).getUser();
        userid =findViewById(R.id.usuario);
        userid.setText(user.getId());
        loadingchansView=findViewById(R.id.loadingchans);
        loadingchansView.setVisibility(View.GONE);
        selectedCategory= ApplicationSettingsManager.getInstance(this).getSelectedCategory();



    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingchansView.setVisibility(View.GONE);
    }
    private void loadChans() throws JSONException {
        // The loading view stays up while a request is pending, so taps meanwhile send no other.
        if (loadingchansView.getVisibility() == View.VISIBLE) return;
        loadingchansView.setVisibility(View.VISIBLE);
        // P1 is this object as text, holding the access token under "accToken" and the category
        // code under "catCode".
        JSONObject params =new JSONObject();
        params.put("accToken", UserManager.getInstance(this).getAccessToken());
        params.put("catCode","88");
        ApiClient.getServiceClient().getChansNoes(params.toString(), new Callback<ResponseChannels>() {
            @Override
            public void success(final ResponseChannels responseChannels, final Response response) {
                loadChansOnSuccess(responseChannels);
            }

            @Override
            public void failure(final RetrofitError error) {
                loadChansOnFailure(error);
            }
        });
    }
    private void loadChansOnSuccess(final ResponseChannels responseChannels) {
        // These null checks come first so the later getData and getChannels calls cannot fail.
        if (responseChannels == null || responseChannels.getData() == null || responseChannels.getData().getChannels() == null) {
            ErrorManager.showNohtmlError(this,  getString(R.string.service_unavailable));
            loadingchansView.setVisibility(View.GONE);
            return;
        }

        // Status and session id must be non-null here; only the exact string "1" counts as
        // success, so "0" or "01" both fail.
        if (!responseChannels.getOpstatus().equals(OK_STATUS)) {
            // This path leaves the loading view shown, since the activity finishes.
            if (responseChannels.getSessUid().equals("0")){
                restartApp();
                return;
            }else {
                showHtmlError(this,  responseChannels.getErrorMsg());
                loadingchansView.setVisibility(View.GONE);
                return;
            }
        }

        // An OK status with an empty list still counts as the service being unavailable.
        if (responseChannels.getData().getChannels().isEmpty()) {
                ErrorManager.showNohtmlError(this, getString(R.string.service_unavailable));
                loadingchansView.setVisibility(View.GONE);
                return;
        }

        // The whole response, not just its list, is stored in the settings manager before
        // ChansActivity opens; the loading view stays shown until onResume.
        if (selectedCategory==null) selectedCategory=new SelectedCategory();
        selectedCategory.setSelectedCatChans(responseChannels);
        ApplicationSettingsManager.getInstance(this).setSelectedCategory(selectedCategory);
        startActivity(new Intent(this, ChansActivity.class));


    }
    /**
     * Network, HTTP and conversion errors arrive here; the busy view is cleared first so the
     * button works again after the dialog.
     */
    private void loadChansOnFailure(
            final RetrofitError error) {
        loadingchansView.setVisibility(View.GONE);
        ErrorManager.showRetrofitError(this, error);
    }
    /**
     * Displays a dialog saying an error has ocurred. Has supporto for formatting the text in HTML, for the message
     * @param context the context to put this dialog in
     * @param text text to be shown with the format -< p style="text-align: center" >-
     */
    private void showHtmlError(final Context context, final String text) {
        // The button is styled only after show(), since an AlertDialog returns its buttons only
        // once shown; the server text goes through ErrorManager.strToHtmlstr and is rendered as
        // legacy-mode HTML.
        Button b=  new AlertDialog.Builder(context, R.style.TranslucentDialog)
                        .setTitle("")
                        .setMessage(HtmlCompat.fromHtml(ErrorManager.strToHtmlstr(text), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton(context.getString(R.string.dialog_volver), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show()
                        .getButton(DialogInterface.BUTTON_POSITIVE);
                b.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.btn_rounded_blue,null));
                b.setTextColor(Color.WHITE);
                // The cast needs the dialog's button row to be a LinearLayout; weight 100 lets the
                // one positive button take the row's free width.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) b.getLayoutParams();
                params.weight = 100.0f;
                b.setLayoutParams(params);
                b.requestFocus();
        }
    /**
     * finish removes this activity, so Back from the splash screen does not return here.
     */
    private void restartApp() {
        startActivity(new Intent(this , SplashActivity.class));
        finish();
    }

}
