package ads.loader

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.norribex.jaltanor.R

/**
 * Binding merged by the shrinker, of two layouts. The templates tab (layout_project_config):
 * groupGuide, the template card [secondary] (a card binding), the template grid [queue], the filter
 * chips [tertiary] and [holder]. A template card (item_template_frame, [bind]): the root, the
 * thumbnail [secondary], the level [queue], the spinner [tertiary] and the name [holder].
 */
class AdTaskHolder<Q : View, T : View>(
    val rootView: ConstraintLayout,
    val groupGuide: Group?,
    val secondary: Any,
    val queue: Q,
    val tertiary: T,
    val holder: View
) : ViewBinding {
    val primary: View get() = rootView

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun bind(view: View): AdTaskHolder<View, View> = AdTaskHolder(
            view as ConstraintLayout, null, view.findViewById(R.id.imgThumb), view.findViewById(R.id.tvLevel),
            view.findViewById(R.id.progressLoading), view.findViewById(R.id.tvName)
        )
    }
}
