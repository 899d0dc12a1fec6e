/*
 * Adapter for grids and strips of drawable ids: each position becomes a square ImageView holding
 * that drawable, and getItem returns the id itself.
 */
package com.cyderel.cityphotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square thumbnail a drawable, in the order of the list.
 */
public class StickerGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> resIds;

    public StickerGridAdapter(Context context, ArrayList<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a click's id and position agree.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 80 dp in pixels: at density 2 the cell is 160 by 160 with 10 pixels of padding on
            // each side.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        }
        // Set even for recycled cells, which still show their earlier drawable.
        imageView.setImageResource(resIds.get(position));
        return imageView;
    }
}
