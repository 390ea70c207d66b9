package base

import android.content.Context

/** The context the UI helpers run in (a screen's context). */
typealias UiContext = Context
