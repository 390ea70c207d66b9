package helpers

import android.view.View

/** Runs [action] with the clicked view on each click. */
fun View.setOnClickAction(action: (View) -> Unit) = setOnClickListener { action(it) }
