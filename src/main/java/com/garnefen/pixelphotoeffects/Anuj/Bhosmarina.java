/*
 * Hosts HomeFragment in MainContainer and acts as the hub for picking photos. Other screens set
 * the static Cat and then call pickFromGallery, which works through the static activity field, so
 * onCreate must already have run. When the picker returns, the image is decoded into
 * SharedState.bitmap. onActivityResult then starts MaasiChodamno with the uri for Cat 5, or starts
 * EditorActivity, which reads Cat again to choose its editor.
 */
package com.garnefen.pixelphotoeffects.Anuj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garnefen.pixelphotoeffects.GelGhagharina.Jaaro.MaasiChodamno;
import com.garnefen.pixelphotoeffects.Jhadhino.HomeFragment;
import com.garnefen.pixelphotoeffects.R;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AddOptimization;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.SharedState;

import java.io.IOException;

/**
 * Launcher activity. It shows the home fragment, and asks the system for the photo that an effect
 * is put on; the photo then goes to the editor that Cat names.
 */
public class Bhosmarina extends AppCompatActivity {
    /**
     * Cat is what the next photo is for: 1 a pixel effect, 2 a smoke effect, 3 a 3D effect, 4 the
     * gallery (the editor of the stored effect) and 5 the colour splash.
     */
    public static int Cat, counter;
    /**
     * Set in onCreate so that static callers such as pickFromGallery can start activities; it
     * refers to the latest instance created.
     */
    public static Activity activity;
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        new AddOptimization(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new HomeFragment()).commit();
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request code, leaves SharedState.bitmap
        // unchanged and opens nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        try {
            SharedState.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Cat is read only now, after the picker returns, so the value set by the tap that started
        // the pick decides which screen opens.
        if (Cat == 5) {
            MaasiChodamno.startWithUri(this, uri);
        } else {
            startActivity(new Intent(this, EditorActivity.class));
        }
    }
}
