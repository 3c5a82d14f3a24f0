package com.quaviro.starapp.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.starapp.entity.AccountUpdateInfo;
import com.quaviro.starapp.entity.YytAuthInfo;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The session (kept in preferences), the signed-in user's own info and the server's clock.
 */
public class UserDataController {
    private static UserDataController sInstance;

    private final StarApp mApp;
    private final SharedPreferences mPrefs;
    private UserModel mSelf;
    private long mServerOffset;

    private UserDataController(StarApp app) {
        mApp = app;
        mPrefs = app.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static synchronized UserDataController getInstance() {
        if (sInstance == null || sInstance.mApp != StarApp.getMyApplication()) {
            sInstance = new UserDataController(StarApp.getMyApplication());
        }
        return sInstance;
    }

    public YytAuthInfo getYytToken() {
        YytAuthInfo info = new YytAuthInfo();
        info.yytUid = mPrefs.getLong("uid", 0);
        info.yytToken = mPrefs.getString("token", "");
        return info;
    }

    public void saveSession(long uid, String token) {
        mPrefs.edit().putLong("uid", uid).putString("token", token).commit();
        if (mSelf != null && mSelf.getUid() != uid) {
            mSelf = null;
        }
    }

    public boolean isLogin() {
        return getYytToken().yytToken.length() > 0;
    }

    public boolean isSelf(long uid) {
        return isLogin() && getYytToken().yytUid == uid;
    }

    public UserModel getSelfInfo() {
        return mSelf;
    }

    public boolean isVip() {
        return mSelf != null && Boolean.TRUE.equals(mSelf.getIsVip());
    }

    /** Merges the server's own-info answer into the self UserModel. */
    public synchronized UserModel setSelfInfo(JSONObject json) {
        UserModel self = mSelf != null && mSelf.getUid() == json.optLong("uid") ? mSelf : null;
        mSelf = fill(self, json);
        return mSelf;
    }

    public static UserModel parseUser(JSONObject json) {
        return fill(null, json);
    }

    private static UserModel fill(UserModel user, JSONObject json) {
        if (user == null) {
            user = new UserModel(json.optLong("uid"));
        }
        AccountUpdateInfo info = new AccountUpdateInfo();
        info.parseJson(json);
        info.updateUserInfo(user);
        user.setLastSignDate(json.optString("lastSignDate"));
        user.setContinueSignDays(json.optInt("continueSignDays"));
        user.setIsVip(json.optBoolean("isVip"));
        user.setIsArtist(json.optBoolean("isArtist"));
        user.setIsVerified(json.optBoolean("isVerified"));
        return user;
    }

    /** Today, yyyy-MM-dd, on the server's clock. */
    public String getSignFormatDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + mServerOffset));
    }

    /** Fetches the server's time and keeps its offset from this device's clock. */
    public void checkServerDate() {
        TaskHelper.execute(null, 7, new Callable<Object>() {
            public Object call() throws Exception {
                JSONObject time = (JSONObject) HttpUtils.post("time");
                mServerOffset = time.getLong("time") - System.currentTimeMillis();
                return time;
            }
        });
    }
}
