package com.prilevio.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.prilevio.example.ExampleActivity;
import com.prilevio.example.ExampleApplication;
import com.prilevio.standin.StandInAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts the core as a game does: the example's Application, then its Activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class GameTest
{
    static ExampleActivity startGame()
    {
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    static StandInAd ad(String type)
    {
        return (StandInAd) GMAdManager.getInstance().getTargetAd(type);
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String text)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("111111"))
        {
            if (item.msg.contains(text))
            {
                return true;
            }
        }
        return false;
    }

    /** Declares a permission as the device's framework does; Robolectric's holds none. */
    static void definePermission(String name, int protectionLevel)
    {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protectionLevel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    /** Records the last full-screen ad open as that many seconds ago. */
    static void lastOpenSecondsAgo(long seconds)
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("last_ad_open_time", Context.MODE_PRIVATE).edit()
                .putString("jdi2dpfjgl", (System.currentTimeMillis() / 1000 - seconds) + "").commit();
    }

    /** The core keeps its config and ads in statics, which outlive a test in Robolectric's sandbox. */
    @After
    public void resetCore() throws Exception
    {
        GMConfigParser.jsonValue = null;
        newAdManager();
    }

    static void newAdManager() throws Exception
    {
        Field singleton = GMAdManager.class.getDeclaredField("mSingleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
