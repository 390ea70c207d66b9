/*
 * Draws one glyph from a GlyphRasterizer's shared glyph data in place of the text the span covers.
 * getSize reads the paint's line metrics, derives a scale from the line height and short field 14
 * of the rasterizer's table, stores the width as field 12 times that scale, and reports the
 * paint's own metrics so line height is unchanged. draw then paints any background across that
 * stored width and draws two chars of the glyph array with the glyph typeface. Until getSize has
 * run, width keeps its initial -1.
 */
package app.emoji;

import tables.FontTable;
import glyphs.GlyphData;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {

    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public final GlyphRasterizer rasterizer;
    public short width = -1;
    public float scale = 1.0F;
    public TextPaint textPaint;

    public EmojiSpan(GlyphRasterizer rasterizer) {
        android.support.v4.media.session.a_2.e(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint drawPaint = null;
        CharacterStyle[] styles = null;
        if (text instanceof Spanned) {
            styles = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // Other character styles on the range are applied to a reusable copy of the paint.
            if (!(styles.length == 0 || (styles.length == 1 && styles[0] == this))) {
                // The TextPaint is created once and reused on every later draw.
                if (this.textPaint == null) {
                    this.textPaint = new TextPaint();
                }
                drawPaint = this.textPaint;
                // The caller's paint is copied first so the other styles change only the copy.
                drawPaint.set(paint);
                for (int i = 0; i < styles.length; i++) {
                    styles[i].updateDrawState(drawPaint);
                }
            }
        }
        // Without other styles the caller's paint is used directly when it is a TextPaint.
        if (drawPaint == null && paint instanceof TextPaint) {
            drawPaint = (TextPaint) paint;
        }
        // A background is filled only when bgColor is nonzero; color and style are saved and
        // restored afterwards so the paint leaves unchanged.
        if (!(drawPaint == null || drawPaint.bgColor == 0)) {
            // For example, x = 10 and a stored width of 24 fill from 10 to 34.
            float right = ((float) this.width) + x;
            int color = drawPaint.getColor();
            Paint.Style style = drawPaint.getStyle();
            drawPaint.setColor(drawPaint.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, drawPaint);
            drawPaint.setStyle(style);
            drawPaint.setColor(color);
        }
        Tracer.current().getClass();
        Paint glyphPaint = paint;
        if (drawPaint != null) {
            glyphPaint = drawPaint;
        }
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        GlyphData glyphData = glyphRasterizer.glyphs;
        Typeface typeface = glyphPaint.getTypeface();
        glyphPaint.setTypeface((Typeface) glyphData.typeface);
        // Each glyph takes two chars in the array, so glyph index 3 starts at char 6.
        int index = glyphRasterizer.index * 2;
        canvas.drawText((char[]) glyphData.chars, index, 2, x, (float) y, glyphPaint);
        // The paint's own typeface is put back so later text is drawn as before.
        glyphPaint.setTypeface(typeface);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        paint.getFontMetricsInt(metrics);
        // For example, ascent -20 and descent 5 give a line height of 25.
        float lineHeight = ((float) Math.abs(metrics.descent - metrics.ascent)) * 1.0F;
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        // Short fields 14 and 12 of the glyph table; a missing field counts as 0.
        FontTable scaleTable = glyphRasterizer.table();
        int scaleOffset = scaleTable.offset(14);
        // For example, field 14 equal to 50 gives a scale of 25 / 50 = 0.5.
        this.scale = lineHeight / (scaleOffset != 0 ? ((ByteBuffer) scaleTable.buffer).getShort(scaleOffset + scaleTable.position) : (short) 0);
        FontTable readTable = glyphRasterizer.table();
        int readOffset = readTable.offset(14);
        if (readOffset != 0) {
            ((ByteBuffer) readTable.buffer).getShort(readOffset + readTable.position);
        }
        FontTable widthTable = glyphRasterizer.table();
        int widthOffset = widthTable.offset(12);
        // With scale 0.5, field 12 equal to 48 gives 24; the product is truncated to int, then
        // narrowed to short.
        this.width = (short) ((int) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0) * this.scale));
        // fm is null when the layout only asks for the width; otherwise the paint's metrics are
        // copied in unchanged.
        if (fm != null) {
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return this.width;
    }
}
