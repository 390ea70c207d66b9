package com.norribex.admodule.data

/**
 * One placement of the ad module's config: its unit list, whether it shows at once or waits for
 * its interval, the retry interval after a failed load (seconds), and its backup, children,
 * fullscreen, native and CTR settings.
 */
data class PlacementItem(
    val enable: Boolean = true,
    val adsUnit: String = "",
    val showDirect: Boolean = false,
    val retryInterval: Long? = null,
    val backupAdmob: BackupAdmob = BackupAdmob(),
    val childrenConfig: ChildrenConfig = ChildrenConfig(),
    val fullScreenConfig: FullScreenConfig = FullScreenConfig.DEFAULT,
    val nativeConfig: NativeConfig = NativeConfig.DEFAULT,
    val ctrConfig: CTRConfig = CTRConfig.DEFAULT,
)
