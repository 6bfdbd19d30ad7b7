// Stand-in: the CSJ ad network's module, whose objects are the ads of agent CSJ.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.csjads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import com.prilevio.standin.StandInAd;

public class CSJAds extends StandInAd
{
    public static void initCSJAdSDK(Application application, String appId)
    {
        Log.d("111111", "CSJAds.initCSJAdSDK " + application + " " + appId);
    }

    public static void initChannel(Activity activity)
    {
        Log.d("111111", "CSJAds.initChannel " + activity);
    }
}
