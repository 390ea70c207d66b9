package databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import banner.BannerBinding

/** Binding of the new-project screen (fragment_project). */
class ProjectBinding(
    private val rootView: ConstraintLayout,
    val banner: BannerBinding,
    val btnCreate: AppCompatButton,
    val edtName: AppCompatEditText,
    val imgBack: AppCompatImageView,
    val imgBackground: AppCompatImageView,
    val imgBg: AppCompatImageView,
    val imgCamera: AppCompatImageView,
    val imgColor: AppCompatImageView,
    val imgImage: AppCompatImageView,
    val imgPicture: AppCompatImageView,
    val layoutFrame: ConstraintLayout,
    val layoutOutput: ConstraintLayout,
    val layoutDropDown: ConstraintLayout,
    val layoutSize: ConstraintLayout,
    val tvColor: AppCompatTextView,
    val tvFormat: AppCompatTextView,
    val tvGif: AppCompatTextView,
    val tvMp4: AppCompatTextView,
    val tvSize: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
