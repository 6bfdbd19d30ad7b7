/*
 * Hosts the example game: onCreate shows a plain text view and then starts the core by passing
 * this Activity to GMCoreManager.getInstance().init. Each other lifecycle, result, permission and
 * window callback first runs the Activity's own handling and then forwards to the same singleton.
 * The back key is taken from the Activity and given to the core, so whether the game ends depends
 * on the core's channel handling.
 */
package com.prilevio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prilevio.core.GMCoreManager;

//示例游戏的 Activity：初始化核心并转交生命周期
public class ExampleActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView gameView = new TextView(this);
        gameView.setText("Example game");
        setContentView(gameView);
        // Each creation of this Activity runs init again; one start leaves launch_count at 1 in
        // gm_tj, as JobsTest checks.
        GMCoreManager.getInstance().init(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        GMCoreManager.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        GMCoreManager.getInstance().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GMCoreManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        GMCoreManager.getInstance().onDestroy();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        GMCoreManager.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        GMCoreManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GMCoreManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The core's own permission request uses code 3201, so its answer arrives here and is
        // forwarded unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GMCoreManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        GMCoreManager.getInstance().onAttachedToWindow();
    }

    //返回键交给渠道的退出流程
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the press, so super's default handling, which would finish the
        // Activity, never runs for back; every other key keeps that default.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            GMCoreManager.getInstance().onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
