package app.movies

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The movies tab's views (layout fragment_movie; the shrinker's MultiTypeHolder kind 6): the
 * new-project button [primary], the empty-state group [groupNotify], the movie list [tertiary].
 */
class MovieTabBinding(
    private val rootView: ConstraintLayout,
    val primary: FloatingActionButton,
    val groupNotify: Group,
    val tertiary: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
