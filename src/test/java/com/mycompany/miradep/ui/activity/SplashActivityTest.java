/*
 * Tests how SplashActivity answers to the stored token. Each test queues a reply or a disconnect,
 * starts the splash, and moves the main looper's clock so that its delayed check runs. It then
 * uses Api.answer to wait for the request and checks the next screen. An accepted token opens
 * CatsActivity and saves the country, a refusal opens LoginActivity, and a transport failure shows
 * a dialog only.
 */
package com.mycompany.miradep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.UserManager;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the splash and lets its delay pass, so that it checks the stored token. */
    private SplashActivity checkToken() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // idleFor moves the looper's clock forward by 2000 ms and runs the work posted within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return splash;
    }

    @Test
    public void acceptedTokenStoresCountryAndOpensCats() throws Exception {
        // The token is stored before the splash starts, so the request's P1 carries accToken
        // "tok".
        UserManager.getInstance(context).setAccessToken("tok");
        Api.reply("{\"retval\":\"1\",\"country\":\"ES\"}");
        SplashActivity splash = checkToken();
        assertEquals("{\"accToken\":\"tok\"}", Api.answer());
        assertEquals(CatsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Reads the raw "settings" file and "country_code" key, so this test also pins
        // ApplicationSettingsManager's storage names.
        assertEquals("ES", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("country_code", null));
    }

    @Test
    public void refusedTokenOpensLogin() throws Exception {
        // No token is stored here, yet a request is still expected, and a refusing reply leads to
        // LoginActivity.
        Api.reply("{\"retval\":\"0\"}");
        SplashActivity splash = checkToken();
        Api.answer();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transportFailureShowsNetworkErrorAndOpensNothing() throws Exception {
        // The socket closes after the request with no response, which reaches ErrorManager as a
        // NETWORK failure and shows the network message.
        Api.server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        SplashActivity splash = checkToken();
        Api.answer();
        assertEquals(context.getString(R.string.error_network_connection), Api.dialogMessage());
        // On a transport failure no screen is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
