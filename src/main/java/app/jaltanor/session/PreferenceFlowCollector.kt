package app.jaltanor.session

import android.util.Log
import androidx.datastore.preferences.core.Preferences as Params
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each upstream value to a single value for [downstream];
 * [caseIndex] selects which mapping is applied.
 */
class PreferenceFlowCollector(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Cases 0 to 3 assume every upstream value is Params; any other type throws
                // ClassCastException.
                val prefs = value as Params
                // An unset key yields true rather than null.
                downstream.emit(prefs[JaltaNorRepository.showMainTutorialKey] ?: true)
            }

            1 -> {
                val prefs = value as Params
                Log.d("JaltaNorRepository", "isShowRate: ${prefs[JaltaNorRepository.showRateKey]}")
                // An unset key yields -1 rather than null.
                downstream.emit(prefs[JaltaNorRepository.showRateKey] ?: -1)
            }

            2 -> {
                val prefs = value as Params
                downstream.emit(prefs[JaltaNorRepository.showEraserTutorialKey] ?: true)
            }

            3 -> {
                val prefs = value as Params
                downstream.emit(prefs[JaltaNorRepository.showShapeTutorialKey] ?: true)
            }

            else -> {
                // The other cases of this merged collector map DataStore's own read states (library
                // internals, not reached from the app): the value passes on unchanged.
                downstream.emit(value)
            }
        }
    }
}
