package com.norribex.jaltanor.draw.pen.high;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import app.geometry.Vec4;

import com.norribex.jaltanor.draw.pen.PenManager;
import com.norribex.jaltanor.draw.pen.core.BasePen;

import java.util.ArrayDeque;

/**
 * A texture-stamp brush: the drawable resId is the brush tip. Touches become points spaced a
 * quarter of the size apart, and onDraw stamps the tip, scaled to the point width and tinted with
 * the pen colour, centred on each point.
 */
public class HiPenBase extends BasePen {
    protected int resId;
    protected Bitmap bitmap;
    protected final ArrayDeque<Vec4> mHWPointList = new ArrayDeque<>();
    protected Vec4 mCurPoint;

    private Bitmap scaledBitmap;
    private int scaledSize;

    public HiPenBase(int id) {
        super(id);
        style = Paint.Style.FILL;
    }

    /**
     * Decodes the brush tip from a drawable resource; a missing drawable leaves no tip.
     */
    protected void updateBitmap(int resId) {
        scaledBitmap = null;
        bitmap = null;
        if (resId == 0) return;
        Drawable drawable = ContextCompat.getDrawable(PenManager.appContext, resId);
        if (drawable == null) return;
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
        bitmap = DrawableKt.toBitmap(drawable, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The tip scaled to a square of the given width, kept while the width stays the same.
     */
    protected Bitmap getScaledBitmap(Bitmap source, float width) {
        int side = Math.max(1, Math.round(width));
        if (source == null) return null;
        if (scaledBitmap == null || scaledSize != side) {
            scaledBitmap = Bitmap.createScaledBitmap(source, side, side, true);
            scaledSize = side;
        }
        return scaledBitmap;
    }

    @Override
    public void freshPen() {
        super.freshPen();
        mPaint.setColorFilter(new PorterDuffColorFilter(penColor, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void reset() {
        super.reset();
        mHWPointList.clear();
        mCurPoint = null;
    }

    @Override
    public void touchDown(float x, float y) {
        mCurPoint = new Vec4();
        mCurPoint.set(x, y, size);
        Vec4 point = new Vec4();
        point.copyFrom(mCurPoint);
        mHWPointList.push(point);
    }

    @Override
    public void touchMove(float x, float y) {
        if (mCurPoint == null) {
            touchDown(x, y);
            return;
        }
        float dx = x - mCurPoint.x;
        float dy = y - mCurPoint.y;
        float length = (float) Math.hypot(dx, dy);
        float spacing = Math.max(1f, size / 4f);
        int steps = (int) (length / spacing);
        // Points are laid every spacing pixels; the remainder carries over to the next move.
        for (int i = 1; i <= steps; i++) {
            Vec4 point = new Vec4();
            point.set(mCurPoint.x + dx * i * spacing / length, mCurPoint.y + dy * i * spacing / length, size);
            mHWPointList.push(point);
        }
        if (steps > 0) {
            mCurPoint.set(mCurPoint.x + dx * steps * spacing / length, mCurPoint.y + dy * steps * spacing / length, size);
        }
    }

    @Override
    public void touchUp(float x, float y) {
        touchMove(x, y);
        Vec4 point = new Vec4();
        point.set(x, y, size);
        mHWPointList.push(point);
        mCurPoint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) updateBitmap(resId);
        while (!mHWPointList.isEmpty()) {
            Vec4 point = mHWPointList.pop();
            Bitmap stamp = getScaledBitmap(bitmap, point.w);
            if (stamp != null) {
                canvas.drawBitmap(stamp, point.x - size / 2, point.y - size / 2, mPaint);
            }
        }
    }
}
