/*
 * StickerView subclass whose only addition is a listener interface typed for TextStickerView.
 */
package com.cyderel.cityphotoframe.view;

import android.content.Context;

/**
 * A sticker of rendered text: it moves, scales, turns and is deleted or raised as an image
 * sticker is, and reports to a listener that is handed TextStickerView arguments.
 */
public class TextStickerView extends StickerView {

    public TextStickerView(Context context) {
        super(context);
    }

    /**
     * Same three callbacks as the base interface, with this subclass as the argument type.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(TextStickerView stickerView);

        void onTop(TextStickerView stickerView);
    }

    public void setOperationListener(final OperationListener operationListener) {
        // Wraps the typed listener in a base listener that forwards each call with this view
        // rather than the StickerView argument, so the base class's touch code drives both kinds.
        super.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                operationListener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                operationListener.onEdit(TextStickerView.this);
            }

            @Override
            public void onTop(StickerView stickerView) {
                operationListener.onTop(TextStickerView.this);
            }
        });
    }
}
