/*
 * Shows a rating dialog: a list of five points, a feedback field hidden at first, and a submit
 * button. initViews fills the list adapter, and loadAds attaches RateDialogCallback instances for
 * list picks and for the button. Those callbacks read and write selectedRating and binding, so
 * binding must be set by onCreateView first. Results leave through onSubmitListener and
 * onRateLowListener.
 */
package app.taltaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads.ui.BaseAdDialogFragment
import app.ui2.ToolAdapter
import bindings.DialogBinding
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Rate
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings

class RateDialogFragment : BaseAdDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the callbacks rely on that through !!.
     */
    var binding: DialogBinding? = null
    /**
     * Optional; when it is null, the safe call means a submit only updates the views.
     */
    var onSubmitListener: ((String, Int) -> Unit)? = null
    /**
     * Overwritten by each list pick; the default of 5 is what gets submitted if nothing is picked.
     */
    var selectedRating = 5
    val ratingAdapter = ToolAdapter(1)
    val emptyText = ""


    override fun initViews() {
        val listNumberRate = listOf(
            Rate(1),
            Rate(2),
            Rate(3),
            Rate(4),
            Rate(5),
        )
        ratingAdapter.apply {
            // Clearing first keeps a repeated initViews from listing the points twice.
            items.clear()
            items.addAll(listNumberRate)
            notifyDataSetChanged()
        }
        binding!!.apply {
            (secondary as AppCompatEditText).isVisible = false
            (content as RecyclerView).adapter = ratingAdapter
        }

    }

    override fun loadAds() {
        // Index 0 routes list picks to the rating branch; index 1 makes the button click take the
        // submit branch.
        ratingAdapter.onItemSelected = RateDialogCallback(this, 0)
        binding!!.apply {
           (button as AppCompatButton).setOnClickAction(RateDialogCallback(this@RateDialogFragment, 1))
        }
    }


    /**
     * Defaults to a no-op; the button calls it on every click after the first.
     */
    var onRateLowListener: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_rate, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnRate
        val btnRate = ViewBindings.findChildViewById<View>(view, R.id.btnRate) as AppCompatButton?
        if (btnRate != null) {
            missingId = R.id.edtRate
            val edtRate = ViewBindings.findChildViewById<View>(view, R.id.edtRate) as AppCompatEditText?
            if (edtRate != null) {
                missingId = R.id.imgThumb
                val imgRate = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
                if (imgRate != null) {
                    missingId = R.id.rvRating
                    val rcvRatting = ViewBindings.findChildViewById<View>(view, R.id.rvRating) as RecyclerView?
                    if (rcvRatting != null) {
                        missingId = R.id.tvContext
                        val tvRate = ViewBindings.findChildViewById<View>(view, R.id.tvContext) as AppCompatTextView?
                        if (tvRate != null) {
                            val root = view as ConstraintLayout
                            binding = DialogBinding(root, btnRate, edtRate, imgRate, rcvRatting, tvRate, 3)
                            return root
                        }
                    }
                }
            }
        }
        // Names the first required child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the back button and an outside tap dismiss the dialog, which reports no result.
        isCancelable = true
    }

}
