/*
 * Shows stored account uids as rows, with each row's admin name fetched from FileController and an
 * icon on the uid that was first in the constructor's list. In edit mode, tapping a row's delete
 * icon adds its uid to tempUidArray or takes it out. While a uid is marked, its arrow becomes a
 * remove button that moves the uid from list into deleteList. deleteData later hands each uid in
 * deleteList to FileController.clearUserInfo. Every change to these lists calls
 * notifyDataSetChanged, so getView rebuilds each row's icons and listeners from the current state.
 */
package com.quaviro.fangarden.bap.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviro.fangarden.bap.R;
import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.starapp.controller.FileController;
import com.quaviro.starapp.entity.LocationInfo;
import com.quaviro.tools.utils.LogUtil;
import com.quaviro.tools.utils.Utils;

import java.util.ArrayList;

/**
 * Rows are account uids. The first uid in the constructor's list counts as the logged-in account
 * and gets the icon. In edit mode rows can be marked and then removed, and removed
 * uids collect in deleteList until deleteData clears their stored info.
 */
public class AccountAdapter extends BaseAdapter
{
    /**
     * Used for the inflater and for text-size dimensions in getView.
     */
    private Context mContext = null;

    private LayoutInflater mInflater = null;

    /**
     * deleteList is created lazily in getView, so clearDeleteList and deleteData do nothing before
     * any row has been drawn.
     */
    private ArrayList<String> deleteList;

    private ArrayList<LocationInfo> mItems;

    /**
     * This is the same list object the caller passed in, so a remove-button click also shrinks the
     * caller's list.
     */
    private ArrayList<String> list = null;

    /**
     * getView reads this on each bind, and setEditMode does not redraw, so a change shows only
     * after the rows are refreshed.
     */
    private boolean editMode = false;

    /**
     * Holds the marked uids by value, not by position. Nothing here clears it when edit mode is
     * turned off, so marks still hold when edit mode returns.
     */
    private ArrayList<String> tempUidArray = null;

    /**
     * Set once in the constructor; setList does not change it. It stays null for a null or empty
     * list, and then only a null uid would get the icon.
     */
    private String loginUid = null;

    public void clearDeleteList()
    {
        if (null != deleteList)
            deleteList.clear();
    }

    /**
     * This leaves deleteList as it is. Call clearDeleteList afterwards, or the next call clears the
     * same uids again.
     */
    public void deleteData()
    {
        if (null != deleteList)
        {
            for (int i = 0; i < deleteList.size(); i++)
            {
                FileController.getInstance().clearUserInfo(deleteList.get(i));
            }
        }
    }

    public void setList(ArrayList<String> list)
    {
        this.list = list;
    }

    /**
     * A name whose Utils.getTextNum count, rounded up, is above this is drawn smaller on two
     * lines.
     */
    private final int MAX_NAME = 10;

    public AccountAdapter(Context context, ArrayList<String> list)
    {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.tempUidArray = new ArrayList<String>();
        if (null != list && list.size() > 0)
        {
            loginUid = list.get(0);
        }
        // Logs the size of the list, or 0 when it is null.
        LogUtil.i("\u93c1\u626e\u7c8d\u9428\u52ef\u66b1\u6434\ufffd" + (list != null ? list.size() : 0));
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    @Override
    public int getCount()
    {
        // A null list gives no rows rather than an error.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return (list != null && list.size() > position) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    private class ViewHolder
    {
        public ImageView mDeleteIcon = null;
        public TextView mAdminister = null;
        public ImageView mArrowIcon = null;
        public ImageView mIcon = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (null == deleteList)
        {
            deleteList = new ArrayList<String>();
        }
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.vw_account_item, null);
            holder = new ViewHolder();
            holder.mDeleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_account);
            holder.mAdminister = (TextView) convertView.findViewById(R.id.tv_account);
            holder.mArrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrows);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row's arrow removes it only while the row is marked; a rebound view drops the
        // listener it had.
        holder.mArrowIcon.setOnClickListener(null);
        if (isEditMode())
        {
            holder.mDeleteIcon.setVisibility(View.VISIBLE);

            // Each marked uid that does not match resets the row to unmarked images, while a match
            // sets the marked images and stops the scan. For example, with tempUidArray [a, b],
            // row b is reset at j=0, then matches at j=1 and gets the remove listener.
            for (int j = 0; j < tempUidArray.size(); j++)
            {
                LogUtil.i("position=" + position + "," + list.get(position));
                LogUtil.i("tempUidArray[" + j + "]" + tempUidArray.get(j));
                if (list.get(position).equals(tempUidArray.get(j)))
                {
                    // Index of the match at bind time, which the click uses to unmark it.
                    final int temp = j;
                    holder.mDeleteIcon.setImageResource(R.drawable.account_edit_p);
                    holder.mArrowIcon.setImageResource(R.drawable.account_remove_selector);
                    holder.mArrowIcon.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The uid is read into deleteList before the list shrinks, because
                                // after remove() the same position names the next row. Both
                                // removals go by value, so the first equal entry is the one
                                // removed.
                                deleteList.add(list.get(position));
                                list.remove(list.get(position));
                                tempUidArray.remove(tempUidArray.get(temp));
                                notifyDataSetChanged();
                            }
                        });
                    break;
                }
                else
                {
                    holder.mDeleteIcon.setImageResource(R.drawable.account_edit);
                    holder.mArrowIcon.setImageResource(R.drawable.arrow);
                }
            }
            // With no marks the loop never runs, so a recycled row would keep its old images
            // without this reset.
            if (tempUidArray.size() == 0)
            {
                holder.mDeleteIcon.setImageResource(R.drawable.account_edit);
                holder.mArrowIcon.setImageResource(R.drawable.arrow);
            }
        }
        else
        {
            holder.mDeleteIcon.setVisibility(View.GONE);
            holder.mArrowIcon.setImageResource(R.drawable.arrow);
        }

        if (list != null)
        {
            if (list.get(position) != null)
            {
                String nickName = FileController.getInstance().getAccountAdmin(list.get(position));
                float charNum = Utils.getTextNum(nickName);
                // For example, a count of 10.5 rounds up to 11, which is above 10, so the name is
                // split.
                if ((int) Math.ceil(charNum) > MAX_NAME)
                {
                    float size;
                    if (mContext != null)
                    {
                        size = mContext.getResources().getDimension(R.dimen.text_size_12);
                    }
                    else
                    {
                        size = StarApp.getMyApplication().getContext().getResources()
                                .getDimension(R.dimen.text_size_12);
                    }
                    holder.mAdminister.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    // The two-argument getTextNum result is the first line, and the characters
                    // after its length form the second.
                    String nickName1 = Utils.getTextNum(nickName, MAX_NAME);
                    holder.mAdminister.setText(nickName1 + "\n"
                            + nickName.substring(nickName1.length(), nickName.length()));
                }
                else
                {
                    // A recycled row may still have the smaller size of a long name.
                    holder.mAdminister.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            mContext.getResources().getDimension(R.dimen.text_size_16));
                    // The name is fetched again instead of reusing nickName.
                    holder.mAdminister.setText(FileController.getInstance().getAccountAdmin(list.get(position)));
                }
            }
            String uid = list.get(position);
            // Compares null-safely, so a null loginUid matches only a null uid.
            if (loginUid == null ? uid == null : loginUid.equals(uid))
            {
                holder.mIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mIcon.setVisibility(View.GONE);
            }
        }
        // Toggles the item's selection for removal
        holder.mDeleteIcon.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // temp stays 0 unless the uid was found and removed, which unmarks it;
                    // otherwise the uid is appended to mark it. A second tap on the same row
                    // therefore undoes the first.
                    int temp = 0;
                    for (int i = 0; i < tempUidArray.size(); i++)
                    {
                        if (tempUidArray.get(i).equals(list.get(position)))
                        {
                            tempUidArray.remove(tempUidArray.get(i));
                            temp++;
                            break;
                        }
                    }
                    if (temp == 0)
                    {
                        tempUidArray.add(list.get(position));
                    }

                    // Redraws all rows so the marked row gets its remove listener and marked
                    // images.
                    notifyDataSetChanged();
                }
            });
        return convertView;

    }

}
