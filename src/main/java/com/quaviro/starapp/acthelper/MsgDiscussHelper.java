package com.quaviro.starapp.acthelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.os.Handler;

import com.quaviro.starapp.entity.CommentItem;
import com.quaviro.starapp.entity.MsgItem;
import com.quaviro.starapp.httputils.HttpUtils;

/** The message a detail screen shows: loading it with its comments, reporting and deleting it. */
public class MsgDiscussHelper extends DiscussHelper {
    private MsgItem mCurItem;

    /** @param cmType the kind of discussion (1: a wall message, the only kind there is) */
    public MsgDiscussHelper(Handler l, long msgId, int cmType) {
        super(l, msgId);
    }

    /** The message, or null until it was passed in or loaded. */
    public MsgItem getCurItem() {
        return mCurItem;
    }

    /** @param msgType where the message was listed (the detail shows every kind alike) */
    public void setCurItem(MsgItem item, int msgType) {
        mCurItem = item;
    }

    /** Loads the message and its comments; request {@link #LOAD_DETAIL}, entity the MsgItem. */
    public void loadMsgDetail(Activity activity) {
        final ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
        TaskHelper.execute(applyThenReport(item -> {
            mCurItem = (MsgItem) item;
            mComments = comments;
        }), LOAD_DETAIL, () -> {
            JSONObject data = (JSONObject) HttpUtils.post("msg/detail", "msgId", mId);
            JSONArray array = data.getJSONArray("comments");
            for (int i = 0; i < array.length(); i++) {
                comments.add(new CommentItem().fromJson(array.getJSONObject(i)));
            }
            return new MsgItem().fromJson(data.getJSONObject("msg"));
        });
    }

    /** Reports the message; request 144. */
    public void reportMsg(Activity activity) {
        TaskHelper.execute(mListener, 144, () -> HttpUtils.post("msg/report", "msgId", mId));
    }

    /** Deletes the message (its author only); request 38. */
    public void processDelete(Handler l) {
        TaskHelper.execute(l, 38, () -> HttpUtils.post("msg/delete", "msgId", mId));
    }
}
