/*
 * Tests LiveListActivity's list of lives loaded from the stub server's "lives" array. It covers
 * row binding, pull-to-refresh, and status taps that either start LiveRoomActivity or show a
 * toast. The @Before method opens the screen and waits for rows. Tests that change the shared
 * server array do so under server.state's lock and undo the change in finally blocks, because
 * other tests read the same data.
 */
package com.quaviro.tools.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.pullview.PullToLoadListView;
import com.quaviro.starapp.entity.LiveItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {
    /**
     * The server's own array, not a copy, so changes here alter what the next request returns.
     */
    private JSONArray lives;
    private LiveListActivity activity;
    private PullToLoadListView pull;
    private ListView list;

    @Before
    public void open() {
        lives = TestSupport.server().state.optJSONArray("lives");
        activity = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        pull = (PullToLoadListView) activity.findViewById(R.id.lv_live);
        list = pull.getRefreshableView();
        // Waits until rows are laid out, so row can find on-screen child views.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
    }

    /** The on-screen row of the first live with this status. */
    private View row(String status) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LiveItem) list.getAdapter().getItem(i)).getStatues().equals(status)) {
                // Turns the adapter position into a child index by subtracting the first visible
                // position, so only rows on screen can be found.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no live in status " + status);
    }

    private void tapStatus(String status) {
        row(status).findViewById(R.id.tv_live_item_state).performClick();
    }

    @Test
    public void listLoadsAndShowsRows() {
        assertEquals(lives.length(), list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        JSONObject first = lives.optJSONObject(0);
        View row = list.getChildAt(0);
        assertEquals(first.optString("title"), ((TextView) row.findViewById(R.id.tv_live_item_title)).getText().toString());
        assertEquals(first.optString("liveTime"), ((TextView) row.findViewById(R.id.tv_live_item_time)).getText().toString());
        // Only status "2" shows the live icon; "0" and "1" get the finished and not-started
        // backgrounds.
        for (String status : new String[] { "0", "1", "2" }) {
            assertEquals(status, status.equals("2") ? View.VISIBLE : View.GONE,
                    row(status).findViewById(R.id.iv_live_ing_icon).getVisibility());
        }
        assertEquals(R.drawable.live_btn_finish, shadowOf(row("0").findViewById(R.id.tv_live_item_state).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.live_btn_not_start, shadowOf(row("1").findViewById(R.id.tv_live_item_state).getBackground()).getCreatedFromResId());
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Every touch is at x 50 and differs only in height.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void pullingDownPastTheTopReloads() throws Exception {
        JSONObject extra = new JSONObject().put("liveId", "L-pull").put("title", "Added live").put("statues", "1");
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_live_item_pic);
        // The first picture must have loaded so the test can later see it cleared.
        TestSupport.waitUntil(() -> picture.getDrawable() != null);
        Object picUrl;
        synchronized (TestSupport.server().state) {
            lives.put(extra);
            // The first live loses its picUrl; the old value is kept for the restore in finally.
            picUrl = lives.optJSONObject(0).remove("picUrl");
        }
        try {
            // Dragging from 20 down to 300 past the top pulls the view to a negative scroll. After
            // the reload the list holds the extra live and the scroll is back at 0.
            touch(MotionEvent.ACTION_DOWN, 20);
            touch(MotionEvent.ACTION_MOVE, 40);
            touch(MotionEvent.ACTION_MOVE, 300);
            touch(MotionEvent.ACTION_UP, 300);
            assertTrue(pull.getScrollY() < 0);

            TestSupport.waitUntil(() -> list.getAdapter().getCount() == lives.length());
            assertEquals(0, pull.getScrollY());
            // the row's view, now for a live without a picture, no longer shows the previous one
            assertEquals(picture, list.getChildAt(0).findViewById(R.id.iv_live_item_pic));
            assertNull(picture.getDrawable());
        } finally {
            synchronized (TestSupport.server().state) {
                lives.optJSONObject(0).put("picUrl", picUrl);
                // The added live was appended, so removing the last entry restores the array.
                lives.remove(lives.length() - 1);
            }
        }
    }

    @Test
    public void liveStatusOpensTheRoomScreenWithItsItem() throws Exception {
        // The first adapter item is the running live. Its status tap opens LiveRoomActivity with
        // that item serialized under LIVE_ITEM.
        tapStatus("2");
        TestSupport.settle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        LiveItem item = (LiveItem) started.getSerializableExtra(LiveRoomActivity.LIVE_ITEM);
        assertEquals("2", item.getStatues());
        assertEquals(((LiveItem) list.getAdapter().getItem(0)).getLiveId(), item.getLiveId());

        // a live that started since the list was shown: the tap acts on the fresh status
        JSONObject live = lives.optJSONObject(2);
        synchronized (TestSupport.server().state) {
            live.put("statues", "2");
        }
        try {
            tapStatus("1");
            TestSupport.settle();
            item = (LiveItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra(LiveRoomActivity.LIVE_ITEM);
            assertEquals(live.optString("liveId"), item.getLiveId());
            // No toast may appear, since the tap follows the server's fresh "2" rather than the
            // shown "1".
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            synchronized (TestSupport.server().state) {
                live.put("statues", "1");
            }
        }
    }

    @Test
    public void aStatusTapActsOnTheTappedLiveWhenANewOneComesFirst() throws Exception {
        JSONObject tapped = lives.optJSONObject(0);
        synchronized (TestSupport.server().state) {
            // Each entry moves up one place, starting from the end so none is overwritten, and the
            // new live then takes index 0: [A, B, C] becomes [N, A, B, C].
            for (int i = lives.length(); i > 0; i--) {
                lives.put(i, lives.get(i - 1));
            }
            lives.put(0, new JSONObject().put("liveId", "L-new").put("title", "New live").put("statues", "2"));
        }
        try {
            // The on-screen row still shows the old first live. The started item must be that one,
            // not the new live now first on the server.
            tapStatus("2");
            TestSupport.settle();
            LiveItem item = (LiveItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra(LiveRoomActivity.LIVE_ITEM);
            assertEquals(tapped.optString("liveId"), item.getLiveId());
        } finally {
            synchronized (TestSupport.server().state) {
                lives.remove(0);
            }
        }
    }

    @Test
    public void finishedAndNotStartedToastAndTapsWaitForTheRunningRequest() {
        // Two quick taps give one toast, because the second tap comes while the first request is
        // still running.
        tapStatus("0");
        tapStatus("1"); // ignored: the first tap's request still runs
        TestSupport.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.live_finish), ShadowToast.getTextOfLatestToast());

        // Once settled, a not-started live shows live_prepare and starts no activity.
        tapStatus("1");
        TestSupport.settle();
        assertEquals(activity.getString(R.string.live_prepare), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
