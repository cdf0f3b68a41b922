/*
 * Robolectric tests of the colour-splash activity MaasiChodamno, opened straight with a yellow
 * photo rather than through the home screen's picker. run performs an action and then advances the
 * main looper by one second, so delayed posts finish before the checks. SplashEffectFragment keeps
 * which panel is open in its static Counter and exposes its views as static fields, which the
 * tests read directly. Back closes panels one level at a time and asks before leaving only when no
 * panel is open.
 */
package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.GelGhagharina.Jaaro.MaasiChodamno;
import com.garnefen.pixelphotoeffects.GelGhagharina.Madachod.SplashEffectFragment;
import com.garnefen.pixelphotoeffects.GelGhagharina.Madachod.SplashResultFragment;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The colour-splash editor and its back rules. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static MaasiChodamno open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaasiChodamno.class).setData(PickTest.photo(Color.YELLOW));
        return PickTest.open(intent, MaasiChodamno.class);
    }

    static void run(Runnable action) {
        action.run();
        // One second of looper time; posts delayed longer than that would not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(MaasiChodamno activity, int id) {
        run(() -> activity.findViewById(id).performClick());
    }

    @Test
    public void backClosesTheOpenPanelOneStepAtATime() {
        MaasiChodamno activity = open();
        click(activity, R.id.text_text);
        // The text panel sets Counter to 4 and the fonts list inside it to 5. Back undoes one
        // level at a time: 5 to 4, then 4 to 0, the main menu.
        assertEquals(4, SplashEffectFragment.Counter);
        assertTrue(SplashEffectFragment.imgTextClose.isShown());
        click(activity, R.id.text_fonts);
        assertEquals(5, SplashEffectFragment.Counter);
        assertTrue(SplashEffectFragment.Fonts_recycler_view.isShown());
        run(activity::onBackPressed);
        assertEquals(4, SplashEffectFragment.Counter);
        assertTrue(SplashEffectFragment.LL_TextMainLayout.isShown());
        assertFalse(SplashEffectFragment.Fonts_recycler_view.isShown());
        run(activity::onBackPressed);
        assertEquals(0, SplashEffectFragment.Counter);
        assertTrue(SplashEffectFragment.LL_MainMenu.isShown());
        assertEquals(View.GONE, SplashEffectFragment.imgTextClose.getVisibility());
    }

    @Test
    public void backWithNoPanelAsksFirst() {
        MaasiChodamno activity = open();
        run(activity::onBackPressed);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) alert.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        run(() -> alert.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick());
        assertFalse(alert.isShowing());
        assertFalse(activity.isFinishing());
        run(activity::onBackPressed);
        // Back was pressed again, so getLatestDialog is the second alert, not the one cancelled
        // above.
        run(() -> ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick());
        assertTrue(activity.isFinishing());
        assertEquals(Bhosmarina.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextShowsTheResultAndBackReturnsToTheEditor() {
        MaasiChodamno activity = open();
        click(activity, R.id.imgButtonImage);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof SplashResultFragment);
        Bitmap picture = SharedState.FinalBitmap;
        // The photo is yellow all over, so the centre pixel stays yellow wherever the result keeps
        // the photo's colour.
        assertEquals(Color.YELLOW, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        run(activity::onBackPressed);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof SplashEffectFragment);
    }
}
