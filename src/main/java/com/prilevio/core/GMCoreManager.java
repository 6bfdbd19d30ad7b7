/*
 * Entry point driven by the game's activity: a lazily created singleton whose init stores the
 * activity in the static mActivity, records the orientation, and runs GMChannel, GMAdManager and
 * GMTjManager setup before scheduling a delayed permission request. Lifecycle methods call the
 * YYBChannel class by reflection whatever the channel is, so a build without it just prints a
 * ClassNotFoundException. A permission result for request code 3201 leads to GMAdManager's
 * reloadFaileAd once the dangerous permissions are granted. The permission, UI and MZChannel
 * methods depend on init having set mActivity.
 */
package com.prilevio.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

//把类设为单例
public class GMCoreManager
{
    private static GMCoreManager mSingleton = null;
    /**
     * Static, so every method sees the last activity passed to init.
     */
    public static Activity mActivity;
    /**
     * Starts true and changes only in init; an orientation that is neither landscape nor portrait
     * keeps the previous value.
     */
    public static boolean isPortrait = true;
    private GMCoreManager(){}

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static GMCoreManager getInstance()
    {
        if (mSingleton == null)
        {
            synchronized (GMCoreManager.class)
            {
                if (mSingleton == null)
                {
                    mSingleton = new GMCoreManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * mActivity is assigned first because the delayed permission task and the UI methods read it.
     * GMChannel.initChannel relies on mChannel having been set by GMChannel.initApplicationChannel
     * at the application stage.
     */
    public void init(Activity activity)
    {
        mActivity = activity;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        GMChannel.initChannel(activity);

        GMAdManager.getInstance().init(activity);

        GMTjManager.tjInitAtActivity(activity);

        requestUserPermission();
    }

    //网络通信
    public String sendPost(final String url, final String param)
    {
        // A blocking request: enabling output sends param as the body, then the response is read
        // with its line breaks dropped, so lines "a" and "b" give "ab". Any exception, including
        // Android refusing network access on the main thread, replaces whatever was read with
        // "send_fail".
        PrintWriter out = null;
        BufferedReader in = null;
        String netResult = "";
        try
        {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();

            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

            conn.setDoOutput(true);
            conn.setDoInput(true);

            out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                netResult += line;
            }
        }
        catch (Exception e)
        {
            netResult = "send_fail";
            Log.d("1111111", "netResult error = " + e);
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        return netResult;
    }
    private static DataInputStream StreamTool;

    //窗口附着时通知魅族渠道
    public void onAttachedToWindow()
    {
        // Called whatever mChannel is; in builds without MZChannel the lookup throws and is only
        // printed.
        try {
            Class<?> channelClass = Class.forName("com.prilevio.mzchannel.MZChannel");
            Method method = channelClass.getMethod("onAttachedToWindow", new Class[]{Activity.class});
            method.invoke(null, new Object[]{mActivity});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求用户权限
    private void requestUserPermission() {
        // The task runs on the Timer's own thread 15 seconds after init. It checks only
        // READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE, and if either is missing it asks for the
        // whole list under code 3201. Below Android 6.0 (API 23) nothing is requested.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 动态请求权限
                boolean hasPermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasPhoneStatePerm = ActivityCompat.checkSelfPermission(mActivity,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    boolean hasExStoragePerm = ActivityCompat.checkSelfPermission(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                    hasPermission = hasPhoneStatePerm && hasExStoragePerm;
                    if (!hasPermission) {
                        // 权限请求
                        String[] perm = new String[]{
                                Manifest.permission.INTERNET,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CHANGE_WIFI_STATE,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.GET_TASKS,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.CHANGE_NETWORK_STATE,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.ACCESS_NETWORK_STATE};
                        ActivityCompat.requestPermissions(mActivity, perm, 3201);
                    }
                }
                // The single task has run, so the Timer's thread ends.
                timer.cancel();
            }
        };
        timer.schedule(task, 15 * 1000);//延迟15秒请求权限
    }

    //自己做的用户权限回调。
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android does not call this object itself, so the activity has to forward its callback
        // here; request codes other than 3201 are ignored.
        switch (requestCode) {
            case 3201:
                boolean isGrant = true;
                // Failed ads are reloaded only if every runtime permission asked for is granted.
                // Special ones such as WRITE_SETTINGS always come back denied, so they don't count.
                // An empty grantResults, as when the request is interrupted, leaves isGrant true.
                for (int i = 0; i < grantResults.length; i++) {
                    // Results are paired with permissions by index, so a denied READ_PHONE_STATE
                    // clears isGrant, while a denied WRITE_SETTINGS is skipped because
                    // isRuntimePermission returns false for it.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && isRuntimePermission(permissions[i])) {
                        isGrant = false;
                    }
                }
                if (isGrant)
                {
                    GMAdManager.getInstance().reloadFaileAd();
                }
                break;
        }
    }

    //运行时可以请求的权限
    private boolean isRuntimePermission(String permission)
    {
        // Masking with PROTECTION_MASK_BASE drops the extra flag bits before the comparison, so a
        // dangerous permission that carries flags still matches. Normal permissions such as
        // INTERNET and signature-level ones such as WRITE_SETTINGS do not.
        try {
            PermissionInfo info = mActivity.getPackageManager().getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // Not defined on this Android version, as ACCESS_BACKGROUND_LOCATION before 10.
            return false;
        }
    }

    //显示隐私协议
    public static void openPrivacy()
    {
        // Posts to the UI thread, so it can be called from any thread, but if init has not set
        // mActivity this throws a NullPointerException.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //启动隐私协议页面
                Intent intent = new Intent(mActivity, GMPrivacyActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    //显示信息
    public void showMessage(final String msg)
    {
        // msg is final so that the Runnable can capture it.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //activity的回调周期
    public void onResume()
    {
        // Only resume and pause also notify GMTjManager; the other lifecycle methods forward to
        // YYBChannel alone.
        GMTjManager.tjOnResume();
        try {
            // The class is looked up by name on every call, so a build without YYBChannel prints a
            // ClassNotFoundException each time.
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onResume");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onPause()
    {
        GMTjManager.tjOnPause();
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onPause");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onKeyDown()
    {
        // No key code is passed in, so any filtering by key must happen in the caller before this
        // runs the channel exit hook.
        GMChannel.exitGame();
    }
    public void onStop() {
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onStop");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onDestroy() {
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onDestroy");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onRestart() {
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onRestart");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onNewIntent(Intent intent) {
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            Method method = channelClass.getMethod("onNewIntent",new Class[] { Intent.class });
            method.invoke(null, new Object[] { intent });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            Class<?> channelClass = Class.forName("com.prilevio.yybchannel.YYBChannel");
            // The parameter types are primitive int and invoke unboxes the Integer arguments, so
            // the YYBChannel method has to declare int, not Integer.
            Method method = channelClass.getMethod("onActivityResult",new Class[] { int.class , int.class , Intent.class });
            method.invoke(null, new Object[] { requestCode, resultCode, data });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
