/*
 * Static fields let the screens hand bitmaps to each other without intents. The editor replaces
 * maskBitmap and frameBitmap as it rotates and flips, and FinalBitmap is what ResultFragment shows
 * and saves.
 */
package com.garnefen.pixelphotoeffects.TariMaNoPoplo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State the screens share: the picked photo, the editor's current mask and frame and the picture
 * it made; and the ad ids and the store's list of the maker's apps.
 */
public class SharedState {
    /**
     * Nothing here resets these, so their values last until another screen or test overwrites
     * them.
     */
    public static Bitmap bitmap, maskBitmap, frameBitmap, FinalBitmap;

    public static final String AM_BANNER_ON_HOME = "home-banner";
    public static final String AM_INTERTITIAL = "home-interstitial";
    public static final String BG_Intertitial_KEY = "audience-interstitial";
    public static final String TestDeviceID = "test-device";
    public static final String TestDeviceFB = "test-device-fb";

    public static void moreApps(Activity activity) {
        // The URI opens a store search by publisher; startActivity throws
        // ActivityNotFoundException when no app handles market URIs, and that is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Garnefen")));
    }
}
