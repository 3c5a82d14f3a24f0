package com.quaviro.starapp.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class LiveItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String liveId;
    private String title;
    private String picUrl;
    private String liveTime;
    /** "0" finished, "1" not started, "2" live. */
    private String statues;
    private long   joinNum;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getStatues() {
        return statues;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public LiveItem fromJson(JSONObject json) {
        if (json != null) {
            this.liveId = json.optString("liveId");
            this.title = json.optString("title");
            this.picUrl = json.optString("picUrl");
            this.liveTime = json.optString("liveTime");
            this.statues = json.optString("statues");
            this.joinNum = json.optLong("joinNum", 0);
        }
        return this;
    }
}
