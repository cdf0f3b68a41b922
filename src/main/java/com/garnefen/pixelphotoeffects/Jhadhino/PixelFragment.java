/*
 * Shows EffectCatalogue.arrayListPixcelData as thumbnails in a three-column grid built from the
 * pixel_bind_grid layout. onCreateView first finds the views and hides the layout's image and
 * reset buttons. PixelData then sets a GridLayoutManager and a ThumbnailAdapter, and
 * AddOptimization.loadADAudiounce runs last. PixelData reads rcy_pixel from FindControls, so that
 * order is fixed.
 */
package com.garnefen.pixelphotoeffects.Jhadhino;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnefen.pixelphotoeffects.Bosrichord.ThumbnailAdapter;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;

/**
 * Shows the pixel items in a three-column grid.
 */
public class PixelFragment extends Fragment implements View.OnClickListener {

    GridLayoutManager gridManager;
    /**
     * Package-visible so SmokeFragment and ThreeDFragment can swap its adapter once this class has
     * set it up.
     */
    RecyclerView rcy_pixel;
    ImageView imgButtonImage,imgReset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.pixel_bind_grid, container, false);
        // A failure here is only printed, and the view is returned without an adapter.
        try {
            FindControls(rootView);
            PixelData();
            AddOptimization.loadADAudiounce();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * A missing id gives null from findViewById, and the setVisibility call then throws into
     * onCreateView's catch.
     */
    public void FindControls(View view) {
        rcy_pixel = view.findViewById(R.id.rcy_pixel);
        imgReset= view.findViewById(R.id.imgReset);
        imgButtonImage= view.findViewById(R.id.imgButtonImage);
        // The shared grid layout's image and reset buttons are hidden on this screen.
        imgButtonImage.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    // Set adapter for data
    private void PixelData() {
        // Three columns fill left to right, so item 4 starts the second row and 7 items take three
        // rows.
        gridManager = new GridLayoutManager(getActivity(), 3);
        rcy_pixel.setLayoutManager(gridManager);
        // This runs before the adapter reads the static arrayListPixcelData. The created instance
        // itself is not kept.
        new EffectCatalogue(getActivity());
        ThumbnailAdapter PixAdapter = new ThumbnailAdapter(EffectCatalogue.arrayListPixcelData, getActivity());
        rcy_pixel.setAdapter(PixAdapter);
    }


}
