/*
 * An immutable pair of an Int thumbId and a name.
 */
package com.norribex.jaltanor.data.model

import androidx.annotation.Keep

@Keep
data class Setting(val thumbId: Int, val name: String)
