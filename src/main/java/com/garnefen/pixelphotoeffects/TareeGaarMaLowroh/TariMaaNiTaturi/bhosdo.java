package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi;

import android.content.Context;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.BaiNoBhosdo;
import com.garnefen.pixelphotoeffects.Bosrichord.Chichi;
import com.garnefen.pixelphotoeffects.Chutiya.Fattu;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The pixel editor's effect list: a tap stores the effect and masks the photo with it.
 */
public class bhosdo extends Chichi {

    public bhosdo(ArrayList<Fattu> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(Fattu item) {
        store(item);
        BaiNoBhosdo.showProgress();
        try {
            BaiNoBhosdo.DoMasking(item.pipId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
