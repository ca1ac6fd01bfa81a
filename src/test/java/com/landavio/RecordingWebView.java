package com.landavio;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The host's WebView: keeps every script the app evaluates in a page of this test's app (not in an earlier test's). */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * Static and shared across tests; the context check below keeps scripts from older WebViews
     * out.
     */
    static final List<String> SCRIPTS = new ArrayList<>();
    @RealObject
    private WebView real;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // Each test gets a new application, so a WebView left over from an earlier test fails this
        // check.
        if (real.getContext().getApplicationContext() == RuntimeEnvironment.getApplication()) {
            SCRIPTS.add(script);
        }
        // Still runs the shadow's own handling.
        super.evaluateJavascript(script, callback);
    }
}
