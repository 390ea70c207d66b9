// Stand-in for the Qonversion SDK (not served here): holds the settings given to its builder.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(
    val context: Context,
    val projectKey: String,
    val launchMode: QLaunchMode,
) {
    class Builder(private val context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        fun build(): QonversionConfig = QonversionConfig(context.applicationContext ?: context, projectKey, launchMode)
    }
}
