// Stand-in for ShareSDK's Platform (not served): a phone without the platform's app and no sign-in server.
// Sign-in, user info and share report an error; removing the account is local and completes.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1, SHARE_IMAGE = 2, SHARE_WEBPAGE = 4, SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9, ACTION_REMOVE_ACCOUNT = 100;
    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) { this.name = name; }
    public String getName() { return name; }
    public ShareParams getLastShareParams() { return lastShareParams; }
    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }
    public void showUser(String account) { fail(ACTION_USER_INFOR); }

    public void share(ShareParams params) {
        lastShareParams = params;
        fail(ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
        if (listener != null) {
            listener.onComplete(this, ACTION_REMOVE_ACCOUNT, new HashMap<>());
        }
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(name + " client is not installed"));
        }
    }

    public static class ShareParams extends HashMap<String, Object> {
    }
}
