/*
 * Checks the launcher-to-editor hand-off and the back key. It extends EditorTest, so an editor on
 * frame 2 is opened before each test, even the launcher one.
 */
package com.cyderel.cityphotoframe;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderel.cityphotoframe.activity.EditActivity;
import com.cyderel.cityphotoframe.activity.ImageGrid;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends EditorTest {

    @Test
    public void tappingAFrameInTheLauncherOpensTheEditorOnIt() {
        ImageGrid grid = Robolectric.buildActivity(ImageGrid.class).setup().get();
        GridView frames = (GridView) grid.findViewById(R.id.gridview);
        // Item 4 must be on screen for tapItem to find its child.
        tapItem(frames, 4);

        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("position", -1));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, opened).setup().get();
        ImageView overlay = (ImageView) editor.findViewById(R.id.frame);
        // Robolectric records the resource a drawable came from, proving the editor read the extra
        // as an index into frameResources.
        assertEquals(ImageGrid.frameResources[4], shadowOf(overlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backFinishesTheEditor() {
        // Back is sent as a down and then an up key event, as a device sends it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
