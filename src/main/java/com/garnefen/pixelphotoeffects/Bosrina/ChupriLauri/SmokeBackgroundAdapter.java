/*
 * Reuses ThumbnailAdapter's cells but overrides onPick, so a tap only sets img_mask's image from
 * the item's thumb. Nothing is stored, Cat is untouched and no picker opens.
 */
package com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri;

import android.content.Context;

import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;

import java.util.ArrayList;

/**
 * The smoke editor's background list: a tap puts that background behind the masked photo.
 */
public class SmokeBackgroundAdapter extends ThumbnailAdapter {

    public SmokeBackgroundAdapter(ArrayList<ListItem> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(ListItem item) {
        SmokeEditorFragment.img_mask.setImageResource(item.thumb);
    }
}
