/*
 * Navigation directions to the policy destination that carry one topic string under the key
 * "topic". Equality and hashing use only the topic, so two actions with the same topic compare
 * equal.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

class PurchaseToPolicyAction(
    val topic: String
) : NavDirections {

    override val actionId: Int get() = R.id.action_purchase_to_policy

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putString("topic", topic)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is PurchaseToPolicyAction) false
        else topic == other.topic
    }

    override fun hashCode(): Int = topic.hashCode()

    override fun toString(): String = "ActionPurchaseToPolicy(topic=$topic)"
}
