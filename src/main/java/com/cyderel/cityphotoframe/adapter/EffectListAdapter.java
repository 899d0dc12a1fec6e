/*
 * Effect thumbnails use StickerGridAdapter unchanged, so each list entry is a drawable id shown as
 * a square cell in list order.
 */
package com.cyderel.cityphotoframe.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The effect strip: one thumbnail an effect, shown as the sticker grid shows its drawables.
 */
public class EffectListAdapter extends StickerGridAdapter {

    public EffectListAdapter(Context context, ArrayList<Integer> effectIds) {
        super(context, effectIds);
    }
}
