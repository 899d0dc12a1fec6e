/*
 * Launcher screen that fills a grid with every frame drawable from a shared static array and, on a
 * tap, starts the editor with the tapped index. The grid adapter keeps the array's order, so a
 * grid position is also an index into frameResources for the editor.
 */
package com.cyderel.cityphotoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyderel.cityphotoframe.R;
import com.cyderel.cityphotoframe.adapter.StickerGridAdapter;

import java.util.ArrayList;

/**
 * The launcher: a grid of the frames. Tapping frame p opens the editor with the int extra
 * "position" = p, which indexes frameResources.
 */
public class ImageGrid extends AppCompatActivity {

    /**
     * The frames, in the order of the editor's frame strip.
     */
    public static int[] frameResources = {
            R.drawable.city_frame_1, R.drawable.city_frame_2, R.drawable.city_frame_3,
            R.drawable.city_frame_4, R.drawable.city_frame_5, R.drawable.city_frame_6,
            R.drawable.city_frame_7, R.drawable.city_frame_8, R.drawable.city_frame_9,
            R.drawable.city_frame_10, R.drawable.city_frame_11, R.drawable.city_frame_12,
            R.drawable.city_frame_13, R.drawable.city_frame_14, R.drawable.city_frame_15,
            R.drawable.city_frame_16, R.drawable.city_frame_17, R.drawable.city_frame_19};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        // The adapter takes a list of boxed ids, so the int array is copied into one in the same
        // order.
        ArrayList<Integer> frames = new ArrayList<>();
        for (int frame : frameResources) {
            frames.add(frame);
        }
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new StickerGridAdapter(this, frames));
        gridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ImageGrid.this, EditActivity.class);
                        // The editor reads this key; the launch test checks that position 4 ends
                        // with frameResources[4] in the overlay.
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
        );
    }
}
