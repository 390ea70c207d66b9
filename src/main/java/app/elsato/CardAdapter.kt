/*
 * A RecyclerView adapter that shows one card per entry of CardData.items, each entry being a pair
 * whose first value is loaded as an image and whose second is shown as text. onCreateViewHolder
 * inflates the item layout, checks that both required child views exist and wraps them in a
 * CardBinding held by CardViewHolder. onBindViewHolder then fills that binding for a position, and
 * getItemCount reads the same list, so positions and count stay in step.
 */
package app.elsato

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.CardBinding
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R

class CardAdapter :
    RecyclerView.Adapter<CardViewHolder>() {
    /**
     * Looks up the image view first, then the text view. `id` always holds the ID being looked up,
     * so the exception names the first missing view. For example, if imgOnboarding exists but
     * tvOnboarding does not, the message names tvOnboarding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false)
        var id = R.id.imgOnboarding
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.imgOnboarding)
        if (image != null) {
            id = R.id.tvOnboarding
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.tvOnboarding)
            if (text != null) {
                return CardViewHolder(
                    CardBinding(view as ConstraintLayout, image, text, 9)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // getOrNull means a position outside the list leaves the holder as it was instead of
        // throwing.
        CardData.items.getOrNull(position)?.run {
            // Glide is scoped to the target view, and `first` is whatever source Glide accepts for
            // this entry.
            Glide.with(holder.binding.secondary).asDrawable().load(first)
                .into(holder.binding.secondary)
            holder.binding.tertiary.text = second
        }
    }

    /**
     * An empty CardData.items list gives zero cards.
     */
    override fun getItemCount(): Int {
        return CardData.items.size
    }
}
