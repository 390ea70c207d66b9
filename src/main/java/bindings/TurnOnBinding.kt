package bindings

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.norribex.jaltanor.R

/**
 * Binding merged by the shrinker: kind 8 is the no-internet dialog (its button), the one made by
 * [inflate] is activity_main with the nav host and the loading overlay.
 */
class TurnOnBinding(private val rootView: ConstraintLayout, val button: AppCompatButton?, val kind: Int) : ViewBinding {
    lateinit var alteringComponent: LoadingBinding

    /** The included loading overlay; [primary] is its root, which takes the touches while it shows. */
    class LoadingBinding(val primary: View)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TurnOnBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            return TurnOnBinding(root, null, 0).apply {
                alteringComponent = LoadingBinding(root.findViewById(R.id.layout_loading))
            }
        }
    }
}
