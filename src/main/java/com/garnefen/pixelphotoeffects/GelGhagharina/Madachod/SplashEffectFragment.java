/*
 * onCreateView decodes the photo named by the intent's data URI into img_photo, stores the menu
 * and panel views in static fields, points nine buttons at onClick and starts loading a Facebook
 * interstitial. Each panel tap goes through open, which slides the current menu out with flyOut,
 * shows the panel, records it in Counter and turns the check button into a tick. The check button
 * with no panel open draws img_photo into SharedState.FinalBitmap and replaces this fragment with
 * SplashResultFragment. The static fields are shared with other classes and are rebound on each
 * new view.
 */
package com.garnefen.pixelphotoeffects.GelGhagharina.Madachod;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;

import java.io.IOException;

/**
 * The colour-splash editor: the photo from the activity's intent over a menu of panels. Counter
 * says which panel is open: 0 none, 1 blur, 2 shapes, 4 text, 5 fonts and 6 blur within the text
 * panel, 7 stickers, 10 ABCs. MaasiChodamno's back press closes them. The panels are still empty.
 */
public class SplashEffectFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so a value can outlive this fragment; in this class only open sets it to nonzero.
     */
    public static int Counter = 0;
    public static ImageView imgButtonImage, imgTextClose;
    public static View LL_MainMenu, LL_TextMainLayout, fragment_Blur, recycler_view_shapes,
            Fonts_recycler_view, Sticker_recycler_view, ABCs;
    public static InterstitialAd interstitialAd;
    ImageView img_photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // Reset because the static value may remain from an earlier editor, such as the one that
        // was replaced before SplashResultFragment created a new one.
        Counter = 0;
        img_photo = rootView.findViewById(R.id.img_photo);
        try {
            // An IOException from opening the URI is only printed and img_photo stays empty; a
            // stream that does not decode gives a null bitmap, with the same result.
            img_photo.setImageBitmap(BitmapFactory.decodeStream(
                    getActivity().getContentResolver().openInputStream(getActivity().getIntent().getData())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        imgTextClose = rootView.findViewById(R.id.imgTextClose);
        LL_MainMenu = rootView.findViewById(R.id.LL_MainMenu);
        LL_TextMainLayout = rootView.findViewById(R.id.LL_TextMainLayout);
        fragment_Blur = rootView.findViewById(R.id.fragment_Blur);
        recycler_view_shapes = rootView.findViewById(R.id.recycler_view_shapes);
        Fonts_recycler_view = rootView.findViewById(R.id.Fonts_recycler_view);
        Sticker_recycler_view = rootView.findViewById(R.id.Sticker_recycler_view);
        ABCs = rootView.findViewById(R.id.ABCs);
        // Each id must exist in fragment_splash, since findViewById would return null and
        // setOnClickListener would then throw.
        int[] buttons = {R.id.imgButtonImage, R.id.imgTextClose, R.id.text_blur, R.id.text_shapes,
                R.id.text_text, R.id.text_stickers, R.id.text_abcs, R.id.text_fonts, R.id.text_text_blur};
        for (int id : buttons) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // This class only loads the ad; the static field lets other classes show it.
        interstitialAd = new InterstitialAd(getActivity(), SharedState.BG_Intertitial_KEY);
        interstitialAd.loadAd();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // With a panel open this closes it as back does; with none it shows the result.
                if (Counter != 0) {
                    getActivity().onBackPressed();
                } else {
                    // The copy has the view's on-screen size, not the photo's: a 1080 by 1440 view
                    // gives an ARGB_8888 bitmap of 1080 x 1440 x 4 = 6,220,800 bytes, and a view
                    // with zero size makes createBitmap throw.
                    Bitmap picture = Bitmap.createBitmap(img_photo.getWidth(), img_photo.getHeight(), Bitmap.Config.ARGB_8888);
                    img_photo.draw(new Canvas(picture));
                    SharedState.FinalBitmap = picture;
                    // No back stack entry is added, so the editor is gone until something puts a
                    // new one back in MainContainer.
                    getFragmentManager().beginTransaction().replace(R.id.MainContainer, new SplashResultFragment()).commit();
                }
                break;
            case R.id.imgTextClose:
                getActivity().onBackPressed();
                break;
            case R.id.text_blur:
                open(LL_MainMenu, fragment_Blur, 1);
                break;
            case R.id.text_shapes:
                open(LL_MainMenu, recycler_view_shapes, 2);
                break;
            case R.id.text_text:
                open(LL_MainMenu, LL_TextMainLayout, 4);
                imgTextClose.setVisibility(View.VISIBLE);
                break;
            case R.id.text_stickers:
                open(LL_MainMenu, Sticker_recycler_view, 7);
                break;
            case R.id.text_abcs:
                open(LL_MainMenu, ABCs, 10);
                break;
            case R.id.text_fonts:
                // Fonts and text blur swap out the text layout, not the main menu, so Counter 5
                // and 6 mean a panel inside the text panel.
                open(LL_TextMainLayout, Fonts_recycler_view, 5);
                break;
            case R.id.text_text_blur:
                open(LL_TextMainLayout, fragment_Blur, 6);
                break;
            default:
                break;
        }
    }

    /**
     * Counter and the tick icon change at once, while the views swap only when the out animation
     * ends, so a tap during the animation already sees the new Counter.
     */
    private void open(View menu, View panel, int counter) {
        flyOut(menu, panel);
        Counter = counter;
        imgButtonImage.setImageResource(R.drawable.ic_true);
    }

    /** Slides view out at the bottom, hides it, then shows viewFlyIn and slides it in. */
    public static void flyOut(final View view, final View viewFlyIn) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.holder_bottom_back_fast);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding waits for the end so the slide-out animation plays on a visible view.
                view.setVisibility(View.GONE);
                viewFlyIn.setVisibility(View.VISIBLE);
                viewFlyIn.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.holder_bottom_fast));
            }
        });
        view.startAnimation(animation);
    }
}
