package com.norribex.jaltanor.draw.pen.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The base of every drawing tool. It holds the paint, size, colour and opacity; the drawing surface
 * hands it the touch points (touchDown, touchMove, touchUp, in canvas coordinates) and then lets it
 * draw what they produced with onDraw. A pen paints at full opacity; the surface lays the finished
 * stroke on the layer at getPenAlpha() when isAlphaEnabled. A pen whose paint has a transfer mode
 * (the eraser) draws straight on the layer.
 */
public class BasePen {
    private final int id;

    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public Paint.Style style = Paint.Style.STROKE;
    public boolean isAlphaEnabled = true;
    public int size = 25;
    public String name = "";

    /**
     * What the brush picker offers for this pen.
     */
    public boolean colorEnabled = true;
    public boolean flowValueEnabled = true;
    public boolean styleEnabled = true;
    public boolean penShapeEnabled = true;
    public boolean penShapePicEnabled = true;

    protected int penColor = Color.BLACK;
    private int penAlpha = 255;

    public BasePen(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setColor(int color) {
        penColor = color;
        freshPen();
    }

    public void setSize(int size) {
        this.size = size;
        freshPen();
    }

    public void setAlpha(int alpha) {
        penAlpha = alpha;
    }

    /**
     * The opacity the finished stroke is laid down with: the chosen alpha, or opaque for pens
     * without an opacity setting.
     */
    public int getPenAlpha() {
        return isAlphaEnabled ? penAlpha : 255;
    }

    /**
     * Applies colour, size and style to the paint.
     */
    public void freshPen() {
        mPaint.setColor(penColor);
        mPaint.setAlpha(255);
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(size);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Drops any stroke in progress and refreshes the paint; called when the pen is taken up.
     */
    public void reset() {
        freshPen();
    }

    public void touchDown(float x, float y) {
    }

    public void touchMove(float x, float y) {
    }

    public void touchUp(float x, float y) {
    }

    public void onDraw(Canvas canvas) {
    }
}
