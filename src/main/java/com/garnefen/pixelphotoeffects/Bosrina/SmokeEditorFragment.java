/*
 * The smoke editor shows the picked photo from SharedState.bitmap in two MaskableFrameLayouts and
 * masks both with the same bitmap. A frame bitmap is shown in img_frames; both bitmaps are decoded
 * from Base64 text assets named by the preferences. The header buttons open the effect or
 * background list, rotate or flip the mask and frame together, or swap which masked layer is
 * shown. The next button flattens relative_mask into SharedState.FinalBitmap and opens
 * SmokeResultFragment. Nearly all state is static so the adapters and the ad and animation helpers
 * can reach it without an instance, which means onCreateView must run before any of them.
 */
package com.garnefen.pixelphotoeffects.Bosrina;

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

import com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri.SmokeBackgroundAdapter;
import com.garnefen.pixelphotoeffects.Bosrina.ChupriLauri.SmokeEffectAdapter;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;
import com.garnefen.pixelphotoeffects.MaskableFrameLayout.MaskableFrameLayout;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fragment is its own click listener, so the next button and every header button share one
 * onClick that dispatches on the view id.
 */
public class SmokeEditorFragment extends Fragment implements View.OnClickListener {

    /**
     * These static view references are reassigned on every onCreateView, so they point at the most
     * recently created view.
     */
    public static ImageView imgButtonImage;
    /**
     * Shows SharedState.frameBitmap. Each rotate or flip sets the newly built frame bitmap here.
     */
    public static ImageView img_frames;
    /**
     * DoMasking gives it a white background, and SmokeBackgroundAdapter later sets the tapped
     * background's image on it.
     */
    public static ImageView img_mask;
    /**
     * maskable_frame pairs with maskFlagM 0 and maskable_frame1 with 1. Every rotate and flip sets
     * the same mask on both.
     */
    static MaskableFrameLayout maskable_frame, maskable_frame1;
    static ImageView img_maskable, img_maskable1;

    /**
     * Rcy_pixel lists the smoke effects and Rcy_back the backgrounds. findControls fills both
     * once; onClick only animates them in and out.
     */
    public static RecyclerView Rcy_pixel, Rcy_back;

    /**
     * Holds the mask drawable that DoMasking last built. The rotate and flip cases set new
     * drawables on the frames and leave this field as it was.
     */
    static Drawable drawable;
    /**
     * Holds only the dialog from the latest showProgress call. DoMasking and
     * SaveImage.onPostExecute each dismiss whatever it holds at that moment.
     */
    static ProgressDialog dia;
    public static ImageView imgReset;

    /**
     * LL_Shape opens the effect list and LL_ABCs the background list. LL_Text rotates, LL_Vflip
     * and LL_Swipe flip, and LL_Blur swaps the visible masked layer. LL_header is the view that
     * the lists replace on screen.
     */
    public static LinearLayout LL_Shape, LL_Text, LL_Blur, LL_Vflip, LL_Swipe, LL_ABCs, LL_header;

    /**
     * Each flag holds the string "true" or "false". maskFlagH is not read or written in this
     * class.
     */
    public static String maskFlagV = "false", maskFlagH = "false";
    /**
     * maskFlagR holds the total rotation in degrees: 0, 90, 180 or 270. maskFlagM is 0 or 1 and
     * selects the visible maskable frame.
     */
    public static int maskFlagR = 0, maskFlagM = 0;

    /**
     * Counter is 0 when the header is shown, 1 for the Rcy_pixel panel and 2 for the Rcy_back
     * panel. AddCounter starts at 1 and is incremented on every click.
     */
    public static int Counter = 0;
    /**
     * Starts at 1 once per process, not once per editor, and is not reset in onCreateView. onClick
     * raises it on every click in any editor.
     */
    public static int AddCounter = 1;

    /**
     * The square whose drawing cache mergeAndSave copies; findControls sizes it to DisplayWidth.
     */
    RelativeLayout relative_mask;
    /**
     * Static so the listener in displayAds can reach it. Each onCreateView rebinds it to the new
     * view.
     */
    static RelativeLayout adViewContainer;

    int DisplayWidth;
    /**
     * Built in onCreateView and read by the static asset loaders for the frame and mask names. The
     * names are read at each load, so values just stored by SmokeEffectAdapter are picked up.
     */
    static AppPrefs appPrefs;
    /**
     * Shared by flyOut and flyIn; each of their calls overwrites it with a newly loaded animation.
     */
    private static Animation animation;
    String getFlag = "";
    /**
     * The activity from the latest onCreateView. showProgress, DoMasking, the asset loaders, the
     * animations and displayAds all use it, so none of them can run before that.
     */
    static Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pixel, container, false);
        // One try covers all setup. If any step throws, the remaining steps are skipped and the
        // inflated view is still returned.
        try {
            findControls(rootView);
            // mContext and appPrefs must be set before showProgress and DoMasking, which both read
            // them. findControls runs first because it uses only getActivity().
            mContext = getActivity();
            appPrefs = new AppPrefs(getActivity());
            // This dialog is dismissed at the end of DoMasking, whether its steps succeed or not.
            showProgress();
            // getPipId is passed, but DoMasking only checks that it parses as an integer; the
            // asset names come from getFrameName and getPipName.
            DoMasking(appPrefs.getPipId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Binds every view into the static fields, wires the clicks, sizes the mask square and fills
     * both lists. It must run before anything that reads those statics.
     */
    private void findControls(View rootView) {
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        img_maskable1 = rootView.findViewById(R.id.img_maskable1);
        imgReset = rootView.findViewById(R.id.imgReset);
        // The reset button stays hidden on this screen.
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

        // ic_next marks the state in which the button saves; onClick swaps in ic_true for every
        // other tap.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);

        LL_Shape.setOnClickListener(this);
        LL_Blur.setOnClickListener(this);
        LL_Vflip.setOnClickListener(this);
        LL_Swipe.setOnClickListener(this);
        LL_ABCs.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        DisplayWidth = display.getWidth();

        adViewContainer = rootView.findViewById(R.id.adViewContainer);

        // The mask area is a square as wide as the display, e.g. 1080x1080 on a screen 1080 pixels
        // wide. mergeAndSave copies a bitmap of this size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        relative_mask.setLayoutParams(layoutParams);
        // The drawing cache is enabled here so that mergeAndSave can later read it with
        // getDrawingCache().
        relative_mask.setDrawingCacheEnabled(true);
        relative_mask.buildDrawingCache();
        maskable_frame.setDrawingCacheEnabled(true);
        maskable_frame.buildDrawingCache();

        // SmokeData fills Rcy_pixel with the effects and BackgroundDtata fills Rcy_back with the
        // backgrounds. Both panels exist from the start and are only shown and hidden later.
        SmokeData();
        BackgroundDtata();
        AddOptimization.loadADAudiounce();
    }

    /**
     * Loads the frame and mask named in the preferences from Base64 text assets. Both are stored
     * in SharedState's fields, which the rotate and flip cases later transform. The mask is
     * applied to both maskable frames so either one can be shown.
     */
    public static void DoMasking(String pipId) throws IOException {
        try {
            // The white background stays under whatever image SmokeBackgroundAdapter later sets on
            // img_mask.
            img_mask.setBackgroundColor(Color.WHITE);

            // Both layers show the same source bitmap; LL_Blur only switches which frame is
            // visible.
            img_maskable.setImageBitmap(SharedState.bitmap);
            img_maskable1.setImageBitmap(SharedState.bitmap);
            // The parsed value is discarded; a null or non-numeric mask id throws here, so no
            // frame or mask is loaded.
            Integer.parseInt(pipId.toString());
            // If loadFrameFromAsset returned null, this decode throws, and the catch below skips
            // every later step, including the mask.
            byte[] frameBytes = Base64.decode(loadFrameFromAsset(), Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not an image.
            Bitmap bitmapFrame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
            byte[] maskBytes = Base64.decode(loadMaskFromAsset(), Base64.DEFAULT);
            Bitmap bitmapMask = BitmapFactory.decodeByteArray(maskBytes, 0, maskBytes.length);
            // A new effect replaces both bitmaps but leaves maskFlagR and maskFlagV as they were.
            // After a switch, those flags still count the turns and flips made to the previous
            // mask.
            SharedState.maskBitmap = bitmapMask;
            SharedState.frameBitmap = bitmapFrame;
            // Passing the resources lets the drawable take the display density for its intrinsic
            // size.
            drawable = new BitmapDrawable(mContext.getResources(), bitmapMask);
            // One drawable object serves both frames, so both show the identical mask.
            maskable_frame.setMask(drawable);
            maskable_frame1.setMask(drawable);
            // The frame only ever goes into img_frames; it is never set as a mask.
            img_frames.setImageBitmap(bitmapFrame);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This closes the dialog from the latest showProgress call, also when a step above
            // failed, because the user cannot cancel it.
            dia.dismiss();
        }
    }

    /**
     * Returns the text of smoke/frame/<frame name>.txt, or null if the asset cannot be opened or
     * read.
     */
    private static String loadFrameFromAsset() {
        String text = null;
        try {
            InputStream is = mContext.getAssets().open("smoke/frame/" + appPrefs.getFrameName() + ".txt");
            // The size comes from available() and the data is taken in one read call; the bytes
            // are decoded as UTF-8 text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // The null return makes Base64.decode in DoMasking throw, and DoMasking's catch
            // handles it.
            return null;
        }
        return text;
    }

    /**
     * Same as loadFrameFromAsset, but reads smoke/mask/<pip name>.txt. Note that the mask file
     * uses getPipName, while DoMasking's argument comes from getPipId.
     */
    private static String loadMaskFromAsset() {
        String text = null;
        try {
            // Uses getPipName here, while loadFrameFromAsset uses getFrameName, so the frame and
            // the mask of one effect can have different asset names.
            InputStream is = mContext.getAssets().open("smoke/mask/" + appPrefs.getPipName() + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A null here stops DoMasking after the frame is decoded but before anything is stored
            // or shown, so the previous mask and frame stay on screen.
            return null;
        }
        return text;
    }

    /**
     * Fills Rcy_pixel with the smoke effects. A tap goes to SmokeEffectAdapter.onPick, which
     * remasks in place instead of opening the picker.
     */
    private void SmokeData() {
        LinearLayoutManager gridManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_pixel.setLayoutManager(gridManager);
        // The instance is not kept; the adapter reads the static arrayListSmokeData right after it
        // is constructed.
        new EffectCatalogue(getActivity());
        SmokeEffectAdapter smokeRecyclerAdapter = new SmokeEffectAdapter(EffectCatalogue.arrayListSmokeData, getActivity());
        Rcy_pixel.setAdapter(smokeRecyclerAdapter);
    }

    /**
     * Fills Rcy_back with one ListItem per entry of EffectCatalogue.backP; SmokeBackgroundAdapter
     * shows the tapped item's thumb on img_mask.
     */
    private void BackgroundDtata() {
        LinearLayoutManager gridManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Rcy_back.setLayoutManager(gridManager);
        ArrayList<ListItem> arrayList = new ArrayList<>();
        // Adds one ListItem per entry of backP, in the same order, so adapter positions match backP
        // indexes.
        for (int i = 0; i < EffectCatalogue.backP.length; i++) {
            arrayList.add(new ListItem(EffectCatalogue.backP[i]));
        }
        SmokeBackgroundAdapter backgroundAdapter = new SmokeBackgroundAdapter(arrayList, getActivity());
        Rcy_back.setAdapter(backgroundAdapter);
    }

    @Override
    public void onClick(View v) {
        // displayAds runs before the increment. With the starting value of 1, the first click
        // raises AddCounter to 2, and the second click is the one that loads a banner.
        displayAds();
        AddCounter++;
        // Every click sets the check icon; only the imgButtonImage case sets ic_next again. After
        // opening a panel, the button shows the check icon until it is pressed.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        // Every case ends in break. An id that matches no case leaves only the ad check, the
        // counter increment and the icon change done.
        switch (v.getId()) {

            // Counter records what is shown: 0 for the header, 1 for Rcy_pixel, 2 for Rcy_back.
            // With a panel open the button closes it and brings the header back; with the header
            // shown it starts saving.
            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // Counter is already 0 while the flyOut animation is still running, so a quick
                // second press starts saving.
                if (Counter != 0) {
                    if (Counter == 1) {
                        flyOut(Rcy_pixel, LL_header);
                        // Counter is reset right away, even though the animation finishes later.
                        Counter = 0;
                    }
                    // This is a separate if, not an else, yet it cannot fire after the block
                    // above, because that block has just set Counter to 0.
                    if (Counter == 2) {
                        flyOut(Rcy_back, LL_header);
                        Counter = 0;
                    }
                } else {
                    // A new SaveImage is built for each press; its onPreExecute captures the view
                    // before the async part runs.
                    new SaveImage().execute();
                }
                break;

            case R.id.LL_Shape:
                // The header flies out, and Rcy_pixel flies in only when that animation ends.
                // Counter is set now, before the list is visible.
                flyOut(LL_header, Rcy_pixel);
                Counter = 1;
                break;

            case R.id.LL_Text:
                // Both maskFlagM branches do the same rotation and differ only in which frame gets
                // the mask first; both frames always receive the same mask, so switching frames
                // keeps the orientation.
                if (maskFlagM == 0) {
                    // The turns accumulate on the bitmap itself. For a 300x500 mask, the first
                    // press gives 500x300 and records 90, and the second gives 300x500 and records
                    // 180.
                    if (maskFlagR == 0) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        // A positive angle turns clockwise on screen. createBitmap shifts the
                        // turned result so that it starts at 0,0.
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        // Each press rotates the bitmap already in maskBitmap by another 90
                        // degrees, so turns accumulate and maskFlagR only records the total: 0,
                        // 90, 180, 270, then back to 0 after four presses.
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        // The frame is rotated with the same matrix as the mask so the two stay
                        // aligned. A 90 degree turn swaps width and height, e.g. 400x300 becomes
                        // 300x400.
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 90;
                    } else if (maskFlagR == 90) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 180;
                    } else if (maskFlagR == 180) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 270;
                    } else if (maskFlagR == 270) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 0;
                    }

                } else {
                    if (maskFlagR == 0) {
                        // Despite its name, masksfromDraw is SharedState.maskBitmap, the same
                        // source used in the maskFlagM 0 branch.
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 90;
                    } else if (maskFlagR == 90) {
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 180;
                    } else if (maskFlagR == 180) {
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 270;
                    } else if (maskFlagR == 270) {
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagR = 0;
                    }
                }
                break;

            case R.id.LL_Vflip:
                // maskFlagM and maskFlagV only choose which block runs. All four blocks apply the
                // same vertical flip to the mask and the frame, so the result of a press does not
                // depend on either flag.
                if (maskFlagM == 0) {
                    // maskFlagV is compared with equals, so it must always hold exactly "true" or
                    // "false".
                    if (maskFlagV.equals("false")) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        // A scale of -1 on y flips vertically. The flip is applied to the current
                        // bitmap, so pressing twice returns the original orientation.
                        matrix.preScale(1.0f, -1.0f);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        // A flip keeps the size; 400x300 stays 400x300, so the frame and mask stay
                        // aligned.
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        // Here the flag is set before the flip rather than after; nothing in
                        // between reads it, so the order has no effect.
                        maskFlagV = "false";
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(1.0f, -1.0f);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                } else {
                    if (maskFlagV.equals("false")) {
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(1.0f, -1.0f);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        maskFlagV = "false";
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(1.0f, -1.0f);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                }
                break;


            case R.id.LL_Swipe:
                // As in LL_Vflip, every block does the same horizontal flip. The flags only decide
                // which copy of the code runs and what maskFlagV becomes.
                if (maskFlagM == 0) {
                    if (maskFlagV.equals("false")) {
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        // A scale of -1 on x flips horizontally. This case reads and toggles the
                        // same maskFlagV as LL_Vflip, so the flag tracks whether the total number
                        // of flips on either axis is odd, not the state of each axis.
                        matrix.preScale(-1.0f, 1.0f);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        // Trace: LL_Vflip then LL_Swipe moves maskFlagV from false to true and
                        // back to false. Both axes are now flipped, which matches a 180 degree
                        // turn of the mask and frame.
                        maskFlagV = "false";
                        Bitmap orginalBitmap = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        Bitmap newImage = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame.setMask(d);
                        maskable_frame1.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                } else {
                    if (maskFlagV.equals("false")) {
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                        maskFlagV = "true";
                    } else {
                        maskFlagV = "false";
                        Bitmap masksfromDraw = SharedState.maskBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        Bitmap newImage = Bitmap.createBitmap(masksfromDraw, 0, 0, masksfromDraw.getWidth(), masksfromDraw.getHeight(), matrix, true);
                        SharedState.maskBitmap = newImage;
                        Drawable d = new BitmapDrawable(mContext.getResources(), newImage);
                        maskable_frame1.setMask(d);
                        maskable_frame.setMask(d);

                        Bitmap orginalBitmapR = SharedState.frameBitmap;
                        Bitmap newImageR = Bitmap.createBitmap(orginalBitmapR, 0, 0, orginalBitmapR.getWidth(), orginalBitmapR.getHeight(), matrix, true);
                        SharedState.frameBitmap = newImageR;
                        img_frames.setImageBitmap(newImageR);
                    }
                }
                break;

            // maskFlagM is 0 while maskable_frame is visible and 1 while maskable_frame1 is
            // visible. Each press swaps them.
            case R.id.LL_Blur:
                // Only visibility changes here. Both frames were given the same photo and the same
                // mask, so nothing else needs updating when they swap.
                try {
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

            case R.id.LL_ABCs:
                // Follows the same pattern as LL_Shape for the background list. Counter 2 tells
                // the next button to fly Rcy_back out.
                flyOut(LL_header, Rcy_back);
                Counter = 2;
                break;

        }
    }

    /**
     * Animates view out, hides it when the animation ends, then animates viewFlyIn in and makes it
     * visible.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        // loadAnimation inflates a new Animation on each call, so this view and its listener get
        // their own instance even though the field is shared.
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.holder_bottom_back_fast);
        // The listener is attached after startAnimation. This works because the animation only
        // begins on the next frame.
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
                // animation is a shared static field. It still refers to this animation here,
                // because flyIn only replaces it on the next line.
                animation.setAnimationListener(null);
                view.clearAnimation();
                // GONE, not INVISIBLE, so the outgoing view gives up its space to the view flying
                // in.
                view.setVisibility(View.GONE);
                // Both the entry animation and the visibility change happen inside this callback,
                // before the next frame is drawn.
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only animates the view in; the caller sets its visibility.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.holder_bottom_fast);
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
                // This clears the listener on whatever animation the shared field holds at that
                // moment. That is this one unless another flyOut or flyIn started in the meantime.
                animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Does nothing unless AddCounter is exactly 2. A new banner AdView is created per call, and it
     * is only placed in the container once it has loaded.
     */
    public static void displayAds() {
        // AddCounter only grows and is never reset, so this body runs once per process: on the
        // second click in any smoke editor.
        if (AddCounter == 2) {
            try {
                final AdView adView = new AdView(mContext);
                // SMART_BANNER sizes the banner to the screen width.
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(SharedState.AM_BANNER_ON_HOME);
                // The request marks SharedState.TestDeviceID as a test device.
                AdRequest request = new AdRequest.Builder().addTestDevice(SharedState.TestDeviceID).build();
                // The banner joins no view until onAdLoaded, so a failed load leaves the container
                // as it was.
                adView.loadAd(request);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Clearing the container first keeps only one banner in it.
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies what relative_mask currently shows into a new ARGB_8888 bitmap of the same size, and
     * stores it in FinalBitmap for the next fragment. It reads the view, so it runs on the UI
     * thread. Any exception is only printed, and FinalBitmap is then null.
     */
    public void mergeAndSave() {
        try {

            // Copy the drawing cache of the mask layout into a new bitmap of the same size
            Bitmap bmOverlay = Bitmap.createBitmap(relative_mask.getWidth(), relative_mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            // If getDrawingCache returns null, drawBitmap throws, and the catch sets FinalBitmap
            // to null, so SaveImage keeps the editor open.
            canvas.drawBitmap(relative_mask.getDrawingCache(), 0, 0, null);
            SharedState.FinalBitmap = bmOverlay;

            Log.i("TAG", "Image Created");

        } catch (Exception e) {
            e.printStackTrace();
            // This also drops a FinalBitmap left by an earlier save, so onPostExecute never opens
            // the result with an old bitmap.
            SharedState.FinalBitmap = null;
        }
    }

    /**
     * Shows a dialog and builds FinalBitmap, then replaces pixel_linear1 with SmokeResultFragment
     * when it was made.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This creates a new dialog and overwrites dia, so onPostExecute dismisses this one.
            showProgress();
            // The views are read here, on the UI thread, and not in doInBackground.
            mergeAndSave();
        }

        @Override
        protected String doInBackground(Object... params) {
            // There is no background work: the merge already ran in onPreExecute, so this returns
            // null at once and onPostExecute follows.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dia.dismiss();

            // A failed copy leaves FinalBitmap null, and the editor stays open.
            if (SharedState.FinalBitmap == null) {
                return;
            }
            // SaveImage is an inner class, so this calls the enclosing fragment's manager, and
            // SmokeResultFragment replaces the editor in the same pixel_linear1 container. commit
            // schedules the swap to run after this callback returns.
            FragmentManager fragmentManager = getFragmentManager();
            SmokeResultFragment resultFragment = new SmokeResultFragment();
            fragmentManager.beginTransaction().replace(R.id.pixel_linear1, resultFragment).commit();
        }
    }

    /**
     * Each call creates a new dialog and overwrites dia. The dialog cannot be cancelled by the
     * user, so only dia.dismiss() closes it.
     */
    public static void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        // show puts the dialog on screen at once, so the caller must be on the UI thread, as every
        // caller here is.
        dia.show();
    }
}
