// Stand-in for the Mintegral SDK (no ad network here): a splash ad never loads, so show() shows nothing.
package com.mbridge.msdk.out

import android.view.ViewGroup

class MBSplashHandler {
    fun show(container: ViewGroup, bidToken: String) {}
}
