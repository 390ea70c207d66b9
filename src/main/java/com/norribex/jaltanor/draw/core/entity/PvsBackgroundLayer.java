/*
 * Holds the canvas background as a layer that reports type 0, with its fill kind, colour, size and
 * image info kept as plain fields. copy() starts from PvsLayer.copyBase, which carries over the
 * id, name, transform, position and sub-objects, and then adds the bitmap and these background
 * fields.
 */
package com.norribex.jaltanor.draw.core.entity;

/**
 * The canvas background: bgType 1 is the colour bgColor, 2 the image given by decodeInfo, sized
 * bgLayerWidth x bgLayerHeight. Its bitmap is the icon shown for it in a layer list.
 */
public class PvsBackgroundLayer extends PvsLayer {
    private int bgType;
    private int bgColor;
    private int bgLayerWidth;
    private int bgLayerHeight;
    private PvsImageDecodeInfo decodeInfo;

    @Override
    public int type() {
        // Type 0 sets the background apart from the image (1), text (2) and rich (5) layers.
        return 0;
    }

    @Override
    public PvsBackgroundLayer copy() {
        PvsBackgroundLayer layer = copyBase(new PvsBackgroundLayer());
        // The bitmap and decodeInfo are copied by reference, so the copy and this layer share one
        // Bitmap and one PvsImageDecodeInfo, and a change made through either shows in both.
        layer.setBitmap(getBitmap());
        layer.bgType = bgType;
        layer.bgColor = bgColor;
        layer.bgLayerWidth = bgLayerWidth;
        layer.bgLayerHeight = bgLayerHeight;
        layer.decodeInfo = decodeInfo;
        return layer;
    }

    public int getBgType() {
        return bgType;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgLayerWidth() {
        return bgLayerWidth;
    }

    public void setBgLayerWidth(int bgLayerWidth) {
        this.bgLayerWidth = bgLayerWidth;
    }

    public int getBgLayerHeight() {
        return bgLayerHeight;
    }

    public void setBgLayerHeight(int bgLayerHeight) {
        this.bgLayerHeight = bgLayerHeight;
    }

    public PvsImageDecodeInfo getDecodeInfo() {
        return decodeInfo;
    }

    public void setDecodeInfo(PvsImageDecodeInfo decodeInfo) {
        this.decodeInfo = decodeInfo;
    }
}
