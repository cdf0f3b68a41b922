/*
 * Robolectric tests that drive EditorActivity end to end. editor() stores an effect in AppPrefs,
 * picks the editor through Bhosmarina.Cat, seeds a red photo and opens the activity through
 * PickTest.open. Tests press buttons with click, which idles the main looper so posted work
 * completes, and then compare the SharedState bitmaps with assets decoded by asset. The editor
 * fragments keep static counters and flags across tests, so a test that depends on one sets it
 * first.
 */
package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.Anuj.EditorActivity;
import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

/** The pixel and smoke editors as their host activity runs them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** Opens the editor for a red photo with the given effect stored. */
    static EditorActivity editor(int cat, String pipId, String pipName, String frameName) {
        // Preferences are written before the activity starts because the editor reads the stored
        // effect while it opens.
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs prefs = new AppPrefs(app);
        prefs.setPipId(pipId);
        prefs.setPipName(pipName);
        prefs.setFrameName(frameName);
        // 1 selects the pixel editor and 2 the smoke editor, as smokeEditorLoadsFromTheSmokeAssets
        // checks.
        Bhosmarina.Cat = cat;
        // A solid red photo lets a drawn pixel be told apart from the background by colour alone.
        SharedState.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(Color.RED);
        // Nulled so that a bitmap left over from an earlier test cannot pass a check; the
        // non-numeric id test relies on this.
        SharedState.maskBitmap = SharedState.frameBitmap = null;
        return PickTest.open(new Intent(app, EditorActivity.class), EditorActivity.class);
    }

    static Bitmap asset(String path) throws Exception {
        // Each asset is Base64 text with a .txt suffix, so pix/mask/pxm1 opens pix/mask/pxm1.txt,
        // decodes it to PNG bytes, then to a Bitmap.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path + ".txt")) {
            byte[] png = Base64.decode(new String(in.readAllBytes(), "UTF-8"), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        }
    }

    static Bitmap draw(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void click(EditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Advancing the looper a second runs the delayed and posted tasks the click queued, such
        // as masking and dismissing the progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** b is a turned clockwise (turn), or a mirrored top to bottom (1) or left to right (2). */
    static void assertMoved(Bitmap a, Bitmap b, int how) {
        // For a turn, b at (x, y) takes a at (y, h-1-x); in a 64 square, b(0,0) equals a(0,63), so
        // the bottom-left corner moves to the top-left. Case 0 uses x as a row index, so it fits
        // only square bitmaps, and b must match a's size in every case.
        int w = a.getWidth(), h = a.getHeight();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int expected = how == 0 ? a.getPixel(y, h - 1 - x) : how == 1 ? a.getPixel(x, h - 1 - y) : a.getPixel(w - 1 - x, y);
                assertEquals("at " + x + "," + y, expected, b.getPixel(x, y));
            }
        }
    }

    @Test
    public void openingLoadsTheStoredEffectAndMasksThePhoto() throws Exception {
        EditorActivity activity = editor(1, "1", "pxm1", "pxf1");
        // Matching the decoded asset shows that the stored names picked the pix/ files.
        assertTrue(SharedState.frameBitmap.sameAs(asset("pix/frame/pxf1")));
        assertTrue(SharedState.maskBitmap.sameAs(asset("pix/mask/pxm1")));
        // The progress dialog must be gone once loading ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 0 is the layer state in which maskable_frame is visible, as swapShowsTheOtherLayer
        // confirms.
        assertEquals(0, PixelEditorFragment.maskFlagM);
        // The mask is the lower left half: the photo shows there, the white background elsewhere.
        Bitmap picture = draw(activity.findViewById(R.id.relative_mask));
        // The drawn view is 320 wide, five times the 64-pixel photo.
        assertEquals(320, picture.getWidth());
        // (60,260) has x below y, the lower left under the mask's diagonal, so the red photo
        // shows; (260,100) has x above y and shows white.
        assertEquals(Color.RED, picture.getPixel(60, 260));
        assertEquals(Color.WHITE, picture.getPixel(260, 100));
    }

    @Test
    public void rotateTurnsMaskAndFrameAQuarterAndFourPressesRestoreThem() throws Exception {
        // maskFlagR is static and survives earlier tests, so it is reset before counting quarter
        // turns.
        PixelEditorFragment.maskFlagR = 0;
        EditorActivity activity = editor(1, "1", "pxm1", "pxf1");
        Bitmap mask = SharedState.maskBitmap, frame = SharedState.frameBitmap;
        // Each press of LL_Text adds 90 to maskFlagR and turns both layers.
        click(activity, R.id.LL_Text);
        assertEquals(90, PixelEditorFragment.maskFlagR);
        assertMoved(mask, SharedState.maskBitmap, 0);
        assertMoved(frame, SharedState.frameBitmap, 0);
        click(activity, R.id.LL_Text);
        click(activity, R.id.LL_Text);
        click(activity, R.id.LL_Text);
        // After four presses the angle is back at 0, and both layers match their starting bitmaps
        // again.
        assertEquals(0, PixelEditorFragment.maskFlagR);
        assertTrue(SharedState.maskBitmap.sameAs(mask));
        assertTrue(SharedState.frameBitmap.sameAs(frame));
    }

    @Test
    public void flipsMirrorOnTheirAxisAndTheSecondPressLoadsABanner() {
        // With AddCounter at 1, the first flip adds no banner and the second adds one child to
        // adViewContainer.
        PixelEditorFragment.AddCounter = 1;
        EditorActivity activity = editor(1, "2", "pxm2", "pxf2");
        ViewGroup banner = activity.findViewById(R.id.adViewContainer);
        Bitmap mask = SharedState.maskBitmap, frame = SharedState.frameBitmap;
        // LL_Vflip mirrors top to bottom, and LL_Swipe below mirrors left to right.
        click(activity, R.id.LL_Vflip);
        assertMoved(mask, SharedState.maskBitmap, 1);
        assertMoved(frame, SharedState.frameBitmap, 1);
        assertEquals(0, banner.getChildCount());
        // The baseline is taken again so the second check compares against the flipped state, not
        // the original.
        mask = SharedState.maskBitmap;
        frame = SharedState.frameBitmap;
        click(activity, R.id.LL_Swipe);
        assertMoved(mask, SharedState.maskBitmap, 2);
        assertMoved(frame, SharedState.frameBitmap, 2);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void swapShowsTheOtherLayer() {
        EditorActivity activity = editor(1, "1", "pxm1", "pxf1");
        // Each LL_Blur press toggles maskFlagM between 0 and 1, and with it which frame view is
        // shown.
        click(activity, R.id.LL_Blur);
        assertEquals(1, PixelEditorFragment.maskFlagM);
        assertTrue(activity.findViewById(R.id.maskable_frame1).isShown());
        assertFalse(activity.findViewById(R.id.maskable_frame).isShown());
        click(activity, R.id.LL_Blur);
        assertEquals(0, PixelEditorFragment.maskFlagM);
        assertTrue(activity.findViewById(R.id.maskable_frame).isShown());
    }

    @Test
    public void listsRemaskAndSetTheBackground() throws Exception {
        EditorActivity activity = editor(1, "1", "pxm1", "pxf1");
        // LL_Shape opens the effect list and hides the header.
        click(activity, R.id.LL_Shape);
        RecyclerView effects = activity.findViewById(R.id.Rcy_pixel);
        assertTrue(effects.isShown());
        assertFalse(activity.findViewById(R.id.LL_header).isShown());
        // The second child is the pxm2 entry; tapping it stores the new names and remasks from
        // pix/mask/pxm2.
        effects.getChildAt(1).performClick();
        assertEquals("pxm2", new AppPrefs(activity).getPipName());
        assertTrue(SharedState.maskBitmap.sameAs(asset("pix/mask/pxm2")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // imgButtonImage closes the list: Counter returns to 0 and the header is shown again.
        click(activity, R.id.imgButtonImage);
        assertEquals(0, PixelEditorFragment.Counter);
        assertTrue(activity.findViewById(R.id.LL_header).isShown());
        // LL_ABCs opens the background list, which Counter records as 2.
        click(activity, R.id.LL_ABCs);
        assertEquals(2, PixelEditorFragment.Counter);
        ((RecyclerView) activity.findViewById(R.id.Rcy_back)).getChildAt(1).performClick();
        ImageView background = activity.findViewById(R.id.img_mask);
        // Reading pixel (0,0) of the drawable's bitmap shows which background was applied, without
        // needing a layout pass.
        assertEquals(0xFFA5D6A7, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void nonNumericEffectIdClosesTheDialogAndLoadsNothing() {
        // Both editors are checked; each editor() call seeds the state again, so the second pass
        // does not see the first pass's results.
        for (int cat = 1; cat <= 2; cat++) {
            // pixel is not a number, so the editor rejects it, still dismisses its dialog, and
            // leaves the mask and frame null.
            editor(cat, "pixel", "pxm1", "pxf1");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(SharedState.maskBitmap);
            assertNull(SharedState.frameBitmap);
        }
    }

    @Test
    public void smokeEditorLoadsFromTheSmokeAssets() throws Exception {
        EditorActivity activity = editor(2, "5", "smm1", "smf1");
        // For category 2 the activity hosts SmokeEditorFragment in pixel_linear1, and the stored
        // names resolve under smoke/ instead of pix/.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof SmokeEditorFragment);
        assertTrue(SharedState.frameBitmap.sameAs(asset("smoke/frame/smf1")));
        assertTrue(SharedState.maskBitmap.sameAs(asset("smoke/mask/smm1")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
