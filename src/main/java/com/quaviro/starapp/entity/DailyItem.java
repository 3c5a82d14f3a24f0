/*
 * Holds one daily entry's text, date code, media URLs and media durations, read from JSON by
 * fromJson and exposed through getters and setters.
 */
package com.quaviro.starapp.entity;

import org.json.JSONObject;

public class DailyItem {

    private String audio;
    private String picMid;
    private String picOrg;
    private String picThumb;
    private String text;
    private String datacode;
    private String video;

    private int audioDuration;
    private int videoDuration;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDatacode() {
        return datacode;
    }

    public void setDatacode(String datacode) {
        this.datacode = datacode;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getPicThumb() {
        return picThumb;
    }

    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }

    public String getPicMid() {
        return picMid;
    }

    public void setPicMid(String picMid) {
        this.picMid = picMid;
    }

    public String getPicOrg() {
        return picOrg;
    }

    public void setPicOrg(String picOrg) {
        this.picOrg = picOrg;
    }

    /**
     * Fills this instance in place and returns it, so new DailyItem().fromJson(json) works as a
     * one-line factory; a null json returns the instance unchanged.
     */
    public DailyItem fromJson(JSONObject json) {

        if (json != null) {
            this.text = json.optString("text");
            // Accepts either spelling of the date key; when both are present "datecode" wins, and
            // when neither is, datacode keeps whatever it held before.
            if (json.has("datecode")) {
                this.datacode = json.optString("datecode");
            } else if (json.has("dateCode")) {
                this.datacode = json.optString("dateCode");
            }
            // optString yields an empty string, not null, for a missing key, so callers see "" for
            // absent media and must test for emptiness rather than null.
            this.audio = json.optString("audioUrl");
            this.picThumb = json.optString("thumbnailPic");
            this.picMid = json.optString("middlePic");
            this.picOrg = json.optString("originalPic");
            this.video = json.optString("videoUrl");

            // A missing or non-numeric duration reads as 0, so a zero duration cannot be told
            // apart from an absent one.
            this.audioDuration = json.optInt("audioDuration", 0);
            this.videoDuration = json.optInt("videoDuration", 0);
        }

        return this;
    }
}
