/*
 * Loads the order status on TaskHelper's worker thread. It delivers a ProductStatusEntity to the
 * listener as request 158, or an ErrorInfo with result 1 on failure.
 */
package com.quaviro.starapp.acthelper;

import android.app.Activity;
import android.os.Handler;

import com.quaviro.starapp.entity.ProductStatusEntity;
import com.quaviro.starapp.httputils.HttpUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/** Asks the server for the user's order status (request 158). */
public class ProductStatusHelper {
    private final Handler mListener;

    public ProductStatusHelper(Activity activity, Handler l) {
        mListener = l;
    }

    public void loadProductStatus() {
        TaskHelper.execute(mListener, 158, new Callable<Object>() {
            public Object call() throws Exception {
                // The response must be a JSON object; any other type throws and is reported as a
                // failure.
                return new ProductStatusEntity().fromJson((JSONObject) HttpUtils.post("order/status"));
            }
        });
    }
}
