/*
 * Loads and shows native ads by placement key. loadPlacement and loadUnit fill Warehouse from the
 * configured ad units. The show functions take an ad from a placement's main unit or its backup
 * unit and render it as a fixed view, a collapsible popup or inline view, or a dialog. After
 * showing, they launch a reload for the unit that supplied the ad. Shared concurrent maps link
 * each shown ad's identity to its placement, so click and close events reach CTRManager and the
 * matching popup, callback or dialog. Per-placement timestamps enforce the show interval and the
 * retry delay after a failed load.
 */
package com.norribex.admodule.nextgen

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.core.ChildKeeper
import com.norribex.admodule.core.JobCoordinator
import com.norribex.admodule.core.NativeLoader
import com.norribex.admodule.core.Warehouse
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.enums.PlacementStatus
import com.norribex.admodule.manager.CTRManager
import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.manager.DataSaveManager
import com.norribex.admodule.manager.NativeCollapsibleTemplate
import com.norribex.admodule.manager.NativeFixedTemplate
import com.norribex.admodule.manager.NativeFullscreenTemplate
import com.norribex.admodule.manager.NativeOpenTemplate
import com.norribex.admodule.view.NativeCollapsible
import com.norribex.admodule.view.NativeCollapsible7
import com.norribex.admodule.view.NativeCollapsible8
import com.norribex.admodule.view.NativeFixed
import com.norribex.admodule.view.NativeFixed13
import com.norribex.admodule.view.NativeFixed16
import com.norribex.admodule.view.NativeFixed3
import com.norribex.admodule.view.NativeFixed4
import com.norribex.admodule.view.NativeFixed5
import com.norribex.admodule.view.NativeFixed6
import com.norribex.admodule.view.NativeFullScreenDialog
import com.norribex.admodule.view.NativeLikeBanner
import com.norribex.admodule.view.NativeShowOpenFakeDialog
import com.norribex.admodule.view.PopUpWindowNativeCollapsible
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * All state lives in this singleton for the whole process. The ConcurrentHashMaps below are keyed
 * by placement key unless noted, so coroutines and UI callbacks can each read or write single
 * entries without extra locking.
 */
object NativeManager {

    private val logScope = AppLogger.scoped(this)

    /**
     * Public and mutable, so callers can pick the fullscreen style before showing.
     */
    var preferredFullscreenTemplate: NativeFullscreenTemplate = NativeFullscreenTemplate.Style9()

    var preferredOpenTemplate: NativeOpenTemplate = NativeOpenTemplate.Style0()

    init {
        // Runs once, on first access to the object, so the base tag is set before any show or load
        // logs through logScope.
        AppLogger.setBaseTag("Cem_ADS")
    }

    /**
     * The SupervisorJob means one failing background reload does not cancel the other launched
     * jobs. Dispatchers.Main keeps view and dialog work on the UI thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Keys are identity-hash strings of a NativeAd (see identifier) and values are placement keys.
     * Each show path writes an entry, and recordAdClicked and handleAdClosed read it to find the
     * placement.
     */
    private val placementByIdentifier = ConcurrentHashMap<String, String>()
    /**
     * Together with the next three maps, this holds what is currently on screen for each
     * placement, so handleAdClosed can close the right presentation.
     */
    private val popupWindows = ConcurrentHashMap<String, PopUpWindowNativeCollapsible>()
    private val collapsibleCallbacks = ConcurrentHashMap<String, () -> Unit>()
    private val fullScreenDialogs = ConcurrentHashMap<String, NativeFullScreenDialog>()
    private val showOpenDialogs = ConcurrentHashMap<String, NativeShowOpenFakeDialog>()

    /**
     * Epoch milliseconds of the last fixed or collapsible show. showOpen and showFullscreen do not
     * write it.
     */
    private val lastShownTime = ConcurrentHashMap<String, Long>()

    /**
     * Clicks are only counted for ads shown through this object, because an unknown identity has
     * no map entry and is ignored.
     */
    internal fun recordAdClicked(nativeAd: NativeAd) {
        placementByIdentifier[identifier(nativeAd)]?.let {  CTRManager.recordClicked(it) }
    }

    /**
     * Example: nativeInterval 30000 and the last show 12000 ms ago gives 12000 >= 30000, which is
     * false, so the show is skipped. A placement never shown uses 0, so the interval counts as
     * elapsed. showDirect bypasses the check entirely.
     */
    private fun isIntervalElapsed(item: PlacementItem, placement: String): Boolean {
        if (item.showDirect) return true
        val lastShown = lastShownTime[placement] ?: 0L
        val interval = ConfigManager.adManagement?.nativeInterval ?: 0L
        return (System.currentTimeMillis() - lastShown) >= interval
    }

    /**
     * Epoch milliseconds of each placement's last failed load. It is read only while
     * placementStatus is FAILED.
     */
    private val failedAt = ConcurrentHashMap<String, Long>()

    private val placementStatus = ConcurrentHashMap<String, PlacementStatus>()

    /**
     * loadPlacement routes each load through this, keyed by the ad unit key rather than the
     * placement key.
     */
    private val jobCoordinator = JobCoordinator<Unit>()

    // reloads a unit only when its config allows reloading
    private suspend fun autoReload(context: Context, unitKey: String) {
        // Only the first config entry of the unit decides whether reloading is allowed.
        val item = ConfigManager.adManagement?.adUnitList?.get(unitKey)?.firstOrNull()
        if (item == null) {
            logScope.d { "[$unitKey] no ad unit config, skip auto reload" }
            return
        }
        if (!item.allowReLoad) {
            logScope.d { "[$unitKey] auto reload is disabled" }
            return
        }
        // This is called from launched coroutines after a show, or after a show found no ad, so
        // the next show can find a fresh ad in Warehouse.
        loadUnit(context, unitKey)
    }

    /**
     * Suspends until the open dialog is dismissed, or returns at once when nothing could be shown,
     * so a caller can sequence work after the ad closes.
     */
    internal suspend fun showOpen(activity: Activity, unit: NativeUnit, placementKey: String) {
        if (activity !is FragmentActivity) {
            logScope.e { "$activity is not a FragmentActivity, can't show open native" }
            return
        }

        // If the placement fails its precondition check, the function returns without recording a
        // show.
        val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
        val style = CTRManager.buttonSizeFor(placementKey, item, unit)

        // register click tracking
        placementByIdentifier[identifier(unit)] = placementKey
        // The show is recorded before the dialog is created, so it counts even if showNewInstance
        // returns null.
        CTRManager.recordShowed(placementKey)

        // The dismiss callback resumes the coroutine, so the caller waits exactly as long as the
        // dialog is open.
        suspendCancellableCoroutine<Unit> { cont ->
            val fragmentManager = activity.supportFragmentManager

            val dialog = NativeShowOpenFakeDialog.showNewInstance(
                fragmentManager,
                unit,
                item,
                style.toInt(),
                {
                    showOpenDialogs.remove(placementKey)
                    // The isActive guard stops a second resume, which would throw, when the dialog
                    // was dismissed after cancellation.
                    if (cont.isActive) cont.resume(Unit)
                },
            )
            if (dialog != null) {
                // Registered so handleAdClosed can close this dialog when the ad reports it
                // closed.
                showOpenDialogs[placementKey] = dialog
            }
            // nothing was shown, so there is nothing to wait for
            if (dialog == null && cont.isActive) {
                cont.resume(Unit)
            }
            // If the waiting coroutine is cancelled, the dialog is dismissed and unregistered so
            // it does not outlive its caller.
            cont.invokeOnCancellation {
                dialog?.dismissManually()
                showOpenDialogs.remove(placementKey)
            }
        }
    }

    /**
     * Same flow as showOpen, but with the fullscreen dialog and its own map.
     */
    internal suspend fun showFullscreen(activity: Activity, unit: NativeUnit, placementKey: String) {
        if (activity !is FragmentActivity) {
            logScope.e { "$activity is not a FragmentActivity, can't show fullscreen native" }
            return
        }

        val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
        val style = CTRManager.buttonSizeFor(placementKey, item, unit)

        // register click tracking
        placementByIdentifier[identifier(unit)] = placementKey
        CTRManager.recordShowed(placementKey)

        suspendCancellableCoroutine<Unit> { cont ->
            val fragmentManager = activity.supportFragmentManager

            val dialog = NativeFullScreenDialog.showNewInstance(
                    fragmentManager,
                    unit,
                    item,
                    style.toInt(),
                    {
                        fullScreenDialogs.remove(placementKey)
                        if (cont.isActive) cont.resume(Unit)
                    },
            )
            if (dialog != null) {
                fullScreenDialogs[placementKey] = dialog
            }
            // nothing was shown, so there is nothing to wait for
            if (dialog == null && cont.isActive) {
                cont.resume(Unit)
            }
            cont.invokeOnCancellation {
                dialog?.dismissManually()
                fullScreenDialogs.remove(placementKey)
            }
        }
    }

    /**
     * Preloads the placement's main unit into Warehouse and tracks the outcome in placementStatus
     * and failedAt. Nothing is thrown to the caller.
     */
    suspend fun loadPlacement(context: Context, placementKey: String) {
        logScope.i { "[$placementKey] load placement" }

        if (DataSaveManager.singleInstance.isVip) {
            logScope.d { "[$placementKey] vip user, skip load" }
            return
        }

        val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
        // Only the main ad unit is checked here; the backup unit is not preloaded by this
        // function.
        if (Warehouse.checkNative(item.adsUnit) != null) {
            logScope.d { "[$placementKey] native already loaded" }
            return
        }

        // after a failure, wait retryInterval seconds before loading again
        if (placementStatus[placementKey] == PlacementStatus.FAILED) {
            // retryInterval is in seconds. Example: retryInterval 10 and a failure 4000 ms ago
            // gives 4000 < 10000, so the load is skipped. A null or zero interval retries
            // immediately.
            val interval = item.retryInterval ?: 0L
            val lastFail = failedAt[placementKey] ?: 0L
            val now = System.currentTimeMillis()
            if (interval > 0 && (now - lastFail) < interval * 1000) {
                logScope.d { "[$placementKey] last load failed, retry after ${interval}s" }
                return
            }
        }

        placementStatus[placementKey] = PlacementStatus.LOADING
        try {
            // perform suspends until the load finishes, so the status updates below happen after
            // the load.
            jobCoordinator.perform(item.adsUnit, coroutineScope) {
                loadUnit(context, item.adsUnit)
            }
            // This is reached whenever loadUnit returns normally, including when every network
            // failed and was only logged.
            placementStatus[placementKey] = PlacementStatus.LOADED
        } catch (e: Exception) {
            logScope.e { "[$placementKey] load failed: ${e.message}" }
            // Only exceptions that escape loadUnit land here, such as AdError.EmptyUnits. The
            // timestamp starts the retry window checked above.
            placementStatus[placementKey] = PlacementStatus.FAILED
            failedAt[placementKey] = System.currentTimeMillis()
        }
    }

    /**
     * Tries the unit's native entries in config order and stores the first ad that loads under
     * unitKey. An existing ad in Warehouse makes this a no-op.
     */
    internal suspend fun loadUnit(context: Context, unitKey: String) {
        logScope.i { "[$unitKey] load unit" }

        if (DataSaveManager.singleInstance.isVip) {
            logScope.d { "[$unitKey] vip user, skip load" }
            return
        }

        if (Warehouse.checkNative(unitKey) != null) {
            logScope.d { "[$unitKey] native already in warehouse" }
            return
        }

        // A unit with no config throws, and loadPlacement turns that into a FAILED status.
        val items = ConfigManager.checkPreconditionOfUnit(unitKey) ?: throw AdError.EmptyUnits()
        // Entries of other ad types under the same unit key are ignored.
        val nativeItems = items.filter { it.adsType == "native" }

        for (item in nativeItems) {
            // Entries missing an ad unit id or a network are skipped silently.
            val adUnit = item.adUnit ?: continue
            val network = item.adNetwork ?: continue
            val loader = NativeLoader(adUnit, network)
            try {
                val loaded = loader.load(context)
                // The first success returns immediately, so later entries act only as fallbacks.
                Warehouse.importNative(loaded, unitKey)
                logScope.d { "[$unitKey] native loaded" }
                return
            } catch (e: Throwable) {
                logScope.e { "[$unitKey] load failed: ${e.message}" }
            }
        }
        // Reaching here returns normally, so callers cannot tell this from a success.
        logScope.e { "[$unitKey] all native units failed to load" }
    }


    /**
     * Renders one ad into the container as a fixed template view, replacing any previous child. It
     * then records the show for interval and CTR tracking.
     */
    private fun showFixed(
        unit: NativeUnit,
        placement: String,
        item: PlacementItem,
        template: NativeFixedTemplate,
        container: ViewGroup,
    ) {
        // A detached container means the screen is gone or not yet shown, so nothing is added and
        // no show is recorded.
        if (!container.isAttachedToWindow) {
            logScope.d { "[$placement] container is not attached, skip show" }
            return
        }

        val context = container.context
        // The when is exhaustive over the template's sealed types, so a new style fails
        // compilation until a view class is mapped here.
        val view: NativeFixed = when (template) {
            is NativeFixedTemplate.Style3 -> NativeFixed3(context)
            is NativeFixedTemplate.Style4 -> NativeFixed4(context)
            is NativeFixedTemplate.Style5 -> NativeFixed5(context)
            is NativeFixedTemplate.Style6 -> NativeFixed6(context)
            is NativeFixedTemplate.Style13 -> NativeFixed13(context)
            is NativeFixedTemplate.Style16 -> NativeFixed16(context)
            is NativeFixedTemplate.StyleLikeBanner -> NativeLikeBanner(context)
        }

        view.configure(template.config)
        // Placement config is applied after the template config, so placement values can override
        // template defaults.
        view.override(item)

        view.show(
            when (unit) {
                is NativeUnit.Admob -> unit.ad
            }
        )

        // Clearing first keeps a single ad view in the container across repeated shows.
        container.removeAllViews()
        container.addView(view)

        placementByIdentifier[identifier(unit)] = placement
        // Written only after the view is added, so a skipped show does not reset the interval.
        lastShownTime[placement] = System.currentTimeMillis()
        CTRManager.recordShowed(placement)
    }

    /**
     * Shows the ad either as a popup anchored to the container or inline inside it. It returns
     * false only when the container is detached. onCollapse is invoked when either form is
     * dismissed.
     */
    private fun showCollapsibleView(
        unit: NativeUnit,
        placement: String,
        item: PlacementItem,
        template: NativeCollapsibleTemplate,
        container: ViewGroup,
        onCollapse: (() -> Unit)?,
    ): Boolean {
        if (!container.isAttachedToWindow) {
            logScope.d { "[$placement] container is not attached, skip show collapsible" }
            return false
        }

        // The container is made visible before showing, and the dismiss paths below set it back to
        // GONE.
        container.visibility = View.VISIBLE

        // The button size comes from CTRManager per placement and ad, and is passed to both the
        // popup and the inline view.
        val buttonSize = CTRManager.buttonSizeFor(placement, item, unit).toInt()

        // The config string chooses the presentation. For example, "Collapsible" in any letter
        // case gives the popup and any other value gives the inline view.
        if (item.nativeConfig.nativeType.equals("collapsible", ignoreCase = true)) {
            logScope.d { "[$placement] show collapsible as popup" }
            // Any inline callback left from an earlier show is dropped, so handleAdClosed does not
            // trigger it for this popup.
            collapsibleCallbacks.remove(placement)

            // An earlier popup for the same placement is flagged and dismissed before the new one
            // is created.
            popupWindows[placement]?.apply {
                justSilentlyDismissed = true
                dismiss()
            }

            val popup = PopUpWindowNativeCollapsible(container)
            popup.configure(
                when (unit) {
                    is NativeUnit.Admob -> unit.ad
                },
                item,
                template,
                buttonSize,
            )
            popup.setOnDismissListener {
                container.visibility = View.GONE
                onCollapse?.invoke()
                // The identity check removes the entry only while it still points at this popup,
                // so it does not drop a newer popup registered for the placement.
                if (popupWindows[placement] === popup) popupWindows.remove(placement)
            }

            // dismiss the popup silently once its anchor leaves the window
            val attachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    // The listener unregisters itself, so it fires at most once per popup.
                    container.removeOnAttachStateChangeListener(this)
                    popup.justSilentlyDismissed = true
                    popup.dismiss()
                }
            }
            container.addOnAttachStateChangeListener(attachListener)

            popup.showPopupWindow()
            // Registered after showing, so handleAdClosed can dismiss it.
            popupWindows[placement] = popup
        } else {
            logScope.d { "[$placement] show collapsible inline" }

            // Exhaustive over the collapsible template types, like the fixed mapping in showFixed.
            val collapsible: NativeCollapsible = when (template) {
                is NativeCollapsibleTemplate.Style7 -> NativeCollapsible7(container.context)
                is NativeCollapsibleTemplate.Style8 -> NativeCollapsible8(container.context)
            }

            container.removeAllViews()
            container.addView(collapsible)

            collapsible.configure(template.config, item, buttonSize)
            collapsible.fill(
                when (unit) {
                    is NativeUnit.Admob -> unit.ad
                }
            )

            // cb is declared as a var first so the lambda can refer to itself. remove(placement,
            // cb) deletes the entry only if it still holds this callback, which leaves a newer
            // inline show's callback in place.
            var cb: () -> Unit = {}
            cb = {
                collapsibleCallbacks.remove(placement, cb)
                container.visibility = View.GONE
                onCollapse?.invoke()
            }
            collapsible.setOnDismissListener { cb() }
            // Stored so handleAdClosed can collapse the inline view the same way a user dismiss
            // does.
            collapsibleCallbacks[placement] = cb
        }

        placementByIdentifier[identifier(unit)] = placement
        lastShownTime[placement] = System.currentTimeMillis()
        CTRManager.recordShowed(placement)
        return true
    }

    /**
     * Shows a fixed native ad for the placement. It returns true only when a view was added. The
     * main unit is tried first, then the backup unit, and placementStatus is reset to IDLE on
     * every exit by the finally block.
     */
    suspend fun show(
        placementKey: String,
        template: NativeFixedTemplate,
        container: ViewGroup,
    ) : Boolean {
        try {
            // vip skip
            if (DataSaveManager.singleInstance.isVip) {
                logScope.d { "[$placementKey] vip user, skip show" }
                return false
            }

            // The application context is used for preloading so the preload does not hold the
            // container's activity.
            val context = container.context.applicationContext

            ChildKeeper.preloadChildren(context, placementKey)

            val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return false

            // The interval is checked before taking an ad from Warehouse, so a skipped show leaves
            // the stored ad unused.
            if (!isIntervalElapsed(item, placementKey)) {
                logScope.d { "[$placementKey] native interval not elapsed, skip show" }
                return false
            }

            var unit = Warehouse.checkNative(item.adsUnit)

            if (unit == null) {
                // With backup disabled, an empty main unit simply fails, and no reload is launched
                // on this path.
                if (!item.backupAdmob.backupEnable) {
                    logScope.e { "[$placementKey] no native ad available" }
                    return false
                }

                // fallback sang backup key
                unit = Warehouse.checkNative(item.backupAdmob.backUnit)

                // wait is in seconds. Example: 1.5 becomes a 1500 ms delay followed by a second
                // Warehouse check.
                if (unit == null && item.backupAdmob.wait > 0.0) {
                    logScope.d { "[$placementKey] wait ${item.backupAdmob.wait}s for backup unit" }
                    delay((item.backupAdmob.wait * 1000).toLong())
                    unit = Warehouse.checkNative(item.backupAdmob.backUnit)
                }

                if (unit == null) {
                    // Both units are reloaded in the background so a later show has a chance of
                    // finding an ad.
                    coroutineScope.launch {
                        autoReload(container.context, item.adsUnit)
                        autoReload(container.context, item.backupAdmob.backUnit)
                    }
                    logScope.e { "[$placementKey] no native ad available" }
                    return false
                }

                logScope.d { "[$placementKey] show native from backup unit" }
                // The container is checked again because the backup wait may have run while the
                // screen was leaving.
                if (!container.isAttachedToWindow) {
                    logScope.d { "[$placementKey] container is not attached, skip show" }
                    return false
                }
                showFixed(unit, placementKey, item, template, container)

                // exportNative is called with the backup key, since that unit supplied the ad.
                Warehouse.exportNative(item.backupAdmob.backUnit)

                // The reload is launched on coroutineScope, so it continues even if the caller's
                // coroutine ends.
                coroutineScope.launch { autoReload(container.context, item.backupAdmob.backUnit) }
            } else {
                logScope.d { "[$placementKey] show native from main unit" }
                if (!container.isAttachedToWindow) {
                    logScope.d { "[$placementKey] container is not attached, skip show" }
                    return false
                }
                showFixed(unit, placementKey, item, template, container)

                Warehouse.exportNative(item.adsUnit)

                coroutineScope.launch { autoReload(container.context, item.adsUnit) }
            }

            // The finally block still runs after this return and resets the status, the same as on
            // the early returns above.
            return true
        } finally {
            // always reset
            placementStatus[placementKey] = PlacementStatus.IDLE
        }
    }

    /**
     * Collapsible counterpart of show with the same unit and backup fallback. It also preloads
     * and, on collapse, chains to the configured next placement in the same container.
     */
    suspend fun showCollapsible(
        placementKey: String,
        template: NativeCollapsibleTemplate,
        container: ViewGroup,
        onCollapse: (() -> Unit)?,
    ) : Boolean {
        try {
            if (DataSaveManager.singleInstance.isVip) {
                logScope.d { "[$placementKey] vip user, skip show collapsible" }
                return false
            }

            val context = container.context.applicationContext

            ChildKeeper.preloadChildren(context, placementKey)

            val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return false

            if (!isIntervalElapsed(item, placementKey)) {
                logScope.d { "[$placementKey] native interval not elapsed, skip show collapsible" }
                return false
            }

            // preload the next placement if one is configured
            if (item.nativeConfig.nextPlacementEnable) {
                // Preloading starts before this placement's ad is shown, so the next placement has
                // time to load before this ad collapses.
                val nextPlacement = item.nativeConfig.nextPlacement
                if (!nextPlacement.isNullOrEmpty()) {
                    coroutineScope.launch {
                        // nextPlacement is read again inside the coroutine, and the let skips the
                        // load if it became null.
                        item.nativeConfig.nextPlacement?.let { loadPlacement(container.context, it) }
                    }
                }
            }

            // on collapse, the next placement takes over the same container
            val collapseCallback: () -> Unit = {
                onCollapse?.invoke()
                val nextPlacement = item.nativeConfig.nextPlacement
                if (item.nativeConfig.nextPlacementEnable && !nextPlacement.isNullOrEmpty()) {
                    // The next placement is shown from a new coroutine because collapse callbacks
                    // run from view listeners, which cannot suspend.
                    coroutineScope.launch {
                        showNextCollapsible(nextPlacement, template, container, onCollapse)
                    }
                }
            }

            var unit = Warehouse.checkNative(item.adsUnit)

            if (unit == null) {
                if (!item.backupAdmob.backupEnable) {
                    logScope.e { "[$placementKey] no native ad available for collapsible" }
                    return false
                }

                logScope.d { "[$placementKey] main unit empty, try backup unit" }

                unit = Warehouse.checkNative(item.backupAdmob.backUnit)

                if (unit == null && item.backupAdmob.wait > 0.0) {
                    logScope.d { "[$placementKey] wait ${item.backupAdmob.wait}s for backup unit" }
                    delay((item.backupAdmob.wait * 1000).toLong())
                    unit = Warehouse.checkNative(item.backupAdmob.backUnit)
                }

                if (unit == null) {
                    coroutineScope.launch {
                        autoReload(container.context, item.adsUnit)
                        autoReload(container.context, item.backupAdmob.backUnit)
                    }
                    logScope.e { "[$placementKey] no native ad available for collapsible" }
                    return false
                }

                // exportNative and the reload run even when showCollapsibleView returned false
                // because the container was detached.
                val result = showCollapsibleView(unit, placementKey, item, template, container, collapseCallback)
                Warehouse.exportNative(item.backupAdmob.backUnit)
                coroutineScope.launch { autoReload(container.context, item.backupAdmob.backUnit) }
                return result
            } else {
                logScope.d { "[$placementKey] show collapsible from main unit" }
                val result = showCollapsibleView(unit, placementKey, item, template, container, collapseCallback)
                Warehouse.exportNative(item.adsUnit)
                coroutineScope.launch { autoReload(container.context, item.adsUnit) }
                return result
            }

        } finally {
            // always reset status
            placementStatus[placementKey] = PlacementStatus.IDLE
        }
    }

    /**
     * Shows the follow-up placement after a collapse. There is no interval check, and the caller's
     * plain onCollapse is passed on rather than a chaining callback, so the chain ends after this
     * one step.
     */
    private suspend fun showNextCollapsible(
        placementKey: String,
        template: NativeCollapsibleTemplate,
        container: ViewGroup,
        onCollapse: (() -> Unit)?,
    ): Boolean {
        try {
            if (DataSaveManager.singleInstance.isVip) {
                logScope.d { "[$placementKey] vip user, skip next collapsible" }
                return false
            }

            // Preloading is started here as well as for the first placement.
            ChildKeeper.preloadChildren(container.context.applicationContext, placementKey)

            val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return false

            // The main unit is used without any wait; only the backup path can delay.
            val mainUnit = Warehouse.checkNative(item.adsUnit)
            if (mainUnit != null) {
                logScope.d { "[$placementKey] show next collapsible from main unit" }
                val result = showCollapsibleView(mainUnit, placementKey, item, template, container, onCollapse)
                Warehouse.exportNative(item.adsUnit)
                coroutineScope.launch { autoReload(container.context, item.adsUnit) }
                return result
            }

            if (!item.backupAdmob.backupEnable) {
                logScope.e { "[$placementKey] no native ad available for next collapsible" }
                return false
            }

            logScope.d { "[$placementKey] main unit empty, try backup unit" }
            var unit = Warehouse.checkNative(item.backupAdmob.backUnit)

            if (unit == null && item.backupAdmob.wait > 0.0) {
                logScope.d { "[$placementKey] wait ${item.backupAdmob.wait}s for backup unit" }
                delay((item.backupAdmob.wait * 1000).toLong())
                unit = Warehouse.checkNative(item.backupAdmob.backUnit)
            }

            // When nothing is available, both units reload in the background and the container
            // stays as the last collapse left it.
            if (unit == null) {
                coroutineScope.launch {
                    autoReload(container.context, item.adsUnit)
                    autoReload(container.context, item.backupAdmob.backUnit)
                }
                logScope.e { "[$placementKey] no native ad available for next collapsible" }
                return false
            }

            val result = showCollapsibleView(unit, placementKey, item, template, container, onCollapse)
            Warehouse.exportNative(item.backupAdmob.backUnit)
            coroutineScope.launch { autoReload(container.context, item.backupAdmob.backUnit) }
            return result
        } finally {
            placementStatus[placementKey] = PlacementStatus.IDLE
        }
    }

    /**
     * Reacts to an ad's close event by closing every presentation registered for that ad's
     * placement. Only the entries that exist are touched.
     */
    internal fun handleAdClosed(nativeAd: NativeAd) {
        val placement = placementByIdentifier[identifier(nativeAd)] ?: return
        popupWindows[placement]?.dismiss()
        collapsibleCallbacks[placement]?.invoke()
        fullScreenDialogs[placement]?.dismissManually()
        showOpenDialogs[placement]?.dismissManually()
    }

}

/**
 * identityHashCode distinguishes ad objects by instance rather than by content, so the same ad
 * object maps to the same key on show, click and close.
 */
private fun identifier(ad: NativeAd): String = System.identityHashCode(ad).toString()

/**
 * The when covers every NativeUnit type, so a new ad source must add its own identifier mapping
 * here.
 */
private fun identifier(unit: NativeUnit): String = when (unit) {
    is NativeUnit.Admob -> identifier(unit.ad)
}
