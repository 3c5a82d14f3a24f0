/*
 * STAND-IN for the push client library, which cannot be had here. It connects to the push server
 * whose address XmppUtil keeps (the stub server's push socket) and hands each pushed line to the app
 * as the push broadcast (PushController.ACTION_PUSH, extra "data"). XmppUtil.isXmppCon() is true
 * while it is connected.
 */
package org.androidpn.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quaviro.starapp.controller.PushController;
import com.quaviro.tools.androidpn.client.XmppUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class ServiceManager {
    private static Socket sSocket;

    private final Context mContext;

    public ServiceManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startService() {
        final String host = XmppUtil.getXmppHost();
        final int port = XmppUtil.getXmppPort();
        final Handler main = new Handler(Looper.getMainLooper());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket(host, port)) {
                    synchronized (ServiceManager.class) {
                        sSocket = socket;
                    }
                    XmppUtil.setXmppCon(true);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    for (String line; (line = in.readLine()) != null; ) {
                        final String data = line;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                mContext.sendBroadcast(new Intent(PushController.ACTION_PUSH).putExtra("data", data));
                            }
                        });
                    }
                } catch (IOException e) {
                    // connection closed or refused: the client is no longer connected
                } finally {
                    XmppUtil.setXmppCon(false);
                }
            }
        }, "push-client");
        reader.setDaemon(true);
        reader.start();
    }

    public void stopService() {
        synchronized (ServiceManager.class) {
            if (sSocket != null) {
                try {
                    sSocket.close();
                } catch (IOException e) {
                    // already closed
                }
                sSocket = null;
            }
        }
    }
}
