/*
 * Empty abstract base with no members; @Keep preserves it through code shrinking.
 */
package com.norribex.jaltanor.data.reponse

import androidx.annotation.Keep

@Keep
abstract class FrameState
