/*
 * Reuses PixelFragment's whole setup, then points the same grid at
 * EffectCatalogue.arrayListSmokeData.
 */
package com.garnefen.pixelphotoeffects.Jhadhino;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;

/**
 * Shows the smoke effects in PixelFragment's three-column grid.
 */
public class SmokeFragment extends PixelFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent has already set the three-column layout and run the EffectCatalogue
        // constructor, so only the adapter changes, and the parent's pixel adapter is replaced.
        rcy_pixel.setAdapter(new ThumbnailAdapter(EffectCatalogue.arrayListSmokeData, getActivity()));
        return rootView;
    }
}
