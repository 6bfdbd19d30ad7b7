// Stand-in: the MZ ad network's module, whose objects are the ads of agent MZ.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.mzads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import com.prilevio.standin.StandInAd;

public class MZAds extends StandInAd
{
    public static void initApplication(Application application, String appKey)
    {
        Log.d("111111", "MZAds.initApplication " + application + " " + appKey);
    }

    public static void initActive(Activity activity)
    {
        Log.d("111111", "MZAds.initActive " + activity);
    }
}
