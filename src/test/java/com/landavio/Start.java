/*
 * Replays a script of user actions against the app and prints what it shows after each. Lines come
 * from the file named by the start system property. Each is a privacy dialog click, a page load, a
 * Back press, or a bridge method with an optional JSON argument. After every line, show() pumps
 * the app and prints the top activity, any new toast, the intents the app sent out and the page's
 * scripts.
 */
package com.landavio;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The start example: Android's part for the app under Robolectric. Reads lines from the file named by -Dstart
 * (Surefire's forked JVM has no standard input): agree | cancel | load | back | <method> <json>; prints what the app
 * shows after each.
 * mvn -q test -Dtest=Start -Dstart=lines.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("start")));
        // launch() rather than home(), so the privacy dialog can still be showing.
        App app = new App().launch();
        Dialog dialog = app.dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(com.landavio.R.id.tv_privacy)).getText());
        }
        System.out.println("callbacks: 1=success 2=error 3=complete 4=progress 5=onStatus");
        show(app, null);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // Kept so that show() prints a toast only when this step raised a new one.
            Toast before = ShadowToast.getLatestToast();
            try {
                if (line.equals("agree") || line.equals("cancel")) {
                    app.dialog().findViewById(line.equals("agree") ? com.landavio.R.id.tv_agree : com.landavio.R.id.tv_cancel).performClick();
                } else if (line.equals("load")) {
                    app.load();
                } else if (line.equals("back")) {
                    // Back is sent as a down event and then an up event, as a key press.
                    app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    int space = line.indexOf(' ');
                    // A line with no space calls the method with {}; otherwise the text after the
                    // first space is the JSON argument.
                    String result = app.call(space < 0 ? line : line.substring(0, space), space < 0 ? "{}" : line.substring(space + 1));
                    System.out.println("prompt result: " + result);
                }
            } catch (SecurityException e) {
                System.out.println("app exited (" + e.getMessage() + ")");
            }
            show(app, before);
            // Stops reading once the app has exited.
            if (App.exited) {
                break;
            }
        }
    }

    private static void show(App app, Toast before) {
        // Ten rounds of a 30 ms sleep and a pump give background work time to post to the main
        // thread.
        for (int i = 0; i < 10; i++) {
            App.sleep(30);
            app.pump();
        }
        System.out.println("top: " + (app.top() == null ? "none" : app.top().getClass().getSimpleName()
                + (app.top().isFinishing() ? " (finishing)" : "")
                + (app.webView() == null ? "" : ", url " + app.webView().getUrl())));
        if (ShadowToast.getLatestToast() != before) {
            System.out.println("toast: " + App.toast());
        }
        for (android.content.Intent intent : app.system) {
            System.out.println("system: " + intent);
        }
        // Cleared so each step prints only its new intents.
        app.system.clear();
        for (String script : App.js()) {
            // Scripts over 160 chars are cut to 150, followed by their full length.
            System.out.println("js: " + (script.length() > 160 ? script.substring(0, 150) + "... (" + script.length() + " chars)" : script));
        }
    }
}
