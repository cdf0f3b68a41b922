package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi;

import android.content.Context;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.BaiNoBhosdo;
import com.garnefen.pixelphotoeffects.Bosrichord.Chichi;
import com.garnefen.pixelphotoeffects.Chutiya.Fattu;

import java.util.ArrayList;

/**
 * The pixel editor's background list: a tap puts that background behind the masked photo.
 */
public class Bhenchod extends Chichi {

    public Bhenchod(ArrayList<Fattu> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(Fattu item) {
        BaiNoBhosdo.img_mask.setImageResource(item.thumb);
    }
}
