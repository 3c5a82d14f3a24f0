package com.quaviro.starapp.entity;

import java.io.Serializable;

import org.json.JSONObject;

/** The voice part of a message: where it is (relative to the API server) and how long it runs. */
public class AudioInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private int length;

    public String getUrl() {
        return url;
    }

    public int getLength() {
        return length;
    }

    /** Reads the server's {"url", "length"}. */
    public AudioInfo fromJson(JSONObject json) {
        url = json.optString("url");
        length = json.optInt("length");
        return this;
    }
}
