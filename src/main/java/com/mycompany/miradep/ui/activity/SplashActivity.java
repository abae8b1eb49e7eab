/*
 * Shows a splash screen with a tinted spinner, then asks the server whether the stored access
 * token is still valid, and opens either the main categories screen or the login screen. Timed
 * steps run through Handlers: the spinner starts fading after two seconds. The token check is
 * posted from both onCreate and onResume, but it runs only once because of the isFirstLaunch flag.
 * onPause drops the steps pending on mHandler, so leaving early postpones the check until the next
 * onResume. The server reply goes through a ResultListener to the two navigation methods, and each
 * of them finishes this activity.
 */
package com.mycompany.miradep.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.manager.ErrorManager;
import com.mycompany.miradep.manager.UserManager;
import com.mycompany.miradep.model.Retval;
import com.mycompany.miradep.network.ApiClient;
import com.mycompany.miradep.utils.ResultListener;
import com.mycompany.miradep.utils.ViewAnimation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds, used both for the start of the spinner fade and for the wait inside
     * startTransition.
     */
    private static final int SPLASH_DISPLAY_DURATION = 2000;
    /**
     * Created with no looper argument on the main thread, so steps posted here run on the UI
     * thread; only this Handler's callbacks are cancelled in onPause.
     */
    private final Handler mHandler = new Handler();

    ImageView logo;
    Animation topAnimLeft;
    private RecyclerView recyclerView;

    /**
     * Lets startAfterTransition do the token check and navigation once, even though several
     * delayed transitions can be queued.
     */
    boolean isFirstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        recyclerView = findViewById(R.id.recyclerView);

        loadingAndDisplayContent();
    }

    //Loading indeterminate progress bar
    private void loadingAndDisplayContent() {

        final ProgressBar progressBar = findViewById(R.id.progress_indeterminate);
        // mutate() gives this bar its own drawable state, so the color filter does not tint other
        // views that share the same resource.
        Drawable drawable  = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(Color.rgb(0,150,160), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(drawable);

        final LinearLayout lytProgress = findViewById(R.id.lyt_progress);
        lytProgress.setVisibility(View.VISIBLE);
        lytProgress.setAlpha(1.0f);

        this.recyclerView.setVisibility(View.GONE);

        // The 500 ms fade starts at 2000 ms, so the indicator is gone by about 2500 ms. The fade's
        // plain Handler is not cleared by onPause; the transition on mHandler is.
        new Handler().postDelayed(() -> ViewAnimation.fadeOut(lytProgress), SPLASH_DISPLAY_DURATION);
        // Queues a second transition. Together with the immediate call from onResume, the check
        // fires near 2000 ms, and this one reaches startAfterTransition near 4400 ms, where the
        // flag makes it do nothing.
        mHandler.postDelayed(this::startTransition, 2400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on each return to the foreground; onPause cleared pending
        // work on mHandler, so this queues the check again.
        startTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startTransition() {
        mHandler.postDelayed(() -> {
            try {
                startAfterTransition();
            } catch (JSONException e) {
                logError(e.getMessage());
            }
        }, SPLASH_DISPLAY_DURATION);
    }

    private void startAfterTransition() throws JSONException {

        if (isFirstLaunch) {
            isFirstLaunch = false;

            verifyUserDevAccessToken(new ResultListener() {
                @Override
                public void onSuccess() {
                    startMain();
                }

                @Override
                public void onFailure() {
                    startLogin();
                }
            });

        }
    }

    public void verifyUserDevAccessToken(ResultListener callback) throws JSONException {
        JSONObject postfields = new JSONObject();
        // The stored token is sent in a JSON string body under the key accToken; put is where the
        // declared JSONException can come from.
        postfields.put("accToken", UserManager.getInstance(this).getAccessToken());
        ApiClient.getServiceClient().checkToken(postfields.toString(), new Callback<Retval>() {
            @Override
            public void success(Retval retval, Response response) {
                checkTokenOnSuccess(retval, callback);
            }

            @Override
            public void failure(RetrofitError error) {
                checkTokenOnFailure(error);
            }
        });
    }

    private void checkTokenOnSuccess(Retval retval, ResultListener listener) {
        try {
            // The token counts as valid only when retval is exactly the string "1", and the
            // returned country code is saved before moving on. A null reply shows the
            // service-unavailable message and does not navigate.
            if (retval != null) {
                if (retval.getRetval().equals("1")) {
                    ApplicationSettingsManager.getInstance(this).setCountryCode(retval.getCountry());
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
            else {
                ErrorManager.showNohtmlError(this, getString(R.string.service_unavailable));
            }
        } catch (Exception ex) {
            ErrorManager.showNohtmlError(this, getString(R.string.service_unavailable));
        }
    }

    private void checkTokenOnFailure(RetrofitError error) {
        // Network or HTTP failures show an error but call neither listener method, so no
        // navigation follows.
        ErrorManager.showRetrofitError(this, error);
    }

    private void startMain() {
        startActivity(new Intent(this, CatsActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not return here.
        finish();
    }

    private void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void logError(String message) {
        Log.e("JSON EXCEPTION ERROR", message);
    }
}
