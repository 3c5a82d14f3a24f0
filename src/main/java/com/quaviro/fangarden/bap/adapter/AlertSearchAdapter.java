/*
 * Shows UserModel search results supplied by AlertSearchHelper, reading the count and each item
 * from it on every call. Each row shows the nickname or an empty string, the description, the uid
 * in parentheses, an avatar loaded through FileController, a gender drawable from
 * PersonAdapter.getGenderRes, and a verified badge. Tapping a row sets result code 35 with the
 * user's uid and nickname on the hosting Activity and finishes it, which returns the chosen user
 * to whatever started that Activity.
 */
package com.quaviro.fangarden.bap.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.AlertSearchHelper;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.tools.utils.Utils;
import com.quaviro.tools.utils.ViewUtils;

public class AlertSearchAdapter extends BaseAdapter
{

    /**
     * An Activity is needed because the click calls setResult and finish on it.
     */
    private Activity mContext = null;

    private AlertSearchHelper mDataHelper = null;

    private LayoutInflater layoutInflater = null;

    public AlertSearchAdapter(Activity context, AlertSearchHelper helper)
    {
        super();
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mDataHelper = helper;
    }

    @Override
    public int getCount()
    {
        return mDataHelper.getAdapterDataSize();
    }

    @Override
    public Object getItem(int position)
    {
        return mDataHelper.getAdapterItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Each row's position is its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.vw_alert_search_item, null);
            holder = new ViewHolder();

            holder.mResultLayout = (RelativeLayout) convertView.findViewById(R.id.search_layout);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.mIntro = (TextView) convertView.findViewById(R.id.tv_user_intro);
            holder.mUid = (TextView) convertView.findViewById(R.id.tv_user_uid);
            holder.mAvatar = (ImageView) convertView.findViewById(R.id.iv_person_avatar);
            // Kept as a plain View because only its visibility is changed.
            holder.mVerify = convertView.findViewById(R.id.iv_user_verify);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the item is null nothing is rebound, so a recycled row keeps its earlier content
        // and click listener.
        UserModel user = (UserModel) getItem(position);
        if (user != null)
        {

            if (!Utils.isEmpty(user.getNickName()))
            {
                holder.mName.setText(user.getNickName());
            }
            else
            {
                // An empty nickname still sets text, so a recycled row drops the previous user's
                // name.
                holder.mName.setText("");
            }
            holder.mIntro.setText(user.getDescription());
            FileController.getInstance().loadImage(holder.mAvatar, user.getS_avatar(), 2);
            int genderRes = PersonAdapter.getGenderRes(user.getGender());
            // Only the end slot gets the drawable; zeros leave the other three sides empty.
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderRes, 0);
            // For example, uid 12345 is shown as "(12345)".
            holder.mUid.setText("(" + user.getUid() + ")");
            if (ViewUtils.parseBool(user.getIsVerified()))
            {
                holder.mVerify.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mVerify.setVisibility(View.GONE);
            }

            // A new listener per bind holds this row's user, so a recycled row returns the user it
            // currently shows.
            OnClick click = new OnClick(user);
            ViewUtils.setClickListener(holder.mResultLayout, click);
        }
        return convertView;
    }

    class ViewHolder
    {
        RelativeLayout mResultLayout = null;
        ImageView mAvatar = null;
        TextView mName = null;
        TextView mIntro = null;
        private TextView mUid;
        View mVerify = null;
    }

    class OnClick implements View.OnClickListener
    {
        private UserModel mUser = null;

        public OnClick(UserModel user)
        {
            mUser = user;
        }

        @Override
        public void onClick(View v)
        {
            // Only taps on the result layout act; any other view id is ignored.
            switch (v.getId())
            {
                case R.id.search_layout:
                    if (mUser != null)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("person_id", mUser.getUid());
                        intent.putExtra("person_name", mUser.getNickName());
                        // The caller receives result code 35 with "person_id" and "person_name"
                        // once finish closes this Activity.
                        mContext.setResult(35, intent);
                        mContext.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
