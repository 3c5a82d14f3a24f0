package com.quaviro.starapp.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.httputils.HttpUtils;
import com.quaviro.tools.utils.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * What the app keeps on the device (preferences: device id, saved accounts, daily and order state)
 * and image loading.
 */
public class FileController {
    /** After a daily report time-out, the next try waits this long. */
    private static final long RETRY_WAIT = 30 * 60 * 1000L;

    private static FileController sInstance;

    private final StarApp mApp;
    private final SharedPreferences mPrefs;

    private FileController(StarApp app) {
        mApp = app;
        mPrefs = app.getSharedPreferences("files", Context.MODE_PRIVATE);
    }

    public static synchronized FileController getInstance() {
        if (sInstance == null || sInstance.mApp != StarApp.getMyApplication()) {
            sInstance = new FileController(StarApp.getMyApplication());
        }
        return sInstance;
    }

    public synchronized String getDeviceId() {
        String id = mPrefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * Shows what the view's layout shows before any picture (type 2 a person's avatar, 1 the loading picture, 3 none),
     * then loads a picture (absolute, or relative to the API server) into it off the main thread.
     */
    public void loadImage(final ImageView view, final String url, int type) {
        view.setImageResource(type == 2 ? R.drawable.person_avatar_mid : type == 1 ? R.drawable.pic_loading_1 : 0);
        if (Utils.isEmpty(url)) {
            return;
        }
        TaskHelper.execute(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0 && msg.obj != null) {
                    view.setImageBitmap((Bitmap) msg.obj);
                }
            }
        }, 8, new Callable<Object>() {
            public Object call() throws Exception {
                URL u = new URL(new URL(HttpUtils.URL_HOST), url);
                return BitmapFactory.decodeStream(u.openStream());
            }
        });
    }

    public boolean canTry() {
        return System.currentTimeMillis() - mPrefs.getLong("daily_over_time", 0) > RETRY_WAIT;
    }

    public boolean canDailyShow(String datacode) {
        return datacode != null && datacode.length() > 0
                && !datacode.equals(mPrefs.getString("daily_shown", null));
    }

    /** Records a daily report time-out (overTime true) and/or the datacode just shown. */
    public void setLastShowTime(Boolean overTime, String datacode) {
        SharedPreferences.Editor editor = mPrefs.edit();
        if (overTime != null && overTime) {
            editor.putLong("daily_over_time", System.currentTimeMillis());
        }
        if (datacode != null) {
            editor.putString("daily_shown", datacode);
        }
        editor.commit();
    }

    public void putOrder(boolean order) {
        mPrefs.edit().putBoolean("order", order).commit();
    }

    public boolean getOrder() {
        return mPrefs.getBoolean("order", false);
    }

    /** Saves an account the app logged in, with its login name; the newest comes first. */
    public void saveAccount(String uid, String admin) {
        ArrayList<String> accounts = getAccounts();
        accounts.remove(uid);
        accounts.add(0, uid);
        mPrefs.edit().putString("accounts", join(accounts)).putString("account_" + uid, admin).commit();
    }

    /** The saved accounts' uids, the last logged-in first. */
    public ArrayList<String> getAccounts() {
        String saved = mPrefs.getString("accounts", "");
        return saved.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split(",")));
    }

    public String getAccountAdmin(String uid) {
        return mPrefs.getString("account_" + uid, "");
    }

    public void clearUserInfo(String uid) {
        ArrayList<String> accounts = getAccounts();
        accounts.remove(uid);
        mPrefs.edit().putString("accounts", join(accounts)).remove("account_" + uid).commit();
    }

    private static String join(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(sb.length() > 0 ? "," : "").append(s);
        }
        return sb.toString();
    }
}
