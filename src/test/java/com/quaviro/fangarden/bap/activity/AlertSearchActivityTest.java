package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.TestSupport;
import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.AlertSearchHelper;
import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.database.UserModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlertSearchActivityTest {
    private AlertSearchActivity activity;
    private ListView list;

    @Before
    public void open() {
        TestSupport.server();
        activity = Robolectric.buildActivity(AlertSearchActivity.class).setup().get();
        list = activity.findViewById(R.id.search_list);
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search_text)).setText(keyword);
        activity.findViewById(R.id.iv_search_btn).performClick();
        TestSupport.settle();
    }

    private View row(int position) {
        TestSupport.settle();
        return list.getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAFoundUserReturnsIt() {
        search("Star");
        assertEquals(1, list.getCount());
        assertEquals("Star Lin", text(0, R.id.tv_user_name));
        assertEquals("The star herself", text(0, R.id.tv_user_intro));
        assertEquals("(1001)", text(0, R.id.tv_user_uid));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_user_verify).getVisibility());
        assertNotNull(((TextView) row(0).findViewById(R.id.tv_user_name)).getCompoundDrawables()[2]);
        ImageView avatar = row(0).findViewById(R.id.iv_person_avatar);
        // the stand-in's pictures (stubs/pic.png) are 64 px wide, the placeholder 48
        TestSupport.waitUntil(() -> avatar.getDrawable().getIntrinsicWidth() == 64);

        row(0).findViewById(R.id.search_layout).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(35, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1001L, result.getLongExtra("person_id", 0));
        assertEquals("Star Lin", result.getStringExtra("person_name"));
    }

    @Test
    public void emptyKeywordSearchesNothingAndANewSearchReplacesTheRows() throws Exception {
        search("  ");
        assertEquals(0, list.getCount());
        assertEquals(activity.getString(R.string.please_input_search_msg), ShadowToast.getTextOfLatestToast());

        search("Moon");
        assertEquals(1, list.getCount());
        assertEquals("Moonfan", text(0, R.id.tv_user_name));
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_user_verify).getVisibility());
        ImageView avatar = row(0).findViewById(R.id.iv_person_avatar);
        TestSupport.waitUntil(() -> avatar.getDrawable().getIntrinsicWidth() == 64);

        // a user without a picture, in the reused row: the placeholder, not the previous user's picture
        search("Fan " + TestSupport.login());
        assertEquals(avatar, row(0).findViewById(R.id.iv_person_avatar));
        assertEquals(R.drawable.person_avatar_mid, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // a found user without a name, in the reused row: no name, not the previous user's
        activity.processTaskFinish(0, AlertSearchHelper.REQUEST_SEARCH_USER, new ArrayList<UserModel>(
                Arrays.asList(UserDataController.parseUser(new JSONObject().put("uid", 77)))));
        assertEquals("", text(0, R.id.tv_user_name));
        assertEquals("(77)", text(0, R.id.tv_user_uid));

        search("nobody by this name");
        assertEquals(0, list.getCount());
        assertNull(list.getChildAt(0));
    }
}
