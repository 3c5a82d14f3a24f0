package com.quaviro.starapp.acthelper;

import android.app.Activity;
import android.os.Handler;

import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/** The session: checks a token (request 169) and logs this device in (request 1). */
public class YytOAuthHelper {
    private final Handler mListener;

    public YytOAuthHelper(Activity activity, Handler l) {
        mListener = l;
    }

    public void checkAccessToken(final String token) {
        TaskHelper.execute(mListener, 169, new Callable<Object>() {
            public Object call() throws Exception {
                return HttpUtils.post("user/check", "token", token);
            }
        });
    }

    /** Logs in by device id when there is no session; the new session is saved as an account. */
    public void checkLogin() {
        if (UserDataController.getInstance().isLogin()) {
            return;
        }
        TaskHelper.execute(mListener, 1, new Callable<Object>() {
            public Object call() throws Exception {
                JSONObject login = (JSONObject) HttpUtils.post("user/login");
                long uid = login.getLong("uid");
                UserDataController.getInstance().saveSession(uid, login.getString("token"));
                FileController.getInstance().saveAccount(String.valueOf(uid), login.optString("nickName"));
                return login;
            }
        });
    }
}
