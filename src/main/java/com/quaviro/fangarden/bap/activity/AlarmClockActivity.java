/*
 * Fills two text fields with the alarm's stored hour and minute, or with default strings for a new
 * one, and on save validates them, writes the alarm through AlarmClockHelper and schedules it with
 * AlarmClockReciever as the target. The screen closes after a successful save; bad input only
 * shows a warning and leaves it open.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.fangarden.bap.reciever.AlarmClockReciever;
import com.quaviro.starapp.acthelper.AlarmClockHelper;
import com.quaviro.starapp.database.AlarmClockModel;
import com.quaviro.tools.utils.ViewUtils;

import java.util.Locale;

/**
 * Edits the alarm named by the "alarm_item_id" extra, or makes a new one (switched on) without it.
 * Saving stores it and, when it is on, sets its daily alarm for the new time.
 */
public class AlarmClockActivity extends BaseActivity {

    private AlarmClockHelper mHelper;
    // null while making a new alarm
    private AlarmClockModel mAlarm;
    private EditText mHourEdit;
    private EditText mMinuteEdit;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_alarm_clock);
        mHelper = new AlarmClockHelper(this);
        String id = getIntent().getStringExtra(AlarmClockHelper.ALARM_ITEM_ID);
        // Without the extra, mAlarm stays null and save inserts a new row instead of updating one.
        if (id != null) {
            mAlarm = mHelper.getAlarmClock(id);
        }
        mHourEdit = (EditText) findViewById(R.id.alarm_clock_time_hour);
        mMinuteEdit = (EditText) findViewById(R.id.alarm_clock_time_minute);
        mHourEdit.setText(mAlarm != null ? mAlarm.getHour() : getString(R.string.alarm_clock_default_time_hour));
        mMinuteEdit.setText(mAlarm != null ? mAlarm.getMinute() : getString(R.string.alarm_clock_default_time_minute));
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setClickListener(findViewById(R.id.save), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        int hour;
        int minute;
        try {
            hour = Integer.parseInt(mHourEdit.getText().toString());
            minute = Integer.parseInt(mMinuteEdit.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text, such as an empty field or "7a", becomes -1 so the range check below
            // rejects it with the same warning as an out-of-range number.
            hour = -1;
            minute = -1;
        }
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            StarApp.getMyApplication().showWarnToast(R.string.alarm_clock_error_text);
            return;
        }
        // Two digits with a fixed locale: hour 7 and minute 5 are stored as "07" and "05", and 7
        // is below 12 so it gets the AM label; 12 through 23 get PM.
        String h = String.format(Locale.US, "%02d", hour);
        String m = String.format(Locale.US, "%02d", minute);
        String ampm = getString(hour < 12 ? R.string.alarm_clock_am : R.string.alarm_clock_pm);
        String id;
        boolean on;
        // A new alarm starts switched on with the all-day repeat text; an edited one keeps its id,
        // repeat days and on/off state.
        if (mAlarm == null) {
            on = true;
            id = mHelper.insertAlarmClock(new AlarmClockModel(null, h, m, ampm, getString(R.string.alarm_clock_all_day), on));
        } else {
            on = mAlarm.getOnoff();
            id = mAlarm.getId();
            mHelper.updateAlarmClock(new AlarmClockModel(id, h, m, ampm, mAlarm.getWeek(), on));
        }
        // An alarm that is off is saved but not scheduled.
        if (on) {
            mHelper.startAlarm(id, hour, minute, AlarmClockReciever.class);
        }
        finish();
    }
}
