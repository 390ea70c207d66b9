/*
 * Collects the dialog view model's frame state flow into a C_2 collector.
 */
package app.taltaza

import G8.C_2

internal suspend fun collectState(receiver: MakeVideoDialog) {
    receiver.viewModel.value.frameStateFlow.collect(C_2(receiver, 2))
}
