/*
 * Chooses one editor fragment when the activity is created, using Bhosmarina.Cat and, for Cat 4,
 * the stored pip name. It then attaches that fragment to pixel_linear1 in a single replace
 * transaction.
 */
package com.garnefen.pixelphotoeffects.Anuj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;

/**
 * Holds the editor for the picked photo in pixel_linear1: the smoke editor for a smoke effect,
 * the pixel editor for everything else; from the gallery (Cat 4) the stored effect decides. Saving
 * replaces the editor there with its result screen.
 */
public class EditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        boolean smoke = Bhosmarina.Cat == 2;
        if (Bhosmarina.Cat == 4) {
            String stored = new AppPrefs(this).getPipName();
            // The loop reads the static arrayListSmokeData right after this constructor runs; the
            // instance itself is not kept.
            new EffectCatalogue(this);
            for (ListItem effect : EffectCatalogue.arrayListSmokeData) {
                // The |= keeps smoke true once any smoke effect's pipName matches the stored name;
                // for example, a match at the third item survives all later non-matches. With no
                // match, the pixel editor is used.
                smoke |= effect.pipName.equals(stored);
            }
        }
        Fragment editor = smoke ? new SmokeEditorFragment() : new PixelEditorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.pixel_linear1, editor).commit();
    }
}
