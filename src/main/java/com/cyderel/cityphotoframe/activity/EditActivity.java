/*
 * Runs the editing screen of a photo-frame app. The user picks a gallery photo, tunes it with a
 * brightness bar or one of 19 color effects, swaps the frame overlay, and adds image stickers and
 * text stickers rendered to bitmaps inside frameContainer. onCreate binds the views, fills the
 * frame, sticker and effect lists, and wires one click handler per toolbar button. The brightness,
 * effect and frame panels share the performOperations strip, and each panel keeps its own open
 * flag. Saving clears sticker edit mode, draws frameContainer to a bitmap, writes it as a JPEG,
 * publishes the bitmap and path through static fields and starts ShareActivity.
 */
package com.cyderel.cityphotoframe.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyderel.cityphotoframe.Model.FrameItem;
import com.cyderel.cityphotoframe.Model.ImageEffects;
import com.cyderel.cityphotoframe.R;
import com.cyderel.cityphotoframe.adapter.EffectListAdapter;
import com.cyderel.cityphotoframe.adapter.FontAdapter;
import com.cyderel.cityphotoframe.adapter.FrameListAdapter;
import com.cyderel.cityphotoframe.adapter.StickerGridAdapter;
import com.cyderel.cityphotoframe.listener.MultiTouchListener;
import com.cyderel.cityphotoframe.util.Constants;
import com.cyderel.cityphotoframe.view.HorizontalListView;
import com.cyderel.cityphotoframe.view.StickerView;
import com.cyderel.cityphotoframe.view.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditActivity extends AppCompatActivity {

    /**
     * Starts true because the effect list is closed when the screen opens.
     */
    boolean effectListHidden = true;
    GridView fontGrid;
    GridView colorGrid;
    InputMethodManager inputManager;
    ImageView doneButton;
    EditText textInput;
    ImageView keyboardButton;
    ImageView fontStyleButton;
    ImageView colorButton;
    ImageView gravityButton;
    LinearLayout textLayout;
    LinearLayout brightnessLayout;
    LinearLayout allFrameLayout;
    LinearLayout effectLayout;
    LinearLayout stickerLayout;
    /**
     * Drawable id of the sticker last picked from the sticker grid; it is set just before the new
     * StickerView shows it.
     */
    private int selectedStickerRes;
    private Dialog textDialog;
    /**
     * Request code passed to the gallery picker. Nothing in this class assigns it, so it stays at
     * the int default of 0, and onActivityResult does not compare it.
     */
    private int pickRequestCode;
    /**
     * Typeface last chosen in a text dialog. It is null until a font is picked, and it carries
     * over into later dialogs because it is a field.
     */
    private Typeface currentTypeface;
    private ImageView photoView;
    private HorizontalListView effectList;
    LinearLayout performOperations;
    private ImageView saveButton;
    LinearLayout toolbarLayout;
    private LinearLayout fontListLayout;
    LinearLayout colorLayout;
    private LinearLayout galleryLayout;
    private ImageView frameView;
    private HorizontalListView frameList;
    /**
     * Every sticker added to frameContainer, image and text kinds mixed, in the order they were
     * added. Delete handlers remove entries, and onTop handlers move an entry to the end.
     */
    private ArrayList<View> stickerViews;
    private SeekBar brightnessBar;
    /**
     * Static, and reached as EditActivity.frameContainer from the text-sticker handlers. It is the
     * view the save path draws, so whatever it holds, including every added sticker, ends up in
     * the saved image.
     */
    public static FrameLayout frameContainer;
    private TextStickerView activeSticker;
    private StickerView activeImageSticker;
    /**
     * True while the frame strip is closed; toggleFrameList flips it on each call.
     */
    private boolean frameListHidden = true;
    /**
     * Canvas over captureBitmap from the most recent captureView call.
     */
    public static Canvas canvas;
    private InterstitialAd interstitialAd;
    private ArrayList<FrameItem> frameModels;
    /**
     * True while the brightness bar is closed; the brightness button flips it on each tap that
     * finds a photo loaded.
     */
    private boolean brightnessBarHidden = true;
    /**
     * Color used for new text stickers. The value -1 is opaque white in ARGB int form, and a
     * picked color persists into later text dialogs because this is a field.
     */
    private int textColor = -1;
    /**
     * Asset file names offered in the font grid. FontAdapter receives this same array, so the font
     * click handler can use the tapped grid position as a direct index into it.
     */
    String[] fontFiles = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.TTF",
            "font5.ttf",
            "font6.TTF",
            "font9.ttf",
            "font11.ttf",
            "font12.ttf",
            "font14.TTF",
            "font16.TTF",
            "font17.ttf",
            "font20.ttf"};
    String fontName = "Akhenaton";
    /**
     * Alignment state of the text dialog's gravity button: 0 is center (the start), 1 is right and
     * 2 is left. Each tap moves to the next state and wraps from 2 back to 0.
     */
    private int gravityMode;
    private ArrayList<Integer> stickerResIds;
    /**
     * Absolute path of the last file saveBitmap named. It is set before the write is attempted, so
     * it holds that path even when the write fails.
     */
    public static String savedPath;
    /**
     * The composed frame bitmap from the last save click; it is assigned before ShareActivity
     * starts.
     */
    public static Bitmap savedBitmap = null;
    /**
     * Result of the latest captureView call.
     */
    public static Bitmap captureBitmap;
    /**
     * Text sticker image built by the done button, after its transparent border is cropped.
     */
    public static Bitmap stickerBitmap;

    /**
     * The lists are created here rather than in onCreate, so they exist before any view callback
     * runs; loadStickerResIds appends to stickerResIds and relies on it starting empty.
     */
    public EditActivity() {
        stickerResIds = new ArrayList<>();
        gravityMode = 0;
        stickerViews = new ArrayList<>();
    }

    /**
     * Wraps Color.HSVToColor with alpha fixed at 255, so every color it returns is fully opaque.
     * Hue is in degrees and saturation and value are in 0..1; for example (120, 1, 1) gives pure
     * green, 0xFF00FF00.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{
                hue, saturation, value
        });
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap and also stores that bitmap and its canvas in the
     * static fields. A view with no measured height, such as one that was never measured, is first
     * measured and laid out at (0, 0) at its measured size. Otherwise its current width, height
     * and bounds are used. A zero width or height at that point makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(-2, -2);
            captureBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(captureBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
            return captureBitmap;
        } else {
            captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(captureBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
            return captureBitmap;
        }
    }

    /**
     * Applies a 4x5 color matrix that is the identity except for the last column of the red, green
     * and blue rows (indices 4, 9 and 14), which add a constant to each channel; alpha passes
     * through. The seek bar calls this with progress + 100, so progress 155 leaves the photo as it
     * is, and progress 0 adds -155 and darkens it, with results clamped to 0..255. setColorFilter
     * replaces any earlier filter on the view instead of stacking with it.
     */
    private void setBrightness(ImageView imageView, int brightness) {
        float[] mat = {
                1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
        };
        // Offset the RGB channels; a brightness of 255 leaves the image unchanged
        float offset = brightness - 255.0F;
        mat[4] = offset;
        mat[9] = offset;
        mat[14] = offset;
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(mat);
        imageView.setColorFilter(colorFilter);
    }

    /**
     * At most one text sticker is in edit mode. Image stickers are tracked separately in
     * activeImageSticker, so one of each kind can be in edit together.
     */
    private void selectSticker(TextStickerView sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Same rule as selectSticker, applied to image stickers: the previous image sticker leaves
     * edit mode before the new one enters it.
     */
    private void selectImageSticker(StickerView sticker) {
        if (activeImageSticker != null) {
            activeImageSticker.setInEdit(false);
        }
        activeImageSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under FOLDER_NAME on external storage and records
     * the path in the static savedPath. The file is named by local time to the second. Two saves
     * in the same second share a name, and the later one overwrites the file. Write errors are
     * printed and return false.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        File storageDir = Environment.getExternalStorageDirectory();
        File file = new File(storageDir.getAbsolutePath() + "/" + Constants.FOLDER_NAME);
        // The result of mkdirs is not checked; if the folder cannot be made, the problem shows up
        // as a write exception below.
        file.mkdirs();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String name = formatter.format(new Date()) + ".jpg";
        File targetFile = new File(file, name);
        // fileUri is only logged. savedPath, built the same way without the scheme, is what the
        // scan request and ShareActivity's caller rely on.
        String fileUri = "file://" + storageDir.getAbsolutePath() + "/" + Constants.FOLDER_NAME + "/" + name;
        savedPath = storageDir.getAbsolutePath() + "/" + Constants.FOLDER_NAME + "/" + name;
        Log.d("cache uri=", fileUri);
        // Asks the media scanner to index the new path so gallery apps can list it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(
                this, new String[]{
                        savedPath
                }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            // The result of compress, not the flush, becomes the return value. Quality 100 is the
            // highest JPEG setting.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closing in finally runs on both the success and failure paths. A close failure
                // is only printed and does not change the result already chosen.
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the text color palette in four runs. First come 19 full-saturation hues from 0 to 360
     * degrees in steps of 20. Then each of those hues appears at saturation 0.25, 0.5 and 0.75 (57
     * colors), then at value 0.5 and 0.75 (38 colors), and last come grays. The raw ArrayList
     * holds boxed Integers, which the color grid adapter and click handler cast back to int.
     */
    public static ArrayList buildColorList() {
        final ArrayList colors = new ArrayList();
        final int step = 20;
        int darkHue = 0;
        for (int hue = 0; hue <= 360; hue += step) {
            int v = hsvToColor(hue, 1.0F, 1.0F);
            colors.add(Integer.valueOf(v));
        }
        for (int lightHue = 0; lightHue <= 360; lightHue += step) {
            for (float saturation = 0.25F; saturation <= 0.75F; saturation += 0.25F) {
                int v2 = hsvToColor(lightHue, saturation, 1.0F);
                colors.add(Integer.valueOf(v2));
            }
        }
        // Same 19 hues as the loops above, stepped by a while loop over darkHue, with two darker
        // values per hue.
        while (darkHue <= 360) {
            for (float value = 0.5F; value <= 0.75F; value += 0.25F) {
                int v3 = hsvToColor(darkHue, 1.0F, value);
                colors.add(Integer.valueOf(v3));
            }
            darkHue += step;
        }
        // Saturation 0 makes the hue irrelevant, so this run goes from black upward through grays.
        // The float counter adds 0.1 on each pass, so rounding decides whether the last step lands
        // at or just past 1.0.
        for (float gray = 0.0F; gray <= 1.0F; gray += 0.1F) {
            int v4 = hsvToColor(0.0F, 0.0F, gray);
            colors.add(Integer.valueOf(v4));
        }

        return colors;
    }

    /**
     * Opens the system picker over external images; the chosen item's Uri comes back in
     * onActivityResult.
     */
    private void pickImage() {
        Intent intent = new Intent(
                "android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );
        startActivityForResult(intent, this.pickRequestCode);
    }

    /**
     * Draws frameContainer at its current size into a new ARGB_8888 bitmap that starts fully
     * transparent, so any area the container does not paint stays transparent in the bitmap. The
     * container must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap getFrameBitmap() {
        frameContainer.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(frameContainer.getWidth(), frameContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0);
        Canvas frameCanvas = new Canvas(bitmap);
        frameContainer.draw(frameCanvas);

        return bitmap;
    }

    /**
     * Builds the 18 frames offered by the frame strip: city_frame_1 to 17 and city_frame_19, each
     * with the same drawable passed for both FrameItem arguments. toggleFrameList shows them in
     * this order and maps a tapped position back to a frame through getFrameResId.
     */
    private void loadFrameModels() {
        this.frameModels = new ArrayList<>();
        frameModels.add(new FrameItem(R.drawable.city_frame_1, R.drawable.city_frame_1));
        frameModels.add(new FrameItem(R.drawable.city_frame_2, R.drawable.city_frame_2));
        frameModels.add(new FrameItem(R.drawable.city_frame_3, R.drawable.city_frame_3));
        frameModels.add(new FrameItem(R.drawable.city_frame_4, R.drawable.city_frame_4));
        frameModels.add(new FrameItem(R.drawable.city_frame_5, R.drawable.city_frame_5));
        frameModels.add(new FrameItem(R.drawable.city_frame_6, R.drawable.city_frame_6));
        frameModels.add(new FrameItem(R.drawable.city_frame_7, R.drawable.city_frame_7));
        frameModels.add(new FrameItem(R.drawable.city_frame_8, R.drawable.city_frame_8));
        frameModels.add(new FrameItem(R.drawable.city_frame_9, R.drawable.city_frame_9));
        frameModels.add(new FrameItem(R.drawable.city_frame_10, R.drawable.city_frame_10));
        frameModels.add(new FrameItem(R.drawable.city_frame_11, R.drawable.city_frame_11));
        frameModels.add(new FrameItem(R.drawable.city_frame_12, R.drawable.city_frame_12));
        frameModels.add(new FrameItem(R.drawable.city_frame_13, R.drawable.city_frame_13));
        frameModels.add(new FrameItem(R.drawable.city_frame_14, R.drawable.city_frame_14));
        frameModels.add(new FrameItem(R.drawable.city_frame_15, R.drawable.city_frame_15));
        frameModels.add(new FrameItem(R.drawable.city_frame_16, R.drawable.city_frame_16));
        frameModels.add(new FrameItem(R.drawable.city_frame_17, R.drawable.city_frame_17));
        frameModels.add(new FrameItem(R.drawable.city_frame_19, R.drawable.city_frame_19));
    }

    /**
     * Fills stickerResIds with the sticker drawables in the order shown in the grid. Calls append,
     * so this runs only once, from onCreate.
     */
    private void loadStickerResIds() {
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
    }

    /**
     * Creates a new InterstitialAd from the fb_interstitial string resource on every call, which
     * means on every onResume, and replaces the previous instance in the field. Of the listener
     * callbacks, only onError does anything: it logs the value of adError.b(). The last step calls
     * a() on the new ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void a(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("aaaaaa", adError.b() + "");
            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void d(Ad ad) {

            }

            @Override
            public void e(Ad ad) {

            }
        });

        interstitialAd.a();
    }

    /**
     * Calls c() on the ad only when the field is set and b() returns true; otherwise it does
     * nothing. The save handler calls this after the save attempt, whether or not the save
     * succeeded.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.b()) {
            interstitialAd.c();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Runs after onCreate and again on every return to this screen, such as coming back from
     * ShareActivity or the gallery picker, so a fresh ad object is built each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_main);

        frameView = (ImageView) findViewById(R.id.frame);
        stickerLayout = (LinearLayout) findViewById(R.id.sticker);
        effectLayout = (LinearLayout) findViewById(R.id.img_effect);
        allFrameLayout = (LinearLayout) findViewById(R.id.all_frame);
        brightnessLayout = (LinearLayout) findViewById(R.id.brightness);
        saveButton = (ImageView) findViewById(R.id.save);
        galleryLayout = (LinearLayout) findViewById(R.id.galary);
        this.brightnessBar = (SeekBar) findViewById(R.id.brightness_bar);
        frameList = (HorizontalListView) findViewById(R.id.listview);
        effectList = (HorizontalListView) findViewById(R.id.effect_list);
        toolbarLayout = (LinearLayout) findViewById(R.id.linear);
        photoView = (ImageView) findViewById(R.id.img_gallrey1);
        textLayout = (LinearLayout) findViewById(R.id.text);
        performOperations = (LinearLayout) findViewById(R.id.linearLay);
        frameContainer = (FrameLayout) findViewById(R.id.framelayout);
        this.photoView.setOnTouchListener(new MultiTouchListener());

        Intent intent = this.getIntent();
        // The launching screen passes the chosen frame index as the position extra, and a missing
        // extra means 0. The value indexes ImageGrid.frameResources, so an index past the end of
        // that array throws.
        int position = intent.getIntExtra("position", 0);
        frameView.setImageResource(ImageGrid.frameResources[position]);
        loadFrameModels();
        loadStickerResIds();
        setupEffectList();
        galleryLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // Before Android 6.0 the storage permission is granted at install, so the
                        // picker opens at once. On later versions the picker opens only if
                        // READ_EXTERNAL_STORAGE is already granted. Otherwise the permission is
                        // requested with code 1, and this tap opens nothing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            pickImage();
                        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            pickImage();
                        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 1);
                        }
                    }
                }
        );
        // Tapping the container takes both kinds of sticker out of edit mode.
        frameContainer.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (activeImageSticker != null) {
                            activeImageSticker.setInEdit(false);
                        }
                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }
                    }
                }
        );
        // Same clearing as the container handler, for taps on the photo.
        photoView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (activeImageSticker != null) {
                            activeImageSticker.setInEdit(false);
                        }
                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }
                    }
                }
        );
        stickerLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Opening the sticker picker hides only the panel strip and does not reset
                        // the panel flags. A panel whose flag still says open will therefore close
                        // on its next tap.
                        performOperations.setVisibility(View.GONE);
                        final Dialog dialog = new Dialog(EditActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.frames);
                        GridView gridView = (GridView) dialog.findViewById(R.id.gridview);
                        // ColorDrawable(0) is fully transparent, so only the layout's own
                        // background shows around the grid.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        StickerGridAdapter customGridAdapter = new StickerGridAdapter(EditActivity.this, stickerResIds);
                        gridView.setAdapter(customGridAdapter);
                        gridView.setOnItemClickListener(
                                new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View v, int itemPosition, long id) {
                                        final StickerView stickerView = new StickerView(
                                                EditActivity.this
                                        );
                                        // stickerResIds holds the sticker drawables in grid order,
                                        // so itemPosition maps straight to an id.
                                        selectedStickerRes = stickerResIds.get(itemPosition);
                                        stickerView.setImageResource(selectedStickerRes);
                                        stickerView.setOperationListener(
                                                new StickerView.OperationListener() {
                                                    @Override
                                                    public void onDeleteClick() {
                                                        stickerViews.remove(stickerView);
                                                        frameContainer.removeView(stickerView);
                                                    }

                                                    @Override
                                                    public void onEdit(StickerView selected) {
                                                        if (activeImageSticker != null) {
                                                            activeImageSticker.setInEdit(false);
                                                        }
                                                        activeImageSticker = selected;
                                                        activeImageSticker.setInEdit(true);
                                                    }

                                                    @Override
                                                    public void onTop(StickerView selected) {
                                                        // Moves the sticker to the end of stickerViews
                                                        // unless it is already last. For example, with three
                                                        // stickers and the first one tapped, location 0 is
                                                        // removed and re-added, giving the order 2, 3, 1.
                                                        // Only the list changes here; the child order in
                                                        // frameContainer is not touched.
                                                        int location = stickerViews.indexOf(selected);
                                                        if (location != stickerViews.size() - 1) {
                                                            StickerView view = (StickerView) stickerViews.remove(location);
                                                            stickerViews.add(stickerViews.size(), view);
                                                        }
                                                    }
                                                }
                                        );
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                                -1, -1, Gravity.CENTER
                                        );
                                        stickerView.setLayoutParams(new FrameLayout.LayoutParams(
                                                200, 200, Gravity.CENTER
                                        ));
                                        // addView with explicit params applies those params to the
                                        // child, so the 200x200 params set just above are replaced
                                        // and the sticker view fills the container.
                                        frameContainer.addView(stickerView, params);
                                        stickerViews.add(stickerView);
                                        // Puts the new sticker into edit mode and takes the
                                        // previous image sticker out of it, so only the newest
                                        // image sticker shows editing.
                                        selectImageSticker(stickerView);
                                        dialog.dismiss();
                                    }
                                }
                        );
                        dialog.show();
                    }
                }
        );
        // A view keeps only one click listener, so this replaces the identical handler set on
        // frameContainer earlier.
        frameContainer.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (activeImageSticker != null) {
                            activeImageSticker.setInEdit(false);
                        }
                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }
                    }
                }
        );
        effectLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Effects need a photo. With no drawable, the user gets a toast, and the
                        // panel state and flags stay as they are.
                        if (photoView.getDrawable() != null) {
                            if (activeImageSticker != null) {
                                activeImageSticker.setInEdit(false);
                            }
                            if (activeSticker != null) {
                                activeSticker.setInEdit(false);
                            }
                            // The strip and list are made visible before the toggle check, so a
                            // tap that closes the panel sets them visible and then hides them
                            // again in the else branch. Only the final state is drawn.
                            performOperations.setVisibility(View.VISIBLE);
                            brightnessBar.setVisibility(View.GONE);
                            frameList.setVisibility(View.GONE);
                            effectList.setVisibility(View.VISIBLE);
                            // effectListHidden is true while the list is closed, and each tap
                            // flips it. Other panels keep their own flags, and opening this one
                            // does not reset them.
                            if (effectListHidden) {
                                brightnessBar.setVisibility(View.GONE);
                                effectList.setVisibility(View.VISIBLE);
                                effectListHidden = false;
                            } else {
                                performOperations.setVisibility(View.GONE);
                                effectList.setVisibility(View.GONE);
                                effectListHidden = true;
                            }
                        } else Toast.makeText(EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        saveButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Saving needs a photo. Sticker edit mode is cleared and the panel strip
                        // hidden before the capture, so the bitmap is drawn with no sticker in
                        // edit mode.
                        if (photoView.getDrawable() != null) {
                            if (activeImageSticker != null) {
                                activeImageSticker.setInEdit(false);
                            }
                            if (activeSticker != null) {
                                activeSticker.setInEdit(false);
                            }
                            performOperations.setVisibility(View.GONE);
                            // The capture goes into the static savedBitmap before the write.
                            // ShareActivity starts only when saveBitmap reports success; a failed
                            // write still leaves savedBitmap holding this capture.
                            savedBitmap = getFrameBitmap();
                            if (saveBitmap(savedBitmap)) {
                                startActivity(new Intent(EditActivity.this, ShareActivity.class));
                            } else Toast.makeText(EditActivity.this, "Could not save image", Toast.LENGTH_SHORT).show();
                            showInterstitialAd();
                        } else Toast.makeText(EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        brightnessLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Opening the brightness bar hides the frame and effect lists but leaves
                        // their flags unchanged, as the other panels do.
                        if (photoView.getDrawable() != null) {
                            performOperations.setVisibility(View.VISIBLE);
                            frameList.setVisibility(View.GONE);
                            effectList.setVisibility(View.GONE);
                            // brightnessBarHidden is true while the bar is closed, and each tap
                            // flips it.
                            if (brightnessBarHidden) {
                                brightnessBar.setVisibility(View.VISIBLE);
                                brightnessBarHidden = false;
                            } else {
                                performOperations.setVisibility(View.GONE);
                                brightnessBar.setVisibility(View.GONE);
                                brightnessBarHidden = true;
                            }
                        } else Toast.makeText(EditActivity.this, "Please Select Image first", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        this.brightnessBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The +100 shift sets the range passed to setBrightness: progress p gives
                        // a channel offset of p - 155. fromUser is ignored, so changes made in
                        // code also apply the filter.
                        setBrightness(photoView, progress + 100);
                        brightnessBar.setVisibility(View.VISIBLE);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        allFrameLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        EditActivity.this.toggleFrameList();
                    }
                }
        );
        textLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        EditActivity.this.showTextDialog();
                    }
                }
        );
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the bounding box of pixels with nonzero alpha by reading each pixel with getPixel and
     * taking its top byte. For a 100x50 bitmap whose visible pixels span x 10..19 and y 5..9, it
     * returns a 10x5 copy starting at (10, 5). The work grows with width times height, at one
     * getPixel call per pixel.
     */
    Bitmap cropTransparentBorder(Bitmap bitmap) {
        int minx = bitmap.getWidth();
        int miny = bitmap.getHeight();
        int maxx = -1;
        int maxy = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }
        // An all-transparent bitmap leaves maxx at -1, below minx, and the same holds for y, so
        // this check catches it.
        if ((maxx < minx) || (maxy < miny))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minx, miny, (maxx - minx) + 1, (maxy - miny) + 1);
    }

    /**
     * Fills the horizontal effect list with 19 entries that all show the flower drawable, and maps
     * positions 0 to 18 to applyEffect1 through applyEffect19 on the photo view. Adding an effect
     * means adding both a list entry here and a branch below; a position with no branch does
     * nothing.
     */
    public void setupEffectList() {
        ArrayList<Integer> effectIds = new ArrayList<>();
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        effectIds.add(R.drawable.flower);
        EffectListAdapter effectAdapter = new EffectListAdapter(this, effectIds);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> ad, View view, int pos, long id) {
                        // The branches are independent ifs, but pos can match at most one of them,
                        // so a tap on positions 0 to 18 runs exactly one effect.
                        if (pos == 0) {
                            ImageEffects.applyEffect1(photoView);
                        }
                        if (pos == 1) {
                            ImageEffects.applyEffect2(photoView);
                        }
                        if (pos == 2) {
                            ImageEffects.applyEffect3(photoView);
                        }
                        if (pos == 3) {
                            ImageEffects.applyEffect4(photoView);
                        }
                        if (pos == 4) {
                            ImageEffects.applyEffect5(photoView);
                        }
                        if (pos == 5) {
                            ImageEffects.applyEffect6(photoView);
                        }
                        if (pos == 6) {
                            ImageEffects.applyEffect7(photoView);
                        }
                        if (pos == 7) {
                            ImageEffects.applyEffect8(photoView);
                        }
                        if (pos == 8) {
                            ImageEffects.applyEffect9(photoView);
                        }
                        if (pos == 9) {
                            ImageEffects.applyEffect10(photoView);
                        }
                        if (pos == 10) {
                            ImageEffects.applyEffect11(photoView);
                        }
                        if (pos == 11) {
                            ImageEffects.applyEffect12(photoView);
                        }
                        if (pos == 12) {
                            ImageEffects.applyEffect13(photoView);
                        }
                        if (pos == 13) {
                            ImageEffects.applyEffect14(photoView);
                        }
                        if (pos == 14) {
                            ImageEffects.applyEffect15(photoView);
                        }
                        if (pos == 15) {
                            ImageEffects.applyEffect16(photoView);
                        }
                        if (pos == 16) {
                            ImageEffects.applyEffect17(photoView);
                        }
                        if (pos == 17) {
                            ImageEffects.applyEffect18(photoView);
                        }
                        if (pos == 18) {
                            ImageEffects.applyEffect19(photoView);
                        }
                    }
                }
        );
    }

    /**
     * Builds a fresh text dialog each time it is called and wires its tool buttons: keyboard, font
     * list, color grid, alignment and done. Font and color picks update the EditText and
     * stylePreview and are kept in currentTypeface and textColor. Done renders the text through
     * the dialog's txtEnteredText view into a cropped bitmap and adds it to frameContainer as a
     * TextStickerView.
     */
    public void showTextDialog() {
        this.performOperations.setVisibility(View.GONE);
        this.textDialog = new Dialog(this);
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textDialog.setContentView(R.layout.activity_text);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED brings up the keyboard as the dialog opens; the font, color and done
        // handlers hide it again.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView stylePreview = new TextView(this);
        this.textInput = (EditText) this.textDialog.findViewById(R.id.edittext);
        this.textInput.requestFocus();
        this.fontListLayout = (LinearLayout) this.textDialog.findViewById(R.id.lyfontlist);
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = (GridView) this.textDialog.findViewById(R.id.gvfontlist);
        FontAdapter ad = new FontAdapter(this, fontFiles);
        this.fontGrid.setAdapter(ad);
        this.fontGrid.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Typeface.createFromAsset throws if no asset with that file name exists.
                        currentTypeface = Typeface.createFromAsset(EditActivity.this.getAssets(), fontFiles[position]);
                        textInput.setTypeface(currentTypeface);
                        stylePreview.setTypeface(currentTypeface);
                    }
                }
        );
        this.colorLayout = (LinearLayout) this.textDialog.findViewById(R.id.lycolorlist);
        this.colorLayout.setVisibility(View.GONE);
        this.colorGrid = (GridView) this.textDialog.findViewById(R.id.gvcolorlist);
        final ArrayList colors = EditActivity.buildColorList();

        // ArrayAdapter over the boxed palette colors that uses the platform simple_list_item_1
        // TextView. getView repaints each cell as a swatch of its color and clears the text that
        // the adapter filled in from toString.
        ArrayAdapter cs = new ArrayAdapter(this.getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setBackgroundColor((int) colors.get(position));
                cell.setText("");
                // Fresh AbsListView params replace whatever a recycled cell had, and then width
                // and height are fixed at 80. These are raw pixels, so the swatch's physical size
                // varies with screen density.
                ViewGroup.LayoutParams param = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT
                );
                cell.setLayoutParams(param);
                cell.getLayoutParams().width = 80;
                cell.getLayoutParams().height = 80;
                cell.setLayoutParams(cell.getLayoutParams());
                cell.requestLayout();

                return cell;
            }
        };
        this.colorGrid.setAdapter(cs);
        this.colorGrid.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getItemAtPosition returns the boxed Integer from the palette, which is
                        // unboxed here. textColor keeps it for the done handler and for later
                        // dialogs.
                        textColor = (int) parent.getItemAtPosition(position);
                        textInput.setTextColor(textColor);
                        stylePreview.setTextColor(textColor);
                    }
                }
        );
        this.keyboardButton = (ImageView) this.textDialog.findViewById(R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(
                new View.OnClickListener() {
                    // Each tool button shows only its own area: the keyboard button hides both the
                    // font list and the color grid.
                    public void onClick(View v) {
                        ((InputMethodManager) EditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                        fontListLayout.setVisibility(View.GONE);
                        colorLayout.setVisibility(View.GONE);
                    }
                }
        );
        this.fontStyleButton = (ImageView) this.textDialog.findViewById(R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        fontListLayout.setVisibility(View.VISIBLE);
                        colorLayout.setVisibility(View.GONE);
                        ((InputMethodManager) EditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    }
                }
        );
        this.colorButton = (ImageView) this.textDialog.findViewById(R.id.iv_color);
        this.colorButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ((InputMethodManager) EditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                        colorLayout.setVisibility(View.VISIBLE);
                        fontListLayout.setVisibility(View.GONE);
                    }
                }
        );
        this.gravityButton = (ImageView) this.textDialog.findViewById(R.id.iv_gravity);
        this.gravityButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // Cycle: center (0), then right (1), then left (2), then back to center.
                        // The button icon always shows the alignment just applied.
                        if (gravityMode == 0) {
                            gravityMode = 1;
                            gravityButton.setImageDrawable(getResources().getDrawable(
                                    R.drawable.alignright));
                            textInput.setGravity(Gravity.RIGHT);
                            stylePreview.setGravity(Gravity.RIGHT);
                        } else if (gravityMode == 1) {
                            gravityButton.setImageDrawable(getResources().getDrawable(
                                    R.drawable.alignleft));
                            textInput.setGravity(Gravity.LEFT);
                            stylePreview.setGravity(Gravity.LEFT);
                            gravityMode = 2;
                        } else if (gravityMode == 2) {
                            gravityMode = 0;
                            gravityButton.setImageDrawable(getResources().getDrawable(
                                    R.drawable.aligncenter));
                            textInput.setGravity(Gravity.CENTER);
                            stylePreview.setGravity(Gravity.CENTER);
                        }
                    }
                }
        );
        this.doneButton = (ImageView) this.textDialog.findViewById(R.id.iv_done);
        final TextView txtEnteredText = (TextView) this.textDialog.findViewById(R.id.txtEnteredText);
        txtEnteredText.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // The keyboard is hidden first. An empty string keeps the dialog open and
                        // shows a toast.
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        String s = textInput.getText()
                                .toString();
                        if (!s.isEmpty()) {
                            txtEnteredText.setText(s);
                            txtEnteredText.setTypeface(currentTypeface);
                            txtEnteredText.setTextColor(textColor);
                            // The sticker bitmap is always centered text, whatever alignment the
                            // gravity button set in the dialog.
                            txtEnteredText.setGravity(Gravity.CENTER);
                            // The text is drawn through txtEnteredText's drawing cache into a new
                            // ImageView. captureView then measures and draws that view, since its
                            // measured height is still 0. cropTransparentBorder trims the
                            // transparent margin down to the text's own extent.
                            ImageView tiv = new ImageView(EditActivity.this);
                            txtEnteredText.buildDrawingCache();
                            Bitmap drawingCache = txtEnteredText.getDrawingCache();
                            tiv.setImageBitmap(drawingCache);
                            stickerBitmap = EditActivity.captureView(tiv);
                            stickerBitmap = cropTransparentBorder(stickerBitmap);
                            txtEnteredText.setDrawingCacheEnabled(false);

                            InputMethodManager imm = (InputMethodManager) EditActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                            final TextStickerView sticker = new TextStickerView(
                                    EditActivity.this
                            );
                            sticker.setBitmap(stickerBitmap);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    -1, -1, Gravity.CENTER
                            );
                            // The text sticker fills the container with MATCH_PARENT params and
                            // joins the same stickerViews list as the image stickers.
                            EditActivity.frameContainer.addView(sticker, layoutParams);
                            stickerViews.add(sticker);
                            sticker.setInEdit(true);
                            // selectSticker repeats setInEdit(true) and first takes the previous
                            // text sticker out of edit mode.
                            EditActivity.this.selectSticker(sticker);
                            sticker.setOperationListener(
                                    new TextStickerView.OperationListener() {

                                        @Override
                                        public void onDeleteClick() {
                                            EditActivity.this.stickerViews.remove(sticker);
                                            EditActivity.frameContainer.removeView(sticker);
                                        }

                                        @Override
                                        public void onEdit(TextStickerView sticker) {
                                            // activeSticker is non-null here, because
                                            // selectSticker set it when this sticker was added and
                                            // nothing in this class sets it back to null.
                                            EditActivity.this.activeSticker.setInEdit(false);
                                            EditActivity.this.activeSticker = sticker;
                                            EditActivity.this.activeSticker.setInEdit(true);
                                        }

                                        @Override
                                        public void onTop(TextStickerView sticker) {
                                            // Same list-only reordering as the image sticker's
                                            // onTop.
                                            int location = stickerViews.indexOf(sticker);
                                            if (location != stickerViews.size() - 1) {
                                                TextStickerView view = (TextStickerView) stickerViews.remove(
                                                        location
                                                );
                                                stickerViews.add(stickerViews.size(), view);
                                            }
                                        }
                                    }
                            );
                            textDialog.dismiss();
                        } else {
                            Toast.makeText(EditActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        this.textDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // A width and height of -1 mean MATCH_PARENT, so once the dialog is shown its window is
        // stretched to full width and height.
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
    }

    /**
     * Opens or closes the frame strip on alternate calls, driven by frameListHidden. Opening hides
     * the effect list and brightness bar and builds a new FrameListAdapter over frameModels each
     * time. A tapped position sets frameView to that model's getFrameResId drawable. Closing hides
     * both the strip and the list.
     */
    public void toggleFrameList() {
        if (frameListHidden) {
            effectList.setVisibility(View.GONE);
            brightnessBar.setVisibility(View.GONE);
            frameList.setVisibility(View.VISIBLE);
            performOperations.setVisibility(View.VISIBLE);
            FrameListAdapter frameAdapter = new FrameListAdapter(this, frameModels);
            frameList.setAdapter(frameAdapter);
            frameList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int resId = frameModels.get(position)
                                    .getFrameResId();
                            frameView.setImageResource(resId);
                        }
                    }
            );
            frameListHidden = false;
        } else {
            performOperations.setVisibility(View.GONE);
            frameList.setVisibility(View.GONE);
            frameListHidden = true;
        }
    }

    /**
     * Any result that carries data is treated as the picked image, whatever requestCode or
     * resultCode say. setImageURI loads the Uri into the photo view and replaces the previous
     * photo; any color filter already on the view stays in place.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No data comes back when the picker is cancelled
        if (data != null) {
            Uri uri = data.getData();
            photoView.setImageURI(uri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
