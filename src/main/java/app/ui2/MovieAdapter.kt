/*
 * Shows a list of movies, each row a thumbnail and a name, inflated from item_movie. Callers fill
 * movies and set presenter and onMovieSelected. A row click runs a MoviePopupClickAction, which
 * opens a popup, gives it presenter and then calls onMovieSelected with the movie and its
 * position.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.elsato.MovieFragment
import androidx.viewbinding.ViewBindings
import app.databinding.TextItemBinding
import com.norribex.jaltanor.R
import helpers.setOnClickAction
import com.bumptech.glide.Glide
import com.norribex.jaltanor.data.model.Movie

class MovieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var presenter: MovieFragment? = null
    var onMovieSelected: ((Movie, Int) -> Unit)? = null
    val movies = ArrayList<Movie>()

    override fun getItemCount(): Int = movies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MovieViewHolder).apply {
            val movie = movies[position]
            binding.apply {
                label.apply { setText(movie.name) }
                image.apply {
                    Glide.with(context).asBitmap().load(movie.path).into(this)
                    // Clips the thumbnail to the view's outline, so the drawn bitmap follows the
                    // shape the view's background gives it.
                    clipToOutline = true
                }
                // The position handed to the click action is the one at bind time.
                root.setOnClickAction(MoviePopupClickAction(this, adapter, movie, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie, parent, false)
        // missingId follows the lookup in progress so the exception names the view that was
        // absent: if imgThumb is found and tvName is not, the message names tvName.
        var missingId = R.id.imgThumb
        val view1 = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
        if (view1 != null) {
            missingId = R.id.tvName
            val view2 = ViewBindings.findChildViewById<View>(view, R.id.tvName) as AppCompatTextView?
            if (view2 != null) {
                val layout = view as ConstraintLayout
                return MovieViewHolder(this, TextItemBinding(layout, view1, view2))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
