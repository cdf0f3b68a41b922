/*
 * Builds the view in code instead of from a layout. It is a TextView holding the privacy_policy
 * string with 32 pixels of padding on every side, inside a ScrollView so text taller than the
 * screen can scroll.
 */
package com.garnefen.pixelphotoeffects.Jhadhino;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnefen.pixelphotoeffects.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setText(R.string.privacy_policy);
        text.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(text);
        return scroll;
    }
}
