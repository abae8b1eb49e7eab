package com.mycompany.miradep.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web API for the tests: one MockWebServer, set as ApiClient's endpoint before its first call,
 * since ApiClient keeps its client.
 */
final class Api {
    static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.endpoint", server.url("/web/UK").toString());
    }

    /** Queues a reply that closes its connection, so that no later call is retried on it. */
    static void reply(String json) {
        server.enqueue(new MockResponse().setBody(json).addHeader("Connection", "close"));
    }

    /**
     * Waits for the app's request, then runs the main looper until the reply shows a dialog or
     * starts a screen, as each reply does; returns the request's P1.
     */
    static String answer() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == null && app.peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request.getRequestUrl().queryParameter("P1");
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
