/*
 * Keeps two counters in the gm_tj SharedPreferences. tjInitAtActivity opens the preferences and
 * adds one launch, so it must run before any pause can be recorded. tjOnResume stamps the resume
 * time, and tjOnPause adds the span since then to front_time.
 */
package com.prilevio.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

//统计：启动次数和游戏在前台的总时间，保存在 SharedPreferences 中
public class GMTjManager
{
    private static SharedPreferences mPreferences;

    //本次回到前台的时间，0 表示不在前台
    private static long mResumeTime = 0;

    //统计一次启动
    public static void tjInitAtActivity(Activity activity)
    {
        mPreferences = activity.getSharedPreferences("gm_tj", Context.MODE_PRIVATE);
        int launchCount = mPreferences.getInt("launch_count", 0) + 1;
        mPreferences.edit().putInt("launch_count", launchCount).apply();
        Log.d("111111", "-------  启动次数 = " + launchCount + "  -------");
    }

    public static void tjOnResume()
    {
        mResumeTime = SystemClock.elapsedRealtime();
    }

    //把这次在前台的时间加到总时间上（毫秒）
    public static void tjOnPause()
    {
        // Skips a pause before init or one with no matching resume, so a repeated pause can't add
        // a span twice.
        if (mPreferences == null || mResumeTime == 0)
        {
            return;
        }
        // elapsedRealtime ignores wall-clock changes; resumed at 10000 and paused at 15000 adds
        // 5000 ms.
        long frontTime = mPreferences.getLong("front_time", 0) + SystemClock.elapsedRealtime() - mResumeTime;
        mResumeTime = 0;
        mPreferences.edit().putLong("front_time", frontTime).apply();
        Log.d("111111", "-------  前台总时间 = " + frontTime + " ms  -------");
    }
}
