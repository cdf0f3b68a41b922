/*
 * Builds the result view as a bare ImageView of SharedState.FinalBitmap and, in the same call,
 * writes that bitmap as a full-quality PNG into the folder that myWork resolves and creates under
 * the app's external files directory. FinalBitmap must already be set when the view is created,
 * since it is both shown and compressed here.
 */
package com.garnefen.pixelphotoeffects.TareeGaarMaLowroh;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Result screen: shows the picture that the editor made (FinalBitmap) and saves it as a PNG into
 * the My Work folder.
 */
public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setImageBitmap(SharedState.FinalBitmap);
        // The name carries the current millisecond, as in IMG_<millis>.png, so every view creation
        // writes a new file rather than replacing an earlier one.
        File file = new File(myWork(getActivity()), "IMG_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream whether compress succeeds or throws, and the toast
        // runs only when nothing threw.
        try (FileOutputStream out = new FileOutputStream(file)) {
            SharedState.FinalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(getActivity(), "Saved to My Work", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On failure the error is only printed: the image still shows, and no toast appears.
            e.printStackTrace();
        }
        return image;
    }

    /** The app's My Work folder, made when it is missing. */
    public static File myWork(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "My Work");
        // The mkdirs result is ignored; it is false when the folder already exists, which is the
        // usual case after the first save.
        folder.mkdirs();
        return folder;
    }
}
