// Stand-in for the app's API server, which cannot be had: the live calls, answered from the
// "lives" list of stubs/seed.json (each live with its rooms).
package com.quaviro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class LiveApi {

    static void register(StubServer s) {
        // The lives as they are kept; the client reads the keys it knows and skips "rooms".
        s.route("live/list", params -> s.state.optJSONArray("lives"));
        s.route("live/rooms", params -> {
            JSONArray lives = s.state.optJSONArray("lives");
            for (int i = 0; i < lives.length(); i++) {
                JSONObject live = lives.optJSONObject(i);
                if (live.optString("liveId").equals(params.optString("liveId"))) {
                    return new JSONObject(Collections.singletonMap("rooms", live.optJSONArray("rooms")));
                }
            }
            throw new StubServer.ApiError(404, "No such live");
        });
    }
}
