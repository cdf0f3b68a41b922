/*
 * One static method, callable without an instance, performs the return to the editor by a fragment
 * replace.
 */
package com.garnefen.pixelphotoeffects.GelGhagharina.Madachod;

import com.garnefen.pixelphotoeffects.GelGhagharina.Jaaro.MaasiChodamno;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.ResultFragment;

/**
 * The colour-splash result screen: shows and saves FinalBitmap as ResultFragment does; back
 * returns to the editor.
 */
public class SplashResultFragment extends ResultFragment {

    /**
     * Goes through MaasiChodamno's static activity, which must be set; no back stack entry is
     * added, and the new editor resets Counter and reloads the photo from the intent.
     */
    public static void ManageBackPressed() {
        MaasiChodamno.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.MainContainer, new SplashEffectFragment()).commit();
    }
}
