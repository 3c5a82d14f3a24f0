package com.quaviro.fangarden.bap.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaviro.fangarden.bap.fragment.FragmentHelper;
import com.quaviro.starapp.entity.MsgItem;
import com.quaviro.tools.openshare.OpenShareFragment;

/** The "more" button of a message: opens the share panel for it. */
public class MsgMoreHelper {
    private FragmentActivity mActivity;
    private OpenShareFragment mShareFragment;

    /**
     * @param msgType where the message was listed
     * @param inDetail whether the screen is the message's detail (its ll_fragment_share hosts the panel)
     */
    public MsgMoreHelper(Activity activity, int msgType, boolean inDetail) {
        mActivity = (FragmentActivity) activity;
    }

    /** Opens the share panel for the message. */
    public void processClick(MsgItem item, View v, int pos) {
        if (mShareFragment == null) {
            mShareFragment = new OpenShareFragment();
            Bundle args = new Bundle();
            args.putString(OpenShareFragment.SHARE_TEXT, item.getDisplayModel().getContent());
            mShareFragment.setArguments(args);
        }
        FragmentHelper.showOrHideFragment(mActivity.getSupportFragmentManager(), mShareFragment, true);
    }

    /** The share panel, or null until it was opened. */
    public OpenShareFragment getShareFragment() {
        return mShareFragment;
    }

    /** Hands the Weibo authorisation result to the share panel. */
    public void setWeiboOauth(int requestCode, int resultCode, Intent data) {
        if (mShareFragment != null) {
            mShareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        mShareFragment = null;
        mActivity = null;
    }
}
