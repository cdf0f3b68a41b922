package com.garnefen.pixelphotoeffects;

import static org.junit.Assert.assertEquals;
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
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.BaiNoBhosdo;
import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.Tusat;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.GaandMareKaryaKutraBalada;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Saving the editor's picture, and My Work. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void checkButtonSavesTheMergedPictureIntoMyWork() throws Exception {
        BaiNoBhosdo.Counter = 0;
        EditorActivity activity = EditorTest.editor(1, "1", "pxm1", "pxf1");
        int saved = Tusat.myWork(activity).list().length;
        activity.findViewById(R.id.imgButtonImage).performClick();
        // The picture is made on a background thread; the result screen follows on the main one.
        for (int i = 0; i < 500 && !(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof Tusat); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.pixel_linear1) instanceof Tusat);
        Bitmap picture = GaandMareKaryaKutraBalada.FinalBitmap;
        assertEquals(Color.RED, picture.getPixel(60, 260));
        assertEquals(Color.WHITE, picture.getPixel(260, 100));
        File[] files = Tusat.myWork(activity).listFiles();
        assertEquals(saved + 1, files.length);
        assertTrue(BitmapFactory.decodeFile(files[files.length - 1].getPath()).sameAs(picture));
    }

    @Test
    public void myWorkListsTheSavedPicturesNewestFirstAndBackGoesHome() throws Exception {
        Bhosmarina home = HomeTest.start();
        File folder = Tusat.myWork(home);
        for (File file : folder.listFiles()) {
            file.delete();
        }
        int[] colors = {Color.CYAN, Color.MAGENTA};
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "IMG_" + (1000 + i) + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        home.findViewById(R.id.img_mywork).performClick();
        assertTrue(home.isFinishing());
        Bhadvo myWork = PickTest.open(shadowOf(home).getNextStartedActivity(), Bhadvo.class);
        ViewGroup content = myWork.findViewById(android.R.id.content);
        GridLayout grid = (GridLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(2, grid.getChildCount());
        ImageView newest = (ImageView) grid.getChildAt(0);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) newest.getDrawable()).getBitmap().getPixel(0, 0));
        myWork.onBackPressed();
        assertTrue(myWork.isFinishing());
        assertEquals(Bhosmarina.class.getName(), shadowOf(myWork).getNextStartedActivity().getComponent().getClassName());
    }
}
