package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Activity-result callback merged by the shrinker; kind 7 is the return from the network settings,
 * which needs no handling: the dialog watches the network itself.
 */
class ResultCallback(val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
