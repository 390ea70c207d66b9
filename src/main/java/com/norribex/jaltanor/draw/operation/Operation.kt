/*
 * Holds an operation type code with up to four optional untyped parameters, all of them mutable.
 */
package com.norribex.jaltanor.draw.operation

import androidx.annotation.Keep

@Keep
public data class Operation(var operationType: Int, var params1: Any? = null,
                            var params2: Any? = null,
                            var params3: Any? = null,
                            var params4: Any? = null)
