package app.holder

import android.view.View

/** Binding merged by the shrinker; kind 2 is ToolAdapter's rating star row (container, image). */
class DatabaseHolder(val kind: Int, val container: View, val image: View, val flag: Boolean) {
    val root: View get() = container
}
