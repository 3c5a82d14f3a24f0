package com.quaviro.tools.androidpn.client;

/** The push server's address, and whether the push client is connected to it. */
public class XmppUtil {
    private static String sHost;
    private static int sPort;
    private static volatile boolean sConnected;

    public static boolean isXmppCon() {
        return sConnected;
    }

    public static void setXmppCon(boolean connected) {
        sConnected = connected;
    }

    public static String getXmppHost() {
        return sHost;
    }

    public static void setXmppHost(String host) {
        sHost = host;
    }

    public static int getXmppPort() {
        return sPort;
    }

    public static void setXmppPort(int port) {
        sPort = port;
    }
}
