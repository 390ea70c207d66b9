package app.jaltanor.session

import android.util.Log
import app.coroutine.FlowCollector
import app.flow.DataStoreDataState
import app.flow.DataStoreEmptyState
import app.flow.DataStoreFailedState
import app.flow.DataStoreState
import app.flow.DataStoreReadingState
import preferences.Params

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
                // This case expects a DataStoreState. Only a data state passes its value on. A
                // failed state rethrows its stored throwable, and a reading or empty state ends
                // the flow with IllegalStateException.
                val state = value as DataStoreState
                when (state) {
                    is DataStoreDataState -> downstream.emit(state.value)
                    is DataStoreFailedState -> throw state.throwable
                    is DataStoreReadingState,
                    is DataStoreEmptyState -> {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                        )
                    }
                }
            }
        }
    }
}
