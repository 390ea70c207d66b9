// Stand-in for the Mintegral SDK (no ad network here): the reward a closed ad grants.
package com.mbridge.msdk.out

class RewardInfo(val rewardName: String, val rewardAmount: String?)
