/*
 * Sealed base for file results; subclasses must share its package and module.
 */
package com.norribex.draw.animation.data.reponse

import androidx.annotation.Keep

@Keep
sealed class FileResult
