package com.norribex.jaltanor.draw.core.entity;

import android.graphics.Bitmap;

/**
 * A paintable raster layer: the pen strokes are drawn into its canvas-sized ARGB_8888 bitmap.
 */
public class PvsRichLayer extends PvsLayer {
    public final Bitmap bitmap;

    public PvsRichLayer(int width, int height) {
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
