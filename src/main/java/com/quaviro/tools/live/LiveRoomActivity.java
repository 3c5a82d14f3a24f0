/*
 * Shows the rooms of one live, read as a serialized LiveItem from the LIVE_ITEM extra; without
 * that extra the activity finishes. initialize binds the item into a header through
 * LiveItemHolder, then requests the room list with TaskHelper.getLiveRoomList. processTaskFinish
 * fills RoomAdapter, or shows a retry view on failure. Tapping an open room starts
 * LivingWatchActivity for result 31, and onActivityResult reloads the list unless that screen
 * returned RESULT_OK, in which case this one finishes. A separate product-status path, answered as
 * request 158, sets HttpUtils.IS_ORDER and may show a ShareAlertDialog with the not_free_hint
 * text.
 */
package com.quaviro.tools.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.acthelper.ProductStatusHelper;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.entity.LiveItem;
import com.quaviro.starapp.entity.LiveRoomData;
import com.quaviro.starapp.entity.LiveRoomItem;
import com.quaviro.starapp.entity.ProductStatusEntity;
import com.quaviro.starapp.httputils.DeviceInfoUtilsV1;
import com.quaviro.starapp.httputils.HttpUtils;
import com.quaviro.tools.openshare.BaseDialog;
import com.quaviro.tools.openshare.ShareAlertDialog;
import com.quaviro.tools.utils.LogUtil;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

import java.util.ArrayList;

public class LiveRoomActivity extends BaseActivity {
    /**
     * Extra key under which callers put the LiveItem as a Serializable.
     */
    public static final String LIVE_ITEM = "live_item";

    /**
     * The live whose rooms are shown. Its id drives every room-list request, and its join number
     * drives the header count.
     */
    private LiveItem mItem;

    private LayoutInflater  mInflater;
    private ListView        mListView;
    private RoomAdapter     mAdapter;
    private LiveItemHolder  mItemHolder;
    private View            mHeaderView;
    private View            mRetryView;

    /**
     * Theme color applied through spans to the count digits in the header and in each room row.
     */
    private int             numColor;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        LogUtil.i("initialize");
        this.setContentView(R.layout.act_live_choose_room);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setBackgroud(findViewById(R.id.iv_title_mid), R.drawable.title_live_room);
        ViewUtils.setViewState(findViewById(R.id.iv_title_right), View.INVISIBLE);
        if (getIntent() != null) {
            mItem = (LiveItem) getIntent().getSerializableExtra(LIVE_ITEM);
        }
        numColor = getResources().getColor(R.color.theme_color);
        mRetryView = findViewById(R.id.tv_retry);
        mRetryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry hides itself and shows the loading view before refetching, and
                // processTaskFinish shows it again if that attempt fails.
                mRetryView.setVisibility(View.GONE);
                ctrlLoadingView(true);
                TaskHelper.getLiveRoomList(LiveRoomActivity.this, mListener, mItem.getLiveId());
            }
        });
        mInflater = LayoutInflater.from(this);
        // Everything below needs mItem, so with no item the screen finishes before any view or
        // request is set up.
        if (mItem != null) {// 初始化pageLiveItem
            mHeaderView = findViewById(R.id.ll_live_item);
            mItemHolder = new LiveItemHolder();
            mItemHolder.initView(mHeaderView);
            mItemHolder.displayItem(mItem);
            // Clears the status background that displayItem set, so this view serves as plain text
            // for the join count.
            mItemHolder.mStatuesView.setBackgroundResource(0);
            updateNumView(mItemHolder.mStatuesView, mItem.getJoinNum());

            mListView = (ListView) this.findViewById(R.id.lv_live_room);
            mAdapter = new RoomAdapter();
            mListView.setAdapter(mAdapter);
            ViewUtils.setViewState(findViewById(R.id.iv_live_home_icon), View.VISIBLE);
            TaskHelper.getLiveRoomList(this, mListener, mItem.getLiveId());
        } else {
            finish();
        }
    }

    /**
     * Acts only when DeviceInfoUtilsV1.isUnicomNetNum() is true. It shows the dialog at once if
     * HttpUtils.IS_ORDER is already true; otherwise it queries the product status first.
     */
    private void hintNoFlow() {
        if (DeviceInfoUtilsV1.isUnicomNetNum()) {
            if (HttpUtils.IS_ORDER) {
                showDialog();
            } else {
                ifOrder();
            }
        }
    }

    /**
     * The status result comes back through mListener into processTaskFinish.
     */
    private void ifOrder() {
        ProductStatusHelper helper = new ProductStatusHelper(this, mListener);
        helper.loadProductStatus();
    }

    private void showDialog() {
        // The listener accepts every result and does nothing else; 9 and the hint text are passed
        // to the dialog as they are.
        ShareAlertDialog alertDlg = new ShareAlertDialog(this, new BaseDialog.MyDialogListener() {

            @Override
            public boolean onResult(boolean result) {

                return true;
            }
        }, 9, getString(R.string.not_free_hint));
        alertDlg.show();
    }

    /** 设置直播大厅时更新人数 */
    private void updateNumView(TextView view, long num) {
        // Formats the count into the live_chat_num string, then colors the first occurrence of the
        // number's digits. For example, with num 35 and formatted text "x 35", index is 2 and the
        // span covers characters 2 to 4.
        view.setText(String.format(getString(R.string.live_chat_num), num));
        String text = view.getText().toString();
        String numString = String.valueOf(num);
        int index = text.indexOf(numString);
        LogUtil.i(text + ":" + index);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(numColor), index, index + numString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(sp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 31 is the request code RoomAdapter uses to start LivingWatchActivity. Any result other
        // than RESULT_OK reloads the rooms so counts and full states are current.
        if (requestCode == 31) {
            LogUtil.i("onActivityResult:" + resultCode);
            if (resultCode != Activity.RESULT_OK) {
                TaskHelper.getLiveRoomList(this, mListener, mItem.getLiveId());
            } else {
                finish();
            }

        }
    }

    @Override
    protected void processTaskFinish(int result, int request, Object entity) {
        ctrlLoadingView(false);
        if (result == 0) {
            // Request 158 carries a ProductStatusEntity and every other successful request is read
            // as LiveRoomData, so the request code alone picks the cast.
            if (request == 158) {
                if (result == 0) {
                    ProductStatusEntity item = (ProductStatusEntity) entity;
                    LogUtil.i("订购状态" + item.getProductStatus());
                    // Any status other than "2", including null, shows the dialog and clears
                    // HttpUtils.IS_ORDER; "2" sets it, and this global value is what hintNoFlow
                    // reads.
                    if (!"2".equals(item.getProductStatus())) {
                        showDialog();
                        HttpUtils.IS_ORDER = false;
                    } else {
                        HttpUtils.IS_ORDER = true;
                    }
                }
            } else {
                // A successful room load hides the retry view, replaces the rows and rewrites the
                // header count from mItem's join number.
                ViewUtils.setViewState(mRetryView, View.GONE);
                LiveRoomData data = (LiveRoomData) entity;
                if (data != null && mAdapter != null) {
                    mAdapter.setData(data.getRoomItems());
                    mAdapter.notifyDataSetChanged();
                    updateNumView(mItemHolder.mStatuesView, mItem.getJoinNum());
                }
            }
        } else {
            // Failure of either request shows the error toast and the retry view, and retry always
            // refetches the room list.
            StarApp.getMyApplication().showErrorToast(entity);
            ViewUtils.setViewState(mRetryView, View.VISIBLE);

        }
    }

    class RoomAdapter extends BaseAdapter {
        private ArrayList<LiveRoomItem> mData;
        /**
         * Label text plus two spaces, built on the first getView and reused so the digit span can
         * start at its length.
         */
        private String                  online_hint;

        /**
         * Empties the old list in place and keeps the new reference as given.
         */
        public void setData(ArrayList<LiveRoomItem> data) {
            if (mData != null)
                mData.clear();
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public LiveRoomItem getItem(int position) {
            return mData != null && mData.size() > position ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vw_live_room_item, null);
                holder = new ViewHolder();
                holder.mTitleView = (TextView) convertView.findViewById(R.id.tv_live_room_title);
                holder.mOnlineView = (TextView) convertView.findViewById(R.id.tv_live_room_online);
                holder.mStateView = (ImageView) convertView.findViewById(R.id.iv_live_room_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Built lazily because the adapter is created inside initialize, and this getString
            // call runs only once a row is bound.
            if (Utils.isEmpty(online_hint))
                online_hint = getString(R.string.live_online) + "  ";
            final LiveRoomItem item = getItem(position);
            ViewUtils.setTextView(holder.mTitleView, item.getTitle());
            SpannableString sp = new SpannableString(online_hint + item.getJoinNum());
            // Colors only the count that follows the label. For example, a label of length 4 and
            // join number 12 give text of length 6 and a span from 4 to 6.
            sp.setSpan(new ForegroundColorSpan(numColor), online_hint.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mOnlineView.setText(sp);
            // The first row gets the top background, the last gets the bottom one, and the rest
            // get the middle one; a single row counts as first.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.live_item_up_bg_selector);
            } else if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.live_item_down_bg_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.live_item_mid_bg_selector);
            }
            // A new listener is set on every bind because views are recycled. A full room only
            // shows a toast, while an open room starts the watch screen.
            if (item.isFull()) {
                holder.mStateView.setImageResource(R.drawable.live_icon_full);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StarApp.getMyApplication().showWarnToast(R.string.live_full);
                    }
                });
            } else {
                holder.mStateView.setImageResource(R.drawable.live_icon_go_room);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the live id, the room id and the live title under plain string
                        // keys that the watch screen reads.
                        Intent intent = new Intent(LiveRoomActivity.this, LivingWatchActivity.class);
                        intent.putExtra("live_item_id", mItem.getLiveId());
                        intent.putExtra("live_item_room_id", item.getRoomId());
                        intent.putExtra("live_item_title", mItem.getTitle());
                        // Request code 31 ties this start to the check in onActivityResult.
                        startActivityForResult(intent, 31);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView  mTitleView;
            public TextView  mOnlineView;
            public ImageView mStateView;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }
}
