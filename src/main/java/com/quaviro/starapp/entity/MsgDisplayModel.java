package com.quaviro.starapp.entity;

import java.io.Serializable;

import org.json.JSONObject;

/** What a message shows: its id, its author and its text. */
public class MsgDisplayModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private long msgId;
    private long userId;
    private String nickName;
    private Boolean isArtist;
    private String content;

    public long getMsgId() {
        return msgId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean getIsArtist() {
        return isArtist;
    }

    public String getContent() {
        return content;
    }

    /** Reads the server's message keys msgId, uid, nickName, isArtist, content. */
    public MsgDisplayModel fromJson(JSONObject json) {
        msgId = json.optLong("msgId");
        userId = json.optLong("uid");
        nickName = json.optString("nickName");
        isArtist = json.optBoolean("isArtist");
        content = json.optString("content");
        return this;
    }
}
