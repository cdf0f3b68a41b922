/*
 * Effect list for the pixel editor: on a tap, onPick records the item through the base class's
 * store, shows the editor's progress indicator, then asks the editor to rebuild the mask for the
 * item's pipId.
 */
package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi;

import android.content.Context;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The pixel editor's effect list: a tap stores the effect and masks the photo with it.
 */
public class PixelEffectAdapter extends ThumbnailAdapter {

    public PixelEffectAdapter(ArrayList<ListItem> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(ListItem item) {
        // Runs before masking, so the new choice is recorded when DoMasking starts; the tests
        // expect AppPrefs to hold the item's mask name afterwards.
        store(item);
        PixelEditorFragment.showProgress();
        try {
            PixelEditorFragment.DoMasking(item.pipId);
        } catch (IOException e) {
            // An IOException is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }
}
