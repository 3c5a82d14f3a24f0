package com.quaviro.starapp.controller;

import android.content.Context;
import android.os.Handler;

import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.entity.DailyItem;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/** The star's content the app keeps: the last daily report. */
public class StarDataController {
    private static StarDataController sInstance;

    private final StarApp mApp;
    private DailyItem mLastItem;

    private StarDataController(StarApp app) {
        mApp = app;
    }

    public static synchronized StarDataController getInstance() {
        if (sInstance == null || sInstance.mApp != StarApp.getMyApplication()) {
            sInstance = new StarDataController(StarApp.getMyApplication());
        }
        return sInstance;
    }

    /** Fetches the last daily report (request 51). */
    public void loadDaily(Context context, Handler l, boolean fromHome) {
        TaskHelper.execute(l, 51, new Callable<Object>() {
            public Object call() throws Exception {
                mLastItem = new DailyItem().fromJson((JSONObject) HttpUtils.post("daily/last"));
                return mLastItem;
            }
        });
    }

    public DailyItem getLastItem() {
        return mLastItem;
    }
}
