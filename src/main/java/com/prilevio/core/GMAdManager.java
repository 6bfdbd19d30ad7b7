/*
 * Manages banner, native, interstitial and rewarded-video ads for one Activity by driving a list
 * of ad producer objects, taken from GMConfigParser, purely through reflection. Producers must
 * expose public String-convertible fields type, adStatus and priority, and public methods loadAds,
 * reloadAd and openBannerAd, openNativeAd, openInterstitialAd or openVideoAd as needed. init must
 * run first so the static mActivity is set; startLoadAds then loads every producer and adds the
 * hidden banner and native overlays. Each open call picks one producer with getTargetAd and
 * invokes it on the UI thread. Interstitial opens are also throttled by a timestamp in
 * SharedPreferences and a cached JSON flag.
 */
package com.prilevio.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single instance holding the producer list and overlay views; the static callbacks and limit
 * checks reach it through getInstance or the static mActivity.
 */
public class GMAdManager {

    /**
     * Set by init and used by every static helper, so timeLimit, channelLimit and the channel
     * callbacks fail with a null Activity if called before init.
     */
    public static Activity mActivity;

    /**
     * 单例模式
     */
    private static GMAdManager mSingleton = null;

    private GMAdManager() {
    }

    /**
     * Lazily creates the one instance, checking for null again inside the class lock so two
     * threads racing past the first check still create only one.
     */
    public static GMAdManager getInstance() {

        if (mSingleton == null) {
            synchronized (GMAdManager.class) {
                if (mSingleton == null) {
                    mSingleton = new GMAdManager();
                }
            }
        }
        return mSingleton;
    }

    //所有广告对象
    private List<Object> adObjList = null;

    //横幅广告的容器
    public ViewGroup bannerContainer;

    //原生广告view
    public View nativeView;

    //原生广告的容器
    public ViewGroup nativeAdContainer;

    //判断是否是玖游渠道
    private boolean isJiuYouAds = false;

    //判断广告SDK是否初始化完毕
    private boolean isAdSDKInitSuccess = false;

    /**
     * Channels GMJYou, GM4399 and GMXiaoMi defer loading until their SDK reports readiness through
     * the matching static callback below; every other channel marks the SDK ready and loads at
     * once.
     */
    public void init(Activity activity) {
        mActivity = activity;

        //不同渠道初始化方法不同
        switch (GMChannel.mChannel) {
            //玖游：等待广告初始化成功之后的回调
            case GMJYou:
                //4399渠道初始化之后的回调
            case GM4399:
                //小米渠道需要单独处理
            case GMXiaoMi:
                // The three cases above fall through to this break, leaving isAdSDKInitSuccess
                // false, so every open method returns early until a callback sets it.
                break;
            default:
                isAdSDKInitSuccess = true;
                startLoadAds();
                break;
        }
        // The result is ignored. The call still stamps the current time unless the last open is
        // within the wait, so interstitials stay blocked for the next 30 or 60 seconds after
        // init.
        timeLimit();
    }

    /**
     * Builds adObjList, asks each producer to load, then posts two overlays to the UI thread in
     * order: the banner layer first, the native layer on top of it. If the config is missing or
     * empty it returns before creating any view, so bannerContainer and nativeView stay null.
     */
    public void startLoadAds() {

        try {
            //获取到广告配置对象
            adObjList = GMConfigParser.getConfigAds(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //判断广告配置对象是不是为空
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        //是否有配置广告
        if (adObjList.size() == 0) {
            Log.d("111111", " 广告配置为0,请先配置广告");
            return;
        }

        Log.d("111111", " 获取广告配置成功 一共有 " + adObjList.size() + " 个广告");

        //加载所有的广告
        for (int i = 0; i < adObjList.size(); i++) {
            //获取到对应广告producer
            Object obj = adObjList.get(i);
            //反射获取到一个广告类
            Class clazz = obj.getClass();

            try {
                // A producer without a public no-arg loadAds is skipped after its exception is
                // printed, and the loop continues with the next one.
                Method method = clazz.getMethod("loadAds");
                method.invoke(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //初始化横幅广告容器
        //1. 计算出屏幕宽度
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;

        // Keeps the 320:50 banner ratio at full screen width; for a 1080-pixel-wide screen, 1080 /
        // 320 * 50 = 168.75, truncated to 168 pixels.
        int adHight = (int) (screen_width / 320.0 * 50.0);

        // Created on the calling thread but only attached inside the UI runnable, so openBannerAd
        // and closeBannerAd can already reference it.
        bannerContainer = new FrameLayout(mActivity);
        bannerContainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout newRelativeLayout = new RelativeLayout(mActivity);

                // A full-screen RelativeLayout wrapper lets the banner be pinned to the bottom
                // edge and stretched between the left and right edges over the existing content.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHight);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                newRelativeLayout.addView(bannerContainer, adParams);

                mActivity.addContentView(newRelativeLayout, relativeParams);
                // Hidden until a producer fills it; closeBannerAd hides it again.
                bannerContainer.setVisibility(View.INVISIBLE);
            }
        });

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The native layer is added after the banner layer, so it draws above it.
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

                // The inflated layout must hold native_container_id, imageAd, imageAdCloseLogo and
                // closeBtnid inside an AbsoluteLayout, because openNativeAd casts their layout
                // params to AbsoluteLayout.LayoutParams.
                nativeView = LayoutInflater.from(mActivity).inflate(R.layout.gm_nativead_layout, null);
                nativeView.setVisibility(View.INVISIBLE);
                mActivity.addContentView(nativeView, relativeParams);
            }
        });
    }

    //记录结果回调
    private static NativeAdOpenResult nativeAdOpenResultCallback;

    /**
     * Places the container and its three decorations in absolute pixels, then shows the layer and
     * hands the container to the producer typed "tp". Its open result comes back later through
     * nativeAdOpenResutle. For x=100, y=200, w=600, h=400 the badge lands at (100, 555), the close
     * logo at (635, 215) and the close button at (655, 200).
     */
    public void openNativeAd(int x_pixels, int y_pixels, int width_pixels, int height_pixels, NativeAdOpenResult nativeAdOpenResult) {

        nativeAdOpenResultCallback = nativeAdOpenResult;

        // Depends on nativeView having been inflated by startLoadAds.
        nativeAdContainer = nativeView.findViewById(R.id.native_container_id);
        AbsoluteLayout.LayoutParams containerParams = (AbsoluteLayout.LayoutParams) nativeAdContainer.getLayoutParams();
        containerParams.x = x_pixels;
        containerParams.y = y_pixels;
        containerParams.width = width_pixels;
        containerParams.height = height_pixels;
        nativeAdContainer.setLayoutParams(containerParams);

        //添加广告标识
        ImageView imageAd = nativeView.findViewById(R.id.imageAd);
        AbsoluteLayout.LayoutParams imageAdParams = (AbsoluteLayout.LayoutParams) imageAd.getLayoutParams();
        imageAdParams.x = x_pixels;
        // Anchors the 90x45 badge to the bottom-left corner: bottom edge y + h, minus its 45-pixel
        // height.
        imageAdParams.y = height_pixels + y_pixels - 45;
        imageAdParams.width = 90;
        imageAdParams.height = 45;
        imageAd.setLayoutParams(imageAdParams);

        //关闭按钮
        ImageView imageAdCloseLogo = nativeView.findViewById(R.id.imageAdCloseLogo);
        AbsoluteLayout.LayoutParams closeLogoParams = (AbsoluteLayout.LayoutParams) imageAdCloseLogo.getLayoutParams();
        // Insets the 50x50 logo 15 pixels from the right and top edges: x + w - 15 - 50.
        closeLogoParams.x = width_pixels + x_pixels - 15 - 50;
        closeLogoParams.y = y_pixels + 15;
        closeLogoParams.width = 50;
        closeLogoParams.height = 50;
        imageAdCloseLogo.setLayoutParams(closeLogoParams);

        ImageButton closeBtn = nativeView.findViewById(R.id.closeBtnid);
        AbsoluteLayout.LayoutParams closeBtnParams = (AbsoluteLayout.LayoutParams) closeBtn.getLayoutParams();
        // Puts the 45x45 button flush in the top-right corner of the ad rectangle.
        closeBtnParams.x = width_pixels + x_pixels - 45;
        closeBtnParams.y = y_pixels;
        closeBtnParams.width = 45;
        closeBtnParams.height = 45;
        closeBtn.setLayoutParams(closeBtnParams);

        // Closing clears the producer's views from the container and hides the layer, but the
        // stored result callback is kept.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdContainer.removeAllViews();
                nativeView.setVisibility(View.INVISIBLE);
            }
        });
        // Shown before the producer is called, so the decorations appear even when no "tp"
        // producer exists. In that case getTargetAd returns null and the getClass call throws, and
        // the exception is only printed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                nativeView.setVisibility(View.VISIBLE);

                //反射获取到对应的openNativeAd方法并执行
                try {
                    //获取到目标广告对象
                    Object obj = getTargetAd("tp");

                    // Looked up with a ViewGroup parameter, so the producer's method must declare
                    // exactly ViewGroup, not a subclass.
                    Method method = obj.getClass().getMethod("openNativeAd", ViewGroup.class);
                    method.invoke(obj, nativeAdContainer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //打开Banner广告
    public void openBannerAd() {

        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        // The clear below and the open are both queued through runOnUiThread in call order, so the
        // old banner is removed before the new producer fills the container.
        if (!isAdSDKInitSuccess) {
            return;
        }

        //打开banner直接关闭原来的
        closeBannerAd();

        //打开一个广告
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //反射获取到对应的openBannerAd方法并执行
                try {
                    //获取到目标广告对象
                    Object obj = getTargetAd("Banner");

                    // Banner producers are chosen whatever their adStatus, so one that has not
                    // finished loading can still be asked to open.
                    Method method = obj.getClass().getMethod("openBannerAd", ViewGroup.class);
                    method.invoke(obj, bannerContainer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //关闭Banner广告
    public void closeBannerAd() {

        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        if (!isAdSDKInitSuccess) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    //打开插页广告
    public void openInterstitialAd() {

        // Runs its gates in a fixed order: reload, no full-screen ad showing, time window, channel
        // flag. Because timeLimit stamps the current time whenever it passes, an open then refused
        // by channelLimit still restarts the wait.
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        if (!isAdSDKInitSuccess) {
            return;
        }

        //重新加载一次广告
        reloadFaileAd();

        //检查是否可以打开一个广告
        if (!isMeetOpenConditions()) {
            return;
        }

        // Returns true while the last recorded open is inside the 30- or 60-second window,
        // skipping this interstitial.
        if (timeLimit()) {
            return;
        }

        // Only the GMXiaoMi channel can be blocked here; see channelLimit.
        if (channelLimit()) {
            return;
        }

        //打开一个广告
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //反射获取到对应的openInterstitialAd方法并执行
                try {
                    //获取到目标广告对象
                    Object obj = getTargetAd("Interstitial");

                    Method method = obj.getClass().getMethod("openInterstitialAd");
                    method.invoke(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //判断广告有没有准备完毕
    public boolean videoAdIsReady() {

        // Reports ready only if nothing full-screen is showing and at least one producer of type
        // RewardVideo has status LoadSuccess. Unlike openVideoAd it does not trigger a reload
        // first.
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return false;
        }

        if (!isAdSDKInitSuccess) {
            return false;
        }

        //检查是否可以打开一个广告
        if (!isMeetOpenConditions()) {
            return false;
        }

        //遍历当前的广告 获取到视频广告 判断视频广告是不是已经加载完成
        for (int i = 0; i < adObjList.size(); i++) {
            //获取到对应广告producer
            Object obj = adObjList.get(i);
            //反射获取到一个广告类
            Class clazz = obj.getClass();

            Field typeField = null;
            try {
                typeField = clazz.getField("type");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String type = null;
            try {
                type = typeField.get(obj).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Field statusField = null;
            try {
                statusField = clazz.getField("adStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String status = null;
            try {
                status = statusField.get(obj).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first matching producer ends the scan; the types and priorities of the others do
            // not matter here.
            if (type.equals("RewardVideo") && status.equals("LoadSuccess")) {
                return true;
            }
        }

        return false;
    }

    //记录视频回调
    private static RewardCallback callback;

    //打开一个视频广告
    public void openVideoAd(RewardCallback rewardCallback) {

        // The video path skips timeLimit and channelLimit, so rewarded videos are limited only by
        // another full-screen ad being open.
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        if (!isAdSDKInitSuccess) {
            return;
        }

        // Stored before the open checks, so a refused call still replaces the callback that
        // videoGiveReward will report to.
        callback = rewardCallback;

        //重新加载一次广告
        reloadFaileAd();

        //检查是否可以打开一个广告
        if (!isMeetOpenConditions()) {
            return;
        }

        //打开一个广告
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //反射获取到对应的openVideoAd方法并执行
                try {
                    //获取到目标广告对象
                    Object obj = getTargetAd("Video");

                    Method method = obj.getClass().getMethod("openVideoAd");
                    method.invoke(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Filters producers by requested kind, then prefers one with priority "1", otherwise picks one
     * at random. Returns null for a missing config, an unknown kind or no match. Only
     * "Interstitial" and "Video" require status LoadSuccess.
     */
    public Object getTargetAd(String type) {

        Object adObj = null;

        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return adObj;
        }

        List<Object> ads = new ArrayList<Object>();

        //放入对应的对象
        for (int i = 0; i < adObjList.size(); i++) {
            //获取到对应广告producer
            Object obj = adObjList.get(i);
            //反射获取到一个广告类
            Class clazz = obj.getClass();

            Field typeField = null;
            try {
                typeField = clazz.getField("type");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String adType = null;
            try {
                adType = typeField.get(obj).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Field statusField = null;
            try {
                statusField = clazz.getField("adStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String status = null;
            try {
                status = statusField.get(obj).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The requested kind and the producer's type field use different spellings for
            // interstitial and video, so only "Banner" and "tp" compare directly.
            if (type.equals("Banner") && adType.equals("Banner")) {
                ads.add(obj);
            }


            if (type.equals("tp") && adType.equals("tp")) {
                ads.add(obj);
            }

            //插屏广告
            if (type.equals("Interstitial") && ((adType.equals("Interstitial_normal") || adType.equals("Interstitial_video")) && status.equals("LoadSuccess"))) {
                // Both interstitial flavours, normal and video, compete for the same slot.
                ads.add(obj);
            }

            //视频广告
            if (type.equals("Video") && adType.equals("RewardVideo") && status.equals("LoadSuccess")) {
                ads.add(obj);
            }
        }


        // Nothing matched, for example every interstitial is still loading, so adObj is returned
        // as null.
        if (ads.size() == 0) {
            return adObj;
        }

        //查询有没有最高得优先级
        for (int i = 0; i < ads.size(); i++) {
            //获取到对应广告producer
            Object obj = ads.get(i);
            //反射获取到一个广告类
            Class clazz = obj.getClass();

            try {
                // The loop does not stop at a match, so with several priority "1" producers the
                // last one in list order wins.
                Field field = clazz.getField("priority");
                String priority = field.get(obj).toString();
                // The priority is compared as a string, so only exactly "1" counts; "01" or "1.0"
                // would not.
                if (priority.equals("1")) {
                    adObj = obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Otherwise the pick is uniform-ish over ads.
        if (adObj != null) {
            return adObj;
        } else {
            //获取到对应得对象
            //随机
            double rm = Math.random() * 8973;
            // The cast binds before %, so a draw of 4500.7 with three candidates becomes 4500 % 3
            // = 0, the first candidate.
            return ads.get((int) rm % ads.size());
        }
    }


    /**
     * 重新加载没有成功的广告
     */
    public void reloadFaileAd() {
        // Asks each producer to reload through its public no-arg reloadAd; a failure in one
        // producer is printed and does not stop the others.
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return;
        }

        //重新加载遍历得到对应得广告对象
        for (int i = 0; i < adObjList.size(); i++) {

            try {
                //获取到对应广告producer
                Object obj = adObjList.get(i);
                //反射获取到一个广告类
                Class clazz = obj.getClass();
                //反射获取到对应的reloadAd方法并执行
                Method method = clazz.getMethod("reloadAd");
                method.invoke(obj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断有没有广告在全屏界面 （视频广告和插屏广告）
     */
    private boolean isMeetOpenConditions() {

        // Returns false as soon as any Interstitial_normal, Interstitial_video or RewardVideo
        // producer reports status Opened; other types never block.
        if (adObjList == null) {
            Log.d("111111", "--------    获取广告配置失败,请检查广告配置信息   ---------");
            return false;
        }

        //默认是可以打开
        boolean isMeet = true;

        //遍历所有得广告 如果有广告再打开状态 则需要不能继续打开（出错时停止遍历）
        try {
            // One try wraps the whole loop, so a producer missing type or adStatus ends the scan,
            // and the method returns whatever isMeet was at that point, usually true.
            for (int i = 0; i < adObjList.size(); i++) {

                //反射获取到当前得获取配置对象
                //获取到对应广告producer
                Object obj = adObjList.get(i);
                //反射获取到一个广告类
                Class clazz = obj.getClass();
                //获取到当前广告得状态
                String status = clazz.getField("adStatus").get(obj).toString();
                //获取到当前得广告类型
                String type = clazz.getField("type").get(obj).toString();

                if (type.equals("Interstitial_normal") || type.equals("Interstitial_video") || type.equals("RewardVideo")) {
                    if (status.equals("Opened")) {
                        isMeet = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged on every path, including when an open ad was found.
        Log.d("111111", "当前屏幕上没有视频广告或者插屏广告-- 可以打开一个新的广告");

        return isMeet;
    }

    /**
     * 当前的广告给客户端反回是否已经观看完广告
     */
    public static void videoGiveReward(String giveReward) {

        // Only the string "1" grants the reward; any other value reports false. The callback is
        // not cleared, so later reports reach the same listener.
        Log.d("111111111", "result = " + giveReward);

        if (callback != null) {
            if (giveReward.equals("1")) {
                callback.isGiveReward(true);
            } else {
                callback.isGiveReward(false);
            }
        }
    }

    /**
     * 玖游广告SDK初始化成功
     */
    public static void jiuyouAdSDKLoadSuccess() {

        // Entry point for the GMJYou channel once its SDK is ready; init must already have run so
        // startLoadAds has an Activity.
        GMAdManager adManager = GMAdManager.getInstance();

        // Set before loading so the open methods accept calls once adObjList exists.
        adManager.isAdSDKInitSuccess = true;

        Log.d("111111", "——————————————————————   九游初始化成功 开始加载广告   —————————————————————");
        adManager.startLoadAds();
    }

    /**
     * 4399广告sdk初始化成功
     */
    public static void Gama4399AdSDKLoadSuccess() {

        // Same sequence as jiuyouAdSDKLoadSuccess, for the GM4399 channel.
        GMAdManager adManager = GMAdManager.getInstance();

        adManager.isAdSDKInitSuccess = true;
        Log.d("111111", "——————————————————    4399初始化成功 开始加载广告   —————————————————————");

        adManager.startLoadAds();
    }

    /**
     * 小米渠道sdk初始化成功之后
     */
    public static void GamaXiaomiChannelLoadSuccess() {


        // Same sequence for the GMXiaoMi channel; calling any of these callbacks twice runs
        // startLoadAds twice and adds a second set of overlays.
        GMAdManager adManager = GMAdManager.getInstance();

        adManager.isAdSDKInitSuccess = true;
        Log.d("111111", "——————————————————    小米渠道初始化成功 开始加载广告   —————————————————————");

        adManager.startLoadAds();
    }

    /**
     * 渠道限制
     */
    public static boolean channelLimit() {

        //1.是否是小米渠道
        if (GMChannel.mChannel == GMChannelEnum.GMXiaoMi) {
            //1.读取本地的网络数据
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences("net_data", Context.MODE_PRIVATE);
            // The default empty string is not valid JSON, so with no cached data the parse throws,
            // the exception is caught, and the method returns false.
            String strJson = sharedPreferences.getString("data", "");
            try {
                // All three keys must be present, with ad parseable as a boolean, or the
                // JSONException path returns false; the ad value itself is not used.
                JSONObject jsonObject = new JSONObject(strJson);
                String status = jsonObject.getString("status");
                String version = jsonObject.getString("version");
                boolean ad = jsonObject.getBoolean("ad");

                if (GMChannel.mChannel == GMChannelEnum.GMXiaoMi) {
                    // Blocks interstitials only when the cached version is exactly "1.0.2" and
                    // status is exactly "1"; any other combination allows them.
                    if (version.equals("1.0.2")) {
                        if (status.equals("1")) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        return false;
    }

    /**
     * 判断时间是否达到限制
     *
     * @return true --达到限制
     */
    public static boolean timeLimit() {

        //读取上一次广告打开的时间
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("last_ad_open_time", Context.MODE_PRIVATE);
        // The time is stored as a string of epoch seconds. "0" means no open has been recorded
        // yet, so no limit applies, but this open is still stamped.
        String lastTime = sharedPreferences.getString("jdi2dpfjgl", "0");

        // The value is written only by this class as decimal seconds, so parsing succeeds unless
        // the preference was altered elsewhere.
        long lastOpenTime = Long.parseLong(lastTime);

        //获取到当前的时间戳
        long currentOpenTime = System.currentTimeMillis() / 1000;

        // Window is 60 seconds on GMXiaoMi and 30 elsewhere. With last 1000 and now 1020 on a
        // 30-second window, 20 < 30 returns true without a stamp; at 1035 it falls through and
        // stores 1035.
        if (!lastTime.equals("0") && (currentOpenTime - lastOpenTime) < (GMChannel.mChannel == GMChannelEnum.GMXiaoMi ? 60 : 30)) {
            return true;
        }

        // apply writes asynchronously but updates the in-memory preferences at once, so an
        // immediate second call already sees the new time.
        sharedPreferences.edit().putString("jdi2dpfjgl", currentOpenTime + "").apply();
        return false;
    }

    /**
     * 记录上一次视频打开的时间
     */
    public static void videoOpenTimeCard() {
        // Writes the same key timeLimit reads, so each call delays the next interstitial by the
        // full channel window.
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("last_ad_open_time", Context.MODE_PRIVATE);

        //获取到当前的时间戳
        long currentOpenTime = System.currentTimeMillis() / 1000;

        sharedPreferences.edit().putString("jdi2dpfjgl", currentOpenTime + "").apply();
    }

    /**
     * Static so a producer can report the native open outcome without a manager reference; it
     * reaches the callback from the latest openNativeAd and is ignored if none was registered.
     */
    public static void nativeAdOpenResutle(boolean isSuccess) {
        if (nativeAdOpenResultCallback != null) {
            nativeAdOpenResultCallback.openResult(isSuccess);
        }
        Log.d("1111111", "原生广告打开结果 = " + isSuccess);
    }
}
