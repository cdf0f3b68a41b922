/*
 * Runs the mask editing screen: a square area shows SharedState.bitmap through a mask drawable
 * with a frame image, and a bottom area switches between a header and two horizontal lists.
 * onCreateView finds the views, fills the lists, opens a progress dialog and calls DoMasking,
 * which decodes the frame and mask named in AppPrefs and applies them. Nearly all state is static
 * and shared with SharedState, where each rotate or flip in onClick replaces maskBitmap and
 * frameBitmap. flyOut and flyIn swap the bottom panels, and SaveImage copies the square area into
 * SharedState.FinalBitmap and opens ResultFragment.
 */
package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnefen.pixelphotoeffects.Chutiya.ListItem;
import com.garnefen.pixelphotoeffects.MaskableFrameLayout.MaskableFrameLayout;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi.PixelBackgroundAdapter;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.TariMaaNiTaturi.PixelEffectAdapter;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Most fields are static, so a second instance's onCreateView repoints them at its own views, and
 * the static methods then act on those.
 */
public class PixelEditorFragment extends Fragment implements View.OnClickListener {

    /**
     * These are static so the static methods DoMasking, flyOut and displayAds can reach them. They
     * hold the views of the instance that ran onCreateView most recently.
     */
    public static ImageView imgButtonImage, imgReset, img_mask, img_frames;
    /**
     * Shared by flyOut and flyIn. Each load replaces it, and their end callbacks read this field
     * when they fire rather than a captured animation.
     */
    private static Animation animation;
    /**
     * In onClick, LL_Shape and LL_ABCs open the two lists, LL_Text rotates, LL_Vflip and LL_Swipe
     * flip, and LL_Blur swaps the visible frame. LL_header is the panel that the lists replace.
     */
    public static LinearLayout LL_Shape, LL_Text, LL_Swipe, LL_Vflip, LL_Blur, LL_ABCs, LL_header;
    /**
     * Both are given SharedState.bitmap in DoMasking, so the source image is already in place
     * whichever frame is visible.
     */
    static ImageView img_maskable, img_maskable1;
    /**
     * Both receive the same mask drawable on every change. DoMasking and LL_Blur make one VISIBLE
     * and the other GONE, as recorded by maskFlagM.
     */
    static MaskableFrameLayout maskable_frame, maskable_frame1;
    /**
     * The activity from the latest onCreateView. showProgress, DoMasking, the asset loaders,
     * flyOut, flyIn and displayAds all need it.
     */
    static Context mContext;
    /**
     * Source of the frame name, pip name and pip id read by DoMasking and the asset loaders.
     */
    static AppPrefs appPrefs;
    /**
     * The mask drawable DoMasking built. Rotations and flips make their own local drawables and do
     * not update it.
     */
    static Drawable drawable;
    /**
     * The dialog from the latest showProgress call. DoMasking's finally and
     * SaveImage.onPostExecute dismiss it.
     */
    static ProgressDialog dia;
    /**
     * maskFlagV is kept as the strings "true" and "false" and compared with equals. maskFlagR
     * holds the mask rotation in degrees: 0, 90, 180 or 270. maskFlagM is 0 when maskable_frame is
     * shown and 1 when maskable_frame1 is shown.
     */
    public static String maskFlagV = "false", maskFlagH = "false";
    public static int maskFlagR = 0, maskFlagM = 0;
    /**
     * Which bottom panel is showing; the imgButtonImage case in onClick reads and resets it.
     */
    public static int Counter = 0;
    /**
     * This starts at 1 so the ad check in displayAds first succeeds on the second click.
     */
    public static int AddCounter = 1;
    String getFlag = "";
    public static InterstitialAd interstitialAd;

    /**
     * Horizontal lists that flyOut swaps with LL_header; Counter tells which one is showing.
     */
    public static RecyclerView Rcy_pixel, Rcy_back;

    /**
     * The square composing area whose drawing cache mergeAndSave copies.
     */
    RelativeLayout relative_mask;
    /**
     * Width of the default display in pixels, used for both sides of relative_mask.
     */
    int DisplayWidth;

    /**
     * Target for the banner in displayAds; it is static because that method and its listener are
     * static.
     */
    static RelativeLayout adViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pixel, container, false);

        // The order matters. findControls must run before PixcelData and BackgroundDtata because
        // they read Rcy_pixel and Rcy_back. mContext and appPrefs must be set before showProgress
        // and DoMasking, which read both.
        try {
            findControls(rootView);
            PixcelData();
            BackgroundDtata();
            mContext = getActivity();
            appPrefs = new AppPrefs(getActivity());
            // The dialog is opened here and dismissed at the end of DoMasking, so these two calls
            // stay paired and in this order.
            showProgress();
            DoMasking(appPrefs.getPipId());
            AddOptimization.loadADAudiounce();
        } catch (Exception e) {
            // A failure stops the remaining steps and is only printed, and the view is returned as
            // far as it was set up.
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Stores views from fragment_pixel in the fields and hides imgReset. It makes this fragment
     * the click listener for imgButtonImage and six header items, and sizes relative_mask to the
     * display width. A missing id gives null from findViewById, and the first call on that view
     * throws.
     */
    private void findControls(View rootView) {
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        img_maskable1 = rootView.findViewById(R.id.img_maskable1);
        imgReset = rootView.findViewById(R.id.imgReset);
        imgReset.setVisibility(View.GONE);

        LL_Shape = rootView.findViewById(R.id.LL_Shape);
        LL_Text = rootView.findViewById(R.id.LL_Text);
        LL_Swipe = rootView.findViewById(R.id.LL_Swipe);
        LL_Vflip = rootView.findViewById(R.id.LL_Vflip);
        LL_Blur = rootView.findViewById(R.id.LL_Blur);
        LL_ABCs = rootView.findViewById(R.id.LL_ABCs);
        LL_header = rootView.findViewById(R.id.LL_header);

        relative_mask = rootView.findViewById(R.id.relative_mask);
        img_mask = rootView.findViewById(R.id.img_mask);
        img_frames = rootView.findViewById(R.id.img_frames);
        img_maskable = rootView.findViewById(R.id.img_maskable);
        maskable_frame = rootView.findViewById(R.id.maskable_frame);
        maskable_frame1 = rootView.findViewById(R.id.maskable_frame1);

        Rcy_pixel = rootView.findViewById(R.id.Rcy_pixel);
        Rcy_back = rootView.findViewById(R.id.Rcy_back);

        // The starting icon, which the imgButtonImage case in onClick also restores after each
        // press.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);
        LL_Shape.setOnClickListener(this);
        LL_Blur.setOnClickListener(this);
        LL_Vflip.setOnClickListener(this);
        LL_Swipe.setOnClickListener(this);
        LL_ABCs.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        // Display.getWidth gives pixels in the current orientation, so starting in landscape gives
        // a larger square.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();

        adViewContainer = rootView.findViewById(R.id.adViewContainer);

        // This makes relative_mask square and as wide as the display, for example 1080 by 1080 on
        // a 1080 pixel wide screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DisplayWidth, DisplayWidth);
        relative_mask.setLayoutParams(layoutParams);
        // The drawing cache must be enabled here so mergeAndSave can read
        // relative_mask.getDrawingCache() later.
        relative_mask.setDrawingCacheEnabled(true);
        relative_mask.buildDrawingCache();

        maskable_frame.setDrawingCacheEnabled(true);
        maskable_frame.buildDrawingCache();
    }

    /**
     * This is static and works only through static fields. It needs findControls, mContext,
     * appPrefs and a shown dia from onCreateView first. Frame and mask asset names come from
     * appPrefs; the pipId argument is only checked for being numeric.
     */
    public static void DoMasking(String pipId) throws IOException {
        try {
            // These five frame names start with maskable_frame1 visible and maskFlagM set to 1.
            // Every other name starts with maskable_frame visible and maskFlagM set to 0.
            if (appPrefs.getFrameName().equals("pxtdf1") || appPrefs.getFrameName().equals("pxtdf2") || appPrefs.getFrameName().equals("pxtdf3") || appPrefs.getFrameName().equals("pxtdf4") ||
                    appPrefs.getFrameName().equals("pxtdf5")) {
                // Both branches load the same assets in the same way. They differ only in which
                // frame starts visible and where maskFlagM is set.
                img_mask.setBackgroundColor(Color.WHITE);

                // Both image views get the same source bitmap, so LL_Blur can later swap frames
                // without reloading anything.
                img_maskable.setImageBitmap(SharedState.bitmap);
                img_maskable1.setImageBitmap(SharedState.bitmap);
                // rejects a non-numeric mask id
                Integer.parseInt(pipId.toString());
                // The asset holds Base64 text of an encoded image. It is decoded to bytes and then
                // to a bitmap.
                byte[] frameBytes = Base64.decode(loadFrameFromAsset(), Base64.DEFAULT);
                // decodeByteArray gives null when the bytes are not a decodable image, and that
                // null is stored in SharedState as it is.
                Bitmap bitmapFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);

                byte[] maskBytes = Base64.decode(loadMaskFromAsset(), Base64.DEFAULT);
                Bitmap bitmapMask = BitmapFactory.decodeByteArray(maskBytes, 0, maskBytes.length);
                // The decoded mask and frame are stored where the rotate and flip cases read and
                // replace them, so each edit builds on the previous one.
                SharedState.maskBitmap = bitmapMask;
                SharedState.frameBitmap = bitmapFrame;
                // Both frames get the same mask drawable, so switching their visibility later
                // changes nothing about the mask.
                drawable = new BitmapDrawable(mContext.getResources(), bitmapMask);
                maskable_frame.setMask(drawable);
                maskable_frame1.setMask(drawable);
                maskable_frame.setVisibility(View.GONE);
                maskable_frame1.setVisibility(View.VISIBLE);
                // The frame goes to img_frames as a plain image. The setMask calls above affect
                // only the two maskable frames.
                img_frames.setImageBitmap(bitmapFrame);
                maskFlagM = 1;
            } else {
                maskFlagM = 0;
                img_mask.setBackgroundColor(Color.WHITE);

                img_maskable.setImageBitmap(SharedState.bitmap);
                img_maskable1.setImageBitmap(SharedState.bitmap);
                // rejects a non-numeric mask id
                Integer.parseInt(pipId.toString());
                byte[] frameBytes = Base64.decode(loadFrameFromAsset(), Base64.DEFAULT);
                Bitmap bitmapFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);

                byte[] maskBytes = Base64.decode(loadMaskFromAsset(), Base64.DEFAULT);
                Bitmap bitmapMask = BitmapFactory.decodeByteArray(maskBytes, 0, maskBytes.length);
                SharedState.maskBitmap = bitmapMask;
                SharedState.frameBitmap = bitmapFrame;
                drawable = new BitmapDrawable(mContext.getResources(), bitmapMask);
                maskable_frame.setMask(drawable);
                maskable_frame1.setMask(drawable);
                // maskFlagM was already set to 0 at the top of this branch, so it agrees with
                // these visibilities.
                maskable_frame.setVisibility(View.VISIBLE);
                maskable_frame1.setVisibility(View.GONE);
                img_frames.setImageBitmap(bitmapFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This is reached also when an exception was thrown above.
            dia.dismiss();
        }
    }

    /**
     * This reads pix/frame/<frame name>.txt as UTF-8 text. It returns null if opening or reading
     * fails.
     */
    private static String loadFrameFromAsset() {
        String text = null;
        try {

            // The name is read from appPrefs at call time, so a frame name of pxtdf1 opens
            // pix/frame/pxtdf1.txt.
            InputStream is = mContext.getAssets().open("pix/frame/" + appPrefs.getFrameName() + ".txt");

            int size = is.available();

            // The buffer is sized by available() and filled by one read call.
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return text;

    }

    /**
     * This reads pix/mask/<pip name>.txt as UTF-8 text. It returns null if opening or reading
     * fails.
     */
    private static String loadMaskFromAsset() {
        String text = null;
        try {

            // Uses getPipName from appPrefs, not the pipId argument that DoMasking was given.
            InputStream is = mContext.getAssets().open("pix/mask/" + appPrefs.getPipName() + ".txt");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return text;

    }

    /**
     * Fills Rcy_pixel as a single horizontal row over arrayListPixcelData, the same list
     * PixelFragment shows as a grid, but through PixelEffectAdapter.
     */
    private void PixcelData() {
        LinearLayoutManager gridManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_pixel.setLayoutManager(gridManager);

        // The constructor runs before its static list is read on the next line; the instance is
        // not kept.
        new EffectCatalogue(getActivity());

        PixelEffectAdapter PixAdapter = new PixelEffectAdapter(EffectCatalogue.arrayListPixcelData, getActivity());

        Rcy_pixel.setAdapter(PixAdapter);
    }

    /**
     * Fills Rcy_back as a horizontal row, with items taken from EffectCatalogue.backP through
     * PixelBackgroundAdapter.
     */
    private void BackgroundDtata() {

        LinearLayoutManager gridManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_back.setLayoutManager(gridManager);

        ArrayList<ListItem> arrayList = new ArrayList<>();
        // Each entry of backP becomes one ListItem in the same order. An empty array gives an empty
        // list.
        for (int i = 0; i < EffectCatalogue.backP.length; i++) {
            arrayList.add(new ListItem(EffectCatalogue.backP[i]));


        }
        PixelBackgroundAdapter backgroundAdapter = new PixelBackgroundAdapter(arrayList, getActivity());

        Rcy_back.setAdapter(backgroundAdapter);

    }


    /**
     * One handler serves the save or back button and the six header items. The ad check and the
     * icon change run for every click before the switch, even for an id that has no case.
     */
    @Override
    public void onClick(View v) {

        // displayAds runs before the increment. AddCounter starts at 1, so the first click sees 1
        // and the second click sees 2 and loads the banner. Later clicks see 3, 4 and so on, and
        // load nothing more.
        displayAds();
        AddCounter++;
        // Every click shows ic_true. Only the imgButtonImage case below puts ic_next back, so the
        // icon stays ic_true while a panel is open.
        imgButtonImage.setImageResource(R.drawable.ic_true);

        switch (v.getId()) {
            case R.id.imgButtonImage:
                // This resets the icon right after the ic_true set above, so this button never
                // keeps ic_true.
                imgButtonImage.setImageResource(R.drawable.ic_next);

                // Counter records what the bottom area shows: 0 is the header, 1 is the pixel list
                // and 2 is the background list. With 0 the button saves; with 1 or 2 it returns to
                // the header and resets Counter to 0.
                if (Counter == 0) {

                    // SaveImage reads the views in onPreExecute, so it is started here on the UI
                    // thread.
                    new SaveImage().execute();
                } else if (Counter == 1) {
                    // Counter changes at once. The list is hidden only when flyOut's animation
                    // ends, and LL_header then flies in.
                    flyOut(Rcy_pixel, LL_header);
                    Counter = 0;
                } else if (Counter == 2) {
                    flyOut(Rcy_back, LL_header);
                    Counter = 0;
                }

                break;


            case R.id.LL_Shape:
                // The header flies out and Rcy_pixel flies in. Counter 1 makes the next
                // imgButtonImage press bring the header back instead of saving.
                flyOut(LL_header, Rcy_pixel);
                Counter = 1;
                break;

            // Each press rotates the mask and frame a further 90 degrees and steps maskFlagR
            // through 0, 90, 180, 270 and back to 0. Both branches do the same thing except the
            // order of the setMask calls. Any other maskFlagR value leaves everything unchanged.
            case R.id.LL_Text:
                if (maskFlagM == 0) {
                    if (maskFlagR == 0) {
                        // Each press reads the current mask, so presses accumulate: four presses
                        // from 0 return mask and frame to their starting orientation and maskFlagR
                        // to 0.
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        // The same matrix is applied to the mask and to the frame so the two stay
                        // aligned. For a non-square bitmap width and height swap, so 400 by 600
                        // becomes 600 by 400.
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // The result replaces maskBitmap, and frameBitmap is replaced the same way
                        // below, so later rotates and flips start from both new bitmaps.
                        SharedState.maskBitmap = newImage;
                        // A new drawable is made for each change; the static drawable field keeps
                        // the one DoMasking made.
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 90;
                    } else if (maskFlagR == 90) {

                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);

                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 180;
                    } else if (maskFlagR == 180) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 270;
                    } else if (maskFlagR == 270) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 0;
                    }
                } else {
                    if (maskFlagR == 0) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 90;
                    } else if (maskFlagR == 90) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 180;
                    } else if (maskFlagR == 180) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 270;
                    } else if (maskFlagR == 270) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 0;
                    }
                }

                break;

            // Flipping vertically twice restores the original bitmaps. maskFlagV only toggles; the
            // same flip is applied in both branches.
            case R.id.LL_Vflip:
                if (maskFlagM == 0) {
                    // This is an equals check against the literal false, so any other string, not
                    // just true, takes the else branch, which flips and stores false.
                    if (maskFlagV.equals("false")) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        // A scale of (1, -1) mirrors top to bottom. The same matrix m is used for
                        // the frame so it stays matched to the mask.
                        m.preScale(1, -1);
                        // A mirror keeps the size, so a 400 by 600 mask stays 400 by 600, and the
                        // frame, flipped with the same m, stays aligned with it.
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";

                    } else {
                        maskFlagV = "false";
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(1, -1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                } else {
                    if (maskFlagV.equals("false")) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(1, -1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";

                    } else {
                        maskFlagV = "false";
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(1, -1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                }

                break;

            // A scale of (-1, 1) mirrors left to right. This case toggles the same maskFlagV as
            // the vertical flip, so the flag tracks the combined count of both kinds of flip, not
            // either one alone.
            case R.id.LL_Swipe:
                if (maskFlagM == 0) {
                    // This reads the same maskFlagV as LL_Vflip. After one vertical flip, a
                    // horizontal flip takes the else branch and sets the flag back to false.
                    if (maskFlagV.equals("false")) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        // createBitmap shifts the mirrored result back so it starts at 0, which
                        // leaves the width unchanged; for example, 400 stays 400.
                        m.preScale(-1, 1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        maskFlagV = "false";
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(-1, 1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);

                    }
                } else {
                    if (maskFlagV.equals("false")) {
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(-1, 1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        maskFlagV = "false";
                        Bitmap bitmap = SharedState.maskBitmap;
                        Matrix m = new Matrix();
                        m.preScale(-1, 1);
                        Bitmap newImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);
                        Bitmap bitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(bitmapR, 0, 0, bitmapR.getWidth(), bitmapR.getHeight(), m, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);

                    }
                }
                break;

            // This only swaps which of the two frames is visible and flips maskFlagM between 0 and
            // 1. Both frames already hold the same mask and image.
            case R.id.LL_Blur:
                try {
                    // Only visibilities and maskFlagM change. maskFlagR and maskFlagV stay as they
                    // are, since both frames already share every rotate and flip.
                    if (maskFlagM == 0) {
                        maskable_frame.setVisibility(View.GONE);
                        maskable_frame1.setVisibility(View.VISIBLE);
                        maskFlagM = 1;
                    } else {
                        maskFlagM = 0;
                        maskable_frame.setVisibility(View.VISIBLE);
                        maskable_frame1.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // This swaps the header for the background list; Counter 2 makes the next button press
            // fly it back out.
            case R.id.LL_ABCs:
                flyOut(LL_header, Rcy_back);
                Counter = 2;
                break;

            default:
                break;
        }
    }


    /**
     * This animates view out and, when that ends, hides it and animates viewFlyIn in. The shared
     * static animation field is replaced again by flyIn.
     */
    public static void flyOut(final View view, final View viewFlyIn) {


        // Needs mContext set by onCreateView.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        // The listener is attached after startAnimation but in the same UI-thread call, so it is
        // in place before the animation can end.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The listener is removed so this end callback cannot fire again, and the
                // animation is cleared from the view before it is hidden.
                animation.setAnimationListener(null);
                view.clearAnimation();

                // GONE rather than INVISIBLE, so the outgoing panel gives up its layout space.
                view.setVisibility(View.GONE);

                flyIn(viewFlyIn);

                // The fly-in animation is started in the same callback that makes the view
                // visible, so it is already running when the view first draws.
                viewFlyIn.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Within this class it is called only from flyOut's end callback. It loads holder_bottom_fast
     * into the shared field and clears it from the view when it ends, leaving the view shown.
     */
    private static void flyIn(final View view) {


        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                animation.setAnimationListener(null);
                view.clearAnimation();

            }
        });

    }


    /**
     * This loads one smart banner per qualifying call, using the test device id. The container is
     * filled only once the ad has loaded.
     */
    public static void displayAds() {
        // Within this class AddCounter is only incremented, in onClick after this call, so the
        // value 2 is reached once.
        if (AddCounter == 2) {
            try {
                final AdView adView = new AdView(
                        mContext);
                adView.setAdSize(AdSize.SMART_BANNER);
                // The unit id and the test device id both come from SharedState.
                adView.setAdUnitId(SharedState.AM_BANNER_ON_HOME);
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice(SharedState.TestDeviceID)
                        .build();
                adView.loadAd(request);
                // Loading is asynchronous, so the listener set just after loadAd still receives
                // onAdLoaded.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Existing children are removed first so the container never holds
                            // more than one banner.
                            adViewContainer.removeAllViews();
                            // adViewContainer is read when the ad arrives, so the banner goes into
                            // the container of whichever editor ran onCreateView most recently.
                            adViewContainer.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while building the view or request is printed and no banner appears.
                // AddCounter still advances in onClick, so this check is not reached again.
                e.printStackTrace();
            }


        }

    }

    /**
     * This copies the drawing cache of relative_mask into a new ARGB_8888 bitmap of the same size.
     * At 1080 by 1080 that is 1080 × 1080 × 4 = 4,665,600 bytes. It reads the view, so it runs on
     * the UI thread. On failure the error is logged and FinalBitmap is null.
     */
    public void mergeAndSave() {
        try {
            // Zero width or height, as before layout, makes createBitmap throw. FinalBitmap then
            // becomes null and SaveImage keeps the editor open.
            Bitmap bmOverlay = Bitmap.createBitmap(relative_mask.getWidth(),
                    relative_mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            // The cache is drawn at 0,0 without scaling, so it covers the new bitmap exactly when
            // it is the same size as relative_mask.
            canvas.drawBitmap(relative_mask.getDrawingCache(), 0, 0, null);
            SharedState.FinalBitmap = bmOverlay;
            Log.i("TAG", "Image Created");
        } catch (Exception e) {
            e.printStackTrace();
            SharedState.FinalBitmap = null;
        }

    }

    /**
     * This shows the progress dialog, builds FinalBitmap, then swaps in the next fragment when it
     * was made. Its String result is always null.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        /**
         * This runs on the UI thread before doInBackground, so the dialog is shown and the copy is
         * done before the task goes on.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showProgress replaces dia, so the dismiss in onPostExecute closes this dialog.
            showProgress();
            // The views are read here, on the UI thread, and not in doInBackground.
            mergeAndSave();
        }

        @Override
        protected String doInBackground(Object... params) {
            return null;
        }


        /**
         * This runs on the UI thread after doInBackground returns its null.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This dismisses the dialog opened in onPreExecute before leaving this fragment.
            dia.dismiss();
            // A failed copy leaves FinalBitmap null, and the editor stays open.
            if (SharedState.FinalBitmap == null) {
                return;
            }
            // The manager is read here, when the task ends, so this fragment must still be added
            // at that point.
            FragmentManager fragmentManager = getFragmentManager();
            // The next fragment replaces whatever fills pixel_linear1, this one included.
            ResultFragment resultFragment = new ResultFragment();
            // commit schedules the replace for a later pass on the main thread rather than running
            // it at once.
            fragmentManager.beginTransaction()
                    .replace(R.id.pixel_linear1, resultFragment).commit();
        }


    }

    /**
     * Each call creates a new dialog and overwrites dia, so a later dismiss reaches only the
     * newest one. It cannot be cancelled by the user and stays until dismissed in code. It needs
     * mContext to be set.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }
}
