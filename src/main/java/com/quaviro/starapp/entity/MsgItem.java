package com.quaviro.starapp.entity;

import java.io.Serializable;

import org.json.JSONObject;

/** One wall message: what it shows and, for a voice message, its audio (null otherwise). */
public class MsgItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private MsgDisplayModel displayModel;
    private AudioInfo audioInfo;

    public MsgDisplayModel getDisplayModel() {
        return displayModel;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    /** Reads a message of the server; its "audio" object is optional. */
    public MsgItem fromJson(JSONObject json) {
        displayModel = new MsgDisplayModel().fromJson(json);
        JSONObject audio = json.optJSONObject("audio");
        audioInfo = audio == null ? null : new AudioInfo().fromJson(audio);
        return this;
    }
}
