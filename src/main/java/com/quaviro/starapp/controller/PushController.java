package com.quaviro.starapp.controller;

import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.entity.PushItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the pushes told: the unread count, whether a new version is out, and whether the last
 * message was a chat.
 */
public class PushController {
    /** Broadcast by the push client with each pushed line in the extra "data". */
    public static final String ACTION_PUSH = "com.quaviro.fangarden.PUSH";

    private static PushController sInstance;

    private final StarApp mApp;
    private int mUnreadCount;
    private boolean mUnreadUpdate;
    private boolean mLastIsChat;

    private PushController(StarApp app) {
        mApp = app;
    }

    public static synchronized PushController getInstance() {
        if (sInstance == null || sInstance.mApp != StarApp.getMyApplication()) {
            sInstance = new PushController(StarApp.getMyApplication());
        }
        return sInstance;
    }

    /** Takes one pushed line ({"type":"update"|"chat"|"msg"}) into account. */
    public PushItem onPush(String line) throws JSONException {
        JSONObject json = new JSONObject(line);
        PushItem item = new PushItem().fromJson(json);
        if (item.isUpdate()) {
            mUnreadUpdate = true;
        } else {
            mUnreadCount++;
            mLastIsChat = "chat".equals(json.optString("type"));
        }
        return item;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public boolean getUnReadUpdate() {
        return mUnreadUpdate;
    }

    public boolean lastIsChat() {
        return mLastIsChat;
    }
}
