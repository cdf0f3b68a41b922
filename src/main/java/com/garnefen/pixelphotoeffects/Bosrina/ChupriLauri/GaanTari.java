package com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri;

import android.content.Context;

import com.garnefen.pixelphotoeffects.Bosrina.Gando;
import com.garnefen.pixelphotoeffects.Bosrichord.Chichi;
import com.garnefen.pixelphotoeffects.Chutiya.Fattu;

import java.util.ArrayList;

/**
 * The smoke editor's background list: a tap puts that background behind the masked photo.
 */
public class GaanTari extends Chichi {

    public GaanTari(ArrayList<Fattu> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(Fattu item) {
        Gando.img_mask.setImageResource(item.thumb);
    }
}
