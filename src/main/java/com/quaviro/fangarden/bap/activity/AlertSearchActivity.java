/*
 * Sends the trimmed keyword to AlertSearchHelper with the base class's mListener; the result comes
 * back through processTaskFinish on the main thread, where a success stores the users in the
 * helper and redraws the adapter that reads from it.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.bap.adapter.AlertSearchAdapter;
import com.quaviro.starapp.acthelper.AlertSearchHelper;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Searches users by name. Started for a result: tapping a found user returns 35 with "person_id"
 * and "person_name" (set by AlertSearchAdapter).
 */
public class AlertSearchActivity extends BaseActivity {

    private AlertSearchHelper mHelper;
    private AlertSearchAdapter mAdapter;
    private EditText mSearchText;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_alert_search);
        mHelper = new AlertSearchHelper();
        mAdapter = new AlertSearchAdapter(this, mHelper);
        ((ListView) findViewById(R.id.search_list)).setAdapter(mAdapter);
        mSearchText = (EditText) findViewById(R.id.et_search_text);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setClickListener(findViewById(R.id.iv_search_btn), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_search_btn:
                String keyword = mSearchText.getText().toString().trim();
                // Trimming first means a blank entry such as "   " counts as empty and shows the
                // warning without sending a request.
                if (Utils.isEmpty(keyword)) {
                    StarApp.getMyApplication().showWarnToast(R.string.please_input_search_msg);
                } else {
                    mHelper.searchUser(mListener, keyword);
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processTaskFinish(int result, int request, Object entity) {
        // mListener receives every request of this screen, so other request codes are ignored
        // here.
        if (request != AlertSearchHelper.REQUEST_SEARCH_USER) {
            return;
        }
        // Result 0 is success and the entity is then the found users' list; any other result
        // passes the entity to showErrorToast, which toasts only an ErrorInfo.
        if (result == 0) {
            mHelper.setUsers((ArrayList<UserModel>) entity);
            mAdapter.notifyDataSetChanged();
        } else {
            StarApp.getMyApplication().showErrorToast(entity);
        }
    }
}
