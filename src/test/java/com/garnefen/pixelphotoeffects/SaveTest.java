/*
 * Robolectric tests of the editor's check button and of the My Work gallery. save presses the
 * button while AsyncTask work is captured instead of run, and reads SharedState.FinalBitmap as the
 * click left it. It then runs the captured work and drains the main looper, so results posted
 * back, such as the switch to a result fragment, happen before the test checks. Tests reset the
 * editor fragment's static Counter before building an editor. The My Work test empties the
 * ResultFragment.myWork folder before writing its own files.
 */
package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.garnefen.pixelphotoeffects.Anuj.Bhadvo;
import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.Anuj.EditorActivity;
import com.garnefen.pixelphotoeffects.Bosrina.SmokeResultFragment;
import com.garnefen.pixelphotoeffects.Bosrina.SmokeEditorFragment;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.PixelEditorFragment;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.ResultFragment;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Saving the editor's picture, and My Work. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    /** Presses the check button with the background work held back: the picture is made at the press. */
    static Bitmap save(EditorActivity activity) {
        List<Runnable> background = new ArrayList<>();
        // The executor only collects tasks, so nothing started by the click runs until the forEach
        // below.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Nulled first so that a non-null value proves this click made the picture.
        SharedState.FinalBitmap = null;
        activity.findViewById(R.id.imgButtonImage).performClick();
        Bitmap picture = SharedState.FinalBitmap;
        assertNotNull(picture);
        background.forEach(Runnable::run);
        // Results that the background work posts to the main thread run only here.
        shadowOf(Looper.getMainLooper()).idle();
        return picture;
    }

    @Test
    public void checkButtonSavesTheMergedPictureIntoMyWork() throws Exception {
        PixelEditorFragment.Counter = 0;
        EditorActivity activity = EditorTest.editor(1, "1", "pxm1", "pxf1");
        // Counted before the save so the check below needs exactly one new file.
        int saved = ResultFragment.myWork(activity).list().length;
        Bitmap picture = save(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof ResultFragment);
        assertEquals(Color.RED, picture.getPixel(60, 260));
        assertEquals(Color.WHITE, picture.getPixel(260, 100));
        File[] files = ResultFragment.myWork(activity).listFiles();
        assertEquals(saved + 1, files.length);
        // The last entry of listFiles is the one compared with the picture the click made.
        assertTrue(BitmapFactory.decodeFile(files[files.length - 1].getPath()).sameAs(picture));
    }

    @Test
    public void smokeCheckButtonOpensItsResultScreen() {
        // Reset for the same reason as the pixel test: Counter is static and may keep a value from
        // an earlier test.
        SmokeEditorFragment.Counter = 0;
        EditorActivity activity = EditorTest.editor(2, "5", "smm1", "smf1");
        save(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof SmokeResultFragment);
    }

    @Test
    public void myWorkListsTheSavedPicturesNewestFirstAndBackGoesHome() throws Exception {
        Bhosmarina home = HomeTest.start();
        File folder = ResultFragment.myWork(home);
        // Emptied so that the grid shows only the two files written next.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        int[] colors = {Color.CYAN, Color.MAGENTA};
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            // Writes IMG_1000 in cyan and IMG_1001 in magenta; the second one, magenta, is the one
            // expected first in the grid.
            try (FileOutputStream out = new FileOutputStream(new File(folder, "IMG_" + (1000 + i) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        home.findViewById(R.id.img_mywork).performClick();
        assertTrue(home.isFinishing());
        Bhadvo myWork = PickTest.open(shadowOf(home).getNextStartedActivity(), Bhadvo.class);
        ViewGroup content = myWork.findViewById(android.R.id.content);
        // The screen's layout is a ScrollView holding one GridLayout, with one ImageView per saved
        // file.
        GridLayout grid = (GridLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(2, grid.getChildCount());
        ImageView newest = (ImageView) grid.getChildAt(0);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) newest.getDrawable()).getBitmap().getPixel(0, 0));
        myWork.onBackPressed();
        assertTrue(myWork.isFinishing());
        assertEquals(Bhosmarina.class.getName(), shadowOf(myWork).getNextStartedActivity().getComponent().getClassName());
    }
}
