// Stand-in: the Xiaomi store channel's SDK.
// No store or ad SDK is reached; each member logs what it was given.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import com.prilevio.core.GMAdManager;
import com.prilevio.standin.StandInAd;

public class xiaomChannel
{
    public static void initApplication(Application application, String appId, String appKey)
    {
        Log.d("111111", "xiaomChannel.initApplication " + application + " " + appId + " " + appKey);
    }

    public static void initActivity(Activity activity)
    {
        Log.d("111111", "xiaomChannel.initActivity " + activity);
        //the SDK reports ready later
        StandInAd.postToMain(GMAdManager::GamaXiaomiChannelLoadSuccess);
    }
}
