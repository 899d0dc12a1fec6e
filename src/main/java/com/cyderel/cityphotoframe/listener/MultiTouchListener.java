/*
 * Turns raw touch events into changes of the view's translation, scale and rotation. Down records
 * the start point; a second finger records the starting distance, angle, scale and rotation, and
 * each later move compares the fingers with those. The tap flag set on down is cleared by a second
 * finger or by moving past the slop, and decides the click on up.
 */
package com.cyderel.cityphotoframe.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Set on the photo: one finger drags it, two fingers scale and rotate it. A touch that neither
 * moved past the touch slop nor had a second finger is a tap, and goes on to the view's click
 * listener. Finger positions are taken in the parent's coordinates, which do not change as the
 * view moves, scales or turns.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float[] lastPoint;
    private float[] downPoint;
    private boolean tap;
    private double startDistance;
    private double startAngle;
    private float startScale;
    private float startRotation;

    /**
     * getMatrix maps a point in the view into its parent relative to the view's left and top,
     * including translation, scale and rotation; adding left and top gives full parent
     * coordinates.
     */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] point = inParent(view, event, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = point;
                lastPoint = point;
                tap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tap = false;
                float[] second = inParent(view, event, 1);
                // Start values for the pinch: with fingers 100 pixels apart at scale 1, a later
                // gap of 150 gives scale 1.5.
                startDistance = Math.hypot(second[0] - point[0], second[1] - point[1]);
                startAngle = Math.atan2(second[1] - point[1], second[0] - point[0]);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] other = inParent(view, event, 1);
                    double distance = Math.hypot(other[0] - point[0], other[1] - point[1]);
                    double angle = Math.atan2(other[1] - point[1], other[0] - point[0]);
                    // Two fingers on the same spot give a start distance of zero, which would
                    // divide by zero.
                    if (startDistance > 0) {
                        view.setScaleX((float) (startScale * distance / startDistance));
                        view.setScaleY(view.getScaleX());
                    }
                    // Rotation is relative to the start: a finger pair that turns from 0 to 90
                    // degrees adds 90 to startRotation.
                    view.setRotation(startRotation + (float) Math.toDegrees(angle - startAngle));
                } else if (lastPoint != null) {
                    view.setTranslationX(view.getTranslationX() + point[0] - lastPoint[0]);
                    view.setTranslationY(view.getTranslationY() + point[1] - lastPoint[1]);
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Measured from the down point, so many small moves still end the tap once
                    // they add up past the slop.
                    if (Math.hypot(point[0] - downPoint[0], point[1] - downPoint[1]) > slop) {
                        tap = false;
                    }
                }
                lastPoint = point;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may now have another index: take it up afresh at the next move.
                lastPoint = null;
                break;
            case MotionEvent.ACTION_UP:
                if (tap) {
                    view.performClick();
                }
                break;
        }
        // Every event is taken, so the view's own click handling never sees them and a click comes
        // only through performClick above.
        return true;
    }
}
