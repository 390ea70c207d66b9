/*
 * Walks the asset tree Data_Art/category/color/name and turns every name folder into a
 * TemplateFrame holding the asset paths of its frame files. The whole list is published to
 * templateState in one assignment after the walk, and a null folder listing is skipped rather than
 * failing.
 */
package animation

import com.norribex.jaltanor.data.model.TemplateFrame
import java.util.Collections

internal class LoadTemplatesJob(private val viewModel: HomeViewModel2) {

    suspend fun run() {
        val templateList = mutableListOf<TemplateFrame>()
        val root = "Data_Art"
        val categories = viewModel.assets.list(root)?.toList()?.toCollection(ArrayList())
        categories?.let {
            // Moves the third category into second place, so [a, b, c] becomes [a, c, b]; shorter
            // lists keep their listed order.
            if (categories.size >= 3)
                Collections.swap(categories, 1, 2)
        }

        categories?.forEach { category ->
            val colors = viewModel.assets.list("$root/$category")?.toList()?.toCollection(ArrayList())
            colors?.let {
                // The first two color folders trade places, so [x, y, z] becomes [y, x, z].
                if (colors.size >= 2)
                    Collections.swap(colors, 0, 1)
            }
            colors?.forEach { color ->
                val names = viewModel.assets.list("$root/$category/$color")

                names?.forEach { name ->
                    val frames = mutableListOf<String>()
                    val paths = viewModel.assets.list("$root/$category/$color/$name")
                    paths?.indices?.forEach { i ->
                        frames.add("$root/$category/$color/$name/${paths[i]}")
                    }

                    // Underscores count as spaces and the first two words are dropped, so
                    // "01_set_Happy_Dog" becomes "Happy Dog"; a name with fewer than two words
                    // makes subList throw.
                    val title = name.replace("_", " ").split(" ").subList(2, name.replace("_", " ").split(" ").size).joinToString(" ")
                    // fpsDefault equals the frame count, so each template plays through once per
                    // second; level is the color folder name.
                    templateList.add(TemplateFrame(id = 0, name = title, category = category, pathFramesList = frames.toTypedArray(), fpsDefault =  frames.size, level = color))
                }
            }
        }

        viewModel.templateState.value = templateList
    }
}
