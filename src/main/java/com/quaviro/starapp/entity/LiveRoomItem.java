package com.quaviro.starapp.entity;

import org.json.JSONObject;

public class LiveRoomItem {
    private String  roomId;
    private String  title;
    private long    joinNum;
    private boolean full;

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public boolean isFull() {
        return full;
    }

    public LiveRoomItem fromJson(JSONObject json) {
        if (json != null) {
            this.roomId = json.optString("roomId");
            this.title = json.optString("title");
            this.joinNum = json.optLong("joinNum", 0);
            this.full = json.optBoolean("full", false);
        }
        return this;
    }
}
