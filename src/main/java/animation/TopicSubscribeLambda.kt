/*
 * Navigates to the policy screen with the given topic string.
 */
package animation

import app.elsato.ActionMainToPolicy

class TopicSubscribeLambda(
    private val viewModel: HomeViewModel,
    private val topic: String
) {
    suspend fun run() {
        val entity = ActionMainToPolicy(topic)
        viewModel.navigate(entity)
    }
}
