/*
 * An empty abstract class that nothing outside its own body can extend, and that @Keep tells code
 * shrinkers to retain.
 */
package com.norribex.draw.animation.ui.custom.contextmenu.adapter

import androidx.annotation.Keep

@Keep
abstract class ContextMenuAdapter private constructor()
