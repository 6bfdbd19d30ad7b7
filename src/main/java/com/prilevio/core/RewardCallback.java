/*
 * Receives from openVideoAd whether the player earned the video's reward.
 */
package com.prilevio.core;

//视频广告奖励回调，由游戏实现
public interface RewardCallback
{
    void isGiveReward(boolean isGive);
}
