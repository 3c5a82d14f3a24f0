package com.quaviro.starapp.entity;

import org.json.JSONObject;

/** One comment on a message: who wrote it and what. */
public class CommentItem {
    private String nickName;
    private String text;

    public String getNickName() {
        return nickName;
    }

    public String getText() {
        return text;
    }

    /** Reads the server's comment keys nickName and text. */
    public CommentItem fromJson(JSONObject json) {
        nickName = json.optString("nickName");
        text = json.optString("text");
        return this;
    }
}
