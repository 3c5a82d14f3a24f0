/*
 * Robolectric tests for LiveRoomActivity that open it with the first live of the server state's
 * "lives" list and check the header, the room rows, the clicks on full and open rooms, the reload
 * on return from LivingWatchActivity, the retry after a failed load, and closing when no live item
 * is given. The @Before method reads the live and its rooms before each test, open() builds the
 * screen through setup(), and openAndLoad() waits until the list shows one row per room. Most
 * expected values come from the same JSON the screen loads, so the tests follow the seed data
 * rather than fixed numbers.
 */
package com.quaviro.tools.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.entity.LiveItem;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    /**
     * The first live of the shared state; the tests treat its "rooms" array as the data the screen
     * loads, and one test appends to it to make a reload visible.
     */
    private JSONObject live;
    private JSONArray rooms;
    private LiveRoomActivity activity;
    private ListView list;

    @Before
    public void server() {
        // Read again before every test, so a test starts from the state as the previous one left
        // it; a state without "lives" gives null here and a NullPointerException.
        live = TestSupport.server().state.optJSONArray("lives").optJSONObject(0);
        rooms = live.optJSONArray("rooms");
    }

    private void open(LiveItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra(LiveRoomActivity.LIVE_ITEM, item);
        // setup() drives create, start, resume and visible, so the layout exists and the room load
        // has been started before findViewById runs.
        activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_live_room);
    }

    private void openAndLoad() {
        open(new LiveItem().fromJson(live));
        // With an empty rooms array the condition holds at once, before any load has finished.
        TestSupport.waitUntil(() -> list.getChildCount() == rooms.length());
    }

    /** The one colour span of the text, as {start, end, colour}. */
    private static int[] colourSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one ForegroundColorSpan is allowed, so a second coloured run in the text fails
        // the test here.
        assertEquals(1, spans.length);
        return new int[] { text.getSpanStart(spans[0]), text.getSpanEnd(spans[0]), spans[0].getForegroundColor() };
    }

    private View roomRow(boolean full) {
        for (int i = 0; i < rooms.length(); i++) {
            // optBoolean defaults to false, so a room without a "full" key counts as open; the
            // first matching room wins.
            if (rooms.optJSONObject(i).optBoolean("full") == full) {
                // ListView children exist only for visible rows, so child i is room i only while
                // every row fits on screen and the list is not scrolled.
                return list.getChildAt(i);
            }
        }
        // Reached when the seed has no room of the requested kind.
        throw new AssertionError("no room with full " + full);
    }

    @Test
    public void showsTheLiveWithColouredCountAndItsRooms() {
        openAndLoad();
        int theme = activity.getResources().getColor(R.color.theme_color);
        String num = String.valueOf(live.optLong("joinNum"));
        TextView count = (TextView) activity.findViewById(R.id.tv_live_item_state);
        String text = String.format(activity.getString(R.string.live_chat_num), live.optLong("joinNum"));
        assertEquals(text, count.getText().toString());
        // indexOf takes the first occurrence, so the digits must not also appear earlier in the
        // formatted text; for "Chatting: 57" and num "57", at is 10 and the expected span is {10,
        // 12, theme}.
        int at = text.indexOf(num);
        assertEquals(Arrays.toString(new int[] { at, at + num.length(), theme }),
                Arrays.toString(colourSpan(count)));
        assertEquals(live.optString("title"),
                ((TextView) activity.findViewById(R.id.tv_live_item_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_live_home_icon).getVisibility());

        // Rows take the up, mid and down backgrounds by position; with three entries, bgs[i] needs
        // the seed's live to have at most three rooms.
        int[] bgs = { R.drawable.live_item_up_bg_selector, R.drawable.live_item_mid_bg_selector, R.drawable.live_item_down_bg_selector };
        for (int i = 0; i < rooms.length(); i++) {
            View row = list.getChildAt(i);
            JSONObject room = rooms.optJSONObject(i);
            assertEquals(room.optString("title"), ((TextView) row.findViewById(R.id.tv_live_room_title)).getText().toString());
            TextView online = (TextView) row.findViewById(R.id.tv_live_room_online);
            // The hint is followed by two spaces and then the count, and the span covers only the
            // count: for hint "Online  " (8 chars) and count 42 the text is "Online  42" and the
            // span is {8, 10, theme}.
            String hint = activity.getString(R.string.live_online) + "  ";
            assertEquals(hint + room.optLong("joinNum"), online.getText().toString());
            assertEquals(Arrays.toString(new int[] { hint.length(), online.length(), theme }),
                    Arrays.toString(colourSpan(online)));
            assertEquals(bgs[i], shadowOf(row.getBackground()).getCreatedFromResId());
            assertEquals(room.optBoolean("full") ? R.drawable.live_icon_full : R.drawable.live_icon_go_room,
                    shadowOf(((ImageView) row.findViewById(R.id.iv_live_room_state)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void fullRoomToastsOpenRoomIsWatchedAndLeavingItReloads() throws Exception {
        openAndLoad();
        roomRow(true).performClick();
        assertEquals(activity.getString(R.string.live_full), ShadowToast.getTextOfLatestToast());
        // Nothing was started for the full room; this call also takes any started activity off
        // Robolectric's queue.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        View open = roomRow(false);
        open.performClick();
        ShadowActivity.IntentForResult watch = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult later matches on this same intent to deliver the result under this request
        // code.
        assertEquals(31, watch.requestCode);
        assertEquals(LivingWatchActivity.class.getName(), watch.intent.getComponent().getClassName());
        assertEquals(live.optString("liveId"), watch.intent.getStringExtra("live_item_id"));
        // indexOfChild maps the clicked row back to its position, and so to the room it shows.
        assertEquals(rooms.optJSONObject(list.indexOfChild(open)).optString("roomId"),
                watch.intent.getStringExtra("live_item_room_id"));
        assertEquals(live.optString("title"), watch.intent.getStringExtra("live_item_title"));

        LivingWatchActivity watching = Robolectric.buildActivity(LivingWatchActivity.class, watch.intent).setup().get();
        assertEquals(live.optString("title"), ((TextView) watching.findViewById(R.id.tv_title)).getText().toString());
        // The back icon in the title bar finishes the watch screen; the result code it sets is
        // passed on below.
        watching.findViewById(R.id.iv_title_left).performClick();
        assertTrue(watching.isFinishing());

        // a room added meanwhile shows once the screen reloads on return
        synchronized (TestSupport.server().state) {
            rooms.put(new JSONObject().put("roomId", "R-new").put("title", "New room"));
        }
        try {
            shadowOf(activity).receiveResult(watch.intent, shadowOf(watching).getResultCode(), null);
            // The adapter count is checked, so the test waits for the reloaded rooms to reach the
            // adapter.
            TestSupport.waitUntil(() -> list.getAdapter().getCount() == rooms.length());
            // A result other than RESULT_OK reloads the screen and keeps it open.
            assertFalse(activity.isFinishing());
        } finally {
            synchronized (TestSupport.server().state) {
                // Removed in finally so later tests see only the seed's rooms, even if an
                // assertion above fails.
                rooms.remove(rooms.length() - 1);
            }
        }

        // RESULT_OK instead closes the room screen.
        shadowOf(activity).receiveResult(watch.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsRetryWhichReloads() {
        String host = HttpUtils.URL_HOST;
        // Nothing listens on loopback port 1, so the load fails; URL_HOST is static, so it is
        // restored before the retry, and the retry then reaches the working host.
        HttpUtils.URL_HOST = "http://127.0.0.1:1/";
        try {
            open(new LiveItem().fromJson(live));
            TestSupport.settle();
        } finally {
            HttpUtils.URL_HOST = host;
        }
        View retry = activity.findViewById(R.id.tv_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The failure shows exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());

        retry.performClick();
        // The retry view hides as soon as it is clicked, before the reload completes.
        assertEquals(View.GONE, retry.getVisibility());
        TestSupport.waitUntil(() -> list.getChildCount() == rooms.length());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void withoutALiveItemTheScreenCloses() {
        // Built without an intent, so there is no LIVE_ITEM extra and the screen finishes during
        // setup.
        LiveRoomActivity bare = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        assertTrue(bare.isFinishing());
    }
}
