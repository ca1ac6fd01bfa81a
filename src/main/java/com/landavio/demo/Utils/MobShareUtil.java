/*
 * Wraps ShareSDK login, deauthorization and sharing behind one PlatformActionListener. Each action
 * looks up the named Platform, sets this object as its listener and starts the call. ShareSDK then
 * reports through onComplete or onError, which build result maps and post them to the main thread
 * for the onListener set on this instance.
 */
package com.landavio.demo.Utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** ShareSDK 登录、取消授权与分享，结果在主线程交给 onListener */
public class MobShareUtil implements PlatformActionListener {
    private onListener listener;

    public interface onListener {
        void OnSuccessListener(Map result);

        void OnErrorListener(Map result);
    }

    /** 设置结果监听 */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /** 授权登录并获取用户信息，cancelFirst 时先取消授权 */
    public void login(String platform, boolean cancelFirst) {
        Platform p = ShareSDK.getPlatform(platform);
        // The listener is cleared before removeAccount so that the deauthorization is not reported
        // as the login result; it is attached again just before showUser.
        p.setPlatformActionListener(null);
        if (cancelFirst) {
            p.removeAccount(true);
        }
        p.setPlatformActionListener(this);
        // A null account asks for the authorized user's own info; that data comes back through
        // onComplete.
        p.showUser(null);
    }

    /** 取消授权 */
    public void wxLogout(String platform) {
        Platform p = ShareSDK.getPlatform(platform);
        p.setPlatformActionListener(this);
        p.removeAccount(true);
    }

    /** 分享到 params 的 target 平台 */
    public void share(Map params) {
        Object type = params.get("type");
        List images = (List) params.get("images");
        Platform.ShareParams sp = new Platform.ShareParams();
        // "miniprogram", "image" and "text" select their own share types; any other value,
        // including a missing type, shares a web page.
        sp.put("shareType", "miniprogram".equals(type) ? Platform.SHARE_WXMINIPROGRAM : "image".equals(type) ? Platform.SHARE_IMAGE
                : "text".equals(type) ? Platform.SHARE_TEXT : Platform.SHARE_WEBPAGE);
        sp.put("text", params.get("text"));
        sp.put("title", params.get("title"));
        // The page's "link" key fills ShareSDK's "url".
        sp.put("url", params.get("link"));
        sp.put("wxUserName", params.get("wxUserName"));
        sp.put("wxPath", params.get("wxPath"));
        if (images != null) {
            // The list is copied into a String array, so every element must be a String.
            sp.put("imageArray", images.toArray(new String[0]));
        }
        // target must name a platform that ShareSDK knows.
        Platform p = ShareSDK.getPlatform((String) params.get("target"));
        p.setPlatformActionListener(this);
        p.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        HashMap<String, Object> result = new HashMap<>();
        // The whole response map is serialized into one JSON string under "DATA".
        result.put("DATA", GsonUtils.toJson(res));
        // Posting moves delivery to the main thread, whatever thread ShareSDK called from. The
        // listener is read when the post runs, so a listener cleared in the meantime gets nothing.
        ThreadUtils.getMainHandler().post(() -> {
            if (listener != null) {
                listener.OnSuccessListener(result);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("platform", platform.getName());
        // Only the throwable's message is forwarded, and it may be null.
        result.put("error", t.getMessage());
        ThreadUtils.getMainHandler().post(() -> {
            if (listener != null) {
                listener.OnErrorListener(result);
            }
        });
    }
}
