/*
 * Builds the My Work screen in code, with no layout file: a three-column GridLayout inside a
 * ScrollView, holding one square ImageView for each file in the directory that
 * ResultFragment.myWork returns. Pressing back finishes this activity and starts Bhosmarina again.
 */
package com.garnefen.pixelphotoeffects.Anuj;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.ResultFragment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * My Work: the saved pictures, newest first, three to a row. Home finished itself to open this
 * screen, so back opens home again.
 */
public class Bhadvo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        // Each cell is a third of the display width in pixels, so three cells fill a row exactly.
        // For example, a screen 1080 pixels wide gives 360x360 cells.
        int size = getWindowManager().getDefaultDisplay().getWidth() / 3;
        // The files are named by the time they were saved, so the reverse order is newest first.
        File[] files = ResultFragment.myWork(this).listFiles();
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            ImageView image = new ImageView(this);
            // Every file is decoded at full size on the UI thread while the screen is built. A
            // file that BitmapFactory cannot decode gives null, and its cell stays empty.
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            grid.addView(image, size, size);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        setContentView(scroll);
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, Bhosmarina.class));
    }
}
