package com.norribex.admodule.ext

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norribex.admodule.manager.FontConfig
import com.norribex.admodule.manager.NativeBackgroundConfig.BorderMode
import java.util.Locale

fun View.gone(){
    this.visibility=View.GONE
}

fun View.visible(){
    this.visibility=View.VISIBLE
}

fun View.invisible(){
    this.visibility=View.INVISIBLE
}

fun ViewGroup.gone(){
    this.visibility=View.GONE
}

fun ViewGroup.visible(){
    this.visibility=View.VISIBLE
}

/** Apply font config to this TextView */
fun TextView.applyFont(fontConfig: FontConfig) {
    // TextView.setTextSize(float) interprets the size in sp.
    this.textSize = fontConfig.size
    when (fontConfig) {
        is FontConfig.System -> applySystemFont(fontConfig)
        is FontConfig.Custom -> applyCustomFont(fontConfig)
    }
}

/** Apply custom font from res/font */
fun TextView.applyCustomFont(fontConfig: FontConfig.Custom) {
    try {
        this.typeface = ResourcesCompat.getFont(context, fontConfig.fontRes)
    } catch (e: Exception) {
        // Keep the current typeface if the font cannot be loaded
    }
}

/** Apply the default system font with the configured weight */
fun TextView.applySystemFont(fontConfig: FontConfig.System) {
    // The weight-taking Typeface.create exists from API 28. Earlier versions only get NORMAL or
    // BOLD, split at weight 600, so 500 renders NORMAL.
    val typeface = if (Build.VERSION.SDK_INT >= 28) {
        Typeface.create(
            Typeface.DEFAULT,
            fontConfig.weight.value,
            false
        )
    } else {
        Typeface.create(
            Typeface.DEFAULT,
            if (fontConfig.weight.value >= 600) Typeface.BOLD else Typeface.NORMAL
        )
    }
    this.typeface = typeface
}

fun String.capitalizeCTA(): String {
    // Locale.ROOT keeps case mapping independent of device language, so "INSTALL NOW" becomes
    // "Install now".
    return this.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
}

/**
 * Corner radius and border width are in dp. A non-positive border width returns the gradient with
 * no border.
 */
fun createGradientBackgroundWithBorder(
    context: Context,
    startColor: Int,
    endColor: Int,
    angle: Float,
    cornerRadius: Float,
    borderWidth: Float,
    borderColor: Int,
    borderMode: BorderMode
): Drawable {
    // Create gradient
    val gradientDrawable = GradientDrawable(
        getGradientOrientation(angle),
        intArrayOf(startColor, endColor)
    )

    val cornerRadiusPx = context.dpToPx(cornerRadius).toFloat()

    // Set corner radius based on border mode
    when (borderMode) {
        BorderMode.TOP_ONLY -> {
            // Only the top corners are rounded, matching the top-only border built below.
            gradientDrawable.cornerRadii = floatArrayOf(
                cornerRadiusPx, cornerRadiusPx, // top-left
                cornerRadiusPx, cornerRadiusPx, // top-right
                0f, 0f, // bottom-right
                0f, 0f  // bottom-left
            )
        }

        else -> {
            gradientDrawable.cornerRadius = cornerRadiusPx
        }
    }

    // If no border width specified, return just gradient
    if (borderWidth <= 0f) return gradientDrawable

    // Handle border based on mode
    return when (borderMode) {
        BorderMode.TOP_ONLY -> {
            // Create border drawable (top only)
            val borderDrawable = GradientDrawable().apply {
                setColor(borderColor)
                cornerRadii = floatArrayOf(
                    cornerRadiusPx, cornerRadiusPx, // top-left
                    cornerRadiusPx, cornerRadiusPx, // top-right
                    0f, 0f, // bottom-right
                    0f, 0f  // bottom-left
                )
            }

            val borderWidthPx = context.dpToPx(borderWidth)
            val layers = arrayOf(borderDrawable, gradientDrawable)

            // LayerDrawable draws index 0 first, so the border sits underneath. Insetting the
            // content's top leaves a strip of borderWidthPx visible only along the top edge.
            LayerDrawable(layers).apply {
                // Border is the bottom layer; the content layer is inset from the top by the border width
                setLayerInset(1, 0, borderWidthPx, 0, 0)
            }
        }

        else -> {
            gradientDrawable.apply {
                // Other modes stroke the whole perimeter, mutating and returning the same gradient
                // drawable.
                setStroke(context.dpToPx(borderWidth), borderColor)
            }
        }
    }
}

/**
 * Same rules as the gradient version, with a single fill color.
 */
fun createSolidBackgroundWithBorder(
    context: Context,
    color: Int,
    cornerRadius: Float,
    borderWidth: Float,
    borderColor: Int,
    borderMode: BorderMode
): Drawable {
    // Create solid background
    val solidDrawable = GradientDrawable().apply {
        setColor(color)
    }

    val cornerRadiusPx = context.dpToPx(cornerRadius).toFloat()

    // Set corner radius based on border mode
    when (borderMode) {
        BorderMode.TOP_ONLY -> {
            solidDrawable.cornerRadii = floatArrayOf(
                cornerRadiusPx, cornerRadiusPx, // top-left
                cornerRadiusPx, cornerRadiusPx, // top-right
                0f, 0f, // bottom-right
                0f, 0f  // bottom-left
            )
        }

        else -> {
            solidDrawable.cornerRadius = cornerRadiusPx
        }
    }

    // If no border width specified, return just background
    if (borderWidth <= 0f) return solidDrawable

    // Handle border based on mode
    return when (borderMode) {
        BorderMode.TOP_ONLY -> {
            // Create border drawable (top only)
            val borderDrawable = GradientDrawable().apply {
                setColor(borderColor)
                cornerRadii = floatArrayOf(
                    cornerRadiusPx, cornerRadiusPx, // top-left
                    cornerRadiusPx, cornerRadiusPx, // top-right
                    0f, 0f, // bottom-right
                    0f, 0f  // bottom-left
                )
            }

            val borderWidthPx = context.dpToPx(borderWidth)
            val layers = arrayOf(borderDrawable, solidDrawable)

            LayerDrawable(layers).apply {
                // Border is the bottom layer; the content layer is inset from the top by the border width
                setLayerInset(1, 0, borderWidthPx, 0, 0)
            }
        }

        else -> {
            // Other modes: simple stroke around the entire perimeter
            solidDrawable.apply {
                setStroke(context.dpToPx(borderWidth), borderColor)
            }
        }
    }
}

/**
 * Truncates toward zero, so 1.5dp at density 2.75 gives 4px, and widths under one pixel become 0.
 */
fun Context.dpToPx(dp: Float): Int {
    return (dp * resources.displayMetrics.density).toInt()
}

/**
 * Maps degrees to the nearest of eight 45-degree orientations, counterclockwise from LEFT_RIGHT at
 * 0. For example, 80 gives BOTTOM_TOP.
 */
fun getGradientOrientation(angle: Float): GradientDrawable.Orientation {
    return when {
        // Angles are not normalized. Any negative value, or any value of 337.5 and above, yields
        // LEFT_RIGHT, so 400 does not wrap to BL_TR.
        angle >= 337.5f || angle < 22.5f -> GradientDrawable.Orientation.LEFT_RIGHT
        angle >= 22.5f && angle < 67.5f -> GradientDrawable.Orientation.BL_TR
        angle >= 67.5f && angle < 112.5f -> GradientDrawable.Orientation.BOTTOM_TOP
        angle >= 112.5f && angle < 157.5f -> GradientDrawable.Orientation.BR_TL
        angle >= 157.5f && angle < 202.5f -> GradientDrawable.Orientation.RIGHT_LEFT
        angle >= 202.5f && angle < 247.5f -> GradientDrawable.Orientation.TR_BL
        angle >= 247.5f && angle < 292.5f -> GradientDrawable.Orientation.TOP_BOTTOM
        else -> GradientDrawable.Orientation.TL_BR
    }
}

/**
 * Hides the group and returns false, so hiding can be the value of a boolean expression.
 */
fun ViewGroup.goneFalse() : Boolean{
    gone()
    return false
}
