/*
 * Declares Retrofit calls that each fetch a Background by index, for patterns, papers and scenes.
 */
package com.norribex.jaltanor.data.database.api

import retrofit2.Call
import androidx.annotation.Keep
import com.norribex.jaltanor.data.model.Background

@Keep
interface ApiHelper {
    fun getPattern(index: Int): Call<Background?>
    fun getPaper(index: Int): Call<Background?>
    fun getScenes(index:Int): Call<Background?>
}
