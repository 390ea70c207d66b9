/*
 * Gives the exit, rate and make-movie dialogs one binding type. The primary constructor fills five
 * generic view slots and a kind, and the make-movie constructor also fills named fields. Code that
 * reads the named fields must know it holds a kind 4 binding.
 */
package bindings

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import banner.BannerBinding
import com.norribex.jaltanor.ui.custom.timepicker.NumberPicker

/**
 * Binding merged by the shrinker for the simple dialogs: kind 2 is the exit dialog, kind 3 the rate
 * dialog, kind 4 the make-movie dialog. The slots hold the views in the order each dialog passes
 * them; the make-movie dialog's own views are kept by name.
 */
class DialogBinding(
    private val rootView: ViewGroup,
    val button: View,
    val secondary: View,
    val image: View,
    val content: View,
    val message: View,
    val kind: Int
) : ViewBinding {
    /**
     * Returned as a plain View, so callers cast it to the dialog's layout type.
     */
    override fun getRoot(): View = rootView

    /**
     * Set only by the make-movie constructor; reading one on a kind 2 or 3 binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var banner: BannerBinding
    lateinit var btnCreate: AppCompatButton
    lateinit var edtName: AppCompatEditText
    lateinit var numberPicker: NumberPicker
    lateinit var imgBack: AppCompatImageView
    lateinit var layoutFormat: ConstraintLayout
    lateinit var layoutSize: ConstraintLayout
    lateinit var tvFormat: AppCompatTextView
    lateinit var tvFrames: AppCompatTextView
    lateinit var tvGif: AppCompatTextView
    lateinit var tvMp4: AppCompatTextView
    lateinit var tvSize: AppCompatTextView

    /**
     * Maps the make-movie views onto the slots as button btnCreate, secondary imgIcon, image
     * imgPreview, content layoutFrames and message tvFrames, with kind 4. imgIcon, layoutFrames
     * and imgPreview can be reached only through those slots.
     */
    constructor(
        root: ViewGroup, banner: BannerBinding, btnCreate: AppCompatButton, edtName: AppCompatEditText,
        numberPicker: NumberPicker, imgBack: AppCompatImageView, imgIcon: AppCompatImageView,
        layoutFormat: ConstraintLayout, layoutFrames: ConstraintLayout, layoutSize: ConstraintLayout,
        imgPreview: AppCompatImageView, tvFormat: AppCompatTextView, tvFrames: AppCompatTextView,
        tvGif: AppCompatTextView, tvMp4: AppCompatTextView, tvSize: AppCompatTextView
    ) : this(root, btnCreate, imgIcon, imgPreview, layoutFrames, tvFrames, 4) {
        this.banner = banner
        this.btnCreate = btnCreate
        this.edtName = edtName
        this.numberPicker = numberPicker
        this.imgBack = imgBack
        this.layoutFormat = layoutFormat
        this.layoutSize = layoutSize
        this.tvFormat = tvFormat
        this.tvFrames = tvFrames
        this.tvGif = tvGif
        this.tvMp4 = tvMp4
        this.tvSize = tvSize
    }
}
