/*
 * A RecyclerView adapter that builds each cell in code as an 80 dp square ImageView showing the
 * item's thumb resource. Every tap goes to the overridable onPick. The default onPick saves the
 * item through store, copies its cat into Bhosmarina.Cat, sets counter to 1 and opens the system
 * picker. Subclasses replace onPick and may still call store.
 */
package com.garnefen.pixelphotoeffects.Bosrichord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnefen.pixelphotoeffects.Anuj.Bhosmarina;
import com.garnefen.pixelphotoeffects.Chutiya.ListItem;
import com.garnefen.pixelphotoeffects.TariMaNoPoplo.AppPrefs;

import java.util.ArrayList;

/**
 * Shows the thumbnails of a list. In the effect grids a tap stores the effect and asks for the
 * photo to put it on; the editors' lists change what a tap does.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    protected final ArrayList<ListItem> list;
    protected final Context context;

    public ThumbnailAdapter(ArrayList<ListItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Converts dp to pixels: at a density of 2.0 this gives 160 pixels. The margins below are
        // plain pixels and are not scaled.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        image.setLayoutParams(params);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(list.get(position).thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows an item that has moved since it was bound.
                onPick(list.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected void onPick(ListItem item) {
        // The preferences are written before the picker opens, so EditorActivity and the smoke
        // editor can read them once the photo comes back.
        store(item);
        Bhosmarina.Cat = item.cat;
        Bhosmarina.counter = 1;
        Bhosmarina.pickFromGallery();
    }

    protected void store(ListItem item) {
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.setPipId(item.pipId);
        appPrefs.setPipName(item.pipName);
        appPrefs.setFrameName(item.frameName);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
