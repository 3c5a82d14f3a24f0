package com.quaviro.fangarden.bap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.starapp.acthelper.DiscussHelper;
import com.quaviro.starapp.entity.AudioInfo;
import com.quaviro.starapp.entity.CommentItem;

/** The comment rows of a detail screen, read from its {@link DiscussHelper}. */
public class DiscussAdapter extends BaseAdapter {
    private final Context mContext;
    private final DiscussHelper mHelper;

    public DiscussAdapter(Context context, DiscussHelper helper) {
        mContext = context;
        mHelper = helper;
    }

    /**
     * Refreshes the rows once the item is loaded. The rows are text comments; the item's audio
     * plays from the header, so the rows need nothing of it.
     */
    public void updateData(AudioInfo audio) {
        notifyDataSetChanged();
    }

    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHelper.getComments().size();
    }

    @Override
    public CommentItem getItem(int position) {
        return mHelper.getComments().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_msg_item_discuss, parent, false);
        }
        CommentItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(item.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getText());
        return convertView;
    }
}
