/*
 * Custom view that draws one bitmap through a Matrix and edits that Matrix from touches. The
 * matrix starts as a translation that centres the bitmap once the view has a size; drags post
 * translations, and the bottom-right handle posts a scale and rotation about the bitmap's centre.
 * corners maps the bitmap outline through the matrix for drawing and for the handle hit tests, and
 * the inverse maps touches back for the bitmap hit test.
 */
package com.cyderel.cityphotoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view over the whole canvas that draws one sticker bitmap, first at its centre. In edit mode a
 * frame is drawn round the sticker with three handles: delete at the top left, "to top" at the
 * top right, and scale and rotate at the bottom right. Dragging the sticker moves it. A touch
 * that misses the bitmap (and, in edit mode, its handles) is not taken, so the views beneath get
 * it.
 */
public class StickerView extends View {

    /**
     * Touch modes: DRAG moves, ZOOM scales and turns, NONE does nothing until the next down.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * True once the bitmap has been centred, so later size changes do not move it back.
     */
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        // 14 dp in pixels: 28 at density 2.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * A null bitmap draws nothing and takes no touch.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed recentres the new bitmap, and setTranslate drops any scale or turn the
        // old one had.
        placed = false;
        placeAtCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private void placeAtCentre() {
        if (bitmap != null && !placed && getWidth() > 0) {
            // Example: a 200 by 100 bitmap in a 1000 by 800 view is moved to (400, 350). Before
            // the first layout the width is 0, so centring waits for onSizeChanged.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeAtCentre();
    }

    /**
     * The bitmap's corners on the view, clockwise from the top left, then its centre.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(points);
        return points;
    }

    private boolean near(float[] points, int corner, float x, float y) {
        // Corner k reads points 2k and 2k + 1; outside edit mode no handle is ever near.
        return inEdit && Math.hypot(points[2 * corner] - x, points[2 * corner + 1] - y) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap pixels makes the test follow the sticker's scale and
        // turn.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] < bitmap.getWidth() && point[1] >= 0 && point[1] < bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(handleRadius / 5);
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 4; i++) {
                // The modulo closes the outline from the bottom left back to the top left.
                int next = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * next], c[2 * next + 1], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // Red delete, green to-top and blue scale handles sit on the first three corners,
            // matching the order tested on touch.
            drawHandle(canvas, c[0], c[1], Color.RED);
            drawHandle(canvas, c[2], c[3], Color.rgb(0, 150, 0));
            drawHandle(canvas, c[4], c[5], Color.BLUE);
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested before the bitmap, so a handle lying over the sticker wins.
                if (near(c, 0, x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (near(c, 1, x, y)) {
                    // bringToFront moves this view to the top of its parent's drawing order.
                    bringToFront();
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                } else if (near(c, 2, x, y)) {
                    mode = ZOOM;
                } else if (onBitmap(x, y)) {
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    mode = DRAG;
                } else {
                    // Refusing the down means this view gets no more events of this gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // The handle turns and scales the sticker about its centre.
                    float[] points = corners();
                    float cx = points[8];
                    float cy = points[9];
                    // Example: centre (0, 0), last point (100, 0) and new point (0, 150) give
                    // scale 1.5 and a 90 degree turn.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and pointer events all end the gesture.
                mode = NONE;
                return true;
        }
    }
}
