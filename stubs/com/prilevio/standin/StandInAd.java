// Stand-in: the ad object that each ad network's module gives GMConfigParser.getConfigAds. No ad
// network is reached; a set placecode loads, a plain view shows it, and a full-screen ad closes
// itself on the main looper.
package com.prilevio.standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilevio.core.GMAdManager;

public class StandInAd
{
    public String type = "";
    public String adStatus = "";
    public String priority = "";
    private String placecode = "";

    public void setType(String type)
    {
        this.type = type;
    }

    public void setPlacecode(String placecode)
    {
        this.placecode = placecode;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public void loadAds()
    {
        adStatus = placecode.isEmpty() ? "LoadFail" : "LoadSuccess";
        Log.d("111111", getClass().getSimpleName() + " " + type + " " + placecode + " " + adStatus);
    }

    public void reloadAd()
    {
        if (!adStatus.equals("LoadSuccess") && !adStatus.equals("Opened"))
        {
            loadAds();
        }
    }

    public void openBannerAd(ViewGroup container)
    {
        showIn(container);
    }

    public void openNativeAd(ViewGroup container)
    {
        showIn(container);
        GMAdManager.nativeAdOpenResutle(true);
    }

    public void openInterstitialAd()
    {
        adStatus = "Opened";
        postToMain(this::closeAndLoad);
    }

    public void openVideoAd()
    {
        adStatus = "Opened";
        GMAdManager.videoOpenTimeCard();
        postToMain(() -> {
            GMAdManager.videoGiveReward("1");
            closeAndLoad();
        });
    }

    //the player closes a full-screen ad
    private void closeAndLoad()
    {
        adStatus = "Closed";
        loadAds();
    }

    private void showIn(ViewGroup container)
    {
        TextView view = new TextView(container.getContext());
        view.setText(placecode);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    //an SDK's later call reaches the core on the main looper
    public static void postToMain(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
