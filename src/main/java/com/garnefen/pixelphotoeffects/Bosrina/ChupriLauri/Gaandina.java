package com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri;

import android.content.Context;

import com.garnefen.pixelphotoeffects.Bosrina.Gando;
import com.garnefen.pixelphotoeffects.Bosrichord.Chichi;
import com.garnefen.pixelphotoeffects.Chutiya.Fattu;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The smoke editor's effect list: a tap stores the effect and masks the photo with it.
 */
public class Gaandina extends Chichi {

    public Gaandina(ArrayList<Fattu> list, Context context) {
        super(list, context);
    }

    @Override
    protected void onPick(Fattu item) {
        store(item);
        Gando.showProgress();
        try {
            Gando.DoMasking(item.pipId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
