/*
 * Robolectric tests of the launcher activity Bhosmarina and what its home screen leads to: the
 * sized photo image, the banner container, the privacy fragment, store intents and the app list.
 * Every test builds the activity through start, which PickTest, SaveTest and SplashTest reuse.
 * Started intents are read back from the shadow activity rather than launched. The last test fills
 * the static Common.withoutBannersArrayList, which every later test in the same process would see,
 * so it empties the list in a finally block.
 */
package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.Jhadhino.HomeFragment;
import com.garnefen.pixelphotoeffects.Jhadhino.PrivacyPolicyFragment;
import com.garnefen.pixelphotoeffects.exit.SettingActivity;
import com.garnefen.pixelphotoeffects.exit.services.Common;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** Home: the launcher, its banner, privacy, more apps and the maker's app list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs the activity through create, start, resume and visible, then drains the main looper so
     * work posted during setup, such as the AdView's posted onAdLoaded, has run before the caller
     * looks at the screen.
     */
    static Bhosmarina start() {
        Bhosmarina home = Robolectric.buildActivity(Bhosmarina.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Also the app's start: writes what the screen shows to target/home.png. */
    @Test
    public void launcherShowsHomeSizedFromTheDisplay() throws Exception {
        Bhosmarina home = start();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof HomeFragment);
        int width = home.getWindowManager().getDefaultDisplay().getWidth();
        // The expected width uses integer arithmetic: a display 320 pixels wide gives 320 * 43 /
        // 100 = 137, with the fraction dropped.
        assertEquals(width * 43 / 100, home.findViewById(R.id.img_photo).getLayoutParams().width);
        View screen = home.getWindow().getDecorView();
        // Draws the decor view at its laid-out size. The file goes to target under the working
        // directory, which must already exist or FileOutputStream throws.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void bannerEndsUpInItsContainer() {
        ViewGroup container = start().findViewById(R.id.adViewContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void privacyPolicyOpensOnTheBackStack() {
        Bhosmarina home = start();
        home.findViewById(R.id.text_privacy).performClick();
        // Lets the fragment transaction started by the click run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof PrivacyPolicyFragment);
        // HomeFragment coming back after back shows that the privacy screen was put on the back
        // stack.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof HomeFragment);
    }

    @Test
    public void moreAppsAndTheAdIconOpenTheStoreWhileTheAppListsAreEmpty() {
        Bhosmarina home = start();
        home.findViewById(R.id.text_moreapp).performClick();
        // Each getNextStartedActivity call takes the intent off the shadow's list, so the later
        // call sees the img_ad click's intent and not this one.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.img_ad).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // With the list empty, the ad icon leaves the home screen open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void adIconWithAnAppListedOpensTheAppList() {
        // The list is static and shared by every test in the process, so the finally block empties
        // it again and tests such as the store test above still find it empty.
        Common.withoutBannersArrayList.add("com.example.other");
        try {
            Bhosmarina home = start();
            home.findViewById(R.id.img_ad).performClick();
            assertTrue(home.isFinishing());
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("OnClick", intent.getStringExtra("Exit Dialog"));
            SettingActivity apps = PickTest.open(intent, SettingActivity.class);
            // The activity's content is read directly: its first child is the ListView of listed
            // package names.
            ListView list = (ListView) ((ViewGroup) apps.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("com.example.other", list.getAdapter().getItem(0));
            // Clicks position 0 with no view; the URI expected next is the market details link for
            // that package.
            list.performItemClick(null, 0, 0);
            assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(apps).getNextStartedActivity().getData());
        } finally {
            Common.withoutBannersArrayList.clear();
        }
    }
}
