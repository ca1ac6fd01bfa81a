/*
 * A borderless, translucent dialog that covers the live-stream screen with a transparent WebView
 * wrapped in a ScrollMenu. The page's bridge prompts go to a JsBridge of its own. Each time a page
 * finishes loading, the Kuang methods are registered and the stream status passed at creation is
 * injected. EventBus messages switch the ScrollMenu's horizontal sliding on or off. Cancelling the
 * dialog also finishes the host activity.
 */
package com.landavio.demo.activity.zhibo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.apkfuns.jsbridge.JsBridge;
import com.landavio.demo.JsModule.JsBridgeTools;
import com.landavio.demo.JsModule.JsRegisterMethodUtils;
import com.landavio.demo.model.EventMessage;
import com.landavio.demo.widget.ScrollMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;

/**
 * 直播画面上的全屏透明交互窗口：加载控制页，自带 JsBridge
 */
public class ZhiboChatFragment extends DialogFragment {
    private ScrollMenu scrollMenu;
    private WebView webView;
    private JsBridge jsBridge;

    /** 以控制页地址和当前直播状态创建 */
    public static ZhiboChatFragment newInstance(String url, int status) {
        // The URL and status go through the arguments Bundle, so they are kept when the fragment
        // is recreated.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("status", status);
        ZhiboChatFragment fragment = new ZhiboChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new bridge for each created view; onDestroyView releases it.
        jsBridge = JsBridge.loadModule();
        scrollMenu = new ScrollMenu(requireContext());
        scrollMenu.setFillViewport(true);
        webView = new WebView(requireContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts the bridge does not handle fall through to the default prompt behaviour.
                return jsBridge.callJsPrompt(message, result) || super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, so a page reached by navigation also gets the
                // methods and liveCurrentStatus.
                JsRegisterMethodUtils.registerKuang(jsBridge, view);
                JsBridgeTools.injectPropertyToWebView(Collections.singletonMap("liveCurrentStatus", requireArguments().getInt("status")));
            }
        });
        scrollMenu.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(requireArguments().getString("url"));
        // Paired with the unregister in onDestroyView, so the subscriber is registered exactly
        // once per created view.
        EventBus.getDefault().register(this);
        return scrollMenu;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        int type = msg.getType();
        // Both close event types act the same way: the message "true", in any case, enables
        // horizontal sliding, and any other value disables it.
        if (type == EventMessage.TYPE_CLOSE_PUSH_WEBVIEW_HORIZON_SCROLL || type == EventMessage.TYPE_CLOSE_PLAYER_WEBVIEW_HORIZON_SCROLL) {
            // flag "true" 开启滑动，其他值关闭
            scrollMenu.setOpenHorizontalSlide("true".equalsIgnoreCase(msg.getMessage()));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing the overlay this way also leaves the screen underneath.
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps events from reaching the ScrollMenu while the bridge and
        // WebView are torn down.
        EventBus.getDefault().unregister(this);
        jsBridge.release();
        webView.destroy();
        super.onDestroyView();
    }
}
