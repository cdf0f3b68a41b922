/*
 * Ties the shared thumbnail list to the pixel editor: ThumbnailAdapter runs the list and the taps,
 * and onPick puts the tapped item's thumb drawable straight onto the editor's static img_mask
 * view.
 */
package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi;

import android.content.Context;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;

import java.util.ArrayList;

/**
 * The pixel editor's background list: a tap puts that background behind the masked photo.
 */
public class PixelBackgroundAdapter extends ThumbnailAdapter {

    public PixelBackgroundAdapter(ArrayList<ListItem> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(ListItem item) {
        // The thumbnail resource itself becomes the background, and nothing is stored, unlike the
        // effect list.
        PixelEditorFragment.img_mask.setImageResource(item.thumb);
    }
}
