// Stand-in: the Xiaomi ad network's module, whose objects are the ads of agent Xiaomi.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.xiaomiads;

import android.app.Activity;
import android.util.Log;
import com.prilevio.standin.StandInAd;

public class XiaomiAds extends StandInAd
{
    public static void initAdSDK(Activity activity, String appId)
    {
        Log.d("111111", "XiaomiAds.initAdSDK " + activity + " " + appId);
    }
}
