package com.quaviro.fangarden.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaviro.fangarden.bap.view.LoginHelper;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.acthelper.YytOAuthHelper;
import com.quaviro.starapp.controller.PushController;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.entity.PushItem;
import com.quaviro.starapp.httputils.HttpUtils;
import com.quaviro.tools.utils.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Base of the screens that need a session: the login check, the session-expired and push
 * broadcasts, and the own-info refresh.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();

    /** Handles back; true when it was consumed. */
    protected boolean onBackClick() {
        return false;
    }

    /**
     * True with a session. Without one this logs in and the screen starts again once it has one;
     * until then the screen's own requests report to a listener that drops them.
     */
    protected boolean checkValid() {
        if (UserDataController.getInstance().isLogin()) {
            return true;
        }
        mListener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1 && msg.arg1 == 0 && !isDestroyed()) {
                    recreate();
                }
            }
        };
        new YytOAuthHelper(this, mListener).checkLogin();
        return false;
    }

    /** An expired session, reported by any request, shows the login hint. */
    protected void regLoginOutBroadCast() {
        register(new BroadcastReceiver() {
            private LoginHelper mHint;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (mHint == null) {
                    mHint = new LoginHelper(BaseFragmentActivity.this, false, true);
                }
                mHint.showLoginHint();
            }
        }, TaskHelper.ACTION_LOGIN_OUT);
    }

    /** Each pushed line reaches PushController, then processPushData. */
    protected void regPushBroadCast() {
        register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    processPushData(PushController.getInstance().onPush(intent.getStringExtra("data")));
                } catch (Exception e) {
                    LogUtil.i("bad push: " + e);
                }
            }
        }, PushController.ACTION_PUSH);
    }

    private void register(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
        mReceivers.add(receiver);
    }

    protected void processPushData(PushItem data) {
    }

    /** Fetches the own info into UserDataController, then reports to processGetUser. */
    protected void getUserInfo(final boolean needBack) {
        TaskHelper.execute(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!isFinishing() && !isDestroyed()) {
                    processGetUser(msg.arg1, needBack, msg.obj);
                }
            }
        }, 5, new Callable<Object>() {
            public Object call() throws Exception {
                return UserDataController.getInstance().setSelfInfo((JSONObject) HttpUtils.post("user/info"));
            }
        });
    }

    protected void processGetUser(int resultCode, boolean needBack, Object entity) {
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : mReceivers) {
            unregisterReceiver(receiver);
        }
        mReceivers.clear();
        super.onDestroy();
    }
}
