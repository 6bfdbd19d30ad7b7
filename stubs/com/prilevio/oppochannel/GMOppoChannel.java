// Stand-in: the OPPO store channel's SDK.
// No store or ad SDK is reached; each member logs what it was given; its exit flow ends the game.
package com.prilevio.oppochannel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class GMOppoChannel
{
    private static Activity mActivity;

    public static void initChannel(Application application, String appId)
    {
        Log.d("111111", "GMOppoChannel.initChannel " + application + " " + appId);
    }

    public static void initActivityChannel(Activity activity)
    {
        Log.d("111111", "GMOppoChannel.initActivityChannel " + activity);
        mActivity = activity;
    }

    public static void oppoExit()
    {
        Log.d("111111", "GMOppoChannel.oppoExit");
        //the store's exit flow ends the game
        mActivity.finish();
    }
}
