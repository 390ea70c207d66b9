/*
 * Exposes stored preference values from the app DataStore as cold flows and writes one of them.
 * Each flow wraps the DataStore data flow in FlowTransform, which replaces a failed read with
 * empty preferences through SessionReadErrorHandler. PreferenceFlow then maps each Preferences
 * snapshot to one value through the PreferenceFlowCollector case that its index selects, so a
 * missing key yields that case's default. execute writes showRateKey, which sessionErrorFlow
 * reads.
 */
package app.jaltanor.session

import android.content.Context
import com.norribex.jaltanor.data.database.JaltaNorDatabase
import com.norribex.jaltanor.data.database.api.ApiHelper
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.ui.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

// The app-wide DataStore (AppUtils.dataStore), a read-error fallback on it, and a mapping to one value.
private fun AppUtils.getDataStore2(context: Context) = context.dataStore
/**
 * catch only sees upstream failures; the handler gets the downstream collector as its receiver, so
 * it can emit a substitute before completing or rethrowing.
 */
private fun FlowTransform(upstream: Flow<Preferences>, handler: SessionReadErrorHandler, unused: Int) =
    upstream.catch { handler(this, it) }
/**
 * Each collection of the result starts a new collection of upstream, so every collector gets its
 * own DataStore subscription.
 */
private fun PreferenceFlow(upstream: Flow<Preferences>, caseIndex: Int): Flow<Any?> =
    flow { upstream.collect(PreferenceFlowCollector(this, caseIndex)) }

class JaltaNorRepository(
    val appContext: Context,
    val database: JaltaNorDatabase,
    val apiHelper: ApiHelper
) {
    companion object {
        init {
            booleanPreferencesKey("IS_INSTALL_FIRST")
        }

        val showMainTutorialKey = booleanPreferencesKey("IS_SHOW_MAIN_TUTORIAL")

        init {
            intPreferencesKey("INSTALL_STATE")
        }

        val showRateKey = intPreferencesKey("IS_SHOW_RATE")

        init {
            booleanPreferencesKey("IS_SHOW_GUIDE")
        }

        val showEraserTutorialKey = booleanPreferencesKey("IS_SHOW_ERASER_TUTORIAL")
        val showShapeTutorialKey = booleanPreferencesKey("IS_SHOW_SHAPE_TUTORIAL")
    }

    /**
     * Emits IS_SHOW_MAIN_TUTORIAL, or true when the key is absent.
     */
    val sessionStateFlow: Flow<Any?>
    /**
     * Emits IS_SHOW_RATE as an Int, or -1 when the key is absent.
     */
    val sessionErrorFlow: Flow<Any?>
    /**
     * Emits IS_SHOW_ERASER_TUTORIAL, or true when absent.
     */
    val installStateFlow: Flow<Any?>
    /**
     * Emits IS_SHOW_SHAPE_TUTORIAL, or true when absent.
     */
    val sessionRecoveryFlow: Flow<Any?>

    init {
        AppUtils.getDataStore2(appContext).data

        // The last argument of PreferenceFlow selects the mapping in PreferenceFlowCollector
        sessionStateFlow = PreferenceFlow(
            FlowTransform(
                AppUtils.getDataStore2(appContext).data,
                SessionReadErrorHandler(1),
                0
            ),
            0
        )

        sessionErrorFlow = PreferenceFlow(
            FlowTransform(
                AppUtils.getDataStore2(appContext).data,
                SessionReadErrorHandler(2),
                0
            ),
            1
        )

        AppUtils.getDataStore2(appContext).data

        installStateFlow = PreferenceFlow(
            FlowTransform(
                AppUtils.getDataStore2(appContext).data,
                SessionReadErrorHandler(0),
                0
            ),
            2
        )

        sessionRecoveryFlow = PreferenceFlow(
            FlowTransform(
                AppUtils.getDataStore2(appContext).data,
                SessionReadErrorHandler(3),
                0
            ),
            3
        )
    }

    /**
     * Stores the result screen's visit count, which the rate prompt reads back through sessionErrorFlow.
     */
    suspend fun execute(count: Int) {
        // After the edit commits, active collectors of sessionErrorFlow receive the new value;
        // execute(3) makes it emit 3.
        AppUtils.getDataStore2(appContext).edit { it[showRateKey] = count }
    }
}
