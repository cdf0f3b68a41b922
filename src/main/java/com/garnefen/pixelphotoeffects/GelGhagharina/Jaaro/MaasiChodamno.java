/*
 * Hosts the splash-effect editing screen. onCreate loads the layout, stores the instance in a
 * static field and puts a SplashEffectFragment in the main container. Other screens open it
 * through startWithUri. The back key is handled by whichever fragment holds the container. In the
 * effect fragment, that fragment's static Counter decides which panel to close, and at zero the
 * user is asked before leaving for Bhosmarina. The result fragment uses its own static handler,
 * and anything else gets the default behavior.
 */
package com.garnefen.pixelphotoeffects.GelGhagharina.Jaaro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.GelGhagharina.Madachod.SplashEffectFragment;
import com.garnefen.pixelphotoeffects.GelGhagharina.Madachod.SplashResultFragment;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;

public class MaasiChodamno extends AppCompatActivity {
    /**
     * Gives static access to the most recently created instance; it is overwritten on each
     * onCreate.
     */
    public static AppCompatActivity activity;
    public static Drawable drawable = null;
    public static Bitmap bmpBlend = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_effect);
        activity = this;
        new AddOptimization(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        SplashEffectFragment splashEffectFragment = new SplashEffectFragment();
        // Runs on every creation, including recreation, and replace keeps a single fragment in
        // MainContainer, which onBackPressed looks up by that id.
        fragmentManager.beginTransaction().replace(R.id.MainContainer, splashEffectFragment).commit();

    }

    /**
     * The Uri travels as the intent's data, where the started activity can read it with
     * getIntent().getData().
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MaasiChodamno.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if (fragment instanceof SplashEffectFragment) {
            // A nonzero Counter means a sub-panel is open, so back closes that panel instead of
            // leaving the screen.
            if (SplashEffectFragment.Counter != 0) {
                SplashEffectFragment.imgButtonImage.setImageResource(R.drawable.ic_next);
                // Each case flies out the open view, brings back its parent and sets Counter to
                // the parent's level. Cases 5 and 6 sit under the text panel: from 5, the fonts
                // list leaves, the text layout returns and Counter becomes 4, and the next back
                // takes case 4 to the main menu with Counter 0. Any other nonzero value only
                // resets the icon and leaves Counter as it is.
                switch (SplashEffectFragment.Counter) {
                    case 1:
                        SplashEffectFragment.flyOut(SplashEffectFragment.fragment_Blur, SplashEffectFragment.LL_MainMenu);
                        SplashEffectFragment.Counter = 0;
                        break;
                    case 2:
                        SplashEffectFragment.flyOut(SplashEffectFragment.recycler_view_shapes, SplashEffectFragment.LL_MainMenu);
                        SplashEffectFragment.Counter = 0;
                        break;
                    case 4:
                        SplashEffectFragment.flyOut(SplashEffectFragment.LL_TextMainLayout, SplashEffectFragment.LL_MainMenu);
                        SplashEffectFragment.Counter = 0;
                        // Leaving the text panel also hides its close button, which the nested
                        // cases 5 and 6 leave in place.
                        SplashEffectFragment.imgTextClose.setVisibility(View.GONE);
                        break;
                    case 5:
                        SplashEffectFragment.flyOut(SplashEffectFragment.Fonts_recycler_view, SplashEffectFragment.LL_TextMainLayout);
                        SplashEffectFragment.Counter = 4;
                        break;
                    case 6:
                        SplashEffectFragment.flyOut(SplashEffectFragment.fragment_Blur, SplashEffectFragment.LL_TextMainLayout);
                        SplashEffectFragment.Counter = 4;
                        break;
                    case 7:
                        SplashEffectFragment.flyOut(SplashEffectFragment.Sticker_recycler_view, SplashEffectFragment.LL_MainMenu);
                        SplashEffectFragment.Counter = 0;
                        break;
                    case 10:
                        SplashEffectFragment.flyOut(SplashEffectFragment.ABCs, SplashEffectFragment.LL_MainMenu);
                        SplashEffectFragment.Counter = 0;
                        break;
                }
            } else {

                // At Counter 0 no panel is open, so back asks for confirmation before leaving,
                // since leaving drops the changes.
                SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                alert.setTitleText("Are you sure?");
                alert.setContentText("You want to Reset All Changes ...!");
                alert.setCancelText("No");
                alert.setConfirmText("Yes");
                alert.showCancelButton(true);
                alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                });
                alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // All three paths finish this activity and open Bhosmarina with the same
                        // slide animation. The catch means an exception from the ad check, such as
                        // a null interstitialAd, still leads to navigation.
                        try {
                            if (SplashEffectFragment.interstitialAd.isAdLoaded()) {
                                SplashEffectFragment.interstitialAd.show();
                                // The interstitial is shown before this activity finishes and the
                                // next one starts.
                                finish();
                                startActivity(new Intent(MaasiChodamno.this, Bhosmarina.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            } else {
                                finish();
                                startActivity(new Intent(MaasiChodamno.this, Bhosmarina.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        } catch (Exception e) {
                            finish();
                            startActivity(new Intent(MaasiChodamno.this, Bhosmarina.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                });
                alert.show();
            }
        } else if (fragment instanceof SplashResultFragment) {
            // The result fragment handles back through its own static method, so the default
            // behavior is not invoked here.
            SplashResultFragment.ManageBackPressed();
        } else {
            // Any other fragment, or an empty container, gets the standard back handling.
            super.onBackPressed();
        }
    }
}
