/*
 * Handles two fragment events chosen by caseIndex: a picked filter starts frame filtering, and a
 * boolean flag fills the highlighted template card and toggles the guide group. Both paths end by
 * launching a job on the IO dispatcher in the view model's scope.
 */
package app.elsato

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import ads.loader.AdTaskHolder
import animation.FilterFramesJob
import animation.LoadTemplatesJob2
import app.ui2.ItemClickHandler
import app.ui2.roundCorners
import filter.FilterType
import helpers.setOnClickAction
import com.norribex.jaltanor.data.model.TemplateFrame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateClickHandler(val fragment: TemplateFragment, val caseIndex: Int) : (Any?) -> Unit {

    override fun invoke(action: Any?) {
        when(caseIndex){
            0 -> {
                val filter = action as FilterType
                val viewModel = fragment.viewModel
                // Preparation (the thumbnail loader's reset) runs on the caller's thread before the
                // filter job is queued on IO.
                viewModel.reset()
                viewModel.viewModelScope.launch(Dispatchers.IO) { FilterFramesJob(viewModel, filter).run() }
            }
            else -> {
                // For any index but 0 the argument must be a Boolean; any other type throws
                // ClassCastException here.
                val it = action as Boolean
                val binding = fragment.binding

                if (it && binding != null)
                {
                    val frames = fragment.frameAdapter.frames
                    val drawable = AnimationDrawable()
                    drawable.isOneShot = false

                    // Rebuild the first frame's animation so the whole cycle lasts one second
                    val firstAnimation = frames.getOrNull(0)?.animation
                    if (firstAnimation != null)
                    {
                        val numberOfFrames = firstAnimation.numberOfFrames
                        for (index in 0 until numberOfFrames)
                        {
                            // Each frame lasts 1000 divided by the frame count in milliseconds,
                            // truncated: 4 frames give 250 ms each, and 3 frames give 333 ms each
                            // for a 999 ms cycle. With zero frames the loop never runs, so this
                            // division is never reached.
                            drawable.addFrame(firstAnimation.getFrame(index), 1000 / firstAnimation.numberOfFrames)
                        }
                    }

                    // If the adapter has no frames, copy stays null and the card is left as it
                    // was.
                    val copy: TemplateFrame? = frames.getOrNull(0)?.copy()
                    copy?.animation = drawable

                    if (copy != null)
                    {
                        val card = binding.secondary as AdTaskHolder<*, *>
                        (card.holder as AppCompatTextView).text = copy.name
                        (card.queue as AppCompatTextView).setText(copy.level)
                        val animation = copy.animation
                        val image = card.secondary as AppCompatImageView
                        image.setImageDrawable(animation)
                        image.setClipToOutline(true)
                        val root = card.primary as ConstraintLayout
                        roundCorners(24, root)
                        val animationDrawable = copy.animation

                        if (animationDrawable != null)
                        {
                            animationDrawable.start()
                        }

                        val progress = card.tertiary as ProgressBar
                        progress.setVisibility(View.GONE)
                        // Tapping the card image hands the adapter and this frame to
                        // ItemClickHandler with index 0.
                        image.setOnClickAction(ItemClickHandler(fragment.frameAdapter, copy, 0))
                    }
                }

                val group = fragment.binding?.groupGuide
                // 0 and 8 are View.VISIBLE and View.GONE, so the guide shows only when the flag is
                // true; this runs even when the card could not be filled.
                group?.visibility = if (it) 0 else 8

                val viewModel = fragment.viewModel
                // The template load job is launched whatever the flag's value.
                viewModel.viewModelScope.launch(Dispatchers.IO) { LoadTemplatesJob2(viewModel).run() }
            }
        }
    }
}
