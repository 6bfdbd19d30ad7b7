// Stand-in: the VIVO ad network's module, whose objects are the ads of agent VIVO.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.vivoads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import com.prilevio.standin.StandInAd;

public class VivoAds extends StandInAd
{
    public static void initAdSDK(Application application, String mediaId)
    {
        Log.d("111111", "VivoAds.initAdSDK " + application + " " + mediaId);
    }

    public static void initActivityAds(Activity activity)
    {
        Log.d("111111", "VivoAds.initActivityAds " + activity);
    }
}
