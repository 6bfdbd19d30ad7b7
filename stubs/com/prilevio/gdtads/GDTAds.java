// Stand-in: the GDT ad network's module, whose objects are the ads of agent GDT.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.gdtads;

import android.app.Activity;
import android.util.Log;
import com.prilevio.standin.StandInAd;

public class GDTAds extends StandInAd
{
    public static void initChannel(Activity activity, String appId)
    {
        Log.d("111111", "GDTAds.initChannel " + activity + " " + appId);
    }
}
