/*
 * STAND-IN: the app's API server cannot be had, so this small server answers the app's calls for
 * real from in-memory state seeded from stubs/seed.json. It runs in-process on a free loopback port
 * (HttpUtils.URL_HOST points the app at it) and also owns the push socket the push client stand-in
 * (org.androidpn.client.ServiceManager) connects to. Not part of the app.
 */
package com.quaviro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Every request goes through serve, which looks its path up in the route table the constructor
 * fills and runs the handler while holding the state lock, so handlers never run at once; errors
 * come back as HTTP 200 with the code and msg in the JSON body.
 */
public class StubServer {
    public interface Route {
        Object handle(JSONObject params) throws Exception;
    }

    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static StubServer sServer;

    /** The server's data: "users", "tokens" (token -> uid), "signs" (day -> count), "lives", "msgs", ... */
    public final JSONObject state;
    private final HttpServer mHttp;
    private final ServerSocket mPush;
    private final Map<String, Route> mRoutes = new HashMap<String, Route>();
    private final List<PrintWriter> mPushClients = new ArrayList<PrintWriter>();

    /** Starts the server once, on a free loopback port. */
    public static synchronized StubServer get() throws IOException, JSONException {
        if (sServer == null) {
            sServer = new StubServer();
        }
        return sServer;
    }

    private StubServer() throws IOException, JSONException {
        state = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()),
                StandardCharsets.UTF_8));
        state.put("tokens", new JSONObject());
        state.put("signs", new JSONObject());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mHttp = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        mHttp.start();
        mPush = new ServerSocket(0, 50, loopback);
        Thread accept = new Thread(this::acceptPush, "stub-push");
        accept.setDaemon(true);
        accept.start();
        registerCore();
        LiveApi.register(this);
        MsgApi.register(this);
        SearchApi.register(this);
    }

    public String url() {
        return "http://" + mHttp.getAddress().getAddress().getHostAddress() + ":" + mHttp.getAddress().getPort() + "/";
    }

    public int pushPort() {
        return mPush.getLocalPort();
    }

    public void route(String path, Route r) {
        mRoutes.put(path, r);
    }

    /** The uid whose session the request's token names; 20006 when the token is unknown. */
    public long uidOf(JSONObject params) throws ApiError {
        synchronized (state) {
            long uid = state.optJSONObject("tokens").optLong(params.optString("token"), 0);
            if (uid == 0) {
                throw new ApiError(20006, "token invalid");
            }
            return uid;
        }
    }

    public JSONObject user(long uid) {
        JSONArray users = state.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optLong("uid") == uid) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** Sends one line to every connected push client; returns how many got it. */
    public int push(String line) {
        synchronized (mPushClients) {
            for (PrintWriter out : mPushClients) {
                out.println(line);
                out.flush();
            }
            return mPushClients.size();
        }
    }

    private void acceptPush() {
        while (!mPush.isClosed()) {
            try {
                Socket client = mPush.accept();
                synchronized (mPushClients) {
                    mPushClients.add(new PrintWriter(client.getOutputStream(), true));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("pic/")) {
            // Every pic/ path gets the same stubs/pic.png, whatever image it names.
            out = Files.readAllBytes(new File("stubs/pic.png").toPath());
            type = "image/png";
        } else {
            JSONObject reply = new JSONObject();
            try {
                String body = read(ex.getRequestBody());
                JSONObject params = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                Route route = mRoutes.get(path);
                if (route == null) {
                    throw new ApiError(404, "no such call: " + path);
                }
                Object data;
                synchronized (state) {
                    data = route.handle(params);
                }
                reply.put("code", 0).put("data", data == null ? JSONObject.NULL : data);
            } catch (ApiError e) {
                put(reply, e.code, e.getMessage());
            } catch (Exception e) {
                put(reply, 400, "bad request: " + e);
            }
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void put(JSONObject reply, int code, String msg) {
        try {
            reply.put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    private void registerCore() {
        route("user/login", p -> {
            String device = p.optString("deviceId");
            JSONArray users = state.getJSONArray("users");
            JSONObject user = null;
            long maxUid = 0;
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                maxUid = Math.max(maxUid, u.getLong("uid"));
                if (device.equals(u.optString("deviceId"))) {
                    user = u;
                }
            }
            if (user == null) {
                long uid = maxUid + 1;
                // A device seen for the first time gets a new user with the next uid and fixed
                // defaults, so uid 7 becomes "Fan 7" with gender "f".
                user = new JSONObject().put("uid", uid).put("nickName", "Fan " + uid).put("deviceId", device)
                        .put("gender", "f").put("description", "").put("isVip", false).put("isArtist", false);
                users.put(user);
            }
            String token = UUID.randomUUID().toString();
            state.getJSONObject("tokens").put(token, user.getLong("uid"));
            return new JSONObject().put("uid", user.getLong("uid")).put("token", token)
                    .put("nickName", user.optString("nickName"));
        });
        route("user/check", p -> {
            uidOf(p);
            return null;
        });
        route("user/info", p -> user(uidOf(p)));
        route("user/sign", p -> {
            JSONObject user = user(uidOf(p));
            LocalDate today = LocalDate.now();
            String last = user.optString("lastSignDate");
            if (today.toString().equals(last)) {
                throw new ApiError(1, "already signed in today");
            }
            int days = today.minusDays(1).toString().equals(last) ? user.optInt("continueSignDays") + 1 : 1;
            JSONObject signs = state.getJSONObject("signs");
            int rank = signs.optInt(today.toString()) + 1;
            signs.put(today.toString(), rank);
            // Sign-in credit is 5 per consecutive day, capped at 25: day 3 gives 15 and day 9
            // gives 25.
            int credit = 5 * Math.min(days, 5);
            user.put("lastSignDate", today.toString()).put("continueSignDays", days)
                    .put("credit", user.optInt("credit") + credit);
            return new JSONObject().put("lastSignDate", today.toString()).put("continueDays", days)
                    .put("allSignInCount", rank).put("creditAdded", credit);
        });
        route("time", p -> field("time", System.currentTimeMillis()));
        route("security/links", p -> state.opt("securityLinks"));
        route("msg/top", p -> state.opt("topMsg"));
        route("push/server", p -> {
            return new JSONObject().put("ip", InetAddress.getLoopbackAddress().getHostAddress())
                    .put("port", pushPort());
        });
        route("push/bind", p -> {
            user(uidOf(p)).put("pushDevice", p.optString("deviceId"));
            return null;
        });
        route("daily/last", p -> state.opt("daily"));
        route("order/status", p -> {
            JSONObject user = user(uidOf(p));
            return new JSONObject().put("productStatus", user.optString("productStatus", "0"))
                    .put("payPhone", user.optString("payPhone"));
        });
    }

    private static JSONObject field(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }
}
