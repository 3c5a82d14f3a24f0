package com.quaviro.starapp.entity;

import org.json.JSONObject;

/** One pushed line: {"type":"update"} tells of a new version, any other type is a message. */
public class PushItem {
    private String type;

    public boolean isUpdate() {
        return "update".equals(type);
    }

    public PushItem fromJson(JSONObject json) {
        type = json.optString("type");
        return this;
    }
}
