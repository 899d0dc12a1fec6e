/*
 * Robolectric tests of stickers on the editor canvas: picture stickers chosen from a grid dialog,
 * text stickers built in the text dialog, how a StickerView takes touches on its bitmap and its
 * corner handles, which sticker is in edit mode, and EditActivity.cropTransparentBorder. Edit mode
 * is read off pixels: render draws a view into a bitmap, and inEdit looks for the red delete
 * handle at a centred sticker's top left corner. A newly added sticker is always taken as the
 * canvas's last child.
 */
package com.cyderel.cityphotoframe.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderel.cityphotoframe.EditorTest;
import com.cyderel.cityphotoframe.R;
import com.cyderel.cityphotoframe.view.StickerView;
import com.cyderel.cityphotoframe.view.TextStickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StickerTest extends EditorTest {

    private ViewGroup canvas() {
        return view(R.id.framelayout);
    }

    /**
     * Adds sticker p through the toolbar's dialog and returns it.
     */
    private StickerView addSticker(int position) {
        click(R.id.sticker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapItem((GridView) dialog.findViewById(R.id.gridview), position);
        // Picking a sticker must close the dialog.
        assertFalse(dialog.isShowing());
        // The new sticker is the canvas's last child; the cast fails if that child is not a
        // StickerView.
        return (StickerView) canvas().getChildAt(canvas().getChildCount() - 1);
    }

    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static Bitmap render(View view) {
        // The bitmap starts fully transparent and the whole view is drawn into it, so pixels that
        // nothing paints stay Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * In edit mode the red delete handle is drawn at the top left corner of a sticker of the given
     * size that still stands at the canvas's centre.
     */
    private static boolean inEdit(View sticker, int width, int height) {
        // A sticker w wide, centred in a view W wide, has its left edge at (W - w) / 2; for
        // example, W 400 and w 96 give x 152. Only an exact Color.RED there counts, so a sticker
        // that has moved also reads as not in edit mode.
        return render(sticker).getPixel((sticker.getWidth() - width) / 2, (sticker.getHeight() - height) / 2) == Color.RED;
    }

    private static boolean inEdit(View sticker, int size) {
        return inEdit(sticker, size, size);
    }

    @Test
    public void stickerFromTheDialogIsAddedAtTheCentreInEditMode() {
        StickerView sticker = addSticker(4);
        // Grid position 4 must give R.drawable.s5. (48, 48) is the centre of that 96-pixel bitmap,
        // and it is matched against the sticker's centre, which sits at the view's centre.
        int expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.s5).getPixel(48, 48);
        assertEquals(expected, render(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));
        assertTrue(inEdit(sticker, 96));
    }

    @Test
    public void stickerTakesTouchesOnItsBitmapAndHandlesOnly() {
        StickerView sticker = addSticker(0);
        float cx = sticker.getWidth() / 2f;
        float cy = sticker.getHeight() / 2f;
        // touch returns whether the sticker took the event. A point 80 from the centre on each
        // axis is past the bitmap's corner at 48, so the event is refused.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx + 80, cy + 80));

        // The scale and rotate handle, dragged from the corner to twice as far from the centre.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx + 48, cy + 48));
        // Moving the handle from 48 to 96 along the same diagonal doubles its distance from the
        // centre. That gives scale 2 and no rotation, so the sticker is now 192 wide with its
        // corners at ±96.
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 96, cy + 96);
        touch(sticker, MotionEvent.ACTION_UP, cx + 96, cy + 96);
        // (80, 80) now lies inside the enlarged bitmap, so the same touch that was refused before
        // is taken.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx + 80, cy + 80));
        touch(sticker, MotionEvent.ACTION_UP, cx + 80, cy + 80);

        // The delete handle at the top left corner, now 96 from the centre.
        touch(sticker, MotionEvent.ACTION_DOWN, cx - 96, cy - 96);
        assertEquals(-1, canvas().indexOfChild(sticker));
    }

    @Test
    public void touchingAnotherStickerSelectsItAndToTopRaisesIt() {
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        float cx = first.getWidth() / 2f;
        float cy = first.getHeight() / 2f;
        // Drag the second sticker 100 to the right: the first shows again at the centre.
        touch(canvas(), MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas(), MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(canvas(), MotionEvent.ACTION_UP, cx + 100, cy);
        // Adding the second sticker took edit mode off the first.
        assertFalse(inEdit(first, 96));

        // With the second sticker moved away, a tap at the centre hits the first and selects it.
        tap(canvas(), cx, cy);
        assertTrue(inEdit(first, 96));
        // The second sticker's top left corner, now at cx + 100 - 48, is transparent, so selecting
        // the first ended the second's edit mode.
        assertEquals(Color.TRANSPARENT, render(second).getPixel((int) cx + 100 - 48, (int) cy - 48));

        // The "to top" handle at the first sticker's top right corner.
        assertSame(second, canvas().getChildAt(canvas().getChildCount() - 1));
        tap(canvas(), cx + 48, cy - 48);
        // To top moved the first sticker to the end of the child list, so it is now drawn above
        // the second.
        assertSame(first, canvas().getChildAt(canvas().getChildCount() - 1));
    }

    @Test
    public void tappingThePhotoOrTheEmptyCanvasEndsEditMode() throws Exception {
        pickPhoto();
        StickerView sticker = addSticker(0);
        // (10, 10) lies on the picked photo, and tapping there ends edit mode.
        tap(canvas(), 10, 10);
        assertFalse(inEdit(sticker, 96));

        tap(canvas(), sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertTrue(inEdit(sticker, 96));
        // Drag the photo out of the way, then tap where it was.
        touch(canvas(), MotionEvent.ACTION_DOWN, 10, 10);
        // A one-finger drag of 990 moves the photo off (10, 10), so the next tap lands on empty
        // canvas.
        touch(canvas(), MotionEvent.ACTION_MOVE, 1000, 10);
        touch(canvas(), MotionEvent.ACTION_UP, 1000, 10);
        tap(canvas(), 10, 10);
        assertFalse(inEdit(sticker, 96));
    }

    @Test
    public void doneRendersTheTypedTextInTheChosenColourAsAStickerInEditMode() {
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.edittext);
        input.setText("Hi");
        Typeface before = input.getTypeface();
        press(dialog, R.id.iv_fontstyle);
        tapItem((GridView) dialog.findViewById(R.id.gvfontlist), 3);
        // Font 3 must replace the EditText's typeface object.
        assertNotSame(before, input.getTypeface());
        press(dialog, R.id.iv_color);
        // Colour 1 of the palette: hue 20, full saturation and value.
        tapItem((GridView) dialog.findViewById(R.id.gvcolorlist), 1);
        // In HSV (20, 1, 1), hue 20 lies in the red-to-yellow sixth of the wheel, so red is 255,
        // green is 255 × 20 / 60 = 85 and blue is 0.
        int orange = Color.rgb(255, 85, 0);
        assertEquals(orange, input.getCurrentTextColor());

        press(dialog, R.id.iv_done);
        assertFalse(dialog.isShowing());
        TextStickerView sticker = (TextStickerView) canvas().getChildAt(canvas().getChildCount() - 1);
        // The rendered text bitmap is read from the static EditActivity.stickerBitmap, and the
        // sticker view is more than twice its width.
        Bitmap text = EditActivity.stickerBitmap;
        assertTrue(text.getWidth() < sticker.getWidth() / 2);
        // The delete handle sits at the corner of the text bitmap, not at the corner of a 96-pixel
        // picture.
        assertTrue(inEdit(sticker, text.getWidth(), text.getHeight()));
        int coloured = 0;
        Bitmap shown = render(sticker);
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                // Only exactly orange pixels count, so anti-aliased edges are ignored; more than
                // 50 shows that the text was drawn in the chosen colour.
                coloured += shown.getPixel(x, y) == orange ? 1 : 0;
            }
        }
        assertTrue(coloured > 50);
    }

    @Test
    public void emptyTextToastsAndKeepsTheDialog() {
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, R.id.iv_done);
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        // With empty text, the dialog stays open and a toast is shown.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void textDialogButtonsSwitchPanelsAndCycleTheGravity() {
        click(R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View fonts = dialog.findViewById(R.id.lyfontlist);
        View colours = dialog.findViewById(R.id.lycolorlist);
        press(dialog, R.id.iv_fontstyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(View.GONE, colours.getVisibility());
        press(dialog, R.id.iv_color);
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.VISIBLE, colours.getVisibility());
        press(dialog, R.id.iv_keyboard);
        assertEquals(View.GONE, fonts.getVisibility());
        assertEquals(View.GONE, colours.getVisibility());

        ImageView gravity = (ImageView) dialog.findViewById(R.id.iv_gravity);
        EditText input = (EditText) dialog.findViewById(R.id.edittext);
        // Each press moves the alignment one step on: right, then left, then centre. After each
        // press the loop checks both the EditText's gravity and the button's icon.
        int[] gravities = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        int[] images = {R.drawable.alignright, R.drawable.alignleft, R.drawable.aligncenter};
        for (int i = 0; i < 3; i++) {
            press(dialog, R.id.iv_gravity);
            // The mask drops the vertical gravity bits, so only the horizontal alignment is
            // compared.
            assertEquals(gravities[i], input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(images[i], shadowOf(gravity.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void cropKeepsTheOpaqueRectangleAndGivesNullWhenAllIsClear() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, so there is nothing to keep and the crop is
        // null.
        assertNull(activity.cropTransparentBorder(bitmap));
        for (int x = 10; x < 20; x++) {
            for (int y = 5; y < 8; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // The opaque block covers x 10 to 19 and y 5 to 7, so the crop is 10 by 3, and its (0, 0)
        // is the block's corner at (10, 5).
        Bitmap crop = activity.cropTransparentBorder(bitmap);
        assertEquals(10, crop.getWidth());
        assertEquals(3, crop.getHeight());
        assertEquals(Color.BLUE, crop.getPixel(0, 0));
    }
}
