// Stand-in: the Toutiao channel's SDK.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.toutiaochannel;

import android.app.Application;
import android.util.Log;

public class ToutiaoChannel
{
    public static void initChannel(Application application, String channelId)
    {
        Log.d("111111", "ToutiaoChannel.initChannel " + application + " " + channelId);
    }
}
