/*
 * Robolectric tests of saving and sharing. Save draws the whole canvas into a JPEG under
 * Constants.FOLDER_NAME on external storage, then starts ShareActivity, which shows that bitmap
 * and sends the file. The path and the bitmap travel from save to share in the static fields
 * EditActivity.savedPath and savedBitmap, so the share test must save first.
 */
package com.cyderel.cityphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cyderel.cityphotoframe.activity.EditActivity;
import com.cyderel.cityphotoframe.activity.ShareActivity;
import com.cyderel.cityphotoframe.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveShareTest extends EditorTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);

    @Test
    public void saveWritesTheCanvasAsAJpegAndOpensShare() throws Exception {
        pickPhoto();
        click(R.id.save);

        View canvas = view(R.id.framelayout);
        File saved = new File(EditActivity.savedPath);
        assertEquals(folder, saved.getParentFile());
        // Only a name of eight digits, an underscore, six digits and .jpg passes.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the canvas's exact size, so the canvas is drawn 1:1 with no scaling.
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getHeight(), jpeg.getHeight());
        // The red photo fills the middle, the frame's border lies over the edge.
        int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 20);
        assertTrue(Color.green(jpeg.getPixel(2, jpeg.getHeight() / 2)) > 100);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // No ad loads here, so save shows none.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWithoutAPhotoToastsAndWritesNothing() {
        click(R.id.save);
        assertEquals("Please Select Image first", ShadowToast.getTextOfLatestToast());
        // The folder must not exist afterwards: without a photo, save creates nothing on disk.
        assertFalse(folder.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareShowsTheSavedPictureAndSendsItsFile() throws Exception {
        pickPhoto();
        click(R.id.save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();

        ImageView picture = (ImageView) share.findViewById(R.id.share_image);
        // assertSame means the share screen shows the very Bitmap object kept by save, not one
        // decoded again from the file.
        assertSame(EditActivity.savedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's stream is the saved
        // file as a file Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(EditActivity.savedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void resumeLoadsAnInterstitialThatReportsThroughItsListener() {
        // Passes if anything at all was logged under tag aaaaaa during setup. With the stub
        // InterstitialAd, loading calls the listener's onError at once, inside the call.
        assertFalse(ShadowLog.getLogsForTag("aaaaaa").isEmpty());
    }
}
