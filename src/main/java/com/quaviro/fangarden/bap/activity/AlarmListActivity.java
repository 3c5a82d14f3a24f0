/*
 * Shows the stored alarms through an AlarmClockAdapter built on an AlarmClockHelper; the right
 * title button opens AlarmClockActivity without an alarm id, which makes a new alarm.
 */
package com.quaviro.fangarden.bap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.adapter.AlarmClockAdapter;
import com.quaviro.starapp.acthelper.AlarmClockHelper;
import com.quaviro.tools.utils.ViewUtils;

/**
 * The stored alarms. The title's right button adds one; the list is read again whenever the
 * screen comes back.
 */
public class AlarmListActivity extends BaseActivity {

    private AlarmClockAdapter mAdapter;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_alarm_list);
        mAdapter = new AlarmClockAdapter(this, new AlarmClockHelper(this));
        ((ListView) findViewById(R.id.lv_alarmclock_list)).setAdapter(mAdapter);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_right), this);
    }

    /**
     * onResume also runs right after initialize on first show, and again when AlarmClockActivity
     * finishes, so a saved or new alarm appears once the list is redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            // No extra is passed, so the editor starts in new-alarm mode.
            case R.id.iv_title_right:
                startActivity(new Intent(this, AlarmClockActivity.class));
                break;
            default:
                break;
        }
    }
}
