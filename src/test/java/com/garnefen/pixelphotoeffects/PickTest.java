/*
 * Robolectric tests of the path from an effect grid on the home screen, through the system photo
 * picker, into the editor or the colour-splash screen. photo makes a one-colour PNG that the
 * shadow content resolver serves. pick answers the pending ACTION_GET_CONTENT request with that
 * PNG and returns the intent the app then starts, and open builds that activity; SaveTest and
 * SplashTest reuse these helpers. An effect picked in a grid is kept in AppPrefs and in static
 * fields such as SharedState and Bhosmarina.Cat, so galleryAfter can pick an effect on one home
 * activity and use it from a second.
 */
package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.Anuj.EditorActivity;
import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.GelGhagharina.Jaaro.MaasiChodamno;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.EffectCatalogue;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The effect grids, the photo pick and the editor that the photo opens. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {

    /** A photo of one colour that the system's picker can hand back. */
    static Uri photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/" + Integer.toHexString(color));
        // The supplier builds a fresh stream on every open, so the app can read the same photo
        // more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    static RecyclerView grid(Bhosmarina home, int button) {
        // The idle lets the fragment the button shows, and its RecyclerView, be created before
        // rcy_pixel is looked up.
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.rcy_pixel);
    }

    /** Hands the photo to the pick that is under way and returns what that started. */
    static Intent pick(Bhosmarina home, Uri uri) {
        // Takes the request the earlier click started. With none pending this is null, and the
        // next line throws.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers RESULT_OK with the photo as the data, which reaches the activity's
        // onActivityResult as if the picker had answered.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(home).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // setup runs create through resume with this intent, and the idle lets fragments and posts
        // made during it run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pixelGridListsEveryPixelEffectInThreeColumns() {
        RecyclerView grid = grid(HomeTest.start(), R.id.img_pixel);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Child count equals item count only because every item is laid out, so together the two
        // asserts require the catalogue to hold exactly two entries.
        assertEquals(EffectCatalogue.arrayListPixcelData.size(), grid.getChildCount());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void smokeEffectOpensTheSmokeEditorWithThePhoto() {
        Bhosmarina home = HomeTest.start();
        grid(home, R.id.img_smoke).getChildAt(1).performClick();
        // Position 1 is the second smoke effect. Its pip and frame names are written to AppPrefs
        // at the click, before any photo is chosen.
        assertEquals("smm2", new AppPrefs(home).getPipName());
        assertEquals("smf2", new AppPrefs(home).getFrameName());
        Intent editor = pick(home, photo(Color.BLUE));
        // The picked photo is decoded into the static SharedState.bitmap; (5, 5) is just one pixel
        // of the all-blue image.
        assertEquals(Color.BLUE, SharedState.bitmap.getPixel(5, 5));
        EditorActivity activity = open(editor, EditorActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof SmokeEditorFragment);
    }

    @Test
    public void threeDEffectOpensThePixelEditorWithThePhotoInFront() {
        Bhosmarina home = HomeTest.start();
        grid(home, R.id.img_threed).getChildAt(0).performClick();
        assertEquals("pxtdf1", new AppPrefs(home).getFrameName());
        EditorActivity activity = open(pick(home, photo(Color.RED)), EditorActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof PixelEditorFragment);
        assertEquals(1, PixelEditorFragment.maskFlagM);
        assertTrue(activity.findViewById(R.id.maskable_frame1).isShown());
    }

    /** Gallery after the effect at position in the grid that button opens. */
    static EditorActivity galleryAfter(int button, int position) {
        // This first home activity only stores the choice in AppPrefs and is not used again.
        grid(HomeTest.start(), button).getChildAt(position).performClick();
        Bhosmarina home = HomeTest.start();
        home.findViewById(R.id.img_gallery).performClick();
        // Cat is static and is 4 after the gallery click; the editor that follows comes from the
        // stored effect, not from a grid.
        assertEquals(4, Bhosmarina.Cat);
        return open(pick(home, photo(Color.GREEN)), EditorActivity.class);
    }

    @Test
    public void galleryOpensTheEditorOfTheStoredEffect() throws Exception {
        EditorActivity activity = galleryAfter(R.id.img_smoke, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof SmokeEditorFragment);
        assertTrue(SharedState.frameBitmap.sameAs(EditorTest.asset("smoke/frame/smf2")));
        // getLatestDialog gives null when no dialog was ever created, so this also needs one to
        // have been made, and it must be closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity = galleryAfter(R.id.img_pixel, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof PixelEditorFragment);
        assertTrue(SharedState.frameBitmap.sameAs(EditorTest.asset("pix/frame/pxf2")));
    }

    @Test
    public void colorOpensTheSplashEditorWithThePhoto() {
        Bhosmarina home = HomeTest.start();
        home.findViewById(R.id.img_color).performClick();
        Uri uri = photo(Color.YELLOW);
        Intent splash = pick(home, uri);
        assertEquals(MaasiChodamno.class.getName(), splash.getComponent().getClassName());
        assertEquals(uri, splash.getData());
    }

    @Test
    public void cancelledPickChangesNothing() {
        Bhosmarina home = HomeTest.start();
        home.findViewById(R.id.img_color).performClick();
        // Cleared first so that a bitmap left by an earlier test cannot make the last assert pass.
        SharedState.bitmap = null;
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The intent read back is the picker's own, not an editor's, so the cancel started nothing
        // new.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(null, SharedState.bitmap);
    }
}
