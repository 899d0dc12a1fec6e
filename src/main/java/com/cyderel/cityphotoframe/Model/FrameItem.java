/*
 * Immutable pair of drawable resource ids for one frame: the small thumbnail a strip shows and the
 * full frame image, each read back unchanged through its getter.
 */
package com.cyderel.cityphotoframe.Model;

public class FrameItem {

    private final int thumbResId;
    private final int frameResId;

    /**
     * The thumbnail shows in the frame strip, and the frame is what the overlay shows once it is
     * tapped.
     */
    public FrameItem(int thumbResId, int frameResId) {
        this.thumbResId = thumbResId;
        this.frameResId = frameResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
