/*
 * Robolectric tests of the editor's photo tools. They run on the activity and helpers inherited
 * from EditorTest and cover the gallery pick and its storage permission request, one- and
 * two-finger gestures on the canvas, and the frame, effect and brightness panels. Each test clicks
 * views, then checks view state, started intents and toasts. Most tests first call pickPhoto,
 * because effects and brightness refuse to open without a photo.
 */
package com.cyderel.cityphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyderel.cityphotoframe.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class PhotoToolsTest extends EditorTest {

    /**
     * Copies the photo view's ColorMatrixColorFilter into a ColorMatrix and returns its 20 floats,
     * a 4×5 matrix read row by row, so indices 4, 9, 14 and 19 are the offsets added to red,
     * green, blue and alpha. It throws if the view has no filter of that class.
     */
    private float[] photoFilter() {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) view(R.id.img_gallrey1)).getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void galleryPickShowsThePhotoAndACancelledPickKeepsIt() throws Exception {
        pickPhoto();
        ImageView photo = view(R.id.img_gallrey1);
        Drawable shown = photo.getDrawable();
        assertEquals(200, shown.getIntrinsicWidth());

        click(R.id.galary);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A cancelled result with no data must leave the very same Drawable object in place, not a
        // cleared or reloaded one.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(shown, photo.getDrawable());
    }

    @Test
    public void galleryWithoutPermissionRequestsIt() {
        click(R.id.galary);
        // Without the permission, what is started for result is not the gallery pick; instead the
        // storage permission is requested with request code 1.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void oneFingerDragsTwoFingersScaleAndRotate() throws Exception {
        pickPhoto();
        View canvas = view(R.id.framelayout);
        View photo = view(R.id.img_gallrey1);
        // Dragging from (100, 100) to (150, 130) moves the photo by the finger's delta, 50 across
        // and 30 down.
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 150, 130);
        touch(canvas, MotionEvent.ACTION_UP, 150, 130);
        assertEquals(50, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);

        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is packed into the action's index bits, so a second finger lands at
        // (200, 100), 100 to the right of the first.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The second finger moves to (100, 300), so the fingers are 200 apart instead of 100,
        // which gives scale 2. The line between them turns from pointing right (0°) to pointing
        // down, which gives rotation 90.
        touch(canvas, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void frameStripSwapsTheOverlayAndClosesOnTheSecondTap() {
        click(R.id.all_frame);
        HorizontalListView strip = view(R.id.listview);
        assertEquals(View.VISIBLE, view(R.id.linearLay).getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Index 3 of the strip must give R.drawable.city_frame_4. The tap lands 5 pixels inside
        // that child's left edge so that it cannot hit the neighbour.
        View third = strip.getChildAt(3);
        tap(strip, third.getLeft() + 5, 5);
        ImageView overlay = view(R.id.frame);
        assertEquals(R.drawable.city_frame_4, shadowOf(overlay.getDrawable()).getCreatedFromResId());

        click(R.id.all_frame);
        assertEquals(View.GONE, view(R.id.linearLay).getVisibility());
    }

    @Test
    public void effectsAndBrightnessNeedAPhoto() {
        click(R.id.img_effect);
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.linearLay).getVisibility());
        // Without the reset, the toast from the first click would still be the latest, so the next
        // check would pass even if brightness showed no toast.
        ShadowToast.reset();
        click(R.id.brightness);
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.linearLay).getVisibility());
    }

    @Test
    public void everyEffectInTheStripGivesADifferentColourFilter() throws Exception {
        pickPhoto();
        click(R.id.img_effect);
        HorizontalListView strip = view(R.id.effect_list);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(19, strip.getChildCount());
        // Filters are compared as strings because float arrays use identity for equals and
        // hashCode. A repeated matrix collapses into one entry, so 19 entries means 19 distinct
        // filters.
        Set<String> filters = new HashSet<>();
        for (int p = 0; p < 19; p++) {
            strip.performItemClick(strip.getChildAt(p), p, p);
            filters.add(Arrays.toString(photoFilter()));
        }
        assertEquals(19, filters.size());

        click(R.id.img_effect);
        assertEquals(View.GONE, view(R.id.linearLay).getVisibility());
    }

    @Test
    public void brightnessBarShiftsThePhotoByProgressLess155() throws Exception {
        pickPhoto();
        click(R.id.brightness);
        SeekBar bar = view(R.id.brightness_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 55 gives an offset of 55 - 155 = -100 on red, green and blue, while the alpha
        // offset stays 0.
        bar.setProgress(55);
        float[] values = photoFilter();
        assertEquals(-100, values[4], 0);
        assertEquals(-100, values[9], 0);
        assertEquals(-100, values[14], 0);
        assertEquals(0, values[19], 0);

        click(R.id.brightness);
        assertEquals(View.GONE, view(R.id.linearLay).getVisibility());
    }
}
