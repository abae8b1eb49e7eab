/*
 * Runs the login: a click sends the typed id and password as one JSON parameter through ApiClient.
 * Retrofit answers later through the callback. A success reply is still checked against OK_STATUS
 * before anything is stored. On acceptance it saves the token, the user and the country, then
 * replaces itself with CatsActivity. A transport failure only shows ErrorManager's dialog.
 */
package com.mycompany.miradep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.manager.ErrorManager;
import com.mycompany.miradep.manager.UserManager;
import com.mycompany.miradep.model.Retval;
import com.mycompany.miradep.model.User;
import com.mycompany.miradep.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login screen: sends the user id and password and, when accepted, stores the session and opens
 * CatsActivity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Any other retval, even on an HTTP success, counts as refused.
     */
    private static final String OK_STATUS = "1";

    EditText usuario;
    EditText password;

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        usuario = findViewById(R.id.usuario);
        password = findViewById(R.id.password);
        // JSONObject.put declares the checked JSONException, which a click listener cannot throw,
        // so it is rethrown unchecked.
        findViewById(R.id.login).setOnClickListener((View v) -> {
            try {
                login();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private void login() throws JSONException {
        // P1 carries {"user": <id>, "pass": <password>} as a JSON string.
        final String userId = usuario.getText().toString();
        JSONObject params = new JSONObject();
        params.put("user", userId);
        params.put("pass", password.getText().toString());
        // The reply arrives asynchronously, so nothing after this call may rely on the login
        // result.
        ApiClient.getServiceClient().loginUser(params.toString(), new Callback<Retval>() {
            @Override
            public void success(final Retval retval, final Response response) {
                // userId was read before sending, so the stored user is the id that was typed at
                // send time, even if the field changed since.
                loginOnSuccess(retval, userId);
            }

            @Override
            public void failure(final RetrofitError error) {
                ErrorManager.showRetrofitError(LoginActivity.this, error);
            }
        });
    }

    private void loginOnSuccess(final Retval retval, final String userId) {
        // A refusal shows the server's errmsg and stores nothing, so no earlier session values are
        // overwritten.
        if (!retval.getRetval().equals(OK_STATUS)) {
            ErrorManager.showNohtmlError(this, retval.getErrmsg());
            return;
        }
        // The token, user and country are saved before CatsActivity starts, so it can read them
        // when it opens.
        UserManager.getInstance(this).setAccessToken(retval.getAccessToken());
        UserManager.getInstance(this).setUser(new User(userId));
        ApplicationSettingsManager.getInstance(this).setCountryCode(retval.getCountry());
        startActivity(new Intent(this, CatsActivity.class));
        // finish takes the login off the back stack, so Back does not return to it.
        finish();
    }
}
