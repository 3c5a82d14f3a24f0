package com.quaviro.fangarden.bap.utils;

/** Settings the screens share. */
public class ConfigUtils {
    /** A link to one message: this prefix, then the message id (the manifest's intent-filter). */
    public static final String SCHEME_MSG_INFO = "fangarden://msg/";
}
