package com.quaviro.starapp.entity;

/** The session: the signed-in uid and its token (empty when logged out). */
public class YytAuthInfo {
    public long yytUid;
    public String yytToken = "";
}
