package consent

import com.google.android.ump.FormError

/** Told when consent gathering has ended; the error is null when it ended normally. */
fun interface OnConsentGatheringCompleteListener {
    fun onComplete(error: FormError?)
}
