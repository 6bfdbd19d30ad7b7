// Stand-in: the Meizu store channel's SDK.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.mzchannel;

import android.app.Activity;
import android.util.Log;

public class MZChannel
{
    public static void onAttachedToWindow(Activity activity)
    {
        Log.d("111111", "MZChannel.onAttachedToWindow " + activity);
    }
}
