/*
 * Tests CatsActivity against the MockWebServer in Api. The @Before step stores token "tok" and
 * user "ana" before the activity starts. Each test queues a reply, presses watch now, and checks
 * the request's P1 and the outcome: channels saved and ChansActivity opened, a return to the
 * splash, an error dialog, or a single request for repeated taps.
 */
package com.mycompany.miradep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.manager.UserManager;
import com.mycompany.miradep.model.User;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CatsActivity cats;

    @Before
    public void logIn() {
        UserManager.getInstance(context).setAccessToken("tok");
        UserManager.getInstance(context).setUser(new User("ana"));
        // The session must be stored before setupActivity, since the screen shows the user "ana"
        // as it opens.
        cats = Robolectric.setupActivity(CatsActivity.class);
    }

    /** Presses watch now and lets the reply arrive; returns the request's P1. */
    private String watchNow(String reply) throws Exception {
        // The reply is queued before the click, so the server can answer the request as soon as it
        // arrives.
        Api.reply(reply);
        cats.findViewById(R.id.watch_now).performClick();
        // The loading view is visible right after the click, before any reply has been handled.
        assertEquals(View.VISIBLE, cats.findViewById(R.id.loadingchans).getVisibility());
        return Api.answer();
    }

    @Test
    public void watchNowSavesChannelsAndOpensChans() throws Exception {
        assertEquals("ana", ((TextView) cats.findViewById(R.id.usuario)).getText().toString());
        // P1 must hold the stored token and catCode "88", and the saved channel must keep its url.
        assertEquals("{\"accToken\":\"tok\",\"catCode\":\"88\"}", watchNow(
                "{\"opStatus\":\"1\",\"sessUid\":\"5\",\"data\":{\"chans\":[{\"chanId\":\"1\",\"chanName\":\"Uno\",\"chanUrl\":\"http://tv/1\"}]}}"));
        assertEquals("http://tv/1", ApplicationSettingsManager.getInstance(context).getSelectedCategory()
                .getSelectedCatChans().getData().getChannels().get(0).getUrl());
        assertEquals(ChansActivity.class.getName(), shadowOf(cats).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lostSessionGoesBackToSplash() throws Exception {
        // This reply differs from the next test's mainly in sessUid: "0" leads back to
        // SplashActivity, which finishes this screen, while "5" shows the error.
        watchNow("{\"opStatus\":\"0\",\"sessUid\":\"0\",\"data\":{\"chans\":[]}}");
        assertEquals(SplashActivity.class.getName(), shadowOf(cats).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cats.isFinishing());
    }

    @Test
    public void failedStatusShowsErrorMsgLines() throws Exception {
        watchNow("{\"opStatus\":\"0\",\"sessUid\":\"5\",\"errorMsg\":\"Uno;Dos\",\"data\":{\"chans\":[]}}");
        // Each ';' in errorMsg becomes a line break in the dialog, and trim drops the whitespace
        // around the rendered text.
        assertEquals("Uno\nDos", Api.dialogMessage().trim());
        // After a failure the loading view is hidden again.
        assertEquals(View.GONE, cats.findViewById(R.id.loadingchans).getVisibility());
        assertNull(shadowOf(cats).getNextStartedActivity());
    }

    @Test
    public void emptyChannelListShowsServiceUnavailable() throws Exception {
        // Status "1" with no channels still counts as a failure.
        watchNow("{\"opStatus\":\"1\",\"sessUid\":\"5\",\"data\":{\"chans\":[]}}");
        assertEquals(context.getString(R.string.service_unavailable), Api.dialogMessage());
        assertNull(shadowOf(cats).getNextStartedActivity());
    }

    @Test
    public void tapsWhileLoadingSendNoOtherRequest() throws Exception {
        // This first click sends a request while no reply is queued yet. watchNow's second click
        // must be ignored because loading is under way. The queued reply answers the first
        // request, and the final takeRequest shows that no second request was sent.
        cats.findViewById(R.id.watch_now).performClick();
        watchNow("{\"opStatus\":\"1\",\"sessUid\":\"5\",\"data\":{\"chans\":[]}}");
        assertNull(Api.server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
