package app.binding

import android.view.View

/** Binding merged by the shrinker; kind 0 is the crop dialog (crop_bitmap) with these views. */
class CropBinding(val kind: Int) {
    var btnDone: View? = null
    var cropImageView: View? = null
    var frameBanner: View? = null
    var imgBack: View? = null
    var imgFlipHorizontally: View? = null
    var imgFlipVertically: View? = null
    var imgReset: View? = null
    var imgTurnLeft: View? = null
    var imgTurnRight: View? = null
}
