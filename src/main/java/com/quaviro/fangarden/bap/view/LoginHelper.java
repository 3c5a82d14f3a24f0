package com.quaviro.fangarden.bap.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.YytOAuthHelper;
import com.quaviro.starapp.controller.UserDataController;

/**
 * Tells the user the session has expired; OK logs this device in again.
 */
public class LoginHelper {
    private final Activity mActivity;
    private final boolean mCancelable;
    private final boolean mRestart;
    private AlertDialog mDialog;
    /** The hint last shown anywhere in the app: one at a time, however many requests report the expired session. */
    private static LoginHelper sShown;

    /** cancelable: the hint may be dismissed without logging in; restart: the screen starts again after the login. */
    public LoginHelper(Activity activity, boolean cancelable, boolean restart) {
        mActivity = activity;
        mCancelable = cancelable;
        mRestart = restart;
    }

    public void showLoginHint() {
        if (sShown != null && sShown.mDialog.isShowing() && !sShown.mActivity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setMessage(R.string.account_out_date)
                .setCancelable(mCancelable)
                .setPositiveButton(R.string.dlg_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relogin();
                    }
                });
        if (mCancelable) {
            builder.setNegativeButton(R.string.dlg_cancel, null);
        }
        mDialog = builder.show();
        sShown = this;
    }

    private void relogin() {
        UserDataController.getInstance().saveSession(0, "");
        new YytOAuthHelper(mActivity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0 && mRestart && !mActivity.isDestroyed()) {
                    mActivity.recreate();
                }
            }
        }).checkLogin();
    }
}
