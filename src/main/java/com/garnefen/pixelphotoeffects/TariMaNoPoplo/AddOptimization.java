/*
 * Keeps one Activity in a static field set by the constructor; loadADAudiounce builds and starts
 * loading an Audience Network interstitial for that activity with the key from SharedState, so a
 * constructor call must come first.
 */
package com.garnefen.pixelphotoeffects.TariMaNoPoplo;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Keeps the running activity and preloads a Facebook interstitial for it. The Audience Network
 * SDK is a stand-in here (stubs/).
 */
public class AddOptimization {
    static Activity activity;
    static InterstitialAd interstitialAd;

    public AddOptimization(Activity activity) {
        AddOptimization.activity = activity;
    }

    public static void loadADAudiounce() {
        // Each call replaces the previous interstitial with a new one.
        interstitialAd = new InterstitialAd(activity, SharedState.BG_Intertitial_KEY);
        interstitialAd.loadAd();
    }
}
