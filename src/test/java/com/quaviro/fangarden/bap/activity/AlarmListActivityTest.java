package com.quaviro.fangarden.bap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.AlarmClockHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    /** Fills in the edit screen the intent opens and saves; returns whether it closed. */
    private static boolean edit(Intent intent, String hour, String minute) {
        AlarmClockActivity edit = Robolectric.buildActivity(AlarmClockActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.alarm_clock_time_hour)).setText(hour);
        ((EditText) edit.findViewById(R.id.alarm_clock_time_minute)).setText(minute);
        edit.findViewById(R.id.save).performClick();
        return edit.isFinishing();
    }

    private static long next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void addedAlarmIsListedAndScheduledDaily() {
        ActivityController<AlarmListActivity> controller = Robolectric.buildActivity(AlarmListActivity.class).setup();
        AlarmListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_alarmclock_list);
        assertEquals(0, list.getCount());

        activity.findViewById(R.id.iv_title_right).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClockActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(edit(add, "18", "05"));
        controller.pause().resume();

        assertEquals(1, list.getCount());
        View row = row(list, 0);
        assertEquals("18", text(row, R.id.alarmclock_item_time_hour));
        assertEquals("05", text(row, R.id.alarmclock_item_time_minute));
        assertEquals("PM", text(row, R.id.alarmclock_item_apm));
        assertEquals("Every day", text(row, R.id.alarmclock_item_week));
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(next(18, 5), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // when it fires, the receiver shows a notification naming its time
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Alarm for 18:05", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void onOffButtonSavesAndSchedulesAndRowEditsTheAlarm() {
        AlarmClockHelper helper = new AlarmClockHelper(app);
        assertTrue(edit(new Intent(app, AlarmClockActivity.class), "06", "30"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ActivityController<AlarmListActivity> controller = Robolectric.buildActivity(AlarmListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_alarmclock_list);

        row(list, 0).findViewById(R.id.alarmclock_item_onoff_btn).performClick();
        assertFalse(helper.getAlarmClockList().get(0).getOnoff());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        row(list, 0).findViewById(R.id.alarmclock_item_onoff_btn).performClick();
        assertTrue(helper.getAlarmClockList().get(0).getOnoff());
        assertEquals(next(6, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // the row opens its alarm; a bad time keeps the screen open, a good one moves the alarm
        row(list, 0).findViewById(R.id.alarmclock_item_layout).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(helper.getAlarmClockList().get(0).getId(), open.getStringExtra("alarm_item_id"));
        assertFalse(edit(open, "24", "00"));
        assertTrue(edit(open, "9", "15"));
        controller.pause().resume();
        assertEquals(1, list.getCount());
        assertEquals("09", text(row(list, 0), R.id.alarmclock_item_time_hour));
        assertEquals("AM", text(row(list, 0), R.id.alarmclock_item_apm));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(next(9, 15), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // an alarm that is off stays unscheduled when edited
        row(list, 0).findViewById(R.id.alarmclock_item_onoff_btn).performClick();
        assertTrue(edit(open, "10", "00"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
