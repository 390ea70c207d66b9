/*
 * Holds one layer edit: its type code, layer id, and old and new values.
 */
package com.norribex.jaltanor.draw.operation

import androidx.annotation.Keep

@Keep
public data class OperaLayerInfo(val operaType: Int, val layerId: Long, var oldValue: Any, var newValue: Any)
