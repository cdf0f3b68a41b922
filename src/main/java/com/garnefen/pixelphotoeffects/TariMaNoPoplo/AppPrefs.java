/*
 * Wraps the private preference file named effect with getters and setters for three strings: the
 * effect id, its mask asset name and its frame asset name. The defaults 1, pxm1 and pxf1 equal the
 * first arrayListPixcelData entry in EffectCatalogue.
 */
package com.garnefen.pixelphotoeffects.TariMaNoPoplo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen effect, kept in the preferences: its id, its mask asset and its frame asset. Until
 * one is chosen, it is the first pixel effect.
 */
public class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("effect", Context.MODE_PRIVATE);
    }

    public String getPipId() {
        // The id is kept as a string; a non-numeric value such as pixel is accepted here, and the
        // tests show the editor rejects it later.
        return prefs.getString("pip_id", "1");
    }

    public String getPipName() {
        return prefs.getString("pip_name", "pxm1");
    }

    public String getFrameName() {
        return prefs.getString("frame_name", "pxf1");
    }

    public void setPipId(String pipId) {
        // Each setter applies its own edit, which changes the in-memory value at once and writes
        // to disk in the background, so a read right after sees the new value.
        prefs.edit().putString("pip_id", pipId).apply();
    }

    public void setPipName(String pipName) {
        prefs.edit().putString("pip_name", pipName).apply();
    }

    public void setFrameName(String frameName) {
        prefs.edit().putString("frame_name", frameName).apply();
    }
}
