/*
 * Fetches the server's top message through TaskHelper with request 10 and a null listener, keeping
 * the result in a static field.
 */
package com.quaviro.starapp.acthelper;

import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/** Fetches and keeps the server's top message. */
public class TopMsgHelper {
    /**
     * Shared by every TopMsgHelper instance; null until a fetch stores a result.
     */
    private static JSONObject sTopMsg;

    public void initTopMsg() {
        TaskHelper.execute(null, 10, new Callable<Object>() {
            public Object call() throws Exception {
                sTopMsg = (JSONObject) HttpUtils.post("msg/top");
                return sTopMsg;
            }
        });
    }
}
