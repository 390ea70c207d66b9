/*
 * Computes and animates a single line of text that moves between an expanded and a collapsed place
 * inside a view. It interpolates position, size, color, letter spacing and shadow by a fraction,
 * where 0 means expanded and 1 means collapsed. recalculate lays the text out at the collapsed
 * size and again at the expanded size to find each end's draw point, then applies the current
 * fraction. setExpansionFraction only re-interpolates between the stored endpoints, so changes to
 * bounds, gravity, sizes or text take effect after recalculate. Both paths write the shared
 * textPaint and ask the view to redraw.
 */
package app.widget;

import anim.Interpolation;

import bidi.TextDirections;

import font.TypefaceCallback;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

public final class CollapsingTextHelper {
  public final View view;
  public final TextPaint textPaint;
  /**
   * Scratch paint for measuring, so that textPaint, which holds the animated state, is not
   * disturbed.
   */
  public final TextPaint tmpPaint;
  public final Rect expandedBounds;
  public final Rect collapsedBounds;
  public final RectF currentBounds;
  public float currentTextSize;
  public TimeInterpolator positionInterpolator;
  /**
   * 16 is Gravity.CENTER_VERTICAL. With no horizontal bits, the text falls back to the left edge.
   */
  public int expandedGravity = 16;
  public int collapsedGravity = 16;
  public float expandedTextSize = 15.0F;
  public float collapsedTextSize = 15.0F;
  public ColorStateList collapsedTextColor;
  public ColorStateList expandedTextColor;
  public float expandedDrawY;
  public float collapsedDrawY;
  public float expandedDrawX;
  public float collapsedDrawX;
  public float currentDrawX;
  public float currentDrawY;
  public float shadowRadius;
  public float shadowDx;
  public float shadowDy;
  public float letterSpacing;
  public ColorStateList shadowColor;

  public CharSequence text;

  public Bitmap textureBitmap;

  public CharSequence displayedText;
  public StaticLayout textLayout;
  public CharSequence ellipsizedText;
  /**
   * Ratio of the requested size to the expanded size, or 1 when the requested size matches either
   * end. Linear text is turned on whenever it is not 1.
   */
  public float currentTextScale;

  public TimeInterpolator textSizeInterpolator;

  public boolean isRtl;
  public boolean hasValidBounds;

  public int[] stateSet;

  /**
   * When true, the next calculateTextLayout with a positive width rebuilds the layout even if the
   * size and typeface are unchanged.
   */
  public boolean textDirty;
  /**
   * Clamped to 0..1: 0 draws at the expanded position and 1 at the collapsed one.
   */
  public float expandedFraction;

  public Typeface currentTypeface;
  public Typeface collapsedTypeface;
  public Typeface expandedTypeface;
  public TypefaceCallback fontCallback;

  public CollapsingTextHelper(View view) {
    this.view = view;
    this.textPaint = new TextPaint(129);
    this.tmpPaint = new TextPaint(this.textPaint);
    this.collapsedBounds = new Rect();
    this.expandedBounds = new Rect();
    this.currentBounds = new RectF();
  }

  /**
   * Mixes each ARGB channel linearly, where r = 0 gives colorFrom and r = 1 gives colorTo, then
   * truncates to int. Example: alpha going from 0 to 255 at r = 0.5 gives 127.5, stored as 127. r
   * is not clamped here.
   */
  public static int blendColors(float r, int colorFrom, int colorTo) {
    float ratio = 1.0F - r;
    float r1 = (float)Color.alpha(colorFrom) * ratio + (float)Color.alpha(colorTo) * r;
    float r2 = (float)Color.red(colorFrom) * ratio + (float)Color.red(colorTo) * r;
    float r3 = (float)Color.green(colorFrom) * ratio + (float)Color.green(colorTo) * r;
    float r4 = (float)Color.blue(colorFrom) * ratio + (float)Color.blue(colorTo) * r;
    return Color.argb((int)r1, (int)r2, (int)r3, (int)r4);
  }

  /**
   * When an interpolator is given, it reshapes the fraction before Interpolation.lerp; with null,
   * the fraction is passed on as given.
   */
  public static float lerp(float startValue, float endValue, float fraction, TimeInterpolator interpolator) {
    if(interpolator != null) {
      fraction = interpolator.getInterpolation(fraction);
    }
    return Interpolation.lerp(startValue, endValue, fraction);
  }

  /**
   * Width of the whole text at the collapsed size, typeface and letter spacing, measured on
   * tmpPaint; 0 when there is no text.
   */
  public final float measureTextWidth() {
    if(this.text == null) {
      return 0f;
    } else {
      TextPaint textPaint = this.tmpPaint;
      textPaint.setTextSize(this.collapsedTextSize);
      textPaint.setTypeface(this.collapsedTypeface);
      textPaint.setLetterSpacing(this.letterSpacing);
      CharSequence text = this.text;
      return textPaint.measureText(text, 0, text.length());
    }
  }

  /**
   * The parameter is the requested size. A size within 0.001 of the collapsed size uses the
   * collapsed size, typeface and width at scale 1. Any other size uses the expanded size and
   * typeface, with scale requested/expanded. The layout is rebuilt only when none exists yet or
   * when the base size, the typeface or textDirty changed.
   */
  public final void calculateTextLayout(float collapsedTextSize) {
    float currentTypefaceLastSet;
    boolean updateCurrentTypeface;

    if(this.text == null) {
      return;
    }
    float availableWidth = (float)this.collapsedBounds.width();
    float availableWidthLastSet = (float)this.expandedBounds.width();
    boolean isDefaultTextSize = Math.abs(collapsedTextSize - this.collapsedTextSize) < 0.001F;
    if(isDefaultTextSize) {
      currentTypefaceLastSet = this.collapsedTextSize;
      this.currentTextScale = 1f;
      Typeface collapsedTypeface = this.collapsedTypeface;
      if(this.currentTypeface != collapsedTypeface) {
        this.currentTypeface = collapsedTypeface;
        updateCurrentTypeface = true;
      } else {
        updateCurrentTypeface = false;
      }
    } else {
      currentTypefaceLastSet = this.expandedTextSize;
      Typeface currentTypeface = this.currentTypeface;
      Typeface expandedTypeface = this.expandedTypeface;
      if(currentTypeface != expandedTypeface) {
        this.currentTypeface = expandedTypeface;
        updateCurrentTypeface = true;
      } else {
        updateCurrentTypeface = false;
      }
      if(Math.abs(collapsedTextSize - currentTypefaceLastSet) < 0.001F) {
        this.currentTextScale = 1f;
      } else {
        this.currentTextScale = collapsedTextSize / this.expandedTextSize;
      }
      // From here on, the parameter holds the collapsed/expanded size ratio. The expanded width is
      // kept unless, scaled by that ratio, it would overflow the collapsed width. Example: sizes
      // 30 and 15 give 0.5; with widths 400 and 150, 400 × 0.5 = 200 > 150, so the width becomes
      // min(150 / 0.5, 400) = 300.
      collapsedTextSize = this.collapsedTextSize / this.expandedTextSize;
      float widthLimit = availableWidthLastSet * collapsedTextSize > availableWidth ? Math.min(
          availableWidth / collapsedTextSize,
          availableWidthLastSet
      ) : availableWidthLastSet;
      availableWidth = widthLimit;
    }
    // With no positive width, currentTextSize and textDirty stay as they are, and only a typeface
    // change forces a rebuild.
    if(availableWidth > 0f) {
      updateCurrentTypeface = this.currentTextSize != currentTypefaceLastSet ||
          this.textDirty ||
          updateCurrentTypeface;

      this.currentTextSize = currentTypefaceLastSet;
      this.textDirty = false;
    }

    if(this.displayedText == null || updateCurrentTypeface) {
      TextPaint textPaint = this.textPaint;
      textPaint.setTextSize(this.currentTextSize);
      textPaint.setTypeface(this.currentTypeface);
      // The paint gets the base size, not the scaled one; linear text is enabled whenever a scale
      // other than 1 applies.
      textPaint.setLinearText(this.currentTextScale != 1.0F);

      CharSequence text = this.text;
      // Text direction comes from a heuristic over the content, chosen by the view's layout
      // direction (1 is View.LAYOUT_DIRECTION_RTL). The result is kept in isRtl for the gravity
      // math in recalculate.
      boolean isRtl = this.isRtl =
          (view.getLayoutDirection() == 1 ? TextDirections.FOR_RTL_LAYOUT : TextDirections.FOR_LTR_LAYOUT)
          .isRtl(text, text.length());
      // Builds a single end-ellipsized line, with the width truncated to int.
      StaticLayoutBuilder builder = new StaticLayoutBuilder(this.text, textPaint, (int)availableWidth);
      builder.ellipsize = TextUtils.TruncateAt.END;
      builder.isRtl = isRtl;
      builder.alignment = Layout.Alignment.ALIGN_NORMAL;
      builder.includePad = false;
      builder.maxLines = 1;
      builder.lineSpacingAdd = 0.0F;
      builder.lineSpacingMultiplier = 1.0F;
      builder.hyphenationFrequency = 1;
      StaticLayout layout = builder.build();
      textLayout = layout;
      displayedText = layout.getText();
    }
  }

  /**
   * Resolves colors against stateSet. It falls back to the default color when no state set has
   * been given, and to 0 (fully transparent) when colors is null.
   */
  public final int getCurrentColor(ColorStateList colors) {
    if(colors == null) {
      return 0;
    } else {
      int[] stateset = this.stateSet;
      return stateset != null ? colors.getColorForState(stateset, 0) : colors.getDefaultColor();
    }
  }

  /**
   * Bounds are valid only when both rectangles have positive width and height. An empty or
   * inverted rectangle on either side makes hasValidBounds false.
   */
  public final void recalculateBounds() {
    final Rect rect1 = this.collapsedBounds;
    boolean isRectOk = rect1.width() > 0 && rect1.height() > 0;
    final boolean boundsValid;
    final Rect rect2 = expandedBounds;
    if(isRectOk) {
      boundsValid = (rect2.width() > 0 && rect2.height() > 0);
    } else {
      boundsValid = false;
    }

    hasValidBounds = boundsValid;
  }

  /**
   * Does nothing until the view has a positive size. It saves the size in effect on entry, lays
   * out at the collapsed size to place the collapsed end, then at the expanded size to place the
   * expanded end, and restores the saved size before applying the fraction.
   */
  public final void recalculate() {
    final View view = this.view;
    if((view.getHeight() <= 0) || (view.getWidth() <= 0)) {
      return;
    }

    final float lastTextSize = this.currentTextSize;

    this.calculateTextLayout(this.collapsedTextSize);
    final TextPaint textPaint = this.textPaint;
    if(this.displayedText != null && this.textLayout != null) {
      // The collapsed x position uses this ellipsized width, so centered or right-aligned text
      // lines up with what is drawn.
      CharSequence text = TextUtils.ellipsize(this.displayedText, textPaint, this.textLayout.getWidth(), TextUtils.TruncateAt.END);
      this.ellipsizedText = text;
    }
    CharSequence ellipsizedText = this.ellipsizedText;
    float ellipsizedWidth;
    if(ellipsizedText != null) {
      ellipsizedWidth = textPaint.measureText(ellipsizedText, 0, ellipsizedText.length());
    } else {
      ellipsizedWidth = 0.0F;
    }

    // These are Gravity constants: 112 is VERTICAL_GRAVITY_MASK, with 48 TOP and 80 BOTTOM;
    // 8388615 is HORIZONTAL_GRAVITY_MASK, with 1 CENTER_HORIZONTAL and 5 RIGHT. getAbsoluteGravity
    // turns START and END into LEFT or RIGHT using isRtl.
    int absGravity = Gravity.getAbsoluteGravity(this.collapsedGravity, this.isRtl ? 1 : 0);
    switch(absGravity & 112) {
      case 48:
        this.collapsedDrawY = (float)this.collapsedBounds.top;
        break;
      case 80:
        // ascent is negative, so bottom gravity lifts the position by the ascent. Example: bottom
        // 100 with ascent -20 gives 80; centered in 0..100 with descent 5 gives 50 - 12.5 = 37.5.
        this.collapsedDrawY = (float)this.collapsedBounds.bottom + textPaint.ascent();
        break;
      default:
        float halfTextHeight = (textPaint.descent() - textPaint.ascent()) / 2.0F;
        this.collapsedDrawY = (float)this.collapsedBounds.centerY() - halfTextHeight;
    }

    float drawX;
    switch(absGravity & 8388615) {
      case 1:
        drawX = (float)this.collapsedBounds.centerX() - ellipsizedWidth / 2.0F;
        break;
      case 5:
        drawX = (float)this.collapsedBounds.right - ellipsizedWidth;
        break;
      default:
        // Any other horizontal value, including LEFT and no horizontal gravity, aligns to the left
        // edge.
        drawX = (float)this.collapsedBounds.left;
    }

    this.collapsedDrawX = drawX;
    this.calculateTextLayout(this.expandedTextSize);
    StaticLayout textLayout = this.textLayout;
    float layoutHeight;
    if(textLayout != null) {
      layoutHeight = (float)textLayout.getHeight();
    } else {
      layoutHeight = 0.0F;
    }
    CharSequence displayedText = this.displayedText;
    float displayedWidth;
    if(displayedText != null) {
      displayedWidth = textPaint.measureText(displayedText, 0, displayedText.length());
    } else {
      displayedWidth = 0.0F;
    }
    textLayout = this.textLayout;
    if(textLayout != null) {
      textLayout.getLineLeft(0);
    }

    absGravity = Gravity.getAbsoluteGravity(this.expandedGravity, this.isRtl ? 1 : 0);
    // The expanded end places the full layout height vertically and the displayed width, not the
    // ellipsized one, horizontally.
    switch(absGravity & 112) {
      case 48:
        this.expandedDrawY = (float)this.expandedBounds.top;
        break;
      case 80:
        this.expandedDrawY = (float)this.expandedBounds.bottom - layoutHeight + textPaint.descent();
        break;
      default:
        this.expandedDrawY = (float)this.expandedBounds.centerY() - layoutHeight / 2.0F;
    }

    switch(absGravity & 8388615) {
      case 1:
        drawX = (float)this.expandedBounds.centerX() - displayedWidth / 2.0F;
        break;
      case 5:
        drawX = (float)this.expandedBounds.right - displayedWidth;
        break;
      default:
        drawX = (float)this.expandedBounds.left;
    }

    this.expandedDrawX = drawX;
    // Any cached texture bitmap is recycled and cleared here, so a bitmap read from this field
    // before recalculate must not be drawn afterwards.
    final Bitmap textureBitmap = this.textureBitmap;
    if(textureBitmap != null) {
      textureBitmap.recycle();
      this.textureBitmap = null;
    }

    // Restores the layout for the size in effect on entry, because the two passes above left it at
    // the expanded size.
    this.updateTextSize(lastTextSize);
    final float t = this.expandedFraction;
    final RectF currentBounds = this.currentBounds;
    // Only top uses the draw y values; left, right and bottom interpolate the raw edges of the
    // bounds.
    currentBounds.left = lerp((float)this.expandedBounds.left, (float)this.collapsedBounds.left, t, this.positionInterpolator);
    currentBounds.top = lerp(this.expandedDrawY, this.collapsedDrawY, t, this.positionInterpolator);
    currentBounds.right = lerp((float)this.expandedBounds.right, (float)this.collapsedBounds.right, t, this.positionInterpolator);
    currentBounds.bottom = lerp((float)this.expandedBounds.bottom, (float)this.collapsedBounds.bottom, t, this.positionInterpolator);

    this.currentDrawX = lerp(this.expandedDrawX, this.collapsedDrawX, t, this.positionInterpolator);
    this.currentDrawY = lerp(this.expandedDrawY, this.collapsedDrawY, t, this.positionInterpolator);
    // Text size follows textSizeInterpolator, separately from the position interpolator.
    this.updateTextSize(lerp(this.expandedTextSize, this.collapsedTextSize, t, this.textSizeInterpolator));

    lerp(0f, 1f, 1f - t, Interpolation.DEFAULT_INTERPOLATOR);
    view.postInvalidateOnAnimation();
    lerp(1f, 0f, t, Interpolation.DEFAULT_INTERPOLATOR);
    view.postInvalidateOnAnimation();
    // Colors are compared by reference, so two distinct but equal ColorStateList objects still
    // take the blending branch.
    if(this.collapsedTextColor != this.expandedTextColor) {
      textPaint.setColor(blendColors(
          t,
          getCurrentColor(this.expandedTextColor),
          getCurrentColor(this.collapsedTextColor)
      ));
    } else {
      textPaint.setColor(getCurrentColor(this.collapsedTextColor));
    }

    // Letter spacing and the shadow grow from nothing when expanded to their full values when
    // collapsed, and the shadow color fades in from transparent 0.
    if(letterSpacing != 0f) {
      textPaint.setLetterSpacing(lerp(0f, letterSpacing, t, Interpolation.DEFAULT_INTERPOLATOR));
    } else {
      textPaint.setLetterSpacing(letterSpacing);
    }

    textPaint.setShadowLayer(
        Interpolation.lerp(0f, shadowRadius, t),
        Interpolation.lerp(0f, shadowDx, t),
        Interpolation.lerp(0f, shadowDy, t),
        blendColors(t, 0, getCurrentColor(shadowColor))
    );
    view.postInvalidateOnAnimation();
  }

  /**
   * Compared by reference: setting the same object again does nothing, while any new object forces
   * a full recalculate.
   */
  public final void setCollapsedTextColor(ColorStateList textColor) {
    if(collapsedTextColor != textColor) {
      collapsedTextColor = textColor;
      recalculate();
    }
  }

  /**
   * @param fraction expansion fraction, clamped to the range 0..1
   */
  public final void setExpansionFraction(float fraction) {
    if(fraction < 0f) {
      fraction = 0.0F;
    } else if(fraction > 1f) {
      fraction = 1.0F;
    }

    // An unchanged fraction returns without any work; for example, 1.4 clamps to 1 and does
    // nothing if the fraction is already 1. The steps below repeat the end of recalculate with
    // this fraction.
    if(fraction != this.expandedFraction) {
      this.expandedFraction = fraction;

      final RectF currentBounds = this.currentBounds;
      final Rect expandedBounds = this.expandedBounds;
      currentBounds.left = lerp((float)expandedBounds.left, (float)this.collapsedBounds.left, fraction, this.positionInterpolator);
      currentBounds.top = lerp(this.expandedDrawY, this.collapsedDrawY, fraction, this.positionInterpolator);
      currentBounds.right = lerp((float)expandedBounds.right, (float)this.collapsedBounds.right, fraction, this.positionInterpolator);
      currentBounds.bottom = lerp((float)expandedBounds.bottom, (float)this.collapsedBounds.bottom, fraction, this.positionInterpolator);
      this.currentDrawX = lerp(this.expandedDrawX, this.collapsedDrawX, fraction, this.positionInterpolator);
      this.currentDrawY = lerp(this.expandedDrawY, this.collapsedDrawY, fraction, this.positionInterpolator);
      this.updateTextSize(lerp(this.expandedTextSize, this.collapsedTextSize, fraction, this.textSizeInterpolator));
      lerp(0f, 1f, 1f - fraction, Interpolation.DEFAULT_INTERPOLATOR);
      this.view.postInvalidateOnAnimation();
      lerp(1f, 0f, fraction, Interpolation.DEFAULT_INTERPOLATOR);
      this.view.postInvalidateOnAnimation();
      if(this.collapsedTextColor != this.expandedTextColor) {
        this.textPaint.setColor(blendColors(fraction, this.getCurrentColor(this.expandedTextColor), this.getCurrentColor(this.collapsedTextColor)));
      } else {
        this.textPaint.setColor(this.getCurrentColor(this.collapsedTextColor));
      }

      if(this.letterSpacing != 0f) {
        this.textPaint.setLetterSpacing(lerp(0f, this.letterSpacing, fraction, Interpolation.DEFAULT_INTERPOLATOR));
      } else {
        this.textPaint.setLetterSpacing(this.letterSpacing);
      }

      this.textPaint.setShadowLayer(Interpolation.lerp(0f, this.shadowRadius, fraction), Interpolation.lerp(0f, this.shadowDx, fraction), Interpolation.lerp(0f, this.shadowDy, fraction), blendColors(fraction, 0, this.getCurrentColor(this.shadowColor)));
      this.view.postInvalidateOnAnimation();
    }
  }

  /**
   * Passes the size to calculateTextLayout, which may keep the current layout, then schedules a
   * redraw on the next animation frame.
   */
  public final void updateTextSize(float newTextSize) {
    this.calculateTextLayout(newTextSize);
    this.view.postInvalidateOnAnimation();
  }
}
