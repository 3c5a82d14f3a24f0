/*
 * Lists AlarmClockModel entries held by AlarmClockHelper, which supplies the count and each item
 * on every call. getView shows an alarm's hour, minute, am/pm and week text, and an on/off
 * background that follows its flag. Each bind attaches one ItemClickListener for that alarm to
 * both the row and the switch. A row tap opens AlarmClockActivity with the alarm id. A switch tap
 * flips the flag, saves it through the helper, then cancels the alarm or schedules it against
 * AlarmClockReciever, and redraws.
 */
package com.quaviro.fangarden.bap.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.activity.AlarmClockActivity;
import com.quaviro.fangarden.bap.reciever.AlarmClockReciever;
import com.quaviro.starapp.acthelper.AlarmClockHelper;
import com.quaviro.starapp.database.AlarmClockModel;
import com.quaviro.tools.utils.ViewUtils;

public class AlarmClockAdapter extends BaseAdapter
{

    /**
     * Kept as an Activity because the row click starts AlarmClockActivity from it.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Owns the alarm list and the saving and scheduling of alarms.
     */
    private AlarmClockHelper mController;

    public AlarmClockAdapter(Activity context, AlarmClockHelper controller)
    {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mController = controller;
    }

    @Override
    public int getCount()
    {
        return mController.getAlarmListSize();
    }

    @Override
    public AlarmClockModel getItem(int position)
    {
        // The position must lie inside the helper's list.
        return mController.getAlarmClockList().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    private class ViewHolder
    {
        public TextView mHourText;
        public TextView mMinuteText;
        public TextView mAPText;
        private TextView mWeekText;
        private ImageButton mOnOffBtn;
        private LinearLayout mItemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (null == convertView)
        {
            convertView = mInflater.inflate(R.layout.vw_alarmclock_item, null);
            holder = new ViewHolder();

            holder.mHourText = (TextView) convertView.findViewById(R.id.alarmclock_item_time_hour);
            holder.mMinuteText = (TextView) convertView.findViewById(R.id.alarmclock_item_time_minute);
            holder.mAPText = (TextView) convertView.findViewById(R.id.alarmclock_item_apm);
            holder.mWeekText = (TextView) convertView.findViewById(R.id.alarmclock_item_week);
            holder.mOnOffBtn = (ImageButton) convertView.findViewById(R.id.alarmclock_item_onoff_btn);
            holder.mItemLayout = (LinearLayout) convertView.findViewById(R.id.alarmclock_item_layout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // If the helper holds null here, getView returns no view.
        AlarmClockModel alarmModel = getItem(position);
        if (alarmModel == null)
        {
            return null;
        }

        holder.mHourText.setText(alarmModel.getHour());
        holder.mMinuteText.setText(alarmModel.getMinute());
        holder.mAPText.setText(alarmModel.getAmpm());
        holder.mWeekText.setText(alarmModel.getWeek());
        if (alarmModel.getOnoff())
        {
            holder.mOnOffBtn.setBackgroundResource(R.drawable.push_set_on_btn);
        }
        else
        {
            holder.mOnOffBtn.setBackgroundResource(R.drawable.push_set_off_btn);
        }

        // A new listener on each bind holds this position's model, so a recycled view's clicks act
        // on the alarm it now shows.
        ItemClickListener listener = new ItemClickListener(alarmModel);
        // The row and the switch share one listener, which tells them apart by view id.
        ViewUtils.setClickListener(holder.mOnOffBtn, listener);
        ViewUtils.setClickListener(holder.mItemLayout, listener);
        return convertView;
    }

    private class ItemClickListener implements View.OnClickListener
    {
        private AlarmClockModel mAlarmModel;

        public ItemClickListener(AlarmClockModel alarmClockModel)
        {
            mAlarmModel = alarmClockModel;
        }

        @Override
        public void onClick(View v)
        {
            if (v != null)
            {
                switch (v.getId())
                {
                    case R.id.alarmclock_item_layout:
                        if (mAlarmModel != null)
                        {
                            Intent intent = new Intent(mContext, AlarmClockActivity.class);
                            // The id is passed as a String under "alarm_item_id".
                            intent.putExtra("alarm_item_id", String.valueOf(mAlarmModel.getId()));
                            mContext.startActivity(intent);
                        }
                        break;
                    case R.id.alarmclock_item_onoff_btn:
                        // The flag is changed and saved before the alarm is cancelled or
                        // scheduled, so the stored state and the alarm match.
                        if (mAlarmModel.getOnoff())
                        {
                            mAlarmModel.setOnoff(false);
                            mController.updateAlarmClock(mAlarmModel);
                            mController.cancelAlarm(String.valueOf(mAlarmModel.getId()), AlarmClockReciever.class);
                        }
                        else
                        {
                            mAlarmModel.setOnoff(true);
                            mController.updateAlarmClock(mAlarmModel);
                            // Hour and minute are stored as strings. For example, "07" and "30"
                            // become 7 and 30, and a non-numeric value throws
                            // NumberFormatException.
                            mController.startAlarm(String.valueOf(mAlarmModel.getId()),
                                    Integer.parseInt(mAlarmModel.getHour()), Integer.parseInt(mAlarmModel.getMinute()),
                                    AlarmClockReciever.class);
                        }
                        // Redraws so the switch background follows the new flag.
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
