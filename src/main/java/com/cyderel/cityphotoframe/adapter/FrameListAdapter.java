/*
 * Frame strip adapter that reduces each FrameItem to its thumbnail id and shows the ids as
 * StickerGridAdapter does.
 */
package com.cyderel.cityphotoframe.adapter;

import android.content.Context;

import com.cyderel.cityphotoframe.Model.FrameItem;

import java.util.ArrayList;

/**
 * The frame strip: one thumbnail a frame, in the order of the list.
 */
public class FrameListAdapter extends StickerGridAdapter {

    public FrameListAdapter(Context context, ArrayList<FrameItem> frames) {
        super(context, thumbnails(frames));
    }

    /**
     * Keeps the list order, so position p of the strip is frames.get(p); the frame ids are not
     * kept here.
     */
    private static ArrayList<Integer> thumbnails(ArrayList<FrameItem> frames) {
        ArrayList<Integer> thumbs = new ArrayList<>();
        for (FrameItem frame : frames) {
            thumbs.add(frame.getThumbResId());
        }
        return thumbs;
    }
}
