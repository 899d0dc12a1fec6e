/*
 * Shows the picture the editor last saved and sends its file to a share chooser. It reads two
 * static fields of EditActivity, savedBitmap and savedPath, so those must be set before this
 * screen opens.
 */
package com.cyderel.cityphotoframe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cyderel.cityphotoframe.R;

import java.io.File;

/**
 * Opened by save: shows the saved picture and offers to share its file.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(EditActivity.savedBitmap);
        findViewById(R.id.share_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpeg");
                        // The stream is a file URI made from savedPath, read when the button is
                        // pressed rather than when the screen opens.
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity.savedPath)));
                        startActivity(Intent.createChooser(share, "Share image"));
                    }
                }
        );
    }
}
