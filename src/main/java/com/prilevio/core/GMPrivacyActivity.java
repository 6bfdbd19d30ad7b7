/*
 * Shows the privacy agreement as scrolling text, with its title and body taken from the
 * gm_privacy_title and gm_privacy_text string resources.
 */
package com.prilevio.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

//隐私协议页面：标题和协议文字来自字符串资源，游戏可以覆盖；返回键关闭
public class GMPrivacyActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gm_privacy_title);

        TextView textView = new TextView(this);
        textView.setText(R.string.gm_privacy_text);
        // setPadding takes raw pixels, not dp, so this margin looks smaller on denser screens.
        textView.setPadding(32, 32, 32, 32);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
