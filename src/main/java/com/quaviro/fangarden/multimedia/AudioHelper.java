package com.quaviro.fangarden.multimedia;

import android.media.MediaPlayer;

import com.quaviro.starapp.entity.AudioInfo;
import com.quaviro.starapp.httputils.HttpUtils;
import com.quaviro.tools.utils.LogUtil;

/** Plays one message audio at a time, streamed from the API server. */
public class AudioHelper {
    private MediaPlayer mPlayer;
    private AudioInfo mPlaying;

    /** Plays the audio, or stops it when it is the one playing. */
    public void play(AudioInfo audio) {
        boolean wasPlaying = isPlaying(audio);
        stop();
        if (wasPlaying || audio == null) {
            return;
        }
        mPlaying = audio;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(MediaPlayer::start);
        mPlayer.setOnCompletionListener(mp -> stop());
        try {
            mPlayer.setDataSource(HttpUtils.URL_HOST + audio.getUrl());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.i("audio: " + e.getMessage());
            stop();
        }
    }

    /** The message of this audio is being deleted: stop it if it plays. */
    public void onDelete(AudioInfo audio) {
        if (isPlaying(audio)) {
            stop();
        }
    }

    private boolean isPlaying(AudioInfo audio) {
        return audio != null && mPlaying != null && audio.getUrl().equals(mPlaying.getUrl());
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlaying = null;
    }
}
