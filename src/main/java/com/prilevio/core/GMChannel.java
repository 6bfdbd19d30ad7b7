/*
 * Detects the distribution channel from the app's package name and starts that channel's SDK
 * classes by reflection, so this class compiles without them and tolerates their absence at
 * runtime. initApplicationChannel runs first: it stores the detected channel in the shared static
 * mChannel and calls each SDK's application-stage initialiser with ids read through
 * GMConfigParser, which picks its config asset by the same field. initChannel and exitGame later
 * switch on mChannel to call activity-stage setup and exit hooks. Every reflective call sits
 * inside a try block, so a missing class or method is printed and skipped rather than thrown to
 * the caller.
 */
package com.prilevio.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

//游戏渠道
public class GMChannel
{
    /**
     * Shared channel for the whole process, null until initApplicationChannel assigns it;
     * GMConfigParser, initChannel and exitGame all switch on it, so they depend on that call
     * having happened first.
     */
    public static GMChannelEnum mChannel;

    /**
     * Tests the package name in a fixed order, and the first match wins. The market suffixes come
     * before the com.prilevio. prefix rule, so com.prilevio.game.vivo yields GMVIVO, while
     * com.prilevio.game.gmkbao stops at the prefix rule and yields GMTTap.
     */
    public static GMChannelEnum getChannel(Context context)
    {
        String packageName = context.getPackageName();
        if (packageName.endsWith(".m4399")) {
            return GMChannelEnum.GM4399;
        } else if (packageName.endsWith(".uc")) {
            return GMChannelEnum.GMJYou;
        } else if (packageName.endsWith(".vivo")) {
            return GMChannelEnum.GMVIVO;
        } else if (packageName.endsWith(".mi")) {
            return GMChannelEnum.GMXiaoMi;
        } else if (packageName.endsWith(".mz")) {
            return GMChannelEnum.GMMZU;
        } else if (packageName.startsWith("com.prilevio.")) {
            return GMChannelEnum.GMTTap;
        } else if (packageName.endsWith(".gmkbao")) {
            return GMChannelEnum.GMHYKBao;
        } else if (packageName.endsWith(".mhykb")) {
            return GMChannelEnum.GMHYKBao;
        } else if (packageName.endsWith(".games")) {
            return GMChannelEnum.GMHYKBao;
        } else if (packageName.endsWith(".astore.nearme.gamecenter")) {
            return GMChannelEnum.GMOPPO;
        }else if(packageName.startsWith("com.tencent.tmgp."))
        {
            // Checked after every suffix rule, so a com.tencent.tmgp. package ending in .mi or
            // .vivo still takes that market's channel.
            return GMChannelEnum.GMYYBao;
        }
        // Anything unmatched falls back to GMHYKBao, so this method never returns null.
        return GMChannelEnum.GMHYKBao; //默认都是好游快爆
    }

    /**
     * Delegates to the ad manager singleton without consulting mChannel.
     */
    public static void startLoadAds()
    {
        GMAdManager.getInstance().startLoadAds();
    }

    /**
     * Activity-stage setup for the current mChannel, called from GMCoreManager.init. Each case
     * loads an SDK class by name and invokes a static method, which is why the receiver passed to
     * invoke is null. A missing class or method, or an exception thrown inside the SDK, lands in
     * the single catch and is only printed. If mChannel is still null, the switch itself throws a
     * NullPointerException, the same catch swallows it, and no SDK is initialised.
     */
    public static void initChannel(Activity activity)
    {
        try
        {
            switch (GMChannel.mChannel)
            {
                case GMMLiang:
                    {
                        Class<?> channelClass = Class.forName("com.prilevio.gdtads.GDTAds");
                        // A key missing from the config asset comes back as an empty string rather
                        // than an exception, so the SDK is still called.
                        String paramStr = GMConfigParser.getChannelId(activity, "gdt_id");
                        Method method = channelClass.getMethod("initChannel", new Class[] { Activity.class , String.class });
                        method.invoke(null, new Object[] { activity, paramStr });
                    }
                    break;
                case GMMZU:
                    {
                        Class<?> channelClass = Class.forName("com.prilevio.mzads.MZAds");
                        Method method = channelClass.getMethod("initActive", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                    }
                    break;
                case GM4399:
                    {
                        // GM4399 and GMJYou read the same AppID key, but each from its own asset,
                        // because GMConfigParser picks the file by mChannel.
                        String paramStr = GMConfigParser.getChannelId(activity, "AppID");
                        Class<?> channelClass = Class.forName("com.prilevio.gm4399ads.GM4399Ads");
                        Method method = channelClass.getMethod("initAction" , new Class[] { Activity.class , String.class });
                        method.invoke(null, new Object[] { activity, paramStr });
                    }
                    break;
                case GMJYou:
                    {
                        String paramStr = GMConfigParser.getChannelId(activity, "AppID");
                        Class<?> channelClass = Class.forName("com.gamaAds.JiuyouAds");
                        Method method = channelClass.getMethod("initActive", new Class[] { Activity.class , String.class });
                        method.invoke(null, new Object[] { activity, paramStr });
                    }
                    break;
                case GMOPPO:
                    {
                        Class<?> channelClass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                        Method method = channelClass.getMethod("initActivityChannel", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                    }
                    break;
                case GMTTap:
                    {
                        // GMTTap and GMHYKBao make the identical CSJAds call at both stages and
                        // differ only in which config asset supplies their Appid.
                        Class<?> channelClass = Class.forName("com.prilevio.csjads.CSJAds");
                        Method method = channelClass.getMethod("initChannel", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                    }
                    break;
                case GMVIVO:
                    {
                        // Two SDKs share one try block, so if the channel class is missing, the ad
                        // SDK call below is skipped too.
                        Class<?> channelClass = Class.forName("com.prilevio.vivochannel.VivoChannel");
                        Method method = channelClass.getMethod("initActivityChannel", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                        //vivo广告 一起初始化
                        channelClass = Class.forName("com.prilevio.vivoads.VivoAds");
                        method = channelClass.getMethod("initActivityAds", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                    }
                    break;
                case GMXiaoMi:
                    {
                        // The Xiaomi channel SDK starts before the ad SDK, and a failure in the
                        // first means initAdSDK is never invoked.
                        Class<?> channelClass = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
                        Method method = channelClass.getMethod("initActivity", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });

                        String paramStr = GMConfigParser.getChannelId(activity, "AppID");
                        channelClass = Class.forName("com.prilevio.xiaomiads.XiaomiAds");
                        method = channelClass.getMethod("initAdSDK", new Class[] { Activity.class , String.class });
                        method.invoke(null, new Object[] { activity, paramStr });
                    }
                    break;
                case GMHYKBao:
                    {
                        Class<?> channelClass = Class.forName("com.prilevio.csjads.CSJAds");
                        Method method = channelClass.getMethod("initChannel", new Class[] { Activity.class });
                        method.invoke(null, new Object[] { activity });
                    }
                    break;
                // Nothing runs at this stage; GMCoreManager's lifecycle methods call the
                // YYBChannel class directly instead.
                case GMYYBao:
                {
                    break;
                }
                // Channels without a case, such as GM2333, do nothing here.
                default:
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Application-stage setup, and the only place in this package that assigns mChannel, so it
     * must run before any code that reads it. The first getChannelId call here loads and caches
     * the channel's config asset for every later caller.
     */
    public static void initApplicationChannel(Application application)
    {
        mChannel = GMChannel.getChannel(application);
        Log.d("1111111", "----------      " + GMChannel.mChannel + "       -----------------");

        try
        {
            Class<?> channelClass = null;
            Method method;
            switch (GMChannel.mChannel)
            {
                case GMMLiang:
                    {
                        String paramStr = GMConfigParser.getChannelId(application, "ToutiaoChannelId");
                        channelClass = Class.forName("com.prilevio.toutiaochannel.ToutiaoChannel");
                        method = channelClass.getMethod("initChannel", new Class[] { Application.class, String.class });
                        method.invoke(null, new Object[] { application, paramStr });
                    }
                    break;
                case GMMZU:
                    {
                        String paramStr = GMConfigParser.getChannelId(application, "AppKey");
                        channelClass = Class.forName("com.prilevio.mzads.MZAds");
                        method = channelClass.getMethod("initApplication" , new Class[] { Application.class , String.class });
                        method.invoke(null, new Object[] { application, paramStr });
                    }
                    break;
                case GM4399:
                    {
                        channelClass = Class.forName("com.prilevio.gm4399ads.GM4399Ads");
                        // The no-argument getMethod overload finds a public static
                        // initApplication() with no parameters; 4399 and JiuYou get no ids at this
                        // stage.
                        method = channelClass.getMethod("initApplication");
                        method.invoke(null);
                    }
                    break;
                case GMJYou:
                    {
                        channelClass = Class.forName("com.gamaAds.JiuyouAds");
                        method = channelClass.getMethod("initApplication");
                        method.invoke(null);
                    }
                    break;
                case GMOPPO:
                    {
                        String paramStr = GMConfigParser.getChannelId(application, "oppo_secret");
                        channelClass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                        method = channelClass.getMethod("initChannel" , new Class[] { Application.class , String.class });
                        method.invoke(null, new Object[] { application, paramStr });
                    }
                    break;
                case GMTTap:
                    {
                        String paramStr = GMConfigParser.getChannelId(application, "Appid");
                        channelClass = Class.forName("com.prilevio.csjads.CSJAds");
                        method = channelClass.getMethod("initCSJAdSDK" , new Class[] { Application.class , String.class });
                        method.invoke(null, new Object[] { application, paramStr });
                    }
                    break;
                case GMVIVO:
                {
                    // VIVO reads two keys, App_id for the channel SDK and MediaID for the ad SDK;
                    // a failure in the first call skips the second.
                    String paramStr = GMConfigParser.getChannelId(application, "App_id");
                    channelClass = Class.forName("com.prilevio.vivochannel.VivoChannel");
                    method = channelClass.getMethod("initChannel", new Class[]{ Application.class, String.class });
                    method.invoke(null, new Object[]{ application, paramStr });
                    //添加vivo的广告sdk初始化
                    String paramStr2 = GMConfigParser.getChannelId(application, "MediaID");
                    channelClass = Class.forName("com.prilevio.vivoads.VivoAds");
                    method = channelClass.getMethod("initAdSDK", new Class[]{ Application.class, String.class });
                    method.invoke(null, new Object[]{ application, paramStr2 });
                    Log.d("111111","-------  VIVO包 将使用VIVO广告 APPID ="+paramStr+"  MidiaId = "+paramStr2+" ----------");
                    break;
                }
                case GMHYKBao:
                    {
                        Log.d("111111","————————————————   好游快爆包   ————————————————");
                        // This case has its own try, so a CSJ failure is printed here and the
                        // outer catch's log line is never written for it.
                        try
                        {
                            String paramStr = GMConfigParser.getChannelId(application, "Appid");
                            channelClass = Class.forName("com.prilevio.csjads.CSJAds");
                            method = channelClass.getMethod("initCSJAdSDK" , new Class[] { Application.class , String.class });
                            method.invoke(null, new Object[] { application, paramStr });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                case GMXiaoMi:
                    {
                        String paramStr = GMConfigParser.getChannelId(application, "AppID");
                        String paramStr2 = GMConfigParser.getChannelId(application, "AppKey");
                        channelClass = Class.forName("com.xiaomi.gamecenter.sdk.xiaomChannel");
                        // The arguments must follow the declared order, AppID first and then
                        // AppKey.
                        method = channelClass.getMethod("initApplication" , new Class[] { Application.class , String.class , String.class });
                        method.invoke(null, new Object[] { application, paramStr, paramStr2 });
                    }
                    break;
                case GMYYBao:
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Catches failures from every case except GMHYKBao, logging the exception's message
            // before printing its stack trace.
            Log.d("1111111", "application中初始化错误 = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only OPPO and VIVO forward the exit to their SDK. Every other channel does nothing, and so
     * does a null mChannel, whose NullPointerException is caught below, so the caller cannot tell
     * whether an SDK handled the exit.
     */
    public static void exitGame()
    {
        try
        {
            Class<?> channelClass;
            switch (GMChannel.mChannel)
            {
                case GMOPPO:
                {
                    channelClass = Class.forName("com.prilevio.oppochannel.GMOppoChannel");
                    Method method = channelClass.getMethod("oppoExit");
                    method.invoke(null);
                    break;
                }
                case GMVIVO:
                {
                    channelClass = Class.forName("com.prilevio.vivochannel.VivoChannel");
                    Method method = channelClass.getMethod("vivoExit");
                    method.invoke(null);
                    break;
                }
                default:
                {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
