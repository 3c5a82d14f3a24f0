package com.quaviro.fangarden.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaviro.fangarden.bap.R;
import com.quaviro.tools.openshare.BaseDialog;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

/**
 * Base of the app's screens: initialize() builds the screen, helpers report to mListener and the
 * result arrives in processTaskFinish on the main thread.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Handler mListener;
    protected BaseDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initDip2px(this);
        mListener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!isFinishing() && !isDestroyed()) {
                    processTaskFinish(msg.arg1, msg.what, msg.obj);
                }
            }
        };
        mLoadingDialog = new BaseDialog(this, R.layout.vw_loading_act);
        initialize(savedInstanceState);
    }

    protected abstract void initialize(Bundle savedInstanceState);

    protected void processTaskFinish(int result, int request, Object entity) {
    }

    @Override
    public void onClick(View v) {
    }

    /** Shows or hides the screen's loading view (ll_loading), where the layout has one. */
    protected void ctrlLoadingView(boolean show) {
        ViewUtils.setViewState(findViewById(R.id.ll_loading), show ? View.VISIBLE : View.GONE);
    }

    /** The plain screen of a navigation target: the shared title bar with this title, back closes it. */
    protected void initTitleScreen(int titleRes) {
        setContentView(R.layout.act_about);
        ViewUtils.setBackgroud(findViewById(R.id.iv_title_mid), titleRes);
        ViewUtils.setViewState(findViewById(R.id.iv_title_right), View.INVISIBLE);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
