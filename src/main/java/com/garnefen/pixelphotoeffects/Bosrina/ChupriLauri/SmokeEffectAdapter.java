/*
 * Overrides onPick to switch the effect in place. The item is saved through store first, because
 * DoMasking reads the frame and mask names from the preferences. Then a progress dialog opens, and
 * DoMasking closes it when it finishes.
 */
package com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri;

import android.content.Context;

import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The smoke editor's effect list: a tap stores the effect and masks the photo with it.
 */
public class SmokeEffectAdapter extends ThumbnailAdapter {

    public SmokeEffectAdapter(ArrayList<ListItem> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(ListItem item) {
        store(item);
        SmokeEditorFragment.showProgress();
        try {
            SmokeEditorFragment.DoMasking(item.pipId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
