/*
 * An immutable event value: an integer kind chosen from the TYPE_ constants and a string payload,
 * both fixed by the constructor and read back through the getters.
 */
package com.landavio.demo.model;

/**
 * EventBus 消息：type 区分事件，message 携带参数
 */
public class EventMessage {
    /**
     * The kinds are distinct ints from 1 to 20; the constructor does not check its type argument,
     * so an unlisted value is stored as given.
     */
    public static final int TYPE_TO_MAIN = 1;
    public static final int TYPE_SWITCH_CAMERA = 2;
    public static final int TYPE_SET_MIRROR = 3;
    public static final int TYPE_SET_BEAUTY_STYLE = 4;
    public static final int TYPE_SET_BEAUTY_LEVEL = 5;
    public static final int TYPE_SET_FACE_SLIM_LEVEL = 6;
    public static final int TYPE_SET_WHITENESS_LEVEL = 7;
    public static final int TYPE_SET_RUDDY_LEVEL = 8;
    public static final int TYPE_SET_QUALITY_PLAY = 9;
    public static final int TYPE_START_PUSH = 10;
    public static final int TYPE_CLOSE_PUSH_WEBVIEW_HORIZON_SCROLL = 11;
    public static final int TYPE_CLOSE_PUSH_CONTAINER = 12;
    public static final int TYPE_CLOSE_PUSH = 13;
    public static final int TYPE_PAUSE_PUSH = 14;
    public static final int TYPE_RESUME_PUSH = 15;
    public static final int TYPE_PAUSE_PLAY = 16;
    public static final int TYPE_RESUME_PLAY = 17;
    public static final int TYPE_CLOSE_USER_PLAYER = 18;
    public static final int TYPE_RESET_PLAYER_URL = 19;
    public static final int TYPE_CLOSE_PLAYER_WEBVIEW_HORIZON_SCROLL = 20;

    private final int type;
    /**
     * Stored without a null check, so it can be null when the sender has nothing to pass.
     */
    private final String message;

    public EventMessage(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
