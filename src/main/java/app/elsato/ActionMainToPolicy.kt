package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionMainToPolicy(
    val topic: String
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // The destination reads the value under the key "topic".
        result.putString("topic", this.topic)
        return result
    }

    override val actionId: Int get() {
        return 2131361850
    }
}
