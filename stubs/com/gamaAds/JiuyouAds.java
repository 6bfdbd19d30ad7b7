// Stand-in: the JiuYou ad network's module, whose objects are the ads of agent JiuYou.
// No store or ad SDK is reached; each member logs what it was given.
package com.gamaAds;

import android.app.Activity;
import android.util.Log;
import com.prilevio.core.GMAdManager;
import com.prilevio.standin.StandInAd;

public class JiuyouAds extends StandInAd
{
    public static void initApplication()
    {
        Log.d("111111", "JiuyouAds.initApplication");
    }

    public static void initActive(Activity activity, String appId)
    {
        Log.d("111111", "JiuyouAds.initActive " + activity + " " + appId);
        //the SDK reports ready later
        StandInAd.postToMain(GMAdManager::jiuyouAdSDKLoadSuccess);
    }
}
