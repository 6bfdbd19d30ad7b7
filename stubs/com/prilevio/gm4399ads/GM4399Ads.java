// Stand-in: the 4399 ad network's module, whose objects are the ads of agent 4399.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.gm4399ads;

import android.app.Activity;
import android.util.Log;
import com.prilevio.core.GMAdManager;
import com.prilevio.standin.StandInAd;

public class GM4399Ads extends StandInAd
{
    public static void initApplication()
    {
        Log.d("111111", "GM4399Ads.initApplication");
    }

    public static void initAction(Activity activity, String appId)
    {
        Log.d("111111", "GM4399Ads.initAction " + activity + " " + appId);
        //the SDK reports ready later
        StandInAd.postToMain(GMAdManager::Gama4399AdSDKLoadSuccess);
    }
}
