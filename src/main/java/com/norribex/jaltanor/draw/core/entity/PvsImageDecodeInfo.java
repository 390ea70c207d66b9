/*
 * Only a holder: each field is set and read as given. Nothing here derives the scale size from the
 * origin size, or either size from the bitmap, so the sizes stay whatever was last set even when
 * the bitmap is replaced.
 */
package com.norribex.jaltanor.draw.core.entity;

import android.graphics.Bitmap;

/**
 * A decoded image with its original size and the size it is scaled to on the canvas.
 */
public class PvsImageDecodeInfo {
    /**
     * All four sizes start at 0 until set.
     */
    private int originWidth;
    private int originHeight;
    private Bitmap bitmap;
    private int scaleWidth;
    private int scaleHeight;

    public int getOriginWidth() {
        return originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }
}
