/*
 * Checks each service the core offers a game under Robolectric, always starting it through the
 * example Application and Activity so the core gets the same call order as in a game. Most tests
 * start the game, call one GMAdManager or GMCoreManager entry point, and then read the outcome
 * from StandInAd status strings, view layout params, SharedPreferences or the log lines that
 * GameTest.logged searches. The base class's @After clears the parsed config and the ad manager
 * singleton, so each test builds its own manager.
 */
package com.prilevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilevio.example.ExampleActivity;
import com.prilevio.standin.StandInAd;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Each thing the core offers a game, started as a game starts the core. */
public class JobsTest extends GameTest
{
    @Test
    public void applicationTellsTheChannelAndStartsIt()
    {
        // No Activity has been built yet, so the channel and the logged SDK init come only from
        // ExampleApplication's call to GMChannel.initApplicationChannel.
        assertEquals(GMChannelEnum.GMTTap, GMChannel.mChannel);
        assertTrue(logged("CSJAds.initCSJAdSDK com.prilevio.example.ExampleApplication"));
        // The leading space matches the appId as the separate second argument of the logged init,
        // 5000001 being the config's Appid value.
        assertTrue(logged(" 5000001"));
    }

    @Test
    @Config(qualifiers = "land")
    public void activityStartsTheCore()
    {
        ExampleActivity game = startGame();
        // The land qualifier starts the Activity in landscape, so the core must record isPortrait
        // as false.
        assertFalse(GMCoreManager.isPortrait);
        assertTrue(logged("CSJAds.initChannel"));
        // The text checked is what the loaded banner ad put into the container, so this passes
        // only once init has built and loaded the ads.
        assertEquals("945000001", ((TextView) openBanner().getChildAt(0)).getText());
        assertEquals(1, game.getSharedPreferences("gm_tj", Context.MODE_PRIVATE).getInt("launch_count", 0));
    }

    @Test
    public void configIsRead() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("5000001", GMConfigParser.getChannelId(app, "Appid"));
        // Keys are case-sensitive: AppID finds nothing and yields an empty string rather than
        // null.
        assertEquals("", GMConfigParser.getChannelId(app, "AppID"));

        List<Object> ads = GMConfigParser.getConfigAds(app);
        // The bundled config holds four ads; the one at index 2 is the rewarded video with
        // priority 1, and loadAds moves it to LoadSuccess.
        assertEquals(4, ads.size());
        StandInAd video = (StandInAd) ads.get(2);
        video.loadAds();
        assertEquals("RewardVideo", video.type);
        assertEquals("1", video.priority);
        assertEquals("LoadSuccess", video.adStatus);

        assertNotNull(GMConfigParser.getLocalConfigs(app, "taptapConfigs.json"));
        // A config file not among the assets gives null instead of an exception.
        assertNull(GMConfigParser.getLocalConfigs(app, "4399Configs.json"));
    }

    @Test
    public void permissionsAreAskedForAndFailedAdsReloaded() throws Exception
    {
        ExampleActivity game = startGame();
        long end = System.currentTimeMillis() + 25000;
        // The request is not made during startup, so the test polls wall-clock time, up to 25 s in
        // 200 ms steps, until one has been recorded.
        while (shadowOf(game).getLastRequestedPermission() == null && System.currentTimeMillis() < end)
        {
            Thread.sleep(200);
        }
        // 3201 is the core's request code; the answer below must carry the same code to be
        // handled.
        assertEquals(3201, shadowOf(game).getLastRequestedPermission().requestCode);

        StandInAd banner = ad("Banner");
        StandInAd video = ad("Video");
        // Marking both ads failed makes the reload visible: only a reload after the answer brings
        // them back to LoadSuccess.
        banner.adStatus = "LoadFail";
        video.adStatus = "LoadFail";
        // The user allows every prompt; special permissions can't be granted this way and come back denied.
        List<String> special = List.of(Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.SYSTEM_ALERT_WINDOW);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++)
        {
            results[i] = special.contains(asked[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        for (String permission : special)
        {
            // Declaring these as signature-level tells the core they can't be granted at runtime,
            // so their denial doesn't count and the ads still reload.
            definePermission(permission, PermissionInfo.PROTECTION_SIGNATURE);
        }
        game.onRequestPermissionsResult(3201, asked, results);
        assertEquals("LoadSuccess", banner.adStatus);
        assertEquals("LoadSuccess", video.adStatus);
    }

    @Test
    public void bannerOpensAndCloses()
    {
        startGame();
        ViewGroup container = openBanner();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());

        // Closing empties the container and hides it with INVISIBLE, which keeps its space in the
        // layout, rather than GONE.
        GMAdManager.getInstance().closeBannerAd();
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialOpensOnlyOutsideTheWaitAndAlone()
    {
        startGame();
        GMAdManager ads = GMAdManager.getInstance();
        StandInAd interstitial = ad("Interstitial");

        // init stamped the launch, so the first open waits 30 s
        ads.openInterstitialAd();
        // Still LoadSuccess means the open was refused by the wait, not that the ad failed.
        assertEquals("LoadSuccess", interstitial.adStatus);

        // 31 s is just past the 30 s wait, so this open goes through.
        lastOpenSecondsAgo(31);
        ads.openInterstitialAd();
        assertEquals("Opened", interstitial.adStatus);
        // While the interstitial is open, the video reports not ready, so no second full-screen ad
        // can start on top of it.
        assertFalse(ads.videoAdIsReady());

        // Idling runs the posted close and returns the ad to LoadSuccess.
        idle();
        assertEquals("LoadSuccess", interstitial.adStatus);
        // The open above stamped a new time, so trying again at once falls inside the 30 s wait
        // and leaves the ad unopened.
        ads.openInterstitialAd();
        assertEquals("LoadSuccess", interstitial.adStatus);
    }

    @Test
    public void rewardedVideoOpensAndRewards()
    {
        ExampleActivity game = startGame();
        GMAdManager ads = GMAdManager.getInstance();
        assertTrue(ads.videoAdIsReady());
        StandInAd video = ad("Video");
        // 100 s ago clears the wait, which applies to videos as well.
        lastOpenSecondsAgo(100);

        AtomicReference<Boolean> reward = new AtomicReference<>();
        ads.openVideoAd(reward::set);
        assertEquals("Opened", video.adStatus);
        assertFalse(ads.videoAdIsReady());
        // The open rewrites the stamp under the key lastOpenSecondsAgo writes, in whole seconds;
        // under 5 s from now allows for a slow run.
        String stamp = game.getSharedPreferences("last_ad_open_time", Context.MODE_PRIVATE).getString("jdi2dpfjgl", "0");
        assertTrue(System.currentTimeMillis() / 1000 - Long.parseLong(stamp) < 5);

        // The reward arrives only once the main looper runs the posted completion, and the video
        // is ready again afterwards.
        idle();
        assertEquals(Boolean.TRUE, reward.get());
        assertTrue(ads.videoAdIsReady());
    }

    @Test
    public void nativeAdIsPlacedFilledAndClosed()
    {
        startGame();
        GMAdManager ads = GMAdManager.getInstance();
        AtomicReference<Boolean> result = new AtomicReference<>();
        // Opens at x 10, y 20, 600 wide and 400 high; the callback receives whether the ad was
        // shown.
        ads.openNativeAd(10, 20, 600, 400, result::set);

        assertPlaced(ads.nativeAdContainer, 10, 20, 600, 400);
        // Child places are fixed from that box: 375 is 20+400-45, the box's bottom less the logo
        // height, and 565 below is 10+600-45, the right edge less the button width.
        assertPlaced(ads.nativeView.findViewById(R.id.imageAd), 10, 375, 90, 45);
        assertPlaced(ads.nativeView.findViewById(R.id.imageAdCloseLogo), 545, 35, 50, 50);
        View closeButton = ads.nativeView.findViewById(R.id.closeBtnid);
        assertPlaced(closeButton, 565, 20, 45, 45);
        assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
        assertEquals("945000004", ((TextView) ads.nativeAdContainer.getChildAt(0)).getText());
        assertEquals(Boolean.TRUE, result.get());

        // Clicking the close button empties the ad container and hides the layout with INVISIBLE.
        closeButton.performClick();
        assertEquals(0, ads.nativeAdContainer.getChildCount());
        assertEquals(View.INVISIBLE, ads.nativeView.getVisibility());
    }

    @Test
    public void adsLoadOnlyOnceTheSdkIsReady() throws Exception
    {
        // These channels wait for their SDK to report ready, so right after create no banner ad
        // exists; idling runs the posted ready call, which loads them.
        for (GMChannelEnum channel : new GMChannelEnum[] { GMChannelEnum.GM4399, GMChannelEnum.GMJYou, GMChannelEnum.GMXiaoMi })
        {
            // the config that the Application read stays
            newAdManager();
            // Setting mChannel after the Application ran makes the next Activity start as this
            // channel.
            GMChannel.mChannel = channel;
            Robolectric.buildActivity(ExampleActivity.class).create();
            assertNull(channel.name(), GMAdManager.getInstance().getTargetAd("Banner"));
            idle();
            assertNotNull(channel.name(), openBanner().getChildAt(0));
        }
    }

    @Test
    public void lifecycleIsHandedOnAndBackExits() throws Exception
    {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity game = controller.get();
        // Advances the looper clock by 5 s while resumed; the front_time check then accepts 5000
        // to 5999 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The pause adds that resumed span to front_time before the other forwarded calls run.
        controller.pause().stop().restart().newIntent(new Intent("again"));
        shadowOf(game).callOnActivityResult(7, 0, null);
        long frontTime = game.getSharedPreferences("gm_tj", Context.MODE_PRIVATE).getLong("front_time", 0);
        assertTrue(frontTime + " ms", frontTime >= 5000 && frontTime < 6000);
        for (String call : new String[] { "onAttachedToWindow", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult 7" })
        {
            assertTrue(call, logged("Channel." + call));
        }
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // On this channel the core's back handling leaves the Activity running.
        assertFalse(game.isFinishing());
        controller.destroy();
        assertTrue(logged("YYBChannel.onDestroy"));

        // Under GMOPPO and GMVIVO back goes to the store's exit flow, which finishes the game.
        for (GMChannelEnum channel : new GMChannelEnum[] { GMChannelEnum.GMOPPO, GMChannelEnum.GMVIVO })
        {
            GMChannel.mChannel = channel;
            game = startGame();
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(channel.name(), game.isFinishing());
        }
    }

    @Test
    public void postReachesTheServerAndReturnsItsReply() throws Exception
    {
        startGame();
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the system pick a free loopback port; the handler keeps the body it got and
        // replies with two lines.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/post", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "ok\nsaved".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try
        {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
            // The two reply lines come back joined without their line break, and the form body
            // reaches the server unchanged.
            assertEquals("oksaved", GMCoreManager.getInstance().sendPost(url, "score=10&level=2"));
            assertEquals("score=10&level=2", body.get());
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void messageIsShownAsAShortToast()
    {
        startGame();
        GMCoreManager.getInstance().showMessage("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void privacyAgreementOpens()
    {
        ExampleActivity game = startGame();
        // openPrivacy takes no Activity, yet the intent is started from the game Activity that
        // init handed to the core.
        GMCoreManager.openPrivacy();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GMPrivacyActivity.class.getName(), intent.getComponent().getClassName());

        GMPrivacyActivity privacy = Robolectric.buildActivity(GMPrivacyActivity.class, intent).setup().get();
        // The content root's first child is the ScrollView, whose first child holds the agreement
        // text.
        ScrollView content = (ScrollView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.gm_privacy_text), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(privacy.getString(R.string.gm_privacy_title), privacy.getTitle().toString());
    }

    /**
     * Opens the banner and returns the container the manager keeps, into which the ad's view is
     * added.
     */
    private static ViewGroup openBanner()
    {
        GMAdManager.getInstance().openBannerAd();
        return GMAdManager.getInstance().bannerContainer;
    }

    /**
     * Compares position and size as one string, so a failure shows all four values at once.
     */
    private static void assertPlaced(View view, int x, int y, int width, int height)
    {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        assertEquals(x + "," + y + " " + width + "x" + height,
                params.x + "," + params.y + " " + params.width + "x" + params.height);
    }
}
