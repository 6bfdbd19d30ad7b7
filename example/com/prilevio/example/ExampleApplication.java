/*
 * Picks and starts the store channel in Application.onCreate, before any Activity of the game
 * runs.
 */
package com.prilevio.example;

import android.app.Application;

import com.prilevio.core.GMChannel;

//示例游戏的 Application：最先告诉渠道并初始化
public class ExampleApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        GMChannel.initApplicationChannel(this);
    }
}
