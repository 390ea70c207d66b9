/*
 * Handles the two events of the rating dialog and acts directly on that fragment's fields and
 * binding. Index 0 handles a pick in the rating list, and any other index handles the main button
 * click. The button's current text decides whether a click submits the rating or calls the
 * fragment's onRateLowListener.
 */
package app.taltaza

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Rate

class RateDialogCallback(val rateDialog: RateDialogFragment, val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val rating = p1 as Rate
                rateDialog.selectedRating = rating.point
                // A point of 1 or 2 reveals the feedback field. Picking 4 afterwards stores 4 but
                // leaves the field's visibility as it was.
                if (rateDialog.selectedRating <= 2) {
                    (rateDialog.binding!!.secondary as AppCompatEditText).visibility = View.VISIBLE
                }

            }

            else -> {
                val binding = rateDialog.binding!!
                // Only the first click sees the rate_now text, because that branch relabels the
                // button to close. Every later click takes the else branch.
                if ((binding.button as AppCompatButton).text == rateDialog.getString(R.string.rate_now)) {
                    (binding.image as AppCompatImageView).setImageResource(R.drawable.ic_rate_thanks)
                    (binding.message as AppCompatTextView).text = rateDialog.getString(R.string.thanks_feedback)
                    (binding.secondary as AppCompatEditText).visibility = View.GONE
                    (binding.content as RecyclerView).visibility = View.GONE
                    binding.button.text = rateDialog.getString(R.string.close)
                    // Sends the typed feedback and the stored rating. The rating is 5 if no item
                    // was ever picked.
                    rateDialog.onSubmitListener?.invoke(binding.secondary.text.toString(), rateDialog.selectedRating)
                } else {
                    rateDialog.onRateLowListener.invoke()
                }
            }
        }
    }

}
