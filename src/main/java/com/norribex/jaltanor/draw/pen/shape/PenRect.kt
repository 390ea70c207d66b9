package com.norribex.jaltanor.draw.pen.shape

import androidx.annotation.Keep

/**
 * A rectangle spanning the drag; PenShape draws it.
 */
@Keep
class PenRect(paintId: Int) : PenShape(paintId)
