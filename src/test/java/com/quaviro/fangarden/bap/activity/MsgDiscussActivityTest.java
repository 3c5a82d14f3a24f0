/*
 * Drives MsgDiscussActivity under Robolectric against the shared stub server. It covers opening a
 * message by id, by a passed item and by link, then reporting, deleting, sharing, commenting and
 * flinging back. Each test builds the screen with open, which stores the controller and activity
 * in fields that every view helper reads. Tests that must see a request while it is still running
 * hold server.state's lock around their taps; TestSupport.settle afterwards lets the answers land.
 * addMsg and serverMsg seed and inspect the server's msgs array under that same lock.
 */
package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.utils.ConfigUtils;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.entity.MsgItem;
import com.quaviro.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Message detail against the stub server: seed message 501 is a fan's, 502 the artist's. */
@RunWith(RobolectricTestRunner.class)
public class MsgDiscussActivityTest {
    /**
     * One server shared through TestSupport; its state object is both the data the activity reads
     * and the lock the tests hold to stall its answers.
     */
    private final StubServer server = TestSupport.server();
    /**
     * Kept so a test can drive lifecycle steps by hand, as the share test does with pause, stop
     * and restart.
     */
    private ActivityController<MsgDiscussActivity> controller;
    private MsgDiscussActivity act;

    /**
     * setup runs create, start and resume. A second call in one test replaces both fields, so all
     * helpers move to the new screen, as in reportButtonOnlyForOthersDeleteOnlyForOwn.
     */
    private MsgDiscussActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MsgDiscussActivity.class, intent).setup();
        act = controller.get();
        return act;
    }

    /**
     * The id travels as the "CONTENT_ITEM_ID" long extra; the tests pass the seed ids 501 and 502
     * or ids made by addMsg.
     */
    private static Intent byId(long msgId) {
        return new Intent(RuntimeEnvironment.getApplication(), MsgDiscussActivity.class)
                .putExtra("CONTENT_ITEM_ID", msgId);
    }

    /**
     * A VIEW intent carrying only a data Uri; the tests build it from ConfigUtils.SCHEME_MSG_INFO
     * plus an id, or from a malformed string.
     */
    private static Intent byLink(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data));
    }

    /** Puts a message by uid (with one comment by seed user 1002) on the server; returns msgId, cmId. */
    private long[] addMsg(long uid) throws Exception {
        synchronized (server.state) {
            JSONArray msgs = server.state.getJSONArray("msgs");
            // The id is always at least 700, so it never equals seed messages 501 or 502, and the
            // random part makes clashes between tests unlikely. For example, 3 existing messages
            // and a random value of 0.5 give 700 + 3 + 50000 = 50703.
            long msgId = 700 + msgs.length() + (long) (Math.random() * 100000);
            // Ten times the message id, so 50703 gives comment 507030;
            // openedWithCommentIdDeletesThatComment passes it back as CONTENT_ITEM_CID.
            long cmId = msgId * 10;
            JSONArray comments = new JSONArray().put(new JSONObject().put("cmId", cmId).put("uid", 1002).put("text", "hi"));
            msgs.put(new JSONObject().put("msgId", msgId).put("uid", uid).put("content", "mine " + msgId)
                    .put("comments", comments).put("reports", new JSONArray()));
            return new long[] {msgId, cmId};
        }
    }

    /**
     * Reparsing toString returns a snapshot taken under the lock rather than the server's live
     * object. The result is null once the message is gone, which the delete test asserts.
     */
    private JSONObject serverMsg(long msgId) throws Exception {
        synchronized (server.state) {
            JSONArray msgs = server.state.getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                if (msgs.getJSONObject(i).getLong("msgId") == msgId) {
                    return new JSONObject(msgs.getJSONObject(i).toString());
                }
            }
            return null;
        }
    }

    /**
     * Idling the main looper after the click runs any posted work, such as showing a dialog or
     * toast, before the test asserts.
     */
    private void click(int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * The header views are subtracted so the message shown above the list is not counted as a
     * comment; an empty comment list gives 0.
     */
    private int rows() {
        ListView list = (ListView) act.findViewById(R.id.lv_commont_list);
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Presses OK on the latest confirmation dialog. */
    private static void confirm() {
        // Acts on the dialog shown last, so it must follow right after the tap that opened the
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dlg_btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Any child in ll_fragment_audio counts as the comment bar being present; the VIP test checks
     * separately that there is exactly one.
     */
    private boolean barShown() {
        return ((ViewGroup) act.findViewById(R.id.ll_fragment_audio)).getChildCount() > 0;
    }

    private boolean shareShown() {
        // Idles first so pending show or hide work has run. The null check covers a hint view that
        // is not in the layout, and isShown is false if any ancestor is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        return act.findViewById(R.id.tv_share_hint) != null && act.findViewById(R.id.tv_share_hint).isShown();
    }

    // ---- 1. open ----

    @Test
    public void openByIdLoadsMessageAndCommentsBehindLoadingDialog() {
        TestSupport.login();
        // The dialog is captured while the server is held, then must be dismissed once the answer
        // lands.
        Dialog loading;
        synchronized (server.state) { // holds the server's answer back
            open(byId(501));
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
        }
        TestSupport.settle();
        assertFalse(loading.isShowing());
        assertEquals("Moonfan", text(R.id.tv_user_name));
        assertEquals("Who else is going to the summer show?", text(R.id.tv_content));
        // The comment count label must match the list's row count.
        assertEquals(rows(), Integer.parseInt(text(R.id.tv_item_discuss)));
        assertTrue(rows() >= 1);
    }

    @Test
    public void openWithItemShowsItAtOnceWithoutLoadingDialog() throws Exception {
        // Opening with a MsgItem under "CONTENT_ITEM" shows its content at once with no dialog.
        // After settling, the server's text for 502 replaces "passed in", and the artist's message
        // shows the audio play row.
        MsgItem item = new MsgItem().fromJson(new JSONObject().put("msgId", 502).put("uid", 1001)
                .put("nickName", "Star Lin").put("content", "passed in"));
        synchronized (server.state) {
            open(new Intent(RuntimeEnvironment.getApplication(), MsgDiscussActivity.class).putExtra("CONTENT_ITEM", item));
            assertEquals("passed in", text(R.id.tv_content));
            assertNull(ShadowDialog.getLatestDialog());
        }
        TestSupport.settle();
        assertEquals("Thank you all for the support this year.", text(R.id.tv_content));
        assertEquals(View.VISIBLE, act.findViewById(R.id.rl_item_audio_play).getVisibility());
    }

    @Test
    public void linkLogsInByItselfAndBackOpensTheWall() {
        // The test starts logged out, so the link path has to sign in without help.
        assertFalse(UserDataController.getInstance().isLogin());
        open(byLink(ConfigUtils.SCHEME_MSG_INFO + "501"));
        TestSupport.settle();
        assertTrue(UserDataController.getInstance().isLogin());
        assertEquals("Who else is going to the summer show?", text(R.id.tv_content));
        assertTrue(barShown());
        // Back on a screen opened by link starts MsgWallActivity and finishes, rather than only
        // closing.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MsgWallActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void badOrMissingIdClosesTheScreen() {
        // A non-numeric id, a foreign scheme and an intent with no data or extras each finish the
        // screen during setup.
        assertTrue(open(byLink(ConfigUtils.SCHEME_MSG_INFO + "abc")).isFinishing());
        assertTrue(open(byLink("other://msg/501")).isFinishing());
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), MsgDiscussActivity.class)).isFinishing());
    }

    // ---- 2. report ----

    @Test
    public void reportAsksThenSendsOnceAndThanks() throws Exception {
        long uid = TestSupport.login();
        open(byId(501));
        TestSupport.settle();
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_title_right).getVisibility());
        // Two taps open two separate dialogs. Both are confirmed while the server is held, and a
        // third tap during that request shows the report_msg_ing toast; the server must then hold
        // the user's uid exactly once.
        click(R.id.iv_title_right);
        Dialog first = ShadowDialog.getLatestDialog();
        click(R.id.iv_title_right);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        synchronized (server.state) {
            first.findViewById(R.id.share_dlg_btn_left).performClick();
            second.findViewById(R.id.share_dlg_btn_left).performClick();
            assertFalse(second.isShowing());
            click(R.id.iv_title_right);
            assertEquals(act.getString(R.string.report_msg_ing), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.settle();
        assertEquals(act.getString(R.string.report_msg_ok), ShadowToast.getTextOfLatestToast());
        JSONArray reports = serverMsg(501).getJSONArray("reports");
        // Counts how many entries in the server's reports array are this user's uid.
        int mine = 0;
        for (int i = 0; i < reports.length(); i++) {
            mine += reports.getLong(i) == uid ? 1 : 0;
        }
        assertEquals(1, mine);
    }

    @Test
    public void reportButtonOnlyForOthersDeleteOnlyForOwn() throws Exception {
        long uid = TestSupport.login();
        open(byId(501));
        TestSupport.settle();
        // On fan message 501 the delete button stays hidden; on the user's own message the report
        // button hides and the delete button shows.
        assertEquals(View.GONE, act.findViewById(R.id.iv_item_delete).getVisibility());
        open(byId(addMsg(uid)[0]));
        TestSupport.settle();
        assertEquals(View.GONE, act.findViewById(R.id.iv_title_right).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_item_delete).getVisibility());
    }

    @Test
    public void failedReportCanBeSentAgain() {
        open(byId(501)); // no session: the server refuses the report
        TestSupport.settle();
        click(R.id.iv_title_right);
        confirm();
        TestSupport.settle();
        // After the refused report, the button must open a dialog again, so the failure cleared
        // the in-progress state.
        click(R.id.iv_title_right);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- 3. delete ----

    @Test
    public void deleteOwnMessageAsksDeletesAndCloses() throws Exception {
        long msgId = addMsg(TestSupport.login())[0];
        open(byId(msgId));
        TestSupport.settle();
        synchronized (server.state) {
            // The second delete tap, made while the first request is held, only shows the
            // waiting_del toast.
            click(R.id.iv_item_delete);
            confirm();
            click(R.id.iv_item_delete);
            assertEquals(act.getString(R.string.waiting_del), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.settle();
        assertNull(serverMsg(msgId));
        assertTrue(act.isFinishing());
    }

    @Test
    public void failedDeleteKeepsScreenAndAllowsRetry() throws Exception {
        long msgId = addMsg(TestSupport.login())[0];
        open(byId(msgId));
        TestSupport.settle();
        synchronized (server.state) {
            // The message is removed on the server behind the screen's back, walking backwards so
            // each removal does not shift an index still to be checked; the delete then fails with
            // the server's "no such message".
            JSONArray msgs = server.state.getJSONArray("msgs");
            for (int i = msgs.length() - 1; i >= 0; i--) {
                if (msgs.getJSONObject(i).getLong("msgId") == msgId) {
                    msgs.remove(i);
                }
            }
        }
        click(R.id.iv_item_delete);
        confirm();
        TestSupport.settle();
        assertFalse(act.isFinishing());
        assertEquals("no such message", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_item_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openedWithCommentIdDeletesThatComment() throws Exception {
        long[] ids = addMsg(TestSupport.login());
        // With CONTENT_ITEM_CID set to the seeded comment, that comment is removed without any
        // tap: it is gone from both the server and the list.
        open(byId(ids[0]).putExtra("CONTENT_ITEM_CID", ids[1]));
        TestSupport.settle();
        TestSupport.settle();
        assertEquals(0, serverMsg(ids[0]).getJSONArray("comments").length());
        assertEquals(0, rows());
    }

    // ---- 4. share ----

    @Test
    public void moreOpensSharePanelThatSharesTextAndHides() {
        open(byId(501));
        TestSupport.settle();
        // Share opens the panel; its hint starts a chooser whose EXTRA_INTENT carries the message
        // text as EXTRA_TEXT, and then the panel hides.
        click(R.id.tv_item_share);
        assertTrue(shareShown());
        click(R.id.tv_share_hint);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Who else is going to the summer show?", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(shareShown());

        click(R.id.tv_item_share);
        // Back closes an open panel instead of leaving the screen.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shareShown());
        assertFalse(act.isFinishing());

        click(R.id.tv_item_share);
        // Stopping hides the share container. After restart the container is visible again, but
        // the panel itself stays closed.
        controller.pause().stop();
        assertEquals(View.GONE, act.findViewById(R.id.ll_fragment_share).getVisibility());
        controller.restart().start().resume();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_fragment_share).getVisibility());
        assertFalse(shareShown());
    }

    // ---- 5. comment ----

    @Test
    public void commentBarSendsCommentToServerAndList() throws Exception {
        TestSupport.login();
        open(byId(501));
        TestSupport.settle();
        // The discuss icon focuses the input. Sending then adds one row, updates the count label,
        // clears the field and stores the text as the server's last comment.
        int before = rows();
        click(R.id.iv_item_discuss);
        EditText input = (EditText) act.findViewById(R.id.et_discuss_text);
        assertTrue(input.hasFocus());
        input.setText("Me too!");
        click(R.id.ib_discuss_send);
        TestSupport.settle();
        assertEquals(before + 1, rows());
        assertEquals(String.valueOf(before + 1), text(R.id.tv_item_discuss));
        assertEquals("", input.getText().toString());
        JSONArray comments = serverMsg(501).getJSONArray("comments");
        assertEquals("Me too!", comments.getJSONObject(comments.length() - 1).getString("text"));
    }

    @Test
    public void commentBarNeedsSessionAndVipForArtistAndAppearsOnce() throws Exception {
        // With no session the bar never appears. A logged-in user who is not VIP gets no bar on
        // the artist's message 502 either.
        open(byId(501));
        TestSupport.settle();
        assertFalse(barShown());

        long uid = TestSupport.login();
        open(byId(502));
        TestSupport.settle();
        assertFalse(barShown());

        // Marks the user as VIP in a copy of the server's user record, then reopens 502.
        UserDataController.getInstance().setSelfInfo(new JSONObject(server.user(uid).toString()).put("isVip", true));
        open(byId(502));
        TestSupport.settle();
        act.loadContent(false); // a second answer adds no second bar
        TestSupport.settle();
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.ll_fragment_audio)).getChildCount());
    }

    // ---- 6. fling ----

    private void fling(float fromX, float toX) {
        // Down, move and up within 40 ms at height 300 form a horizontal swipe from fromX to toX.
        long t = SystemClock.uptimeMillis();
        act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void rightToLeftFlingGoesBack() {
        open(byId(501));
        TestSupport.settle();
        // A left-to-right swipe keeps the screen. Right-to-left finishes it without starting
        // another activity, unlike back on a screen opened by link.
        fling(100, 400);
        assertFalse(act.isFinishing());
        fling(400, 100);
        assertTrue(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
