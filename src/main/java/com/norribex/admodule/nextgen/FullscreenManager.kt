/*
 * Coordinates fullscreen ads for named placements. loadPlacement turns a placement into a unit
 * key, loads it through loadUnit into Warehouse, and records a per-placement status and failure
 * time. show and showNext take a cached unit, primary first and then an optional backup after a
 * wait, display it, remove it from the cache and reload it in the background. A configured next
 * placement is preloaded when showing starts and shown once the current one finishes. All launched
 * work runs in one main-thread supervisor scope.
 */
package com.norribex.admodule.nextgen

import kotlinx.coroutines.SupervisorJob

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import com.norribex.admodule.R
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.core.AppOpenLoader
import com.norribex.admodule.core.ChildKeeper
import com.norribex.admodule.core.InterstitialLoader
import com.norribex.admodule.core.JobCoordinator
import com.norribex.admodule.core.NativeLoader
import com.norribex.admodule.core.Warehouse
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.enums.PlacementStatus
import com.norribex.admodule.ext.visible
import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.manager.DataSaveManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

import java.util.LinkedHashMap

object FullscreenManager {
    // State variables
    private var showingAd = false
    /**
     * Holds the dialog opened by loadPlacement so it can be dismissed when the load attempt ends.
     * Only one is tracked, and it is set back to null after dismissal.
     */
    private var loadingDialog: Dialog? = null

    /**
     * The base tag call inside apply runs once, when this object is first initialized.
     */
    private val logger = AppLogger.scoped(this).apply {
        AppLogger.setBaseTag("App_ADS")
    }
    /**
     * SupervisorJob keeps one failed background load or reload from cancelling the other children.
     * Main.immediate runs each launch at once when already on the main thread, which the dialog
     * and ad display need.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Placement statuses map
    private val placementStatuses = LinkedHashMap<String, PlacementStatus>()

    // Time of the last failed load per placement
    private val placementFailureTimes = LinkedHashMap<String, Long>()

    // Job Coordinator
    private val jobCoordinator = JobCoordinator<Any>()

    private fun canShowFullscreen(item: PlacementItem): Boolean {
        // Placements marked showDirect skip the interval check entirely. Otherwise a missing
        // config or interval falls back to 0.
        return if (item.showDirect) {
            true
        } else {
            val fullscreenInterval = ConfigManager.adManagement?.fullscreenInterval ?: 0L
            System.currentTimeMillis() >= fullscreenInterval
        }
    }

    // Reloads a unit after it was shown, if its config allows it
    private suspend fun autoReload(context: Context, unitKey: String) {
        // Only the first configured entry for the unit decides whether reloading is allowed. A
        // missing or empty list ends here without loading.
        val item = ConfigManager.adManagement?.adUnitList?.get(unitKey)?.firstOrNull()
        if (item == null) {
            logger.d { "autoReload: no unit config, unitKey=$unitKey" }
            return
        }
        if (!item.allowReLoad) {
            logger.d { "autoReload: reload disabled, unitKey=$unitKey" }
            return
        }
        // loadUnit returns early while the unit is still cached, so callers must export the shown
        // unit before this runs.
        loadUnit(context, unitKey)
    }

    // Suspends until the interstitial is dismissed or fails to show
    private suspend fun showInterstitial(activity: Activity, ad: InterstitialAd) = suspendCancellableCoroutine<Unit> { continuation ->
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Dismissal and failure to show both resume normally, so callers carry on the same way
            // whether or not the ad was seen. The isActive check stops a second callback from
            // resuming again, which would throw.
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                if (continuation.isActive) continuation.resume(Unit)
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        // The callback is set before show so no event can be missed. The coroutine stays suspended
        // until one of the two callbacks fires.
        ad.show(activity)
    }

    /**
     * Only the interstitial branch is seen here to wait for dismissal. Native and app-open display
     * is delegated, and only the native path receives the placement key.
     */
    private suspend fun showUnit(activity: Activity, unit: FullscreenUnit, placementKey: String) {
        when (unit) {
            is InterstitialUnit -> showInterstitial(activity, unit.unit)
            is NativeUnit -> {
                NativeManager.showFullscreen(activity, unit, placementKey)
            }
            is AppOpenUnit -> OpenManager.showFullscreen(activity, unit)
        }
    }

    /**
     * True from the start of show until its finally block, which covers the backup wait, the
     * display and any chained showNext calls.
     */
    internal fun isShowingAd(): Boolean = showingAd

    /**
     * Load errors are caught and turned into a FAILED status rather than thrown, so callers learn
     * the outcome only through the cache.
     */
    suspend fun loadPlacement(context: Context, placementKey: String, useLoadingView: Boolean) {
        logger.i { "loadPlacement: key=$placementKey" }
        if (DataSaveManager.singleInstance.isVip) {
            logger.d { "loadPlacement: skip vip=$placementKey" }
            return
        }

        // A null result means the placement's preconditions are not met, and nothing is loaded or
        // recorded.
        val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
        val fullscreenUnit = Warehouse.checkFullscreen(item.adsUnit)
        if (fullscreenUnit != null) {
            logger.d { "loadPlacement: fullscreen already cached, key=$placementKey" }
            return // Already loaded
        }

        // Cooldown logic: skip immediately if placement just failed and interval not exceeded
        if (placementStatuses[placementKey] == PlacementStatus.FAILED) {
            // Example: a retryInterval of 30 gives a 30000 ms cool-down, so a failure at time t
            // blocks calls until t + 30000. A null or zero interval never blocks. A missing
            // failure time counts as 0, so the elapsed time is large and the load proceeds.
            val retry = item.retryInterval ?: 0L
            val lastAt = placementFailureTimes[placementKey] ?: 0L
            if (retry > 0L && System.currentTimeMillis() - lastAt < retry * 1000) {
                logger.d { "loadPlacement: placement $placementKey in cool-down ${retry}s" }
                return
            }
        }

        // The dialog opens only for a live Activity, because a plain Context or a finishing
        // activity cannot host it. It uses a translucent theme and the user cannot cancel it.
        if (useLoadingView && context is Activity && !context.isFinishing && !context.isDestroyed) {
            val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
                setContentView(R.layout.ads_break_dialog)
                setCancelable(false)
                findViewById<TextView>(R.id.tv_ads_break)?.text = "Ads break"
                findViewById<ProgressBar>(R.id.progress_bar)?.visible()
            }
            loadingDialog = dialog
            dialog.show()
        }
        placementStatuses[placementKey] = PlacementStatus.LOADING

        try {
            // The coordinator is keyed by the unit key, not the placement key, and runs loadUnit
            // in this object's scope.
            jobCoordinator.perform(item.adsUnit, scope) {
                loadUnit(context, item.adsUnit)
            }
            // loadUnit only logs when every configured entry fails, so the cache is checked again
            // here. An empty result becomes EmptyUnits and lands in the FAILED branch, where its
            // time is recorded.
            if (Warehouse.checkFullscreen(item.adsUnit) == null) throw AdError.EmptyUnits()
            placementStatuses[placementKey] = PlacementStatus.LOADED
        } catch (e: Exception) {
            logger.e { "loadPlacement: failed to load $placementKey: ${e.message}" }
            placementStatuses[placementKey] = PlacementStatus.FAILED
            placementFailureTimes[placementKey] = System.currentTimeMillis()
        }

        // Runs after both success and a caught failure, so the dialog does not outlive the load
        // attempt.
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        loadingDialog = null
    }

    /**
     * Returns without throwing when the user is VIP or the unit is already cached. Throws
     * EmptyUnits only when the unit config fails its preconditions.
     */
    internal suspend fun loadUnit(context: Context, unitKey: String) {
        logger.i { "loadUnit: unitKey=$unitKey" }
        if (DataSaveManager.singleInstance.isVip) {
            logger.d { "loadUnit: skip vip, unitKey=$unitKey" }
            return
        }

        val existingUnit = Warehouse.checkFullscreen(unitKey)
        if (existingUnit != null) {
            logger.d { "loadUnit: unit already loaded, unitKey=$unitKey" }
            return
        }

        val units = ConfigManager.checkPreconditionOfUnit(unitKey) ?: throw AdError.EmptyUnits()
        // Only inter, native and open entries are tried, in configured order. For example, with an
        // open entry that fails followed by an inter entry that succeeds, the open error is logged
        // and the interstitial is cached.
        val filteredUnits = units.filter { it.adsType == "inter"
                || it.adsType == "native"
                || it.adsType == "open" }
        // Try each unit in order until one loads
        for (unit in filteredUnits) {
            // Entries missing the unit id or the network are skipped without a log.
            if (unit.adUnit == null || unit.adNetwork == null) continue
            val adsType = unit.adsType ?: continue
            try {
                when (adsType) {
                    "inter" -> {
                        val interstitial = InterstitialLoader(unit.adUnit, unit.adNetwork).load(context)
                        Warehouse.importFullscreen(interstitial, unitKey)
                        logger.d { "loadUnit: loaded interstitial unitKey=$unitKey" }
                        return
                    }
                    "native" -> {
                        val native = NativeLoader(unit.adUnit, unit.adNetwork).load(context)
                        Warehouse.importFullscreen(native, unitKey)
                        logger.d { "loadUnit: loaded native unitKey=$unitKey" }
                        return
                    }
                    "open" -> {
                        val open = AppOpenLoader(unit.adUnit, unit.adNetwork).load(context)
                        // App-open ads are stored through importOpen, while the other two types
                        // use importFullscreen.
                        Warehouse.importOpen(open, unitKey)
                        logger.d { "loadUnit: loaded app_open unitKey=$unitKey" }
                        return
                    }
                    else -> continue
                }
            } catch (e: Throwable) {
                // A failure of one entry is only logged, so the loop moves on to the next entry.
                logger.e { "loadUnit: failed to load unit, unitKey=$unitKey, adType=$adsType, error=${e.message}" }
            }
        }
        // Reached when no entry loaded. The method returns normally and leaves the caller to
        // notice the empty cache.
        logger.e { "loadUnit: no unit loaded, unitKey=$unitKey" }
    }

    suspend fun show(activity: Activity, placementKey: String) {
        showingAd = true
        try {
            // Skip if VIP
            if (DataSaveManager.singleInstance.isVip) {
                logger.d { "show: skip vip=$placementKey" }
                return
            }

            // Runs before the placement's preconditions and interval are checked, so it happens
            // even when nothing is shown.
            ChildKeeper.preloadChildren(activity.applicationContext, placementKey)

            val item = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
            if (!canShowFullscreen(item)) {
                logger.d { "show: fullscreen not allowed yet, key=$placementKey" }
                return
            }
            // The next placement starts loading in the background now, so it may already be cached
            // when showNext runs at the end.
            if (item.fullScreenConfig.nextPlacementEnable && !item.fullScreenConfig.nextPlacement.isNullOrEmpty()) {
                scope.launch {
                    loadPlacement(activity, item.fullScreenConfig.nextPlacement, false)
                }
            }
            var fullscreenUnit = Warehouse.checkFullscreen(item.adsUnit)
            if (fullscreenUnit != null) {
                logger.d { "show: showing fullscreen primary, key=$placementKey" }
                showUnit(activity, fullscreenUnit, placementKey)
                // The unit is exported only after showUnit returns, and is then reloaded.
                // Reversing export and reload would make loadUnit find the old unit in the cache
                // and skip loading.
                Warehouse.exportFullscreen(item.adsUnit)
                scope.launch {
                    autoReload(activity, item.adsUnit)
                }
                placementStatuses[placementKey] = PlacementStatus.IDLE
            } else if (item.backupAdmob.backupEnable) {
                fullscreenUnit = Warehouse.checkFullscreen(item.backupAdmob.backUnit)
                // Example: a wait of 2 delays 2000 ms and then checks the backup cache once more.
                // A wait of 0 or less skips the delay.
                if (fullscreenUnit == null && item.backupAdmob.wait > 0) {
                    logger.d { "show: waiting ${item.backupAdmob.wait}s for backup, key=$placementKey" }
                    delay((1000 * item.backupAdmob.wait).toLong())
                    fullscreenUnit = Warehouse.checkFullscreen(item.backupAdmob.backUnit)
                }
                // With no backup ready, nothing is shown for this call, and a background load
                // prepares the backup for a later call.
                if (fullscreenUnit == null) {
                    scope.launch {
                        loadUnit(activity, item.backupAdmob.backUnit)
                    }
                } else {
                    logger.d { "show: showing backup fullscreen, key=$placementKey" }
                    showUnit(activity, fullscreenUnit, placementKey)
                    Warehouse.exportFullscreen(item.backupAdmob.backUnit)
                    scope.launch {
                        autoReload(activity, item.backupAdmob.backUnit)
                    }
                    placementStatuses[placementKey] = PlacementStatus.IDLE
                }
            }

            // Runs even when neither primary nor backup was shown, so the chain continues past an
            // empty placement.
            if (item.fullScreenConfig.nextPlacementEnable && !item.fullScreenConfig.nextPlacement.isNullOrEmpty()) {
                showNext(activity, item.fullScreenConfig.nextPlacement)
            }
        } finally {
            // Every exit, including early returns and thrown errors, resets the status to IDLE and
            // clears showingAd.
            placementStatuses[placementKey] = PlacementStatus.IDLE
            showingAd = false
        }
    }

    /**
     * Follows show for a chained placement, with three differences. It first loads the placement
     * with the loading dialog and waits for that load. It leaves showingAd alone, and it does not
     * preload children.
     */
    suspend fun showNext(activity: Activity, placementKey: String) {
        try {
            if (DataSaveManager.singleInstance.isVip) {
                logger.d { "showNext: skip vip=$placementKey" }
                return
            }

            // Because this call waits, the dialog covers the load. A placement in its failure
            // cool-down returns at once without a dialog.
            loadPlacement(activity, placementKey, true)
            val nextItem = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
            if (!canShowFullscreen(nextItem)) {
                logger.d { "showNext: fullscreen not allowed yet, key=$placementKey" }
                return
            }
            if (nextItem.fullScreenConfig.nextPlacementEnable && !nextItem.fullScreenConfig.nextPlacement.isNullOrEmpty()) {
                scope.launch {
                    loadPlacement(activity, nextItem.fullScreenConfig.nextPlacement, false)
                }
            }
            var fullscreenUnit = Warehouse.checkFullscreen(nextItem.adsUnit)
            if (fullscreenUnit != null) {
                logger.d { "showNext: showing next primary fullscreen, key=$placementKey" }
                showUnit(activity, fullscreenUnit, placementKey)
                Warehouse.exportFullscreen(nextItem.adsUnit)
                scope.launch {
                    autoReload(activity, nextItem.adsUnit)
                }
                placementStatuses[placementKey] = PlacementStatus.IDLE
            } else if (nextItem.backupAdmob.backupEnable) {
                fullscreenUnit = Warehouse.checkFullscreen(nextItem.backupAdmob.backUnit)
                if (fullscreenUnit == null && nextItem.backupAdmob.wait > 0) {
                    logger.d { "showNext: waiting ${nextItem.backupAdmob.wait}s for backup, key=$placementKey" }
                    delay((nextItem.backupAdmob.wait * 1000).toLong())
                    fullscreenUnit = Warehouse.checkFullscreen(nextItem.backupAdmob.backUnit)
                }
                if (fullscreenUnit == null) {
                    scope.launch {
                        loadUnit(activity, nextItem.backupAdmob.backUnit)
                    }
                } else {
                    logger.d { "showNext: showing next backup fullscreen, key=$placementKey" }
                    showUnit(activity, fullscreenUnit, placementKey)
                    Warehouse.exportFullscreen(nextItem.backupAdmob.backUnit)
                    scope.launch {
                        autoReload(activity, nextItem.backupAdmob.backUnit)
                    }
                    placementStatuses[placementKey] = PlacementStatus.IDLE
                }
            }

            if (nextItem.fullScreenConfig.nextPlacementEnable && !nextItem.fullScreenConfig.nextPlacement.isNullOrEmpty()) {
                // Each chained placement calls showNext again with its own next placement. A chain
                // of n placements therefore nests n calls, and each resets only its own status in
                // finally.
                showNext(activity, nextItem.fullScreenConfig.nextPlacement)
            }
        } finally {
            placementStatuses[placementKey] = PlacementStatus.IDLE
        }
    }
}
