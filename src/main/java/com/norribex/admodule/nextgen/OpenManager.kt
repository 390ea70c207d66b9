package com.norribex.admodule.nextgen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.core.AppOpenLoader
import com.norribex.admodule.core.ChildKeeper
import com.norribex.admodule.core.JobCoordinator
import com.norribex.admodule.core.NativeLoader
import com.norribex.admodule.core.Warehouse
import com.norribex.admodule.enums.PlacementStatus
import com.norribex.admodule.ext.visible
import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.manager.DataSaveManager

import com.google.android.gms.ads.FullScreenContentCallback

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object OpenManager {

    private val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }

    private var showingAd = false
    private var loadingDialog: Dialog? = null

    // Background reloads run here so they outlive the caller's coroutine.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val placementStatuses = ConcurrentHashMap<String, PlacementStatus>()
    private val lastFailureTimes = ConcurrentHashMap<String, Long>()
    private val jobCoordinator = JobCoordinator<Unit>()

    val isShowingAd: Boolean get() = showingAd

    // Suspends until the ad is dismissed or fails to show.
    private suspend fun showAppOpen(
        activity: Activity,
        unit: AppOpenUnit
    ) = when (unit) {
        is AppOpenUnit.Admob -> suspendCancellableCoroutine { continuation ->
            unit.ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    if (continuation.isActive) continuation.resume(Unit)
                }
                override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            // Cancelling the caller ends the wait but does not dismiss an ad already on screen.
            unit.ad.show(activity)
        }
    }

    private suspend fun showUnit(
        activity: Activity,
        unit: OpenUnit,
        key: String
    ) {
        when (unit) {
            is AppOpenUnit -> showAppOpen(activity, unit)
            is NativeUnit -> NativeManager.showOpen(activity, unit, key)
        }
    }

    private suspend fun autoReload(context: Context, unitKey: String) {
        // Only the first configured item's allowReLoad flag decides whether the whole unit is
        // reloaded.
        val item = ConfigManager.adManagement?.adUnitList?.get(unitKey)?.firstOrNull()
        if (item == null) {
            log.d { "autoReload: no unit config for $unitKey" }
            return
        }
        if (!item.allowReLoad) {
            log.d { "autoReload: reload disabled for $unitKey" }
            return
        }
        loadUnit(context, unitKey)
    }

    suspend fun loadPlacement(
        context: Context,
        placementKey: String,
        useLoadingView: Boolean
    ) {
        log.i { "loadPlacement: $placementKey" }

        if (DataSaveManager.singleInstance.isVip) {
            log.d { "loadPlacement: VIP user, skip $placementKey" }
            return
        }

        val placement = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return
        if (Warehouse.checkOpen(placement.adsUnit) != null) {
            log.d { "loadPlacement: ad already available for $placementKey" }
            return
        }

        // After a failure, wait for the configured retry interval (seconds) before loading again.
        if (placementStatuses[placementKey] == PlacementStatus.FAILED) {
            val now = System.currentTimeMillis()
            // A missing or non-positive interval means no wait. For example, 30 s gives 30_000 ms,
            // so a retry 10_000 ms after the failure is skipped. If no failure time is recorded,
            // the gap is measured from 0, so the load proceeds.
            val retryIntervalSeconds = placement.retryInterval?.takeIf { it > 0 } ?: 0L
            val intervalMs = retryIntervalSeconds * 1_000L
            val lastFailure = lastFailureTimes[placementKey] ?: 0L
            if (intervalMs > 0 && (now - lastFailure) < intervalMs) {
                log.d { "loadPlacement: $placementKey failed recently, retry after $retryIntervalSeconds s" }
                return
            }
        }

        // The dialog is shown only when the context is an Activity that is not finishing or
        // destroyed; other contexts load silently.
        if (useLoadingView) {
            (context as? Activity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activity ->
                loadingDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
                    setContentView(com.norribex.admodule.R.layout.ads_break_dialog)
                    setCancelable(false)
                    findViewById<TextView?>(com.norribex.admodule.R.id.tv_ads_break)?.text = "Ads break"
                    findViewById<ProgressBar?>(com.norribex.admodule.R.id.progress_bar)?.visible()
                    show()
                }
            }
        }

        placementStatuses[placementKey] = PlacementStatus.LOADING
        try {
            // Loads are coordinated by the unit key, not the placement key, so placements sharing
            // a unit share one load.
            jobCoordinator.perform(placement.adsUnit, scope) { loadUnit(context, placement.adsUnit) }
            // loadUnit returns normally even when every chain item fails, so this status reflects
            // the absence of an exception, not a stored ad.
            placementStatuses[placementKey] = PlacementStatus.LOADED
        } catch (e: Exception) {
            log.e { "loadPlacement: $placementKey failed: ${e.message}" }
            placementStatuses[placementKey] = PlacementStatus.FAILED
            lastFailureTimes[placementKey] = System.currentTimeMillis()
        }
        // Reached after both success and a caught failure, so the dialog never outlives the load
        // attempt.
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
            loadingDialog = null
        }
    }

    internal suspend fun loadUnit(
        context: Context,
        unitKey: String
    ) {
        log.i { "loadUnit: $unitKey" }

        if (DataSaveManager.singleInstance.isVip) {
            log.d { "loadUnit: VIP user, skip $unitKey" }
            return
        }

        if (Warehouse.checkOpen(unitKey) != null) {
            log.d { "loadUnit: ad already available for $unitKey" }
            return
        }

        val chain = ConfigManager.checkPreconditionOfUnit(unitKey)

        if (chain == null) {
            // Only a missing chain throws; a chain whose items all fail ends at the log below
            // without throwing.
            throw AdError.EmptyUnits()
        }

        val filteredChain = chain.filter { it.adsType == "open" || it.adsType == "native" }

        // Try each configured unit in order until one loads.
        for (item in filteredChain) {
            // Items without an ad unit id or network are skipped rather than treated as failures.
            val adUnitId = item.adUnit ?: continue
            val adsRequest = item.adNetwork ?: continue
            when (item.adsType) {
                "open" -> {
                    val manualLoader = AppOpenLoader(adUnitId, adsRequest)
                    try {
                        val unit = manualLoader.load(context)
                        // Open and native ads are both stored as open units under the same key,
                        // which is what show() looks up.
                        Warehouse.importOpen(unit, unitKey)
                        log.d { "loadUnit: open ad loaded for $unitKey" }
                        return
                    } catch (throwable: Throwable) {
                        log.e { "loadUnit: open ad for $unitKey failed: ${throwable.message}" }
                    }
                }
                "native" -> {
                    val manualLoader = NativeLoader(adUnitId, adsRequest)
                    try {
                        val unit = manualLoader.load(context)
                        Warehouse.importOpen(unit, unitKey)
                        log.d { "loadUnit: native ad loaded for $unitKey" }
                        return
                    } catch (throwable: Throwable) {
                        log.e { "loadUnit: native ad for $unitKey failed: ${throwable.message}" }
                    }
                }
            }
        }
        log.e { "loadUnit: no unit could be loaded for $unitKey" }
    }

    suspend fun show(activity: Activity, placementKey: String) {
        // Set before the VIP check so callers see an ad as showing for the whole call; the finally
        // block always clears it, even on early return or cancellation.
        showingAd = true
        try {
            if (DataSaveManager.singleInstance.isVip) {
                log.d { "show: VIP user, skip $placementKey" }
                return
            }

            ChildKeeper.preloadChildren(activity.applicationContext, placementKey)

            val placement = ConfigManager.checkPreconditionOfPlacement(placementKey) ?: return

            if (!placement.showDirect) {
                val interval = ConfigManager.adManagement?.openInterval ?: 0L
                if (System.currentTimeMillis() < interval) {
                    log.d { "show: open interval not reached for $placementKey" }
                    return
                }
            }

            val unit = Warehouse.checkOpen(placement.adsUnit)
            if (unit != null) {
                log.d { "show: showing primary unit for $placementKey" }
                showUnit(activity, unit, placementKey)
                // The unit is removed only after showUnit returns, so it stays in the warehouse
                // while on screen.
                Warehouse.exportOpen(placement.adsUnit)
                // The reload runs in the manager's own scope and does not hold up the return from
                // show().
                scope.launch { autoReload(activity, placement.adsUnit) }
                return
            }

            if (!placement.backupAdmob.backupEnable) return

            var backupUnit = Warehouse.checkOpen(placement.backupAdmob.backUnit)
            if (backupUnit == null && placement.backupAdmob.wait > 0) {
                log.d { "show: waiting ${placement.backupAdmob.wait} s for backup unit of $placementKey" }
                // wait is in seconds, for example 2.5 gives 2_500 ms. The warehouse is checked
                // once more after the delay, and no load is started during the wait.
                delay((placement.backupAdmob.wait * 1_000L).toLong())
                backupUnit = Warehouse.checkOpen(placement.backupAdmob.backUnit)
            }

            if (backupUnit == null) {
                scope.launch { autoReload(activity, placement.backupAdmob.backUnit) }
                return
            }

            log.d { "show: showing backup unit for $placementKey" }
            showUnit(activity, backupUnit, placementKey)
            Warehouse.exportOpen(placement.backupAdmob.backUnit)
            scope.launch { autoReload(activity, placement.backupAdmob.backUnit) }

        } finally {
            // Every show attempt resets the placement to IDLE, which also clears FAILED and so
            // drops any pending retry delay.
            placementStatuses[placementKey] = PlacementStatus.IDLE
            showingAd = false
        }
    }

    internal suspend fun showFullscreen(activity: Activity, unit: AppOpenUnit) {
        showAppOpen(activity, unit)
    }

}
