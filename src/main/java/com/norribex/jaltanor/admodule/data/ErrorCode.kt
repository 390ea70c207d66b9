/*
 * Pairs an optional error message with an optional numeric code.
 */
package com.norribex.jaltanor.admodule.data

data class ErrorCode(
    val message: String? = null,
    val code: Int? = null
)
