/*
 * Draws a checkerboard bitmap and then a full-view fill in one paint color on top, so a
 * translucent color shows the pattern through it and its alpha becomes visible. The constructor
 * sets tile defaults and lets XML attributes override them. onSizeChanged rebuilds the checker
 * bitmap from tileConfig for each new size. onDraw paints the bitmap, then the fill, whose color
 * setBackgroundColor and setPaintColor change.
 */
package com.norribex.jaltanor.colorpickerview;

import config.TileConfig;

import drawable.CheckerDrawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.jaltanor.R;

public class AlphaTileView extends View{
    public final TileConfig tileConfig = new TileConfig();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;

    /**
     * Bitmap.createBitmap rejects zero dimensions, so a collapsed view keeps no bitmap and onDraw
     * skips it.
     */
    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            bitmap = null;
            return;
        }
        // Tile settings are read only here, so changes to tileConfig take effect at the next size
        // change.
        final CheckerDrawable drawable = new CheckerDrawable(tileConfig);
        bitmap = newBitmap(w, h, drawable);
    }

    public AlphaTileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tileConfig.size = 25;
        tileConfig.color1 = Color.WHITE;
        tileConfig.color2 = 0xFFCBCBCB;
        // Because setBackgroundColor is overridden, this sets the overlay paint to opaque white
        // rather than the View background. paint is already set, since field initializers run
        // before the constructor body.
        setBackgroundColor(Color.WHITE);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaTileView);
        try {
            // Styleable entries: tile size, first (odd) tile color, second (even) tile color.
            if (a.hasValue(R.styleable.AlphaTileView_tileSize)) {
                tileConfig.size = a.getInt(R.styleable.AlphaTileView_tileSize, tileConfig.size);
            }
            if (a.hasValue(R.styleable.AlphaTileView_tileOddColor)) {
                tileConfig.color1 = a.getInt(R.styleable.AlphaTileView_tileOddColor, tileConfig.color1);
            }
            if (a.hasValue(R.styleable.AlphaTileView_tileEvenColor)) {
                tileConfig.color2 = a.getInt(R.styleable.AlphaTileView_tileEvenColor, tileConfig.color2);
            }
        } finally {
            a.recycle();
        }
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // Drawn after the bitmap so the fill covers it. An opaque color hides the checker
        // entirely, while alpha 0x80 lets about half of it show.
        canvas.drawRect(0,0,getWidth(),getMeasuredHeight(),paint);
    }

    @NonNull
    private Bitmap newBitmap(int w, int h, CheckerDrawable drawable) {
        final Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (!bmp.isRecycled()) {
            final Canvas c = new Canvas(bmp);
            // Bounds match the bitmap, so the drawable's paint covers the whole canvas.
            drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
            c.drawPaint(drawable.paint);
        }
        return bmp;
    }

    /**
     * Routes to the overlay paint instead of the View background, keeping the checker visible
     * under translucent colors.
     */
    @Override public void setBackgroundColor(@ColorInt int color) {
        setPaintColor(color);
    }

    public void setPaintColor(int color){
        paint.setColor(color);
        invalidate();
    }
}
