/*
 * A mutable name and path pair describing one movie entry.
 */
package com.norribex.jaltanor.data.model

import androidx.annotation.Keep

@Keep
data class Movie(
    var name: String,
    var path: String
)
