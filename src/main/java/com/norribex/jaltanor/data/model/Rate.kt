/*
 * Wraps a single immutable integer rating in point.
 */
package com.norribex.jaltanor.data.model

import androidx.annotation.Keep

@Keep
data class Rate(val point: Int)
