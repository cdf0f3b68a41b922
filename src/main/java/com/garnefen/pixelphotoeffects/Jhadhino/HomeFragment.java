/*
 * onCreateView sets up the Facebook SDK and inflates the layout. FindControl then binds the
 * buttons, wires them to onClick and starts the banner load, and initViewBounds sizes those same
 * buttons, so FindControl must run first. onClick either puts a feature fragment into
 * MainContainer on the back stack, hands off to Bhosmarina after setting its static Cat and
 * counter, or leaves for another activity. The interstitial chain starts in loadInterstitialAd.
 * Then onAdLoaded shows the Facebook ad, or onError calls displayAdMobInAd, whose listener calls
 * displayInterstitial once the AdMob ad loads. Ad unit ids and test devices all come from
 * SharedState.
 */
package com.garnefen.pixelphotoeffects.Jhadhino;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnefen.pixelphotoeffects.Anuj.Bhadvo;
import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;
import com.garnefen.pixelphotoeffects.exit.SettingActivity;
import com.garnefen.pixelphotoeffects.exit.services.Common;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home fragment. It sizes the feature buttons from the screen width and sends taps to feature
 * fragments, the gallery picker or other activities. It also shows an AdMob banner and can show a
 * Facebook interstitial, falling back to an AdMob one on error.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, InterstitialAdListener {
    /**
     * Bound in FindControl and null until it runs.
     */
    ImageView imgad,imgcolor,imggallery,imgmywork,imgphoto,imgpixel,imgsmoke,imgthreed;
    TextView textprivacy,textmore;

    int DisplayWidth,DisplayHeight;
    Display display;
    /**
     * Each block below assigns a new instance, so no two views share one params object.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * AdMob interstitial, replaced by a new object on every displayAdMobInAd call.
     */
    public InterstitialAd interstitial;
    RelativeLayout RL_BannerAd;
    /**
     * Facebook interstitial, replaced on every loadInterstitialAd call and read back in
     * onAdLoaded.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * One banner per created view: made in FindControl, destroyed in onDestroyView.
     */
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // SDK setup and test-device registration run on every view creation, before the layout is
        // inflated.
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
          AdSettings.addTestDevice(SharedState.TestDeviceFB);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main1, container, false);
        // A failure here is only printed. If FindControl throws, initViewBounds and the ad preload
        // are skipped and the bare inflated layout is returned.
        try{
            // FindControl must come first: initViewBounds sets layout params on the image views it
            // binds, and would throw on null fields otherwise.
            FindControl(rootView);
            initViewBounds();
            AddOptimization.loadADAudiounce();
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }
    private void FindControl(View rootView) {
        imgad = rootView.findViewById(R.id.img_ad);
        imgcolor = rootView.findViewById(R.id.img_color);
        imggallery = rootView.findViewById(R.id.img_gallery);
        imgmywork = rootView.findViewById(R.id.img_mywork);
        imgphoto = rootView.findViewById(R.id.img_photo);
        imgpixel = rootView.findViewById(R.id.img_pixel);
        imgsmoke = rootView.findViewById(R.id.img_smoke);
        imgthreed= rootView.findViewById(R.id.img_threed);
        textprivacy = rootView.findViewById(R.id.text_privacy);
        textmore = rootView.findViewById(R.id.text_moreapp);


        imgad.setOnClickListener(this);
        imgcolor.setOnClickListener(this);
        imggallery.setOnClickListener(this);
        imgmywork.setOnClickListener(this);
        imgphoto.setOnClickListener(this);
        imgpixel.setOnClickListener(this);
        imgsmoke.setOnClickListener(this);
        imgthreed.setOnClickListener(this);
        textprivacy.setOnClickListener(this);
        textmore.setOnClickListener(this);
        RL_BannerAd= rootView.findViewById(R.id.adViewContainer);

        // The banner is put into RL_BannerAd only once it has loaded. Until then the container
        // keeps whatever the layout gave it.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(SharedState.AM_BANNER_ON_HOME);
        // Every request registers SharedState.TestDeviceID as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(SharedState.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // removeAllViews comes first so a second onAdLoaded does not add adView again.
                    // Adding a view that still has a parent throws IllegalStateException.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Each new view makes its own banner, so this view's banner goes with it.
        adView.destroy();
        super.onDestroyView();
    }

    private  void initViewBounds() {
        // The width is read in pixels each time the view is created, so the sizes follow the
        // display at that moment.
        display=getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth=display.getWidth();
        DisplayHeight=display.getHeight();

        Log.e("Width", ""+DisplayWidth);
        Log.e("Hight", ""+DisplayHeight);

        // Every size and margin below is a percentage of the display width, multiplied before the
        // integer divide. For example, a 1080 px wide screen makes this icon 108 px square. The
        // height is only logged.
        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*10/100), (DisplayWidth*10/100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, 0, 0);
        imgad.setLayoutParams(layoutParams);

        // At 1080 px this is 464 px square (46440 / 100, truncated), with a top margin of 540 px.
        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*43/100), (DisplayWidth*43/100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (DisplayWidth*50/100), 0, 0);
        imgphoto.setLayoutParams(layoutParams);

        // At 1080 px the pixel button is 270 px square with a top margin of 259 px (25920 / 100,
        // truncated).
        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (DisplayWidth*24/100), 0, 0);
        imgpixel.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        // At 1080 px this sits 75 px from the left and 486 px from the top, with no alignment
        // rule.
        layoutParams.setMargins((DisplayWidth*7/100), (DisplayWidth*45/100), 0, 0);
        imgthreed.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        // Right-aligned, so the 8% margin is on the right: 86 px at 1080 px, mirroring the 3D
        // button's 75 px left margin.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, (DisplayWidth*45/100), (DisplayWidth*8/100), 0);
        imggallery.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        // At 1080 px the smoke button's top margin is 810 px, and the my-work button's below is
        // 820 px.
        layoutParams.setMargins((DisplayWidth*7/100), (DisplayWidth*75/100), 0, 0);
        imgsmoke.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, (DisplayWidth*76/100), (DisplayWidth*8/100), 0);
        imgmywork.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((DisplayWidth*25/100), (DisplayWidth*25/100));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // At 1080 px the colour button starts 1058 px down, the lowest of the buttons.
        layoutParams.setMargins(0, (DisplayWidth*98/100), 0, 0);
        imgcolor.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        // This is the manager hosting this fragment, so the replaces below swap this fragment out
        // of MainContainer.
        FragmentManager fragmentManager=getFragmentManager();
        switch (v.getId()) {

            case R.id.img_ad:
                // The more-apps screen opens only when all four Common lists are empty. Otherwise
                // the host activity finishes and SettingActivity starts with the "Exit Dialog"
                // extra.
                if(Common.allAppsArrayList.size()==0 &&
                        Common.withBannersArrayList.size()==0 &&
                        Common.commonAllAppsArrayList.size()==0&&Common.withoutBannersArrayList.size()==0){
                    SharedState.moreApps(getActivity());
                }
                else {
                    // overridePendingTransition comes right after startActivity, which is when
                    // Android applies it to that switch.
                    getActivity().finish();
                    final Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("Exit Dialog", "OnClick");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in,R.anim.left_out);
                }
                break;
            case R.id.img_pixel:
                AddOptimization.loadADAudiounce();
                PixelFragment pixelFragment=new PixelFragment();
                // Feature fragments go on the back stack, so back returns to this home fragment.
                fragmentManager.beginTransaction().replace(R.id.MainContainer,pixelFragment).
                        addToBackStack(null).commit();

                break;
            case R.id.img_color:
                // Cat and counter are set before pickFromGallery is called. The color and gallery
                // buttons differ only in Cat (5 against 4).
                Bhosmarina.Cat = 5;
                Bhosmarina.counter = 1;
                Bhosmarina.pickFromGallery();
                break;
            case R.id.img_gallery:
                Bhosmarina.Cat = 4;
                Bhosmarina.counter = 1;
                Bhosmarina.pickFromGallery();
                break;
            case R.id.img_mywork:
                // This goes through Bhosmarina's static activity reference, so that field must be
                // set when this button is tapped.
                Bhosmarina.activity.finish();
                startActivity(new Intent(getActivity(), Bhadvo.class));
                break;
            case R.id.img_smoke:
                AddOptimization.loadADAudiounce();
               SmokeFragment smokFragment=new SmokeFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer,smokFragment).
                        addToBackStack(null).commit();

                break;

            case R.id.img_threed:
                AddOptimization.loadADAudiounce();
                ThreeDFragment TdFragment=new ThreeDFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer,TdFragment).
                        addToBackStack(null).commit();
                break;

            case R.id.text_privacy:

                // The privacy page goes on the back stack like the features but without the ad
                // preload call.
                PrivacyPolicyFragment privacyPolicyFragment=new PrivacyPolicyFragment();
                fragmentManager.beginTransaction().replace(R.id.MainContainer,privacyPolicyFragment).
                        addToBackStack(null).commit();

                break;

            case R.id.text_moreapp:
                // Unlike img_ad, this goes to more apps without checking the Common lists.
                SharedState.moreApps(getActivity());
                break;

            default:
                break;
        }

    }
    /**
     * Builds a new AdMob interstitial on every call and shows it as soon as it loads.
     */
    public void displayAdMobInAd(){
        // If the constructor or setAdUnitId throws, the error is dropped and the code below uses
        // whatever interstitial held before.
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(SharedState.AM_INTERTITIAL);
        } catch (NullPointerException npe) {
        } catch (Exception e) {
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(SharedState.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        // The listener is attached after loadAd is called.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure here ends the chain: nothing retries and no other ad is tried.
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Loading and showing are chained, so each call shows at most one AdMob ad, and
                // only once it loads.
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


    /**
     * Shows the ad only if it has loaded. Any exception is swallowed.
     */
    public void displayInterstitial() {
        try {
            // When the ad has not loaded this does nothing, so it can be called at any time.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * This fragment is the listener, so onAdLoaded shows the ad at once and onError falls back to
     * AdMob.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), SharedState.BG_Intertitial_KEY);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Any Facebook load error starts a fresh AdMob load.
        displayAdMobInAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the field, not the ad passed in; the two differ only if loadInterstitialAd ran
        // again before the earlier load finished.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
