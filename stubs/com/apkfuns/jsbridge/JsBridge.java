// Replacement for apkfuns' JsBridge library (not served), with its own wire format:
//   page -> app: prompt(message), message = {"module":"module","method":"test","args":<object|string|null>,
//                "callbacks":{"success":1,"error":2}}; each function of an object argument is kept by the page
//                under an id and travels in "callbacks" by its name, the rest of the argument in "args".
//                The prompt is confirmed with the JSON of the method's return value ("" when void), or
//                {"error":"..."} for an unknown module or method or a method that failed.
//   app -> page: JBCallback.apply(values) evaluates Kuang._callback(<id>, <JSON of each value>...).
// injectJs(webView) defines Kuang._callback and Kuang.<module>.<method>(arg) for every @JSBridgeMethod.
package com.apkfuns.jsbridge;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsModule;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsBridge {
    private static final Set<Class<? extends JsModule>> MODULES = new LinkedHashSet<>();
    private final List<JsModule> modules = new ArrayList<>();
    private WebView webView;

    /** 注册模块，由应用启动时调用 */
    public static void registerModule(Class<? extends JsModule> module) {
        MODULES.add(module);
    }

    /** 为一个页面创建已注册模块的实例 */
    public static JsBridge loadModule() {
        JsBridge bridge = new JsBridge();
        for (Class<? extends JsModule> module : MODULES) {
            try {
                bridge.modules.add(module.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return bridge;
    }

    /** 绑定 WebView 并注入页面入口 */
    public void injectJs(WebView webView) {
        this.webView = webView;
        StringBuilder js = new StringBuilder("(function(){var K=window.Kuang=window.Kuang||{};K._cbs=K._cbs||{};K._id=K._id||0;"
                + "K._callback=function(id){var f=K._cbs[id];if(f)f.apply(null,[].slice.call(arguments,1));};"
                + "function call(m,n,a){var d=a,c={};if(a&&typeof a=='object'&&!Array.isArray(a)){d={};for(var k in a){"
                + "if(typeof a[k]=='function'){K._cbs[++K._id]=a[k];c[k]=K._id;}else d[k]=a[k];}}"
                + "return prompt(JSON.stringify({module:m,method:n,args:d,callbacks:c}));}");
        for (JsModule module : modules) {
            String name = module.getModuleName();
            js.append("K['").append(name).append("']={};");
            for (Method method : module.getClass().getMethods()) {
                if (method.isAnnotationPresent(JSBridgeMethod.class)) {
                    js.append("K['").append(name).append("']['").append(method.getName())
                            .append("']=function(a){return call('").append(name).append("','")
                            .append(method.getName()).append("',a);};");
                }
            }
        }
        webView.evaluateJavascript(js.append("})();").toString(), null);
    }

    /** 处理页面的 prompt：是桥的消息时返回 true 并确认结果 */
    public boolean callJsPrompt(String message, JsPromptResult result) {
        JsonObject call;
        try {
            call = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        if (!call.has("module") || !call.has("method")) {
            return false;
        }
        String moduleName = call.get("module").getAsString();
        String methodName = call.get("method").getAsString();
        JsonElement args = call.get("args");
        Map<String, Long> callbacks = call.has("callbacks")
                ? new Gson().fromJson(call.get("callbacks"), new TypeToken<HashMap<String, Long>>() { }.getType())
                : new HashMap<>();
        for (JsModule module : modules) {
            if (!module.getModuleName().equals(moduleName)) {
                continue;
            }
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JSBridgeMethod.class)) {
                    result.confirm(invoke(module, method, args, callbacks));
                    return true;
                }
            }
        }
        result.confirm(error("no method " + moduleName + "." + methodName));
        return true;
    }

    private String invoke(JsModule module, Method method, JsonElement args, Map<String, Long> callbacks) {
        try {
            Object value;
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                value = method.invoke(module);
            } else if (types[0] == JBMap.class) {
                JsonObject data = args != null && args.isJsonObject() ? args.getAsJsonObject() : new JsonObject();
                value = method.invoke(module, new JBMap(data, callbacks, webView));
            } else {
                String text = args == null || args.isJsonNull() ? null
                        : args.isJsonPrimitive() ? args.getAsString() : args.toString();
                value = method.invoke(module, text);
            }
            return value == null ? "" : new Gson().toJson(value);
        } catch (InvocationTargetException | IllegalAccessException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e("JsBridge", method.getName(), cause);
            return error(String.valueOf(cause));
        }
    }

    private static String error(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("error", message);
        return object.toString();
    }

    /** 释放页面与模块 */
    public void release() {
        modules.clear();
        webView = null;
    }
}
