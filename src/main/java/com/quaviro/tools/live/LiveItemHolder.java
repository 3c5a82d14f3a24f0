/*
 * Caches the views of one live row and fills them from a LiveItem. initView must run on the
 * inflated row before displayItem, which writes through the fields it sets. The list adapter keeps
 * one per recycled row, and the room screen uses one for its header.
 */
package com.quaviro.tools.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.entity.LiveItem;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

public class LiveItemHolder {
    public ImageView mImageView;
    public View      mIngIcon;
    public TextView  mTitleView;
    public TextView  mTimeView;
    public TextView  mStatuesView;

    /**
     * Looks up the five child views once; the caller keeps this holder, for instance as the row's
     * tag, so later binds skip findViewById.
     */
    public void initView(View convertView) {
        mImageView = (ImageView) convertView.findViewById(R.id.iv_live_item_pic);
        mIngIcon = convertView.findViewById(R.id.iv_live_ing_icon);
        mTitleView = (TextView) convertView.findViewById(R.id.tv_live_item_title);
        mTimeView = (TextView) convertView.findViewById(R.id.tv_live_item_time);
        mStatuesView = (TextView) convertView.findViewById(R.id.tv_live_item_state);
    }

    public void displayItem(LiveItem item) {
        // An empty picture URL skips loading and clears what a recycled row showed before.
        if (!Utils.isEmpty(item.getPicUrl()))
            FileController.getInstance().loadImage(mImageView, item.getPicUrl(), 3);
        else
            mImageView.setImageDrawable(null);
        // Status "2" shows mIngIcon and the live_item_ing_selector background. "0" and "1" hide
        // the icon and pick the finished or not-started background. Any other code hides the icon
        // and sets no background.
        if (item.getStatues().equals("2")) {
            mIngIcon.setVisibility(View.VISIBLE);
            mStatuesView.setBackgroundResource(R.drawable.live_item_ing_selector);
        } else {
            mIngIcon.setVisibility(View.GONE);
            if (item.getStatues().equals("0")) {
                mStatuesView.setBackgroundResource(R.drawable.live_btn_finish);
            } else if (item.getStatues().equals("1")) {
                mStatuesView.setBackgroundResource(R.drawable.live_btn_not_start);
            }
        }
        ViewUtils.setTextView(mTitleView, item.getTitle());
        ViewUtils.setTextView(mTimeView, item.getLiveTime());
    }
}
