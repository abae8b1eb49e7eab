/*
 * Builds the channel screen from the category that was saved in the settings preferences, with one
 * list row per channel name. A tap starts an ACTION_VIEW intent for the url of the tapped row's
 * channel.
 */
package com.mycompany.miradep.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mycompany.miradep.R;
import com.mycompany.miradep.manager.ApplicationSettingsManager;
import com.mycompany.miradep.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the channels that CatsActivity saved; choosing one opens its url in the system.
 */
public class ChansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chans);
        // Requires a saved category: with none, getSelectedCategory returns null and this chain
        // fails.
        final List<Channel> chans = ApplicationSettingsManager.getInstance(this).getSelectedCategory()
                .getSelectedCatChans().getData().getChannels();
        // Names keep the order of chans, so a list position indexes chans directly.
        List<String> names = new ArrayList<>();
        for (Channel chan : chans) {
            names.add(chan.getName());
        }
        ListView list = findViewById(R.id.chans);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Tapping position 1 of Uno, Dos opens chans.get(1), the url of Dos.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chans.get(position).getUrl()))));
    }
}
