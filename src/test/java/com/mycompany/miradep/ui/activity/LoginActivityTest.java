/*
 * Tests LoginActivity against Api's MockWebServer. The helper queues a reply, types "ana" and
 * "secreta" and clicks login. Each test then calls Api.answer to let the reply arrive, and checks
 * what was stored and which screen opened.
 */
package com.mycompany.miradep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The helper returns right after the click; a caller must call Api.answer before asserting
     * anything.
     */
    private LoginActivity login(String reply) {
        Api.reply(reply);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.usuario)).setText("ana");
        ((EditText) login.findViewById(R.id.password)).setText("secreta");
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void acceptedLoginStoresSessionAndOpensCats() throws Exception {
        LoginActivity login = login("{\"retval\":\"1\",\"access_token\":\"tok\",\"country\":\"ES\"}");
        // P1 is the JSON of user and pass, in the order they were put.
        assertEquals("{\"user\":\"ana\",\"pass\":\"secreta\"}", Api.answer());
        // Both values are read from fresh managers, so they come from the preferences, not from
        // LoginActivity.
        assertEquals("tok", UserManager.getInstance(login).getAccessToken());
        assertEquals("ana", UserManager.getInstance(login).getUser().getId());
        assertEquals(CatsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsErrorMsg() throws Exception {
        // A retval of "0" is not OK_STATUS, so the dialog shows the reply's errorMsg text.
        LoginActivity login = login("{\"retval\":\"0\",\"errorMsg\":\"Clave incorrecta\"}");
        Api.answer();
        assertEquals("Clave incorrecta", Api.dialogMessage());
        // The token stays null because a refusal stores nothing.
        assertNull(UserManager.getInstance(login).getAccessToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
