/*
 * Merges the four Common package lists into one ordered list without repeats, shows it in a plain
 * ListView and opens the store details page for the tapped package. Back finishes this screen and
 * starts Bhosmarina directly rather than returning through the back stack.
 */
package com.garnefen.pixelphotoeffects.exit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.exit.services.Common;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Lists the maker's apps from the Common lists; a tap opens that app's store page. Home finished
 * itself to open this screen, so back opens home again.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkedHashSet keeps first-seen order and drops repeats: with allApps [a, b] and
        // withBanners [b, c], the list reads a, b, c.
        LinkedHashSet<String> packages = new LinkedHashSet<>(Common.allAppsArrayList);
        packages.addAll(Common.withBannersArrayList);
        packages.addAll(Common.commonAllAppsArrayList);
        packages.addAll(Common.withoutBannersArrayList);
        // Copied into a list because the adapter and the click handler need access by index; final
        // so the anonymous listener can read it.
        final ArrayList<String> apps = new ArrayList<>(packages);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, apps));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes apps directly because the ListView has no header rows.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position))));
            }
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        // Finishing first takes this screen off the stack before a new Bhosmarina starts.
        finish();
        startActivity(new Intent(this, Bhosmarina.class));
    }
}
