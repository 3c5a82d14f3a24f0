package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.entity.ErrorInfo;
import com.quaviro.stub.StubServer;
import com.quaviro.tools.androidpn.client.XmppUtil;

import org.androidpn.client.ServiceManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final StubServer server = TestSupport.server();
    private ActivityController<HomeActivity> controller;
    private long uid;

    /** Logs in, opens the home screen and lets its first answers (and the delayed own-info refresh) arrive. */
    private HomeActivity open(String lastSignDate, int days) throws Exception {
        uid = TestSupport.login();
        server.user(uid).put("lastSignDate", lastSignDate).put("continueSignDays", days);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.settle();
        return controller.get();
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopPush() {
        TestSupport.settle();
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // a hint left showing holds off the next test's
        new ServiceManager(RuntimeEnvironment.getApplication()).stopService();
        TestSupport.waitUntil(() -> !XmppUtil.isXmppCon());
    }

    @Test
    public void freshInstallLogsInByItselfAndOpensHome() {
        TestSupport.server();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitUntil(() -> UserDataController.getInstance().isLogin());
        TestSupport.settle();
        HomeActivity home = controller.get();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.iv_home_go_rank).hasOnClickListeners());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buttonsOpenTheirScreensWithTheirExtras() throws Exception {
        HomeActivity home = open("", 0);
        int[] ids = {R.id.iv_home_go_rank, R.id.iv_home_go_search, R.id.iv_home_go_info, R.id.iv_home_go_setting,
                R.id.iv_home_go_msg, R.id.iv_home_to_star, R.id.iv_home_to_wall, R.id.iv_home_to_vip};
        Class<?>[] screens = {RankInfoActivity.class, SearchActivity.class, PersonInfoActivity.class,
                SettingActivity.class, ChatContactsActivity.class, StarHomeActicity.class, MsgWallActivity.class,
                CabinetActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (ids[i] == R.id.iv_home_go_info) {
                assertEquals(uid, started.getLongExtra("person_id", 0));
                assertEquals("Fan " + uid, started.getStringExtra("person_name"));
            } else if (ids[i] == R.id.iv_home_go_setting) {
                assertTrue(started.hasExtra("unread_update"));
            } else if (ids[i] == R.id.iv_home_go_msg) {
                assertFalse(started.getBooleanExtra("list_type", true));
            }
        }
        RankInfoActivity rank = Robolectric.buildActivity(RankInfoActivity.class).setup().get();
        rank.findViewById(R.id.iv_title_left).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void signInAfterAConsecutiveDayShowsCreditAndRankAndLocksTheButton() throws Exception {
        HomeActivity home = open(day(1), 4);
        View sign = home.findViewById(R.id.fl_home_sign);
        sign.performClick();
        sign.performClick(); // still pending
        assertEquals(home.getString(R.string.radio_retrying), ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals("+25", ((TextView) home.findViewById(R.id.tv_home_sign_add)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.tv_home_sign_num)).getText().toString());
        Spanned rank = (Spanned) ((TextView) home.findViewById(R.id.tv_home_sign_rank)).getText();
        ForegroundColorSpan span = rank.getSpans(0, rank.length(), ForegroundColorSpan.class)[0];
        assertEquals("  1  ", rank.subSequence(rank.getSpanStart(span), rank.getSpanEnd(span)).toString());
        assertEquals(home.getResources().getColor(R.color.sign_pb_color), span.getForegroundColor());
        assertFalse(sign.hasOnClickListeners());
        assertEquals(R.drawable.home_btn_sign_ok, shadowOf(sign.getBackground()).getCreatedFromResId());
        assertEquals(5, server.user(uid).getInt("continueSignDays"));
    }

    @Test
    public void signInBranches() throws Exception {
        // signed today: the signed button with the day count, no listener
        HomeActivity home = open(day(0), 3);
        View sign = home.findViewById(R.id.fl_home_sign);
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_home_sign_num)).getText().toString());
        assertFalse(sign.hasOnClickListeners());
        controller.pause().stop().destroy();

        // not signed: the sign button; signed elsewhere meanwhile, the server refuses and the failed view shows
        home = open(day(3), 9);
        sign = home.findViewById(R.id.fl_home_sign);
        assertEquals(R.drawable.home_btn_sign_selector, shadowOf(sign.getBackground()).getCreatedFromResId());
        server.user(uid).put("lastSignDate", day(0));
        sign.performClick();
        TestSupport.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_sign_failed).getVisibility());
        // the failure freed the button: after a missed day the count starts again at one
        server.user(uid).put("lastSignDate", day(3));
        sign.performClick();
        TestSupport.settle();
        assertEquals("+5", ((TextView) home.findViewById(R.id.tv_home_sign_add)).getText().toString());
        assertEquals(1, server.user(uid).getInt("continueSignDays"));
    }

    @Test
    public void unknownTokenBringsTheLoginHintWhoseOkLogsInAgain() throws Exception {
        HomeActivity home = open("", 0);
        String oldToken = UserDataController.getInstance().getYytToken().yytToken;
        server.state.put("tokens", new JSONObject());
        controller.pause().stop().restart().start().resume();
        TestSupport.settle();
        // the own-info refresh meets the dead token too: still one hint
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        AlertDialog hint = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> UserDataController.getInstance().isLogin());
        assertNotEquals(oldToken, UserDataController.getInstance().getYytToken().yytToken);
        assertEquals(uid, UserDataController.getInstance().getYytToken().yytUid);
    }

    @Test
    public void anExpiredSessionSeenByAnotherRequestShowsTheHint() throws Exception {
        HomeActivity home = open("", 0);
        server.state.put("tokens", new JSONObject());
        home.findViewById(R.id.fl_home_sign).performClick();
        TestSupport.settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pushesRaiseTheBadgeAndTheNewVersionMark() throws Exception {
        HomeActivity home = open("", 0);
        TestSupport.waitUntil(XmppUtil::isXmppCon);
        assertEquals(server.pushPort(), XmppUtil.getXmppPort());
        server.push("{\"type\":\"chat\"}");
        TextView badge = home.findViewById(R.id.tv_home_go_msg_num);
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        server.push("{\"type\":\"update\"}");
        TestSupport.waitUntil(() -> home.findViewById(R.id.iv_home_new_version).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.iv_home_go_msg).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("list_type", false));
    }

    @Test
    public void dailyShowsOncePerDatacodeAndBackClosesItFirst() throws Exception {
        HomeActivity home = open("", 0);
        View daily = home.findViewById(R.id.iv_hide_icon);
        assertTrue(daily.isShown());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(daily.isShown());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        View again = controller.get().findViewById(R.id.iv_hide_icon);
        assertTrue(again == null || !again.isShown());

        assertTrue(FileController.getInstance().canTry());
        controller.get().processTaskFinish(1, 51, new ErrorInfo(ErrorInfo.TIME_OUT, "time out"));
        assertFalse(FileController.getInstance().canTry());
    }

    @Test
    public void broadcastsRefreshUserInfoAndResyncPush() throws Exception {
        HomeActivity home = open("", 0);
        server.user(uid).put("nickName", "Renamed");
        broadcast(new Intent(CabinetActivity.ORDER_SUCCESS));
        TestSupport.settle();
        assertEquals("Renamed", UserDataController.getInstance().getSelfInfo().getNickName());

        TestSupport.waitUntil(XmppUtil::isXmppCon);
        new ServiceManager(home).stopService();
        TestSupport.waitUntil(() -> !XmppUtil.isXmppCon());
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.settle();
        TestSupport.waitUntil(XmppUtil::isXmppCon);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        HomeActivity home = open("", 0);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null); // closes the daily report
        RankInfoActivity other = Robolectric.buildActivity(RankInfoActivity.class).setup().get();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
    }
}
