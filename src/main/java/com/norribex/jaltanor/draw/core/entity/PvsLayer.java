package com.norribex.jaltanor.draw.core.entity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of the drawing timeline: a name shown in the layer list, a visibility flag, an alpha, a
 * transform, its pixels, and the sub-objects merged into it. type() is 1 for an image, 2 for a
 * text and 5 for a paintable (rich) layer.
 */
public abstract class PvsLayer extends PvsObject {
    private String name;
    private boolean show = true;
    private int alpha = 255;
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean selected;
    private int originWidth;
    private int originHeight;
    private RectF pos = new RectF();
    private final ArrayList<PvsObject> subLayer = new ArrayList<>();

    public abstract int type();

    /**
     * A copy that keeps the object id, for history and for drawing; null when it cannot be made.
     */
    public abstract PvsLayer copy();

    /**
     * Copies the fields of this base into target; the bitmap is left to the subclass.
     */
    protected <T extends PvsLayer> T copyBase(T copy) {
        PvsLayer target = copy;
        target.setObjectId(getObjectId());
        target.name = name;
        target.show = show;
        target.alpha = alpha;
        target.matrix = new Matrix(matrix);
        target.selected = selected;
        target.originWidth = originWidth;
        target.originHeight = originHeight;
        target.pos = new RectF(pos);
        target.subLayer.clear();
        target.subLayer.addAll(subLayer);
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public RectF getPos() {
        return pos;
    }

    public void setPos(RectF pos) {
        this.pos = pos;
    }

    public List<PvsObject> getSubLayer() {
        return subLayer;
    }
}
