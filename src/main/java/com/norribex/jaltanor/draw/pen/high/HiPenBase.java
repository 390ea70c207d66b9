package com.norribex.jaltanor.draw.pen.high;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import app.geometry.Vec4;

import com.norribex.jaltanor.draw.pen.PenManager;
import com.norribex.jaltanor.draw.pen.core.BasePen;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

/**
 * A texture-stamp brush: the drawable resId is the brush tip. Touches become points spaced
 * spacing times the size apart (a quarter by default), and onDraw stamps the tip, scaled to the
 * point width and tinted with the pen colour, centred on each point. A pen with a texture (a paper
 * grain or a weave, fixed to the canvas) paints only through the texture's opaque pixels, so the
 * paper shows through its stroke; pens without one paint solid.
 */
public class HiPenBase extends BasePen {
    protected int resId;
    protected Bitmap bitmap;
    protected final ArrayDeque<Vec4> mHWPointList = new ArrayDeque<>();
    protected Vec4 mCurPoint;
    /**
     * The paper texture the stroke shows through, or null for a solid stroke.
     */
    protected Bitmap texture;
    /**
     * The distance between stamps as a share of the size.
     */
    protected float spacing = 0.25f;

    private Bitmap scaledBitmap;
    private int scaledSize;
    private BitmapShader textureShader;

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

    /**
     * A grain texture: opaque specks speck pixels square over about cover of a 64 px tile, the
     * same for the same seed.
     */
    public static Bitmap grain(float cover, int speck, long seed) {
        int[] pixels = new int[64 * 64];
        Random random = new Random(seed);
        for (int y = 0; y < 64; y += speck) {
            for (int x = 0; x < 64; x += speck) {
                if (random.nextFloat() >= cover) continue;
                for (int i = y; i < Math.min(64, y + speck); i++) {
                    Arrays.fill(pixels, i * 64 + x, i * 64 + Math.min(64, x + speck), 0xFFFFFFFF);
                }
            }
        }
        return Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888);
    }

    /**
     * A woven texture: opaque threads thread pixels wide every step pixels, both ways.
     */
    public static Bitmap weave(int step, int thread) {
        int[] pixels = new int[step * step];
        for (int y = 0; y < step; y++) {
            for (int x = 0; x < step; x++) {
                if (x < thread || y < thread) pixels[y * step + x] = 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, step, step, Bitmap.Config.ARGB_8888);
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
        float spacing = Math.max(1f, size * this.spacing);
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
            if (stamp == null) continue;
            float left = point.x - size / 2;
            float top = point.y - size / 2;
            if (texture == null) {
                canvas.drawBitmap(stamp, left, top, mPaint);
            } else {
                // The tip placed at the point, kept only where the canvas-fixed texture is opaque.
                if (textureShader == null) textureShader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                BitmapShader tip = new BitmapShader(stamp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix at = new Matrix();
                at.setTranslate(left, top);
                tip.setLocalMatrix(at);
                mPaint.setShader(new ComposeShader(tip, textureShader, PorterDuff.Mode.DST_IN));
                canvas.drawRect(left, top, left + stamp.getWidth(), top + stamp.getHeight(), mPaint);
                mPaint.setShader(null);
            }
        }
    }
}
