package com.quaviro.starapp.acthelper;

import android.os.Handler;

import com.quaviro.starapp.controller.UserDataController;
import com.quaviro.starapp.database.UserModel;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The users found by the last search, as AlertSearchAdapter shows them.
 */
public class AlertSearchHelper {

    public static final int REQUEST_SEARCH_USER = 61;

    private ArrayList<UserModel> mUsers = new ArrayList<UserModel>();

    public int getAdapterDataSize() {
        return mUsers.size();
    }

    public UserModel getAdapterItem(int position) {
        return mUsers.get(position);
    }

    /** Searches users whose name holds the keyword; the listener gets REQUEST_SEARCH_USER with them. */
    public void searchUser(Handler listener, final String keyword) {
        TaskHelper.execute(listener, REQUEST_SEARCH_USER, () -> {
            JSONArray array = (JSONArray) HttpUtils.post("user/search", "keyword", keyword);
            ArrayList<UserModel> users = new ArrayList<UserModel>();
            for (int i = 0; i < array.length(); i++) {
                users.add(UserDataController.parseUser(array.getJSONObject(i)));
            }
            return users;
        });
    }

    /** Keeps a search's result (on the main thread, before the adapter is told). */
    public void setUsers(ArrayList<UserModel> users) {
        mUsers = users;
    }
}
