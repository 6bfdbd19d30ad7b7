// Stand-in: the YYB store channel's SDK, told of the Activity's lifecycle.
// No store or ad SDK is reached; each member logs what it was given.
package com.prilevio.yybchannel;

import android.content.Intent;
import android.util.Log;

public class YYBChannel
{
    public static void onResume()
    {
        Log.d("111111", "YYBChannel.onResume");
    }

    public static void onPause()
    {
        Log.d("111111", "YYBChannel.onPause");
    }

    public static void onStop()
    {
        Log.d("111111", "YYBChannel.onStop");
    }

    public static void onDestroy()
    {
        Log.d("111111", "YYBChannel.onDestroy");
    }

    public static void onRestart()
    {
        Log.d("111111", "YYBChannel.onRestart");
    }

    public static void onNewIntent(Intent intent)
    {
        Log.d("111111", "YYBChannel.onNewIntent " + intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("111111", "YYBChannel.onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
