/*
 * Plays the bundled purchase video in the fragment's video view, with a mode 0 looping listener
 * attached before the URI is set.
 */
package app.elsato

import android.net.Uri
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.fragment.PurchaseFragment

internal fun playPurchaseVideo(fragment: PurchaseFragment) {

    val binding = fragment.binding!!

    LoopingPreparedListener(0).also { prepareListener ->

        binding.videoView.also { videoView ->

            videoView.setOnPreparedListener(prepareListener)
            videoView.setVideoURI(
                Uri.parse(
                    "android.resource://" + fragment.requireContext().packageName + "/" + R.raw.purchase_video
                )
            )

            // start() is called right after setting the URI; VideoView begins playback once
            // preparation completes.
            videoView.start()
        }
    }
}
