package callbacks

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Completion listener merged by the shrinker; kind 8 logs the analytics app instance id. */
class CompleteListener(val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (kind == 8 && task.isSuccessful) Log.d("FirebaseAnalytics", "app instance id: ${task.result}")
    }
}
