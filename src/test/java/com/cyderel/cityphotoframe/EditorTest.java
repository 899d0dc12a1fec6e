/*
 * Robolectric base for editor tests. Before each test it builds EditActivity through create, start
 * and resume with position 2 and drains the main looper. The helpers then act through real clicks,
 * activity results and touch events, each draining the looper again so posted work has run before
 * the test checks anything.
 */
package com.cyderel.cityphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cyderel.cityphotoframe.activity.EditActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The editor opened on frame 2, as the launcher opens it, with helpers that act as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTest {

    protected EditActivity activity;

    @Before
    public void openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("position", 2);
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
    }

    protected static void idle() {
        // Runs tasks queued on the main looper so posted work is done before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        // Unchecked cast: the caller's expected type decides T, and a wrong type fails where the
        // result is used.
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Picks a photo through the gallery button: the picker answers with a 200 × 300 red PNG.
     */
    protected void pickPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.galary);
        // Answering the very intent the activity started keeps the result paired with its request
        // code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result carries the file URI as its data, as a picker does.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Clears the started-activity queue so later checks see only new starts.
        shadowOf(activity).clearNextStartedActivities();
        idle();
    }

    /**
     * Sends one touch event to the view at (x, y) in its own coordinates; a second pointer at
     * (x2, y2) when given.
     */
    protected static boolean touch(View target, int action, float x, float y, float... second) {
        // One pointer unless second holds x2 and y2; pointer ids are 0 and 1.
        int count = second.length == 0 ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : second[0];
            coords[i].y = i == 0 ? y : second[1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; x and y precision are 1 and the meta, button, device,
        // edge, source and flag fields are 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Returns whether some view in the tree took the event.
        boolean taken = target.dispatchTouchEvent(event);
        event.recycle();
        idle();
        return taken;
    }

    /**
     * Taps item p of a list or grid where it is shown, and lets the list's delayed click run.
     */
    protected static void tapItem(AbsListView list, int position) {
        // Children are only the shown items, so the position is offset by the first visible one;
        // the tap lands 5 pixels inside the item's top left.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        tap(list, item.getLeft() + 5, item.getTop() + 5);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    protected static void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
    }
}
