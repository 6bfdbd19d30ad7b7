// Stand-in: the vivo store channel's SDK.
// No store or ad SDK is reached; each member logs what it was given; its exit flow ends the game.
package com.prilevio.vivochannel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class VivoChannel
{
    private static Activity mActivity;

    public static void initChannel(Application application, String appId)
    {
        Log.d("111111", "VivoChannel.initChannel " + application + " " + appId);
    }

    public static void initActivityChannel(Activity activity)
    {
        Log.d("111111", "VivoChannel.initActivityChannel " + activity);
        mActivity = activity;
    }

    public static void vivoExit()
    {
        Log.d("111111", "VivoChannel.vivoExit");
        //the store's exit flow ends the game
        mActivity.finish();
    }
}
