package com.quaviro.starapp.entity;

import org.json.JSONObject;

/** Address of the push server. */
public class ApnsServerInfo {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public ApnsServerInfo fromJson(JSONObject json) {
        ip = json.optString("ip");
        port = json.optInt("port");
        return this;
    }
}
