// Stand-in for the Mintegral SDK (no ad network here): the callbacks of a new-interstitial ad.
package com.mbridge.msdk.newinterstitial.out

import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

interface NewInterstitialListener {
    fun onLoadCampaignSuccess(ids: MBridgeIds?)

    fun onResourceLoadSuccess(ids: MBridgeIds?)

    fun onResourceLoadFail(ids: MBridgeIds?, message: String?)

    fun onAdShow(ids: MBridgeIds?)

    fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?)

    fun onShowFail(ids: MBridgeIds?, message: String?)

    fun onAdClicked(ids: MBridgeIds?)

    fun onVideoComplete(ids: MBridgeIds?)

    fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?)

    fun onEndcardShow(ids: MBridgeIds?)
}
