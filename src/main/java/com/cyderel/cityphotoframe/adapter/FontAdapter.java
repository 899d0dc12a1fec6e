/*
 * Grid adapter that gives each asset font file name one white, centred "Abc" cell drawn in that
 * font. Cells are recycled, so only the typeface changes per position.
 */
package com.cyderel.cityphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell a font file of the assets, showing a sample in that typeface.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fontFiles;

    public FontAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is always a TextView built below, so the cast holds for views this
        // adapter made.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(24);
            cell.setText("Abc");
        }
        // Set on every call, since a recycled cell still shows the font of its earlier position;
        // the typeface is loaded from assets each time.
        cell.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return cell;
    }
}
