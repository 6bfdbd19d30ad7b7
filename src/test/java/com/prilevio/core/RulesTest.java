/*
 * Checks the decisions the core makes beneath its services: how a package name picks a channel,
 * how config ads map to ad classes and are chosen by priority, the wait between full-screen ads,
 * the review data check under GMXiaoMi, reward delivery, permission answers and a failed post.
 * Several tests replace GMConfigParser.jsonValue or GMChannel.mChannel before starting the game;
 * the base class's @After clears the config and the ad manager afterwards.
 */
package com.prilevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.prilevio.example.ExampleActivity;
import com.prilevio.gdtads.GDTAds;
import com.prilevio.mzads.MZAds;
import com.prilevio.standin.StandInAd;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends GameTest
{
    /**
     * Six ads: banners with priorities 2 and 1, two interstitial kinds with one place code left
     * empty, a banner whose agent no class maps to, and a GDT ad of type tp; org.json's parser
     * accepts the single quotes.
     */
    private static final String ADS = "{'ads':{"
            + "'b1':{'type':'Banner','placeCode':'b1','priority':'2','agent':'CSJ'},"
            + "'b2':{'type':'Banner','placeCode':'b2','priority':'1','agent':'MZ'},"
            + "'i1':{'type':'Interstitial_video','placeCode':'','priority':'1','agent':'CSJ'},"
            + "'i2':{'type':'Interstitial_normal','placeCode':'i2','priority':'2','agent':'CSJ'},"
            + "'x':{'type':'Banner','placeCode':'x','priority':'1','agent':'Nobody'},"
            + "'t':{'type':'tp','placeCode':'t','priority':'1','agent':'GDT'}}}";

    @Test
    public void channelFollowsTheOrderOfTheTestsThenFallsBack()
    {
        // This name also contains what makes the fifth one GMYYBao, yet gets GM4399, so the
        // earlier test wins; an unmatched name falls back to GMHYKBao.
        assertEquals(GMChannelEnum.GM4399, channelOf("com.tencent.tmgp.game.m4399"));
        assertEquals(GMChannelEnum.GMXiaoMi, channelOf("com.prilevio.game.mi"));
        assertEquals(GMChannelEnum.GMTTap, channelOf("com.prilevio.game.gmkbao"));
        assertEquals(GMChannelEnum.GMOPPO, channelOf("com.game.astore.nearme.gamecenter"));
        assertEquals(GMChannelEnum.GMYYBao, channelOf("com.tencent.tmgp.game"));
        assertEquals(GMChannelEnum.GMHYKBao, channelOf("com.other.game"));
    }

    @Test
    public void configAdsMapEachAgentAndLeaveOutUnknownOnes() throws Exception
    {
        GMConfigParser.jsonValue = new JSONObject(ADS);
        List<Object> ads = GMConfigParser.getConfigAds(RuntimeEnvironment.getApplication());
        // Six entries give five ads: the one with agent Nobody is left out, while the MZ and GDT
        // agents map to their own classes.
        assertEquals(5, ads.size());
        List<Class<?>> classes = new ArrayList<>();
        for (Object ad : ads)
        {
            classes.add(ad.getClass());
        }
        assertTrue(classes.contains(GDTAds.class));
        assertTrue(classes.contains(MZAds.class));
    }

    @Test
    public void targetAdPrefersPriorityOneAndOnlyLoadedFullScreenAds() throws Exception
    {
        GMConfigParser.jsonValue = new JSONObject(ADS);
        startGame();
        GMAdManager ads = GMAdManager.getInstance();
        // Ten rounds show the choice holds each time: the priority 1 banner beats priority 2, and
        // the priority 1 interstitial with an empty place code is passed over.
        for (int i = 0; i < 10; i++)
        {
            assertTrue(ads.getTargetAd("Banner") instanceof MZAds);
            assertEquals("Interstitial_normal", ((StandInAd) ads.getTargetAd("Interstitial")).type);
        }
        // This config has no Video or Splash ad, so both give null rather than another type.
        assertNull(ads.getTargetAd("Video"));
        assertNull(ads.getTargetAd("Splash"));
    }

    @Test
    public void timeLimitStampsEachOpenAndWaitsLongerOnXiaomi()
    {
        ExampleActivity game = startGame();
        // With no stamp the first check lets the ad through and stamps now, so an immediate second
        // check is blocked.
        game.getSharedPreferences("last_ad_open_time", Context.MODE_PRIVATE).edit().clear().commit();
        assertFalse(GMAdManager.timeLimit());
        assertTrue(GMAdManager.timeLimit());

        // 40 s ago passes the 30 s wait on the default channel but is still blocked under
        // GMXiaoMi, whose wait is longer.
        lastOpenSecondsAgo(40);
        assertFalse(GMAdManager.timeLimit());
        GMChannel.mChannel = GMChannelEnum.GMXiaoMi;
        // The passing check restamped the time, so the stamp is set back to 40 s ago before asking
        // again.
        lastOpenSecondsAgo(40);
        assertTrue(GMAdManager.timeLimit());
    }

    @Test
    public void xiaomiReviewDataBlocksOnlyStatusOneOnVersion102()
    {
        startGame();
        // The review data is ignored on the default channel; under GMXiaoMi only status 1 with
        // version 1.0.2 and an ad key blocks ads.
        assertFalse(reviewBlocks("{'status':'1','version':'1.0.2','ad':true}"));
        GMChannel.mChannel = GMChannelEnum.GMXiaoMi;
        assertTrue(reviewBlocks("{'status':'1','version':'1.0.2','ad':true}"));
        assertFalse(reviewBlocks("{'status':'0','version':'1.0.2','ad':true}"));
        assertFalse(reviewBlocks("{'status':'1','version':'1.0.3','ad':true}"));
        assertFalse(reviewBlocks("{'status':'1','version':'1.0.2'}"));
    }

    @Test
    public void rewardGoesToTheLatestCallbackAndOnlyOneGives()
    {
        startGame();
        lastOpenSecondsAgo(100);
        AtomicReference<Boolean> first = new AtomicReference<>();
        AtomicReference<Boolean> latest = new AtomicReference<>();
        GMAdManager.getInstance().openVideoAd(first::set);
        GMAdManager.getInstance().openVideoAd(latest::set);
        idle();
        // Opening again replaced the callback, so only the latest one hears the reward and the
        // first never gets a value.
        assertNull(first.get());
        assertEquals(Boolean.TRUE, latest.get());

        // Passing 0 reports no reward, false, to the same latest callback.
        GMAdManager.videoGiveReward("0");
        assertEquals(Boolean.FALSE, latest.get());
    }

    @Test
    public void oneDeniedPermissionReloadsNothing()
    {
        ExampleActivity game = startGame();
        StandInAd banner = ad("Banner");
        banner.adStatus = "LoadFail";
        // READ_PHONE_STATE is declared dangerous, so its denial counts and the failed banner is
        // not reloaded.
        definePermission(Manifest.permission.READ_PHONE_STATE, PermissionInfo.PROTECTION_DANGEROUS);
        game.onRequestPermissionsResult(3201, new String[] { Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE },
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        assertEquals("LoadFail", banner.adStatus);
    }

    @Test
    public void postToAClosedPortFails() throws Exception
    {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the post
        // returns send_fail instead of throwing.
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        assertEquals("send_fail", GMCoreManager.getInstance().sendPost("http://127.0.0.1:" + port + "/post", "a=1"));
    }

    @Test
    public void channelStartLoadAdsLoadsTheAds()
    {
        // Under GM4399 create alone loads nothing, since the SDK reports ready later; startLoadAds
        // loads the ads directly, with no looper idling.
        GMChannel.mChannel = GMChannelEnum.GM4399;
        Robolectric.buildActivity(ExampleActivity.class).create();
        assertNull(GMAdManager.getInstance().getTargetAd("Banner"));
        GMChannel.startLoadAds();
        assertNotNull(GMAdManager.getInstance().getTargetAd("Banner"));
    }

    /**
     * Wraps the application so only the package name differs, letting getChannel be tried on any
     * name.
     */
    private static GMChannelEnum channelOf(final String packageName)
    {
        return GMChannel.getChannel(new ContextWrapper(RuntimeEnvironment.getApplication())
        {
            @Override
            public String getPackageName()
            {
                return packageName;
            }
        });
    }

    /**
     * Stores the review data under data in net_data, where channelLimit reads it, then asks
     * whether ads are blocked.
     */
    private static boolean reviewBlocks(String data)
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("net_data", Context.MODE_PRIVATE).edit()
                .putString("data", data).commit();
        return GMAdManager.channelLimit();
    }
}
