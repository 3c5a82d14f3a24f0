/*
 * Holds the outcome of a sign-in read from JSON by fromJson, which fills the instance and returns
 * it; a null object leaves every field at its default.
 */
package com.quaviro.starapp.entity;

import org.json.JSONObject;

public class SignInData {
    private String lastSignDate;
    private int continueDays;
    private int allSignInCount;
    private int signAdded;

    public String getLastSignDate() {
        return lastSignDate;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getAllSignInCount() {
        return allSignInCount;
    }

    public int getSignAdded() {
        return signAdded;
    }

    public SignInData fromJson(JSONObject json) {
        if (json != null) {
            this.lastSignDate = json.optString("lastSignDate");
            this.continueDays = json.optInt("continueDays", 0);
            this.allSignInCount = json.optInt("allSignInCount", 0);
            // Reads the key "creditAdded" and falls back to 10 when it is missing, unlike the
            // other counts, which fall back to 0.
            this.signAdded = json.optInt("creditAdded", 10);
        }

        return this;
    }
}
