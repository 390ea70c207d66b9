package com.norribex.jaltanor.ui.custom.timepicker

import android.content.Context
import android.util.AttributeSet

/**
 * The app's number wheel (frames per second): the platform NumberPicker.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.NumberPicker(context, attrs)
