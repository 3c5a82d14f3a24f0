package com.quaviro.starapp.acthelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaviro.starapp.entity.CommentItem;
import com.quaviro.starapp.httputils.HttpUtils;

/**
 * What a detail screen discusses: the id of the item, its comments and the sending of a new one.
 * Results reach the listener through {@link TaskHelper#execute}. Loaded data is put in place on
 * the main thread in the same step in which the listener hears of it, so the list never sees it
 * change between its updates.
 */
public class DiscussHelper {
    /** Request of a detail load (the item and its comments). */
    public static final int LOAD_DETAIL = 137;
    /** Request of a sent comment; the entity is the new {@link CommentItem}. */
    public static final int SEND_COMMENT = 146;

    protected final Handler mListener;
    protected final long mId;
    protected ArrayList<CommentItem> mComments = new ArrayList<CommentItem>();

    public DiscussHelper(Handler l, long id) {
        mListener = l;
        mId = id;
    }

    public int getCmNumber() {
        return mComments.size();
    }

    public List<CommentItem> getComments() {
        return mComments;
    }

    public void sendComment(final String text) {
        TaskHelper.execute(applyThenReport(item -> mComments.add((CommentItem) item)), SEND_COMMENT,
                () -> new CommentItem().fromJson(
                        (JSONObject) HttpUtils.post("comment/add", "msgId", mId, "text", text)));
    }

    /** A listener that puts a successful result in place, then reports it to mListener at once. */
    protected Handler applyThenReport(final Consumer<Object> apply) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    apply.accept(msg.obj);
                }
                mListener.dispatchMessage(Message.obtain(msg));
            }
        };
    }
}
