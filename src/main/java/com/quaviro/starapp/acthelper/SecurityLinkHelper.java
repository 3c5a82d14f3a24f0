/*
 * Fetches the security links in the background and keeps them in a static field that every
 * instance shares.
 */
package com.quaviro.starapp.acthelper;

import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONArray;

import java.util.concurrent.Callable;

/** Fetches and keeps the server's security links. */
public class SecurityLinkHelper {
    private static JSONArray sLinks;

    public void initSecurity() {
        // There is no listener, so only the static field gets the result.
        TaskHelper.execute(null, 9, new Callable<Object>() {
            public Object call() throws Exception {
                sLinks = (JSONArray) HttpUtils.post("security/links");
                return sLinks;
            }
        });
    }
}
