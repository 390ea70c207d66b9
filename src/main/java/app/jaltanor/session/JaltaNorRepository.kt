package app.jaltanor.session

import android.content.Context
import com.norribex.jaltanor.data.database.JaltaNorDatabase
import com.norribex.jaltanor.data.database.api.ApiHelper
import com.google.android.gms.internal.play_billing.B_2
import app.coroutine.FlowTransform
import app.ui.AppUtils

class JaltaNorRepository(
    val appContext: Context,
    val database: JaltaNorDatabase,
    val apiHelper: ApiHelper
) {
    /**
     * The keys are vals built once with the companion, so every flow and collector reads the same
     * key objects.
     */
    companion object {
        init {
            B_2.d("IS_INSTALL_FIRST")
        }

        val showMainTutorialKey = B_2.d("IS_SHOW_MAIN_TUTORIAL")

        init {
            B_2.v("INSTALL_STATE")
        }

        val showRateKey = B_2.v("IS_SHOW_RATE")

        init {
            B_2.d("IS_SHOW_GUIDE")
        }

        val showEraserTutorialKey = B_2.d("IS_SHOW_ERASER_TUTORIAL")
        val showShapeTutorialKey = B_2.d("IS_SHOW_SHAPE_TUTORIAL")
    }

    val sessionStateFlow: PreferenceFlow
    val sessionErrorFlow: PreferenceFlow
    val installStateFlow: PreferenceFlow
    val sessionRecoveryFlow: PreferenceFlow

    /**
     * Each flow wraps the same data store read in a SessionReadErrorHandler case, then a
     * PreferenceFlowCollector mapping. Handler cases 0 to 3 behave the same, so only the mapping
     * index sets which key a flow reads.
     */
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

        // Mapping 2 reads showEraserTutorialKey, and mapping 3 reads showShapeTutorialKey.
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
}
