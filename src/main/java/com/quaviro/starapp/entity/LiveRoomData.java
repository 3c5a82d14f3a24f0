package com.quaviro.starapp.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class LiveRoomData {
    private ArrayList<LiveRoomItem> roomItems = new ArrayList<LiveRoomItem>();

    public ArrayList<LiveRoomItem> getRoomItems() {
        return roomItems;
    }

    public LiveRoomData fromJson(JSONObject json) {
        JSONArray rooms = json != null ? json.optJSONArray("rooms") : null;
        if (rooms != null) {
            for (int i = 0; i < rooms.length(); i++) {
                roomItems.add(new LiveRoomItem().fromJson(rooms.optJSONObject(i)));
            }
        }
        return this;
    }
}
