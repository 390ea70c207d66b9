package app.elsato

import com.norribex.jaltanor.R

/** The onboarding cards: an image and its caption each. */
object CardData {
    val items: List<Pair<Any, String>> = listOf(
        R.drawable.box1 to "Draw your animation frame by frame",
        R.drawable.ic_template to "Start from a ready-made template",
        R.drawable.box1mnih to "Save it as a GIF or an MP4 and share it",
    )
}
