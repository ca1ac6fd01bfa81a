/*
 * A test host that stands in for Android: it starts activities through Robolectric on its own back
 * stack and drives the main looper. It also feeds WebView events and bridge prompts to the top
 * page, and reads back the scripts the pages evaluated and the toasts they showed. Each App
 * instance resets the process-wide state that would leak between tests in one JVM. Typical use is
 * home() or launch(), then call() and load() to act as the page, and js(), answers() and toast()
 * to check the results.
 */
package com.landavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part (what Android does) for the start example and the tests. */
public class App {
    /**
     * The order sets callback ids 1 to 5 in call(), and answers() relies on the same order to find
     * a callback's scripts.
     */
    static final String[] CALLBACKS = {"success", "error", "complete", "progress", "onStatus"};
    /**
     * Set when library code tries to exit the process, so a test can assert the app quit.
     */
    static boolean exited;
    /**
     * The simulated back stack; the last controller is the top screen.
     */
    final List<ActivityController<?>> stack = new ArrayList<>();
    /** Intents for other apps and the system. */
    final List<Intent> system = new ArrayList<>();

    static {
        // Allows every permission, but turns System.exit called from any com.blankj class into a
        // SecurityException, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (Class<?> caller : getClassContext()) {
                    if (caller.getName().startsWith("com.blankj")) {
                        exited = true;
                        throw new SecurityException("exit " + status);
                    }
                }
            }
        });
    }

    /** A fresh install in a fresh process: utilcodex's static count of started screens and its cached preferences
     *  (kept across tests in one JVM) reset, the page's scripts cleared. */
    App() {
        try {
            Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
            java.lang.reflect.Field instance = lifecycle.getDeclaredField("INSTANCE");
            java.lang.reflect.Field count = lifecycle.getDeclaredField("mForegroundCount");
            instance.setAccessible(true);
            count.setAccessible(true);
            // Zeroes the static foreground counter through the singleton's private field, so app
            // status starts as it would in a new process.
            count.setInt(instance.get(null), 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SPUtils.getInstance().clear(true);
        // Marks shared storage as mounted, as on a phone, so the public picture and download
        // directories are usable.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's shared storage
        RecordingWebView.SCRIPTS.clear();
        exited = false;
    }

    /** A first start up to the home page: launcher, privacy agreed, page loaded. */
    static App home() {
        App app = new App().launch();
        // The first launch shows the privacy dialog; clicking agree lets startup continue to the
        // home page.
        app.dialog().findViewById(R.id.tv_agree).performClick();
        return app.pump().load();
    }

    /** Starts the manifest's launcher activity. */
    App launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity the manifest declares for MAIN/LAUNCHER in this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        pump();
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                // Pausing the current top before setting up the new screen follows Android's
                // order; setup() then creates, starts and resumes it.
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, starts the app's own screens, records the others, ends finished screens. */
    App pump() {
        // At most 20 rounds; a round that neither starts nor finishes a screen ends the loop
        // early.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            boolean changed = false;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                changed = true;
                // Implicit intents with no component get an empty class name and are recorded as
                // system intents.
                String cls = next.getComponent() == null ? "" : next.getComponent().getClassName();
                // The app's own screens and the image preview library's screens are started for
                // real; every other intent only lands in system.
                if (cls.startsWith("com.landavio") || cls.startsWith("com.previewlibrary")) {
                    start(next);
                } else {
                    system.add(next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    changed = true;
                    // Finished screens are paused, stopped and destroyed; the list is walked from
                    // the top so that removals do not shift the indexes still to visit.
                    stack.remove(i).pause().stop().destroy();
                    // Only when the removed screen was the top, and a screen remains below it, is
                    // that screen resumed.
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).resume();
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        return this;
    }

    /** Waits (running the main looper) until the condition holds, at most 5 s. */
    App until(BooleanSupplier condition) {
        // 100 rounds of 50 ms give the 5 s limit; the condition is checked again before each
        // round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            sleep(50);
            pump();
        }
        return this;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The top WebView: a dialog fragment's page over the screen, else the screen's own. */
    WebView webView() {
        WebView webView = find(top().getWindow().getDecorView());
        if (top() instanceof FragmentActivity) {
            List<Fragment> fragments = new ArrayList<>(((FragmentActivity) top()).getSupportFragmentManager().getFragments());
            // An index loop, because child fragments are appended to the list while it is walked
            // and so are visited too; a later dialog fragment with a WebView wins.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                fragments.addAll(f.getChildFragmentManager().getFragments());
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    WebView inDialog = find(((DialogFragment) f).getDialog().getWindow().getDecorView());
                    webView = inDialog != null ? inDialog : webView;
                }
            }
        }
        return webView;
    }

    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first; the first WebView found in child order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The top WebView finishes loading its page, as the WebView would. */
    App load() {
        WebView webView = webView();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        // Advances the looper clock by 1100 ms so that tasks the page posts with a delay after
        // loading have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return pump();
    }

    /** A call from the page: the bridge's prompt message, with the page's usual functions as callbacks 1..5. */
    String call(String method, String args) {
        StringBuilder callbacks = new StringBuilder();
        for (int i = 0; i < CALLBACKS.length; i++) {
            callbacks.append(i == 0 ? "" : ",").append('"').append(CALLBACKS[i]).append("\":").append(i + 1);
        }
        // For example, call("getNetworkInfo", "{}") sends
        // {"module":"module","method":"getNetworkInfo","args":{},"callbacks":{"success":1,"error":2,"complete":3,"progress":4,"onStatus":5}}.
        String message = "{\"module\":\"module\",\"method\":\"" + method + "\",\"args\":" + args
                + ",\"callbacks\":{" + callbacks + "}}";
        WebView webView = webView();
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", result);
        pump();
        // The prompt's own string result is returned; asynchronous answers appear later as
        // evaluated scripts.
        return result.getStringResult();
    }

    /** Scripts evaluated in pages since the last call of js(). */
    static List<String> js() {
        // Copies before clearing, so the caller keeps the list while new scripts are recorded from
        // scratch.
        List<String> scripts = new ArrayList<>(RecordingWebView.SCRIPTS);
        RecordingWebView.SCRIPTS.clear();
        return scripts;
    }

    /** The values the page's callback (success, error, ...) received since the last js(), as JSON (kept). */
    static List<String> answers(String callback) {
        // For "success" the prefix is "Kuang._callback(1,"; a callback name not in CALLBACKS gives
        // id 0.
        String prefix = "Kuang._callback(" + (java.util.Arrays.asList(CALLBACKS).indexOf(callback) + 1) + ",";
        List<String> values = new ArrayList<>();
        for (String script : RecordingWebView.SCRIPTS) {
            if (script.startsWith(prefix)) {
                // Drops the prefix and the trailing parenthesis, e.g. Kuang._callback(1,{"a":1})
                // gives {"a":1}.
                values.add(script.substring(prefix.length(), script.length() - 1));
            }
        }
        return values;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Uses the toast view's message text when it has one, and Robolectric's recorded toast
        // text otherwise.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
