/*
 * Runs every network job of the app through one background thread and hands each result back to
 * the main thread as a Handler message. The static request methods wrap a server call in a
 * Callable and pass a request code, so callers tell replies apart by msg.what. A failed job
 * becomes an ErrorInfo with result 1. A token-invalid error is also broadcast as ACTION_LOGIN_OUT
 * before the listener hears of it.
 */
package com.quaviro.starapp.acthelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.starapp.entity.ApnsServerInfo;
import com.quaviro.starapp.entity.ErrorInfo;
import com.quaviro.starapp.entity.LiveItem;
import com.quaviro.starapp.entity.LiveRoomData;
import com.quaviro.starapp.entity.SignInData;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's requests off the main thread, one at a time in the order asked, and reports each to its listener on the main thread:
 * message what = request, arg1 = result (0 success, 1 failure), obj = entity (an ErrorInfo on failure).
 */
public class TaskHelper {
    /** Broadcast when a request finds that the session is no longer valid. */
    public static final String ACTION_LOGIN_OUT = "com.quaviro.fangarden.LOGIN_OUT";

    /**
     * A single thread runs jobs strictly one after another in submission order, so a slow request
     * delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(final Handler listener, final int request, final Callable<Object> job) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                Object entity;
                try {
                    entity = job.call();
                } catch (Exception e) {
                    result = 1;
                    // An ErrorInfo thrown by the job passes through as it is; any other exception
                    // becomes a network error whose text is the exception's string.
                    entity = e instanceof ErrorInfo ? e : new ErrorInfo(ErrorInfo.NET_ERROR, String.valueOf(e));
                }
                // Any request except 169 whose entity carries TOKEN_INVALID triggers the logout
                // broadcast. Request 169 reports the same error only to its listener.
                final boolean loginOut = request != 169
                        && ErrorInfo.getErrorCode(entity) == ErrorInfo.TOKEN_INVALID;
                final int res = result;
                final Object ent = entity;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The broadcast is sent on the main thread, before the listener message,
                        // and even when there is no listener.
                        if (loginOut) {
                            StarApp.getMyApplication().sendBroadcast(new Intent(ACTION_LOGIN_OUT));
                        }
                        if (listener != null) {
                            // arg2 is always 0, and with a null listener the result is dropped.
                            listener.obtainMessage(request, res, 0, ent).sendToTarget();
                        }
                    }
                });
            }
        });
    }

    public static void userSignIn(Activity activity, Handler l) {
        execute(l, 143, new Callable<Object>() {
            public Object call() throws Exception {
                SignInData data = new SignInData().fromJson((JSONObject) HttpUtils.post("user/sign"));
                // the home screen's day count and signed button read the self UserModel
                UserModel self = UserDataController.getInstance().getSelfInfo();
                // The self model is updated on the worker thread before the result is reported, so
                // the listener already reads the new sign-in values.
                if (self != null) {
                    self.setLastSignDate(data.getLastSignDate());
                    self.setContinueSignDays(data.getContinueDays());
                }
                return data;
            }
        });
    }

    public static void getApnsServer(Activity activity, Handler l) {
        execute(l, 3, new Callable<Object>() {
            public Object call() throws Exception {
                return new ApnsServerInfo().fromJson((JSONObject) HttpUtils.post("push/server"));
            }
        });
    }

    public static void bindApns(Activity activity, Handler l) {
        execute(l, 2, new Callable<Object>() {
            public Object call() throws Exception {
                return HttpUtils.post("push/bind");
            }
        });
    }

    public static void getLiveList(Activity activity, Handler l) {
        execute(l, 41, new Callable<Object>() {
            public Object call() throws Exception {
                JSONArray array = (JSONArray) HttpUtils.post("live/list");
                ArrayList<LiveItem> lives = new ArrayList<LiveItem>();
                // Each array element becomes a LiveItem in the server's order; a response that is
                // not an array fails the request.
                for (int i = 0; i < array.length(); i++) {
                    lives.add(new LiveItem().fromJson(array.getJSONObject(i)));
                }
                return lives;
            }
        });
    }

    public static void getLiveRoomList(Activity activity, Handler l, final String liveId) {
        execute(l, 42, new Callable<Object>() {
            public Object call() throws Exception {
                return new LiveRoomData().fromJson((JSONObject) HttpUtils.post("live/rooms", "liveId", liveId));
            }
        });
    }

    public static void deleteComment(Activity activity, Handler l, final long cmId) {
        execute(l, 45, new Callable<Object>() {
            public Object call() throws Exception {
                // The server's reply passes through unchanged as the entity of request 45.
                return HttpUtils.post("comment/delete", "cmId", cmId);
            }
        });
    }
}
