package com.prilevio.example;

import android.util.Log;
import android.view.View;

import com.prilevio.core.GMAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

//Starts the example game under Robolectric, its Android host here, and prints what the core
//logs and shows:
//mvn -B test -Dtest=ExampleRun -Drobolectric.logging=stdout
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun
{
    @Test
    public void run()
    {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        GMAdManager adManager = GMAdManager.getInstance();
        Log.d("111111", "banner container added: " + (adManager.bannerContainer.getParent() != null));
        Log.d("111111", "native layout added: " + (adManager.nativeView.getParent() != null)
                + ", shown: " + (adManager.nativeView.getVisibility() == View.VISIBLE));
    }
}
