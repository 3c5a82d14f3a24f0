/*
 * Every fetch goes through TaskHelper.getLiveList with mListener and lands in processTaskFinish,
 * which stops the loading and pull indicators and swaps the adapter's data. A status-button tap
 * sets mInRequest and mRequestLiveId, shows mLoadingDialog and fetches. When that fetch returns,
 * processTaskFinish finds the tapped live in the fresh list and opens LiveRoomActivity or shows a
 * toast according to its status. mInRequest is shared between the row listeners and
 * processTaskFinish, and it blocks further taps until some result arrives.
 */
package com.quaviro.tools.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.pullview.PullToLoadBase;
import com.quaviro.fangarden.pullview.PullToLoadListView;
import com.quaviro.starapp.acthelper.TaskHelper;
import com.quaviro.starapp.entity.LiveItem;
import com.quaviro.tools.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Shows the live list. It reloads on start and on pull-down. Tapping a row's status button fetches
 * the list again before acting on that live's fresh status.
 */
public class LiveListActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private PullToLoadListView mPullView;
    private ListView           mListView;
    private LiveAdapter        mAdapter;
    /**
     * True from a status tap until the next finished request. Any result that arrives while it is
     * set, even one started by onStart or a pull, is treated as the answer to the tap.
     */
    private boolean            mInRequest;
    /**
     * Id of the tapped live. It is compared against each item of the fresh list, not against the
     * list the tap was made on.
     */
    private String             mRequestLiveId;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_live_list);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setBackgroud(findViewById(R.id.iv_title_mid), R.drawable.title_live_list);
        ViewUtils.setViewState(findViewById(R.id.iv_title_right), View.INVISIBLE);
        mInflater = LayoutInflater.from(this);
        mPullView = (PullToLoadListView) findViewById(R.id.lv_live);
        mListView = mPullView.getRefreshableView();
        mPullView.setOnRefreshListener(new PullToLoadBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Fetches only while the pull view's scroll offset is negative. With a zero or
                // positive offset this callback starts no request.
                if (mPullView.getScrollY() < 0) {
                    TaskHelper.getLiveList(LiveListActivity.this, mListener);
                }
            }
        });
        mAdapter = new LiveAdapter();
        mListView.setAdapter(mAdapter);
        // Rows take no clicks of their own; the only action starts from the status view listener
        // set in getView.
        mListView.setClickable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so returning from a room reloads the list.
        TaskHelper.getLiveList(this, mListener);
    }

    @Override
    protected void processTaskFinish(int result, int request, Object entity) {
        // Runs for every result, success or failure, so the loading view and pull header stop
        // before any branching.
        ctrlLoadingView(false);
        mPullView.onRefreshComplete();
        if (result == 0) {
            if (mAdapter != null) {
                // The success entity is cast to ArrayList<LiveItem> both here and in the lookup
                // loop below.
                mAdapter.setData((ArrayList<LiveItem>) entity);
                mAdapter.notifyDataSetChanged();
            }
            if (mInRequest) {// 由状态按钮发起的后台请求返回。
                mInRequest = false;
                mLoadingDialog.dismiss();
                // The tapped live as the fresh list has it; null when it is gone from that list.
                LiveItem item = null;
                // Scans the whole list. If ids repeat, the last match wins, and with no match item
                // stays null and nothing happens.
                for (LiveItem live : (ArrayList<LiveItem>) entity) {
                    if (live.getLiveId().equals(mRequestLiveId))
                        item = live;
                }
                if (item != null) {
                    // Only status "2" opens the room, passing the fresh item rather than the one
                    // shown when tapped. "0" and "1" show toasts, and other codes do nothing.
                    if (item.getStatues().equals("2")) {// 直播正常,进入
                        Intent intent = new Intent(this, LiveRoomActivity.class);
                        intent.putExtra(LiveRoomActivity.LIVE_ITEM, item);
                        startActivity(intent);
                    } else if (item.getStatues().equals("0")) {// 已经结束
                        StarApp.getMyApplication().showWarnToast(R.string.live_finish);
                    } else if (item.getStatues().equals("1")) {// 未开始
                        StarApp.getMyApplication().showWarnToast(R.string.live_prepare);
                    }
                }
            }

        } else {
            // A failed tap request also clears the flag and dialog, so the status button works
            // again.
            if (mInRequest) {// 由状态按钮发起的后台请求返回。
                mInRequest = false;
                mLoadingDialog.dismiss();
            }
            StarApp.getMyApplication().showErrorToast(entity);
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

    class LiveAdapter extends BaseAdapter {
        private ArrayList<LiveItem> mData;

        /**
         * Empties the previous list in place, then holds the new reference without copying it.
         */
        public void setData(ArrayList<LiveItem> data) {
            if (mData != null)
                mData.clear();
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public LiveItem getItem(final int position) {
            // Positions past the end, or no data at all, give null.
            return mData != null && mData.size() > position ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so no row is identified by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LiveItemHolder holder;
            // Only a new row is inflated and gets a holder; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.vw_live_list_item, null);
                holder = new LiveItemHolder();
                holder.initView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LiveItemHolder) convertView.getTag();
            }
            final LiveItem live = getItem(position);
            holder.displayItem(live);
            // A new listener is set on every bind, so the click captures this row's live even
            // when the view is recycled.
            holder.mStatuesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap while a tapped request is still pending is ignored, so only one live
                    // id is tracked at a time.
                    if (!mInRequest) {
                        mInRequest = true;
                        mRequestLiveId = live.getLiveId();
                        mLoadingDialog.showDialog();
                        TaskHelper.getLiveList(LiveListActivity.this, mListener);
                    }
                }
            });
            return convertView;
        }
    }
}
