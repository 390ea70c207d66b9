/*
 * Holds the styling helpers that the native templates and the open dialog share. styleNative
 * paints the background, text and CTA from a template config. stylePlacement then layers a
 * placement's CTA colours and height on top, and every caller shown runs it second. A null view
 * argument is skipped.
 */
package com.norribex.admodule.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.ext.applyFont
import com.norribex.admodule.ext.createGradientBackgroundWithBorder
import com.norribex.admodule.ext.createSolidBackgroundWithBorder
import com.norribex.admodule.ext.dpToPx
import com.norribex.admodule.manager.CTAConfig
import com.norribex.admodule.manager.ContentConfig
import com.norribex.admodule.manager.NativeBackgroundConfig

/**
 * Styles a native template's views: background, headline and body text, and call to action.
 */
internal fun styleNative(
    background: NativeBackgroundConfig,
    content: ContentConfig,
    cta: CTAConfig,
    backgroundView: ViewGroup?,
    headlineView: TextView?,
    bodyView: TextView?,
    callToActionView: Button?,
) {
    // Padding comes from the content config: horizontal on the left and right, vertical on the top
    // and bottom, each turned from dp to pixels.
    backgroundView?.let { view ->
        val context = view.context
        // The background's borderMode passes through, so TOP_ONLY draws the border along the top
        // only.
        view.background = when (val style = background.backgroundStyle) {
            is NativeBackgroundConfig.BackgroundStyle.Solid -> createSolidBackgroundWithBorder(
                context, style.color, background.cornerRadius, background.borderWidth, background.borderColor, background.borderMode
            )
            is NativeBackgroundConfig.BackgroundStyle.Gradient -> createGradientBackgroundWithBorder(
                context, style.startColor, style.endColor, style.angle, background.cornerRadius,
                background.borderWidth, background.borderColor, background.borderMode
            )
        }
        val vertical = context.dpToPx(content.paddingVertical.toFloat())
        val horizontal = context.dpToPx(content.paddingHorizontal.toFloat())
        view.setPadding(horizontal, vertical, horizontal, vertical)
    }
    headlineView?.apply {
        setTextColor(content.titleColor)
        applyFont(content.titleFont)
    }
    bodyView?.apply {
        setTextColor(content.bodyColor)
        applyFont(content.bodyFont)
    }
    callToActionView?.let { button ->
        val context = button.context
        button.setTextColor(cta.textColor)
        button.applyFont(cta.font)
        // A CTA always gets BorderMode.ALL. An Image style uses its drawable as it is, with no
        // corner radius or border.
        button.background = when (val style = cta.backgroundStyle) {
            is CTAConfig.CTABackgroundStyle.Solid -> createSolidBackgroundWithBorder(
                context, style.color, cta.cornerRadius, cta.borderWidth, cta.borderColor, NativeBackgroundConfig.BorderMode.ALL
            )
            is CTAConfig.CTABackgroundStyle.Gradient -> createGradientBackgroundWithBorder(
                context, style.startColor, style.endColor, style.angle, cta.cornerRadius,
                cta.borderWidth, cta.borderColor, NativeBackgroundConfig.BorderMode.ALL
            )
            is CTAConfig.CTABackgroundStyle.Image -> style.drawable
        }
    }
}

/**
 * Applies a placement's call-to-action colours (native_config), where set, and the call to
 * action's height in dp (0 keeps the layout's).
 */
internal fun stylePlacement(placement: PlacementItem, callToActionView: Button?, buttonSize: Int) {
    // Without a CTA view nothing here applies, height included.
    val cta = callToActionView ?: return
    // Colours are strings for Color.parseColor, such as "#FF5722" or "#80FF5722". If parseColor
    // throws, runCatching drops the value and the earlier styling stays.
    placement.nativeConfig.colorBgButton?.let { color ->
        runCatching { Color.parseColor(color) }.onSuccess { cta.backgroundTintList = ColorStateList.valueOf(it) }
    }
    placement.nativeConfig.colorTextButton?.let { color ->
        runCatching { Color.parseColor(color) }.onSuccess { cta.setTextColor(it) }
    }
    // A buttonSize of 0 or less keeps the layout's height, while 40 sets 40 dp. A CTA with no
    // layoutParams yet is left unchanged.
    if (buttonSize > 0) {
        cta.layoutParams?.let { params ->
            params.height = cta.context.dpToPx(buttonSize.toFloat())
            cta.layoutParams = params
        }
    }
}
