package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionMainToPolicy(
    val topic: String
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination reads the value under the key "topic".
        result.putString("topic", this.topic)
        return result
    }

    override fun getActionId(): Int {
        return 2131361850
    }
}
