package com.norribex.draw.animation.data.database.api

import L8.e_2
import androidx.annotation.Keep
import com.norribex.draw.animation.data.model.Background

/**
 * Keep preserves this interface and its method names through code shrinking.
 */
@Keep
interface ApiHelper {
    /**
     * Each call takes an index, and the wrapped Background may be null.
     */
    fun getPattern(index: Int): e_2<Background?>
    fun getPaper(index: Int): e_2<Background?>
    fun getScenes(index:Int): e_2<Background?>
}
