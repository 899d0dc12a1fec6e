/*
 * Nineteen public effects recolour an ImageView, each built by one of a few private helpers that
 * fill an Android ColorMatrix and hand it to apply. Every helper starts from a fresh identity
 * matrix, so no effect builds on the one before and callers need no order of calls.
 */
package com.cyderel.cityphotoframe.Model;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the effect strip. Each sets a colour matrix as the photo's colour filter,
 * so it replaces the filter before it, as the brightness bar does.
 */
public class ImageEffects {

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * A saturation of 0 gives grey, 1 leaves the photo as it was and above 1 strengthens colour;
     * effect 1 uses 0, effect 4 uses 2 and effect 5 uses 0.4.
     */
    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(imageView, matrix);
    }

    /**
     * Grey first, then each channel scaled: a tinted monochrome.
     */
    private static void tone(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        // postConcat runs the scale after the greying, so the grey is what gets tinted: for effect
        // 2 a grey of 200 becomes red 200, green 180, blue 140.
        matrix.postConcat(scale);
        apply(imageView, matrix);
    }

    private static void scale(ImageView imageView, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha is scaled by 1 and kept; effect 6 turns a red of 200 into 240 and a blue of 200
        // into 160.
        matrix.setScale(red, green, blue, 1);
        apply(imageView, matrix);
    }

    /**
     * Turns the colours about one channel's axis (0 red, 1 green, 2 blue).
     */
    private static void rotate(ImageView imageView, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // Axis 0 keeps red and mixes only green and blue; the other two axes do the same for their
        // own channel.
        matrix.setRotate(axis, degrees);
        apply(imageView, matrix);
    }

    /**
     * Every colour channel becomes contrast * channel + offset.
     */
    private static void contrast(ImageView imageView, float contrast, float offset) {
        // Row-major 4 by 5 matrix whose fifth column is the offset added after scaling, with
        // results clamped to 0 to 255. Effect 3 (-1, 255) inverts, so 200 becomes 55; effect 16
        // (1.5, -64) keeps 128 and maps 200 to 236; effect 17 (0.6, 51) squeezes 0 to 255 into 51
        // to 204.
        apply(imageView, new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0
        }));
    }

    /**
     * The output red, green and blue take the input channels given by from (0 red, 1 green, 2 blue).
     */
    private static void swap(ImageView imageView, int fromRed, int fromGreen, int fromBlue) {
        // Row r of the 4 by 5 matrix starts at index 5r, so the column set within a row is the
        // input channel; index 18 is row 3, column 3, which keeps alpha as it is.
        float[] values = new float[20];
        values[fromRed] = 1;
        values[5 + fromGreen] = 1;
        values[10 + fromBlue] = 1;
        values[18] = 1;
        apply(imageView, new ColorMatrix(values));
    }

    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0);
    }

    public static void applyEffect2(ImageView imageView) {
        tone(imageView, 1.0F, 0.9F, 0.7F);
    }

    public static void applyEffect3(ImageView imageView) {
        contrast(imageView, -1, 255);
    }

    public static void applyEffect4(ImageView imageView) {
        saturation(imageView, 2);
    }

    public static void applyEffect5(ImageView imageView) {
        saturation(imageView, 0.4F);
    }

    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 1.2F, 1.0F, 0.8F);
    }

    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 0.8F, 1.0F, 1.2F);
    }

    public static void applyEffect8(ImageView imageView) {
        scale(imageView, 1.0F, 0.6F, 0.6F);
    }

    public static void applyEffect9(ImageView imageView) {
        scale(imageView, 0.6F, 1.0F, 0.6F);
    }

    public static void applyEffect10(ImageView imageView) {
        scale(imageView, 0.6F, 0.6F, 1.0F);
    }

    public static void applyEffect11(ImageView imageView) {
        rotate(imageView, 0, 90);
    }

    public static void applyEffect12(ImageView imageView) {
        rotate(imageView, 1, 90);
    }

    public static void applyEffect13(ImageView imageView) {
        rotate(imageView, 2, 90);
    }

    public static void applyEffect14(ImageView imageView) {
        // Red takes blue, green takes red and blue takes green; effect 15 turns the channels the
        // other way.
        swap(imageView, 2, 0, 1);
    }

    public static void applyEffect15(ImageView imageView) {
        swap(imageView, 1, 2, 0);
    }

    public static void applyEffect16(ImageView imageView) {
        contrast(imageView, 1.5F, -64);
    }

    public static void applyEffect17(ImageView imageView) {
        contrast(imageView, 0.6F, 51);
    }

    public static void applyEffect18(ImageView imageView) {
        tone(imageView, 0.8F, 0.9F, 1.1F);
    }

    public static void applyEffect19(ImageView imageView) {
        tone(imageView, 0.9F, 1.05F, 0.85F);
    }
}
