/*
 * Launch screen that shows the privacy dialog on first start and otherwise goes straight to
 * WebViewActivity with the home url. The move to the main page happens in toMain. toMain is
 * reached either directly or when an EventMessage of type TYPE_TO_MAIN arrives over EventBus while
 * this activity is registered.
 */
package com.landavio.demo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.landavio.R;
import com.landavio.demo.model.EventMessage;
import com.landavio.demo.widget.PrivacyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 启动页：首次启动先同意隐私政策，再打开首页
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the dialog appears, so the event that moves on to the main page cannot
        // be missed.
        EventBus.getDefault().register(this);
        // "first" defaults to true, so the dialog keeps showing until false has been stored under
        // that key.
        if (SPUtils.getInstance().getBoolean("first", true)) {
            new PrivacyDialog(this).show();
        } else {
            toMain();
        }
    }

    @Subscribe
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage.getType() == EventMessage.TYPE_TO_MAIN) {
            toMain();
        }
    }

    private void toMain() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", getString(R.string.home_url));
        startActivity(intent);
        // Finishing removes the launch screen, so Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
