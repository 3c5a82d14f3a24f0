/*
 * Fills the detail list's header from the message that MsgDiscussHelper holds, and turns taps on
 * it into calls on the hosting MsgDiscussActivity. The screen calls updateHeaderInfo once the
 * message is set or loaded, and updateCMNum with the comment count. Playing the audio goes through
 * the shared AudioHelper, and deleting goes through showAlert to the activity's processDelete.
 */
package com.quaviro.fangarden.bap.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.activity.MsgDiscussActivity;
import com.quaviro.fangarden.multimedia.AudioHelper;
import com.quaviro.starapp.acthelper.MsgDiscussHelper;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.entity.AudioInfo;
import com.quaviro.starapp.entity.MsgItem;
import com.quaviro.tools.openshare.BaseDialog;
import com.quaviro.tools.openshare.ShareAlertDialog;

/**
 * The message at the top of the detail list: author, text, its audio, and the buttons share,
 * comment and (own message only) delete.
 */
public class MsgContentHeader extends ContentHeader implements View.OnClickListener {
    private final AudioHelper mAudioHelper;
    private final MsgDiscussHelper mHelper;

    /**
     * The activity must be a MsgDiscussActivity, because the click handler and the delete dialog
     * both cast it to one.
     */
    public MsgContentHeader(Activity activity, AudioHelper audioHelper, MsgDiscussHelper helper) {
        super(activity, R.layout.vw_star_header_cm);
        mAudioHelper = audioHelper;
        mHelper = helper;
        // One listener serves all four buttons, and onClick tells them apart by view id.
        mView.findViewById(R.id.rl_item_audio_play).setOnClickListener(this);
        mView.findViewById(R.id.tv_item_share).setOnClickListener(this);
        mView.findViewById(R.id.iv_item_discuss).setOnClickListener(this);
        mView.findViewById(R.id.iv_item_delete).setOnClickListener(this);
    }

    /** Shows the current message; nothing is shown until there is one. */
    public void updateHeaderInfo() {
        MsgItem item = mHelper.getCurItem();
        View content = mView.findViewById(R.id.ll_item_content);
        if (item == null) {
            content.setVisibility(View.GONE);
            return;
        }
        content.setVisibility(View.VISIBLE);
        ((TextView) mView.findViewById(R.id.tv_user_name)).setText(item.getDisplayModel().getNickName());
        ((TextView) mView.findViewById(R.id.tv_content)).setText(item.getDisplayModel().getContent());
        AudioInfo audio = item.getAudioInfo();
        // The play row shows only when the message has audio. Its label is the length followed by
        // a double-quote mark, so a length of 12 shows as 12".
        mView.findViewById(R.id.rl_item_audio_play).setVisibility(audio == null ? View.GONE : View.VISIBLE);
        if (audio != null) {
            ((TextView) mView.findViewById(R.id.tv_audio_text)).setText(audio.getLength() + "\"");
        }
        // The delete button shows only when the signed-in user wrote the message.
        boolean own = UserDataController.getInstance().isSelf(item.getDisplayModel().getUserId());
        mView.findViewById(R.id.iv_item_delete).setVisibility(own ? View.VISIBLE : View.GONE);
    }

    public void updateCMNum(int num) {
        ((TextView) mView.findViewById(R.id.tv_item_discuss)).setText(String.valueOf(num));
    }

    /** Asks before deleting; confirming hands over to the screen's processDelete(). */
    public void showAlert() {
        new ShareAlertDialog(mActivity, new BaseDialog.MyDialogListener() {

            @Override
            public boolean onResult(boolean isCancel) {
                // Only a confirmation starts the delete; a cancel does nothing further here.
                if (!isCancel) {
                    ((MsgDiscussActivity) mActivity).processDelete();
                }
                return true;
            }
        }, 1, mActivity.getString(R.string.delete_msg_alert)).show();
    }

    @Override
    public void onClick(View v) {
        MsgDiscussActivity activity = (MsgDiscussActivity) mActivity;
        switch (v.getId()) {
            case R.id.rl_item_audio_play:
                // AudioHelper toggles: tapping while this audio plays stops it, and otherwise it
                // stops any other audio and starts streaming this one.
                mAudioHelper.play(mHelper.getCurItem().getAudioInfo());
                break;
            case R.id.tv_item_share:
                activity.clickBtn(mHelper.getCurItem(), v, 0);
                break;
            case R.id.iv_item_discuss:
                activity.prepareCm();
                break;
            case R.id.iv_item_delete:
                activity.clickDelete();
                break;
        }
    }
}
