/*
 * Shows one message and its discussion thread, using the header, adapter, task helper, audio
 * helper and loading dialog inherited from StarBaseDetailActivity. initView takes the message id
 * from scheme URL data, a serialized MsgItem extra or bare id extras, then builds a
 * MsgDiscussHelper, the header and a MsgMoreHelper; afterInitView loads the detail and shows the
 * comment bar. Report and delete each set a busy flag and show the loading dialog, and
 * processTaskFinish dismisses the dialog and clears the flag when the matching request ends. Back
 * key, back click and a fling with leftToRight false all finish the screen, first opening
 * MsgWallActivity when the screen was launched from a URL.
 */
package com.quaviro.fangarden.bap.activity;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.bap.fragment.FragmentHelper;
import com.quaviro.fangarden.bap.utils.ConfigUtils;
import com.quaviro.fangarden.bap.view.MsgContentHeader;
import com.quaviro.fangarden.bap.view.MsgMoreHelper;
import com.quaviro.starapp.acthelper.MsgDiscussHelper;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.acthelper.YytOAuthHelper;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.entity.MsgItem;
import com.quaviro.starapp.utils.UtilsHelper;
import com.quaviro.tools.openshare.BaseDialog;
import com.quaviro.tools.openshare.OpenShareFragment;
import com.quaviro.tools.openshare.ShareAlertDialog;
import com.quaviro.tools.utils.LogUtil;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

public class MsgDiscussActivity extends StarBaseDetailActivity implements OpenShareFragment.ShareListener {
    /**
     * Intent extra key for the message type; it defaults to 1 when absent and is passed to both
     * setCurItem and MsgMoreHelper.
     */
    public static final String MSG_TYPE = "msg_src_type";
    public static final String MSG_SHOW_CM = "msg_show_cm";
    //更多frag的帮助类，在按下返回时直接处理
    private MsgMoreHelper mMoreWindow;
    //是否删除状态
    private boolean mInDeleting;
    //是不是从url启动的activity 
    private boolean mFromUrl = false;
    /**是否显示评论入口*/
    private boolean mIsCmShow = false;
    /**
     * True from the moment a report is confirmed until processTaskFinish sees request 144; while
     * set, the title button shows a warning instead of a new dialog.
     */
    private boolean mInReporting;

    @Override
    protected boolean onBackClick() {
        // Only runs when the base class has not consumed the press: a visible share fragment is
        // hidden and the screen stays, otherwise the screen finishes.
        if (!super.onBackClick()) {
            if (mMoreWindow != null) {
                OpenShareFragment shareFm =
                        mMoreWindow.getShareFragment();
                if (shareFm != null && shareFm.isVisible()) {
                    FragmentHelper.showOrHideFragment(
                            getSupportFragmentManager(),
                            shareFm, false);
                    return true;
                }
            }
            if (mFromUrl) {
                //url打开，返回的时候跳转到广场
                Intent wallIntent = new Intent(this, MsgWallActivity.class);
                startActivity(wallIntent);
            }
            finish();
        }
        // Reports the press as handled in every case, including when the base class consumed it.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_title_right:
                    // A report is still pending; the flag is cleared in processTaskFinish for request
                    // 144.
                    if (mInReporting) {
                        StarApp.getMyApplication().showWarnToast(
                                R.string.report_msg_ing);
                    } else {
                        ShareAlertDialog shDlg = new ShareAlertDialog(this,
                                new BaseDialog.MyDialogListener() {

                                    @Override
                                    public boolean onResult(boolean cancel) {
                                        if (!cancel) {
                                            // Checked again here so that confirming two dialogs
                                            // opened before either confirmation still sends only
                                            // one report.
                                            if (!mInReporting) {
                                                mInReporting = true;
                                                mLoadingDialog.showDialog();
                                                MsgDiscussHelper helper =
                                                        (MsgDiscussHelper) mTaskHelper;
                                                helper.reportMsg(MsgDiscussActivity.this);
                                            }
                                        }
                                        return true;
                                    }
                                }, 2,
                                getString(R.string.report_msg_hint));
                        shDlg.show();
                    }
                    break;
            }
        }
    }

    protected void updateData() {
        // Does nothing until both adapter and helper exist; without a loaded item the adapter is
        // refreshed with no audio info.
        if (mAdapter != null && mTaskHelper != null) {
            MsgItem msg = ((MsgDiscussHelper) mTaskHelper).getCurItem();
            if (msg != null) {
                mAdapter.updateData(msg.getAudioInfo());
            } else {
                mAdapter.updateData();
            }
        }
    }

    protected void clickBack() {
        if (mFromUrl) {
            //url打开，返回的时候跳转到广场
            Intent wallIntent = new Intent(this, MsgWallActivity.class);
            startActivity(wallIntent);
        }
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The back key goes to onBackClick and is always reported as handled, so super.onKeyDown
        // never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void setShareResult(int result) {
        // Only a result of 0 hides the share fragment; other results leave it as it is. This
        // relies on mMoreWindow having been set in initView.
        if (result == 0) {
            FragmentHelper.showOrHideFragment(getSupportFragmentManager(),
                    mMoreWindow.getShareFragment(), false);
        }
    }

    protected void onRestart() {
        super.onRestart();
        // Undoes the GONE set in onStop, so the share container returns on restart while the
        // fragment itself stays hidden.
        findViewById(R.id.ll_fragment_share).setVisibility(View.VISIBLE);
    }

    protected void onStop() {
        super.onStop();
        OpenShareFragment shareFm =
                mMoreWindow.getShareFragment();
        if (shareFm != null) {
            FragmentHelper.showOrHideFragment(getSupportFragmentManager(),
                    shareFm, false);
        }
        findViewById(R.id.ll_fragment_share).setVisibility(View.GONE);
    }

    protected void initView() {
        //设置标题图标
        ViewUtils.setBackgroud(findViewById(R.id.iv_title_mid),
                R.drawable.title_statues_detail);
        //创建手势监听器
        mGestureDetector =
                new GestureDetector(this, new MyGestureListener());
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Zero means no message id. The sources are tried in order: URL data, then a serialized
        // item, then bare ids, and only the first one present is read.
        long msgId = 0, cmId = 0;
        int msgType = 1;
        MsgItem msg = null;
        String data = intent.getDataString();
        if (!Utils.isEmpty(data)) {
            // mFromUrl is set whenever the extracted data is non-empty, even if it then fails to
            // parse; in that case msgId stays 0 and only the parse message is logged.
            data = UtilsHelper.getSchemeData(data, ConfigUtils.SCHEME_MSG_INFO);
            if (!Utils.isEmpty(data)) {
                mFromUrl = true;
                try {
                    msgId = Long.parseLong(data);
                    Log.e("test", "id = " + msgId);
                } catch (Exception e) {
                    LogUtil.i(e.getMessage());
                }
            }
        } else if (intent.hasExtra("CONTENT_ITEM")) {
            msg =
                    (MsgItem) intent.getSerializableExtra("CONTENT_ITEM");
            msgType = intent.getIntExtra(MSG_TYPE, 1);
            // The id comes from the item's display model, so a CONTENT_ITEM extra must carry one.
            msgId = msg.getDisplayModel().getMsgId();
        } else if (intent.hasExtra("CONTENT_ITEM_ID")) {
            msgId = intent.getLongExtra("CONTENT_ITEM_ID", 0);
            msgType = intent.getIntExtra(MSG_TYPE, 1);
            // Only this id-extras path can set a comment id, so the deletion below only happens
            // for these launches.
            cmId = intent.getLongExtra("CONTENT_ITEM_CID", 0);
        }
        if (msgId == 0) {
            finish();
        }
        //初始化消息回话编号，设置好编号
        mTaskHelper = new MsgDiscussHelper(mListener, msgId, 1);
        // With an item passed in, the header can show it before the detail request returns, and
        // afterInitView then skips the loading dialog.
        if (msg != null) {
            ((MsgDiscussHelper) mTaskHelper).setCurItem(msg, msgType);
        }
        mHeader = new MsgContentHeader(this, mAudioHelper,
                (MsgDiscussHelper) mTaskHelper);
        //更多功能帮助类
        mMoreWindow = new MsgMoreHelper(this, msgType, true);
        // 从url启动，检测是否登录，如果没登录自动登录
        if (mFromUrl) {
            YytOAuthHelper yytHelper = new YytOAuthHelper(this, mListener);
            // Login is only checked for URL launches; the other launch paths do no login check
            // here.
            yytHelper.checkLogin();
        }
        LogUtil.i("删除评论" + cmId);
        if (0 != cmId) {
            TaskHelper.deleteComment(this, mListener, cmId);
        }
    }

    /**
     * Refreshes the header, retries the comment bar because the item or login may only now be
     * known, and shows the report button only for another user's message; it stays hidden while no
     * item is loaded.
     */
    protected void updateHeaderView(Object obj) {
        ((MsgContentHeader) mHeader).updateHeaderInfo();
        //更新评论入口
        updateCmBar();
        // 右上角按钮
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_right);
        MsgItem msg = ((MsgDiscussHelper) mTaskHelper).getCurItem();
        //更新右上角按钮
        if (msg != null && msg.getDisplayModel() != null
                && !UserDataController.getInstance().isSelf(
                        msg.getDisplayModel().getUserId())) {
            //如果是别的用户的，显示举报按钮
            ivRight.setImageResource(R.drawable.wall_btn_report_selector);
            // Clicks reach onClick, which opens the report confirmation.
            ViewUtils.setClickListener(findViewById(R.id.iv_title_right), this);
            ivRight.setVisibility(View.VISIBLE);
        } else {
            //如果是自己的，不显示右上角按钮
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateCMNum() {
        ((MsgContentHeader) mHeader).updateCMNum(
                mTaskHelper.getCmNumber());
    }

    @Override
    protected void loadContent(boolean autoPop) {
        ((MsgDiscussHelper) mTaskHelper).loadMsgDetail(this);
    }

    public void clickBtn(MsgItem item, View v, int pos) {
        if (mMoreWindow != null) {
            mMoreWindow.processClick(item, v, pos);
        }
    }

    public void prepareCm() {
        if (mAudioFragment != null) {
            mAudioFragment.showInputSoft();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMoreWindow != null) {
            mMoreWindow.onDestroy();
        }
    }

    @Override
    protected void afterInitView() {
        //更新评论列表
        loadContent(false);
        //更新表头信息
        updateHeaderView(null);
        if (((MsgDiscussHelper) mTaskHelper).getCurItem() == null) {
            mLoadingDialog.showDialog();
        }
        //更新评论入口
        updateCmBar();

    }

    /**
     * Shows the comment input at most once and never hides it again. It needs a login and a loaded
     * item, and for an artist's message also VIP status; for example a logged-in non-VIP user
     * viewing an artist's message gets no bar until a later call finds VIP.
     */
    private void updateCmBar() {
        if (!mIsCmShow) {
            LogUtil.i("updateCmBar");
            if (UserDataController.getInstance().isLogin()) {
                MsgItem msg = ((MsgDiscussHelper) mTaskHelper).getCurItem();
                if (msg != null) {
                    //艺人发的消息需要是vip才能评论
                    boolean isArtist =
                            ViewUtils.parseBool(msg.getDisplayModel()
                                    .getIsArtist());
                    if (!isArtist || UserDataController.getInstance()
                            .isVip()) {
                        initAudioFragment();
                        mIsCmShow = true;
                    }
                }
            }
        }
    }

    public void clickDelete() {
        // While a delete is still pending, a warning toast is shown instead of the confirmation
        // alert.
        if (!mInDeleting) {
            ((MsgContentHeader) mHeader).showAlert();
        } else {
            StarApp.getMyApplication().showWarnToast(getString(R.string.waiting_del));
        }
    }

    /**
     * Needs a loaded current item, because its audio info goes to the audio helper before the
     * delete request starts.
     */
    public void processDelete() {
        // 进入删除
        mInDeleting = true;
        mAudioHelper.onDelete(((MsgDiscussHelper) mTaskHelper).getCurItem()
                .getAudioInfo());
        mLoadingDialog.showDialog();
        ((MsgDiscussHelper) mTaskHelper).processDelete(mListener);
    }

    @Override
    protected void processTaskFinish(int result, int request, Object entity) {
        // The base class handles the result first; the code here only adds screen-specific
        // follow-up.
        super.processTaskFinish(result, request, entity);
        // Every finished task dismisses the loading dialog, whatever its request.
        mLoadingDialog.dismiss();
        // 删除消息
        if (request == 38) {
            // The flag is cleared whatever the result so the user can retry, and only a result of
            // 0 closes the screen.
            mInDeleting = false;
            if (result == 0) {
                finish();
            }
        }
        // 举报消息
        if (request == 144) {
            // The flag is cleared whatever the outcome. A toast is shown only when result is 0.
            mInReporting = false;
            if (result == 0) {
                StarApp.getMyApplication().showOkToast(
                        getString(R.string.report_msg_ok));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // 微博授权回调
        if (requestCode == 32973 && mMoreWindow != null) {
            mMoreWindow.setWeiboOauth(requestCode, resultCode, data);
        }
    }

    @Override
    protected synchronized void processFling(boolean leftToRight) {
        // A fling with leftToRight true is ignored.
        if (!leftToRight) {
            // 滑动返回
            clickBack();
        }
    }
}
