/*
 * Checks that ChansActivity lists the channels of a category saved through
 * ApplicationSettingsManager and opens the url of the tapped one. The category is written before
 * the activity starts, because the screen reads it in onCreate.
 */
package com.mycompany.miradep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.model.Channel;
import com.mycompany.miradep.model.Data;
import com.mycompany.miradep.model.ResponseChannels;
import com.mycompany.miradep.model.SelectedCategory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChansActivityTest {

    @Test
    public void listsSavedChannelsAndViewsTheChosenOne() {
        Context context = RuntimeEnvironment.getApplication();
        SelectedCategory category = new SelectedCategory();
        // Two channels give two rows with a known order, so a tap at position 1 must pick Dos and
        // not Uno.
        category.setSelectedCatChans(new ResponseChannels("1", null, "5", new Data(Arrays.asList(
                new Channel("1", "Uno", "http://tv/1"), new Channel("2", "Dos", "http://tv/2")))));
        // The save goes through the same Gson JSON round trip as in the app, so the screen shows
        // what was read back, not this object.
        ApplicationSettingsManager.getInstance(context).setSelectedCategory(category);

        ChansActivity chans = Robolectric.setupActivity(ChansActivity.class);
        ListView list = chans.findViewById(R.id.chans);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 holds "Dos", which shows the names keep the order of the channels.
        assertEquals("Dos", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(chans).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://tv/2", view.getDataString());
    }
}
