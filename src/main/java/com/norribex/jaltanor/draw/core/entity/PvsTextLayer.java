/*
 * Stores a text box's content and style as plain fields on top of the PvsLayer transform, and
 * reports type 2. When a rich layer merges the box, PvsRichLayer.drawLayer reads staticLayout,
 * matrix, align, lineMaxWidth, color, alpha and typeFace, and skips the box when staticLayout is
 * null. Nothing here lays the text out again when text, size or spacing change. copy() carries
 * every field over after copyBase.
 */
package com.norribex.jaltanor.draw.core.entity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;

/**
 * A text box: the text laid out in staticLayout, placed by the layer matrix. lineMaxWidth is the
 * widest line, which alignment is measured against.
 */
public class PvsTextLayer extends PvsLayer {
    private String text = "";
    private int color = Color.BLACK;
    private float textSize = 60f;
    private Paint.Align align = Paint.Align.LEFT;
    private Typeface typeFace = Typeface.DEFAULT;
    private float horizontalExtra;
    private float verticalExtra = 1.2f;
    /**
     * drawLayer draws through the matrix alone and reads none of rotation, scaleX or scaleY.
     */
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * For CENTER alignment drawLayer shifts the origin right by half of this value, and for RIGHT
     * by all of it; with lineMaxWidth 300, a centred box moves 150 px along its own x axis before
     * the matrix applies.
     */
    private int lineMaxWidth;
    private int maxHeight;
    /**
     * Shared with copies, not rebuilt. drawLayer sets colour, alpha, typeface and alignment on
     * this layout's paint before drawing, so the last box drawn leaves its style on the paint that
     * both copies hold.
     */
    private StaticLayout staticLayout;

    @Override
    public int type() {
        return 2;
    }

    @Override
    public PvsTextLayer copy() {
        PvsTextLayer layer = copyBase(new PvsTextLayer());
        layer.text = text;
        layer.color = color;
        layer.textSize = textSize;
        layer.align = align;
        layer.typeFace = typeFace;
        layer.horizontalExtra = horizontalExtra;
        layer.verticalExtra = verticalExtra;
        layer.rotation = rotation;
        layer.scaleX = scaleX;
        layer.scaleY = scaleY;
        layer.lineMaxWidth = lineMaxWidth;
        layer.maxHeight = maxHeight;
        layer.staticLayout = staticLayout;
        return layer;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public Paint.Align getAlign() { return align; }
    public void setAlign(Paint.Align align) { this.align = align; }
    public Typeface getTypeFace() { return typeFace; }
    public void setTypeFace(Typeface typeFace) { this.typeFace = typeFace; }
    public float getHorizontalExtra() { return horizontalExtra; }
    public void setHorizontalExtra(float horizontalExtra) { this.horizontalExtra = horizontalExtra; }
    public float getVerticalExtra() { return verticalExtra; }
    public void setVerticalExtra(float verticalExtra) { this.verticalExtra = verticalExtra; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float getScaleX() { return scaleX; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public int getLineMaxWidth() { return lineMaxWidth; }
    public void setLineMaxWidth(int lineMaxWidth) { this.lineMaxWidth = lineMaxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public void setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; }
    public StaticLayout getStaticLayout() { return staticLayout; }
    public void setStaticLayout(StaticLayout staticLayout) { this.staticLayout = staticLayout; }
}
