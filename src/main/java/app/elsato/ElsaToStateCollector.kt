/*
 * Hands each event-flow value to a TemplateStateUpdater built for case 2.
 */
package app.elsato

internal suspend fun TemplateFragment.collectElsaToState() {
    viewModel.eventFlow.collect(TemplateStateUpdater(this, 2))
}
