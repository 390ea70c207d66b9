/*
 * Turns the rewarded-ad load callback into a resumed coroutine. A loaded ad resumes the
 * continuation with Success wrapping the ad, and a load error resumes it with Failure carrying the
 * error's message.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import loadresult.Failure
import loadresult.LoadResult
import loadresult.Success

// Mode 0 resumes at once; any other mode resumes only while the continuation is active
class AdLoadCallback2(
    val continuation: CancellableContinuation<LoadResult>,
    val mode: Int
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        when (mode) {
            0 -> continuation.resume(Success(ad))
            else -> if (continuation.isActive) {
                continuation.resume(Success(ad))
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (mode) {
            // Only the error's message string is passed on; the error code and domain are dropped.
            0 -> continuation.resume(Failure(loadAdError.message))
            else -> if (continuation.isActive) {
                continuation.resume(Failure(loadAdError.message))
            }
        }
    }
}
