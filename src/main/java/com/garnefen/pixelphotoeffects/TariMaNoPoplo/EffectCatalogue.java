/*
 * Fills three static lists of ListItem, one per effect family, and keeps a fixed array of
 * background drawables. Each entry holds a category number, a thumbnail, an id and the mask and
 * frame names in the same form AppPrefs keeps. Categories 1 and 2 match the Bhosmarina.Cat values
 * the tests use for the pixel and smoke editors.
 */
package com.garnefen.pixelphotoeffects.TariMaNoPoplo;

import android.content.Context;

import com.garnefen.pixelphotoeffects.Chutiya.ListItem;
import com.garnefen.pixelphotoeffects.R;

import java.util.ArrayList;

/**
 * The effect catalogue. Each construction fills the static lists anew. The pixel and 3D effects'
 * assets lie under pix/, the smoke effects' under smoke/; backP holds the backgrounds.
 */
public class EffectCatalogue {
    public static ArrayList<ListItem> arrayListPixcelData = new ArrayList<>();
    public static ArrayList<ListItem> arrayListSmokeData = new ArrayList<>();
    public static ArrayList<ListItem> arrayListTdData = new ArrayList<>();
    /**
     * Backgrounds are drawable ids, read by index.
     */
    public static int[] backP = {R.drawable.back1, R.drawable.back2};

    public EffectCatalogue(Context context) {
        // Clearing first stops the lists from doubling when a catalogue is built again; context is
        // not used.
        arrayListPixcelData.clear();
        // Ids run from 1 to 6 across all three lists, so no two entries share one.
        arrayListPixcelData.add(new ListItem(1, R.drawable.thumb_px1, "1", "pxm1", "pxf1"));
        arrayListPixcelData.add(new ListItem(1, R.drawable.thumb_px2, "2", "pxm2", "pxf2"));
        arrayListTdData.clear();
        // 3D entries are tagged 3, but their names follow the pixel pattern with a td part.
        arrayListTdData.add(new ListItem(3, R.drawable.thumb_td1, "3", "pxtdm1", "pxtdf1"));
        arrayListTdData.add(new ListItem(3, R.drawable.thumb_td2, "4", "pxtdm2", "pxtdf2"));
        arrayListSmokeData.clear();
        arrayListSmokeData.add(new ListItem(2, R.drawable.thumb_sm1, "5", "smm1", "smf1"));
        arrayListSmokeData.add(new ListItem(2, R.drawable.thumb_sm2, "6", "smm2", "smf2"));
    }
}
