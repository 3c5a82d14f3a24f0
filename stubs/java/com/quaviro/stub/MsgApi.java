/*
 * STAND-IN for the app's API server (see StubServer): the message calls. Messages live in
 * state "msgs" ({msgId, uid, content, audio?, comments: [{cmId, uid, text}], reports: [uid]});
 * author names and the artist mark come from "users". Not part of the app.
 */
package com.quaviro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each route finds messages by a linear scan of state "msgs" and edits the stored objects in
 * place, while replies are copies with nickName and isArtist added, so changing a reply never
 * touches the state.
 */
class MsgApi {
    static void register(StubServer s) {
        s.route("msg/detail", p -> {
            JSONObject msg = msg(s, p.optLong("msgId"));
            JSONObject shown = withAuthor(s, new JSONObject(msg.toString()));
            shown.remove("comments");
            shown.remove("reports");
            JSONArray comments = new JSONArray();
            JSONArray all = msg.getJSONArray("comments");
            for (int i = 0; i < all.length(); i++) {
                comments.put(withAuthor(s, new JSONObject(all.getJSONObject(i).toString())));
            }
            return new JSONObject().put("msg", shown).put("comments", comments);
        });
        s.route("msg/report", p -> {
            long uid = s.uidOf(p);
            msg(s, p.optLong("msgId")).getJSONArray("reports").put(uid);
            return null;
        });
        s.route("msg/delete", p -> {
            long uid = s.uidOf(p);
            JSONObject msg = msg(s, p.optLong("msgId"));
            if (msg.getLong("uid") != uid) {
                throw new StubServer.ApiError(403, "only the author may delete a message");
            }
            JSONArray msgs = s.state.getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                if (msgs.getJSONObject(i) == msg) {
                    msgs.remove(i);
                    break;
                }
            }
            return null;
        });
        s.route("comment/add", p -> {
            long uid = s.uidOf(p);
            String text = p.optString("text").trim();
            if (text.isEmpty()) {
                throw new StubServer.ApiError(400, "empty comment");
            }
            JSONObject msg = msg(s, p.optLong("msgId"));
            // New comment ids are the largest cmId over all messages plus one, never below 9001:
            // with existing cmIds 9003 and 12 the new one is 9004.
            long cmId = 9000;
            JSONArray msgs = s.state.getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                JSONArray comments = msgs.getJSONObject(i).getJSONArray("comments");
                for (int j = 0; j < comments.length(); j++) {
                    cmId = Math.max(cmId, comments.getJSONObject(j).getLong("cmId"));
                }
            }
            JSONObject comment = new JSONObject().put("cmId", cmId + 1).put("uid", uid).put("text", text);
            msg.getJSONArray("comments").put(comment);
            return withAuthor(s, new JSONObject(comment.toString()));
        });
        s.route("comment/delete", p -> {
            long uid = s.uidOf(p);
            long cmId = p.optLong("cmId");
            JSONArray msgs = s.state.getJSONArray("msgs");
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject msg = msgs.getJSONObject(i);
                JSONArray comments = msg.getJSONArray("comments");
                for (int j = 0; j < comments.length(); j++) {
                    JSONObject comment = comments.getJSONObject(j);
                    if (comment.getLong("cmId") == cmId) {
                        if (comment.getLong("uid") != uid && msg.getLong("uid") != uid) {
                            throw new StubServer.ApiError(403, "not your comment or message");
                        }
                        comments.remove(j);
                        return null;
                    }
                }
            }
            throw new StubServer.ApiError(404, "no such comment");
        });
    }

    private static JSONObject msg(StubServer s, long msgId) throws Exception {
        JSONArray msgs = s.state.getJSONArray("msgs");
        for (int i = 0; i < msgs.length(); i++) {
            if (msgs.getJSONObject(i).getLong("msgId") == msgId) {
                return msgs.getJSONObject(i);
            }
        }
        throw new StubServer.ApiError(404, "no such message");
    }

    /** Adds the author's nickName and isArtist to a message or comment copy. */
    private static JSONObject withAuthor(StubServer s, JSONObject item) throws Exception {
        JSONObject user = s.user(item.getLong("uid"));
        return item.put("nickName", user == null ? "" : user.optString("nickName"))
                .put("isArtist", user != null && user.optBoolean("isArtist"));
    }
}
