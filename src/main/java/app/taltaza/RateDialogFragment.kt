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
import com.norribex.jaltanor.data.model.Rate
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings

/**
 * binding exists only between onCreateView and onDestroyView; initViews and loadAds use !! and
 * fail outside that window.
 */
class RateDialogFragment : BaseAdDialogFragment() {
    var binding: DialogBinding? = null
    var onSubmitListener: ((String, Int) -> Unit)? = null
    /**
     * Stays 5 until the list reports a pick, so submitting without choosing sends 5.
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
            // The items are replaced rather than appended, so running initViews again never
            // duplicates the five ratings.
            items.clear()
            items.addAll(listNumberRate)
            notifyDataSetChanged()
        }
        // The comment field starts hidden; only a rating of 2 or less shows it.
        binding!!.apply {
            (secondary as AppCompatEditText).isVisible = false
            (content as RecyclerView).adapter = ratingAdapter
        }

    }

    override fun loadAds() {
        // Index 0 handles list selections and index 1 the button; see RateDialogCallback.
        ratingAdapter.onItemSelected = RateDialogCallback(this, 0)
        binding!!.apply {
           (button as AppCompatButton).setOnClickAction(RateDialogCallback(this@RateDialogFragment, 1))
        }
    }


    var onRateLowListener: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558476, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = 2131362019
        val btnRate = ViewBindings.findChildViewById<View>(view, 2131362019) as AppCompatButton?
        if (btnRate != null) {
            missingId = 2131362114
            val edtRate = ViewBindings.findChildViewById<View>(view, 2131362114) as AppCompatEditText?
            if (edtRate != null) {
                missingId = 2131362235
                val imgRate = ViewBindings.findChildViewById<View>(view, 2131362235) as AppCompatImageView?
                if (imgRate != null) {
                    missingId = 2131362612
                    val rcvRatting = ViewBindings.findChildViewById<View>(view, 2131362612) as RecyclerView?
                    if (rcvRatting != null) {
                        missingId = 2131362799
                        val tvRate = ViewBindings.findChildViewById<View>(view, 2131362799) as AppCompatTextView?
                        if (tvRate != null) {
                            val root = view as ConstraintLayout
                            binding = DialogBinding(root, btnRate, edtRate, imgRate, rcvRatting, tvRate, 3)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When cancelled by back press or an outside tap, neither onSubmitListener nor
        // onRateLowListener runs.
        isCancelable = true
    }

}
