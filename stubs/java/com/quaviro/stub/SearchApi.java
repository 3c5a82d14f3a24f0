/* STAND-IN for the app's API server (see StubServer): answers the user search. */
package com.quaviro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchApi {
    /** What a search shows of a user (never the device id a login goes by). */
    private static final String[] PUBLIC_KEYS = { "uid", "nickName", "description", "gender", "smallAvatar",
            "largeAvatar", "isVip", "isArtist", "isVerified" };

    static void register(StubServer s) {
        // {keyword} -> the users whose nickName contains it
        s.route("user/search", p -> {
            String keyword = p.optString("keyword");
            JSONArray users = s.state.getJSONArray("users");
            JSONArray found = new JSONArray();
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.optString("nickName").contains(keyword)) {
                    found.put(new JSONObject(user, PUBLIC_KEYS));
                }
            }
            return found;
        });
    }
}
