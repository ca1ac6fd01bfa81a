package com.landavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landavio.demo.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the web container and the bridge's core jobs. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private App home() {
        App app = new App().launch();
        app.dialog().findViewById(R.id.tv_agree).performClick();
        return app.pump().load();
    }

    @Test
    public void agreeOpensHomePageAndTheBridgeAnswers() {
        App app = home();
        assertTrue(app.top() instanceof WebViewActivity);
        assertEquals("https://www.host.example/weixin/index.html", app.webView().getUrl());
        assertEquals("", app.call("test", "{\"a\":1}"));
        assertEquals("{\"a\":1}", App.toast());
        assertEquals("[\"success\"]", App.answers("success").toString());
    }
}
