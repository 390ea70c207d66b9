/*
 * Abstract, with a private constructor, so only classes nested inside it can extend it.
 */
package com.norribex.jaltanor.ui.custom.contextmenu.adapter

import androidx.annotation.Keep

@Keep
abstract class ContextMenuAdapter private constructor()
