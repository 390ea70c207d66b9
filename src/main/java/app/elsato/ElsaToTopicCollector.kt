package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal suspend fun ElsaToFragment.collectElsaToTopics() {
    viewModel.topics.collect(AwaitCoroutine(this, 7))
}
