package lambda

import ads2.AdConfigStore

/**
 * A lazy initialiser; kind 9 (AdShower's manager) yields the ad settings store.
 */
class InitializerLambda(val owner: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> AdConfigStore.instance
    }
}
