package animation

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import ads2.AdController
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import app.state.ProgressIdle
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.TemplateFrame
import com.norribex.jaltanor.data.reponse.FileResult
import com.norribex.jaltanor.data.reponse.ProgressBarState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import app.ui.NetworkWatcher
import kotlinx.coroutines.launch

/**
 * Each operation launches its task on Dispatchers.IO in viewModelScope, so calls return at once
 * and the work is cancelled when the ViewModel is cleared.
 */
class HomeViewModel2(context: Context, repository: JaltaNorRepository) : NavigationViewModel() {
    private val appContext = context
    val colorPickerDao =
        repository.database.colorPickerDao().getColorPickerList()

    internal val assets = context.applicationContext.resources.assets

    internal val progressState = MutableStateFlow(emptyList<Bundle>())
    /**
     * This exposes the MutableStateFlow itself, so code outside can also write to it.
     */
    val progressStateFlow = progressState

    private val bitmapState = MutableStateFlow<ProgressBarState>(ProgressIdle)
    val bitmapStateFlow = bitmapState

    /**
     * Holds 10 until a task sets another value.
     */
    private val cacheSize = MutableStateFlow(10)
    val cacheSizeFlow = cacheSize
    private val errorState = MutableStateFlow<Background?>(null)
    val errorStateFlow = errorState

    private val textState = MutableStateFlow("")
    val textStateFlow = textState

    private val resultState = MutableStateFlow<Bitmap?>(null)
    val resultStateFlow = resultState
    private val frameState = MutableStateFlow<List<Any>>(emptyList())
    val frameStateFlow = frameState
    internal val templateState = MutableStateFlow<List<TemplateFrame>>(emptyList())
    val templateStateFlow = templateState

    /** Whether the network is up, while collected (the make-movie dialog's banner follows it). */
    val networkStatusFlow = callbackFlow { NetworkWatcher(appContext).watch(this) }


    fun loadFromBundle(bundle: Bundle) {
        viewModelScope.launch(Dispatchers.IO) {
            MergeBundlesJob(bundle, this@HomeViewModel2).run()
        }
    }

    fun saveBitmap(newBitmap: Bitmap?) {
        viewModelScope.launch(Dispatchers.IO) {
            SetBitmapTask(this@HomeViewModel2, newBitmap, null).run()
        }
    }

    /** Downloads the background picked at [url] and hands it to the project screen. */
    fun applyBackground(background: Background?, url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            DownloadBackgroundTask(this@HomeViewModel2, background, url, null).run()
        }
    }

    fun updateProgress(progressBarState: ProgressBarState) {
        // Set in call order: on IO two quick updates (loading, then idle) could land the other way round.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            SetProgressStateTask(this@HomeViewModel2, progressBarState, null).run()
        }
    }

    /**
     * The reset runs asynchronously, so old state may still be visible right after this returns.
     */
    override fun clearNavigation() {
        super.clearNavigation()
        viewModelScope.launch(Dispatchers.IO) {
            ResetStateTask(this@HomeViewModel2, null).run()
        }
    }

    /**
     * Reads the template tree from assets into templateStateFlow.
     */
    fun loadTemplates() {
        viewModelScope.launch(Dispatchers.IO) {
            LoadTemplatesJob(this@HomeViewModel2).run()
        }
    }

    /**
     * Tells [result] whether any of the app's subscriptions is active, as [isSubscriptionActive]
     * answers for each product id.
     */
    fun purchaseCheckFlow(isSubscriptionActive: (String) -> Boolean, result: (Boolean) -> Unit) {
        result(
            listOf(
                "com.norribex.draw.animation.weekly",
                "com.norribex.draw.animation.yearly",
                "com.norribex.draw.animation.weekly.trial"
            ).any(isSubscriptionActive)
        )
    }

    /**
     * Called when the activity is destroyed: the home state goes back to its start values.
     */
    fun release() {
        viewModelScope.launch(Dispatchers.IO) {
            ResetStateTask(this@HomeViewModel2, null).run()
        }
    }

    /**
     * Releases the AdController instance for this context once the ViewModel is cleared.
     */
    override fun onCleared() {
        AdController.getInstance(appContext).release()

    }
}
