/*
 * Stores alarms in a SQLite table and schedules each one as a repeating daily AlarmManager
 * broadcast. Rows are read into new AlarmClockModel lists on every call, so nothing is cached
 * between calls. The alarm's id is both its row key and the PendingIntent request code, so
 * startAlarm and cancelAlarm for the same id and receiver address the same pending broadcast.
 */
package com.quaviro.starapp.acthelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaviro.starapp.database.AlarmClockModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The alarms, kept in SQLite, and their daily AlarmManager alarms. Lists are read from the
 * database on every call.
 */
public class AlarmClockHelper {

    /** Names the alarm: in the edit screen's intent and in the broadcast the alarm sends. */
    public static final String ALARM_ITEM_ID = "alarm_item_id";

    private static final String TABLE = "alarm_clock";

    private final Context mContext;
    private final SQLiteOpenHelper mDb;

    public AlarmClockHelper(Context context) {
        // The application context keeps the helper from holding on to a screen.
        mContext = context.getApplicationContext();
        mDb = new SQLiteOpenHelper(mContext, "alarm_clock.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The id column is an autoincrementing integer; every other field except the
                // on/off flag is stored as text.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, hour TEXT,"
                        + " minute TEXT, ampm TEXT, week TEXT, onoff INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public int getAlarmListSize() {
        return getAlarmClockList().size();
    }

    public ArrayList<AlarmClockModel> getAlarmClockList() {
        return query(null, null);
    }

    /** The stored alarm with this id, or null. */
    public AlarmClockModel getAlarmClock(String id) {
        ArrayList<AlarmClockModel> list = query("id = ?", new String[] { id });
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new alarm (its id is ignored) and returns the id it got. */
    public String insertAlarmClock(AlarmClockModel model) {
        // SQLite's insert returns the new row id, or -1 when the insert fails, and that number
        // comes back as text.
        return String.valueOf(mDb.getWritableDatabase().insert(TABLE, null, values(model)));
    }

    public void updateAlarmClock(AlarmClockModel model) {
        mDb.getWritableDatabase().update(TABLE, values(model), "id = ?", new String[] { model.getId() });
    }

    /** Sets (or replaces) the alarm's daily broadcast to the receiver at the next hour:minute. */
    public void startAlarm(String id, int hour, int minute, Class<?> receiver) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to tomorrow. At 08:30, an alarm for 07:00 first fires
        // tomorrow at 07:00, while one for 09:15 fires today.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getPendingIntent(id, receiver));
    }

    public void cancelAlarm(String id, Class<?> receiver) {
        getAlarmManager().cancel(getPendingIntent(id, receiver));
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent(String id, Class<?> receiver) {
        Intent intent = new Intent(mContext, receiver);
        intent.putExtra(ALARM_ITEM_ID, id);
        // The parsed id makes each alarm's PendingIntent distinct. FLAG_UPDATE_CURRENT lets a new
        // startAlarm replace the extras of an existing one instead of adding a second.
        return PendingIntent.getBroadcast(mContext, Integer.parseInt(id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private ContentValues values(AlarmClockModel model) {
        ContentValues values = new ContentValues();
        values.put("hour", model.getHour());
        values.put("minute", model.getMinute());
        values.put("ampm", model.getAmpm());
        values.put("week", model.getWeek());
        // The flag is stored as 1 or 0, and on reading any non-zero value means on.
        values.put("onoff", model.getOnoff() ? 1 : 0);
        return values;
    }

    private ArrayList<AlarmClockModel> query(String selection, String[] args) {
        ArrayList<AlarmClockModel> list = new ArrayList<AlarmClockModel>();
        Cursor c = mDb.getReadableDatabase().query(TABLE, new String[] { "id", "hour", "minute", "ampm", "week", "onoff" },
                selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                list.add(new AlarmClockModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5) != 0));
            }
        } finally {
            // The cursor is closed even when building a model throws.
            c.close();
        }
        return list;
    }
}
