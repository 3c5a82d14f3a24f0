package com.quaviro.starapp.database;

/**
 * One alarm as stored by AlarmClockHelper: hour (0-23) and minute as two-digit strings, the am/pm
 * and week labels shown in the list, and whether the alarm is on. The id is null until stored.
 */
public class AlarmClockModel {
    private String id;
    private String hour;
    private String minute;
    private String ampm;
    private String week;
    private boolean onoff;

    public AlarmClockModel(String id, String hour, String minute, String ampm, String week, boolean onoff) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.ampm = ampm;
        this.week = week;
        this.onoff = onoff;
    }

    public String getId() {
        return id;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getAmpm() {
        return ampm;
    }

    public String getWeek() {
        return week;
    }

    public boolean getOnoff() {
        return onoff;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }
}
