/*
 * Carries one set of profile edits for a single user: parseJson fills it from a JSON object, and
 * updateUserInfo then copies the values onto a UserModel with the same uid. Most fields are copied
 * only when non-empty, but the description and fanclub id are always written, so whether parseJson
 * ran first decides what those two overwrite.
 */
package com.quaviro.starapp.entity;

import com.quaviro.starapp.database.UserModel;
import com.quaviro.tools.utils.Utils;

import org.json.JSONObject;

public class AccountUpdateInfo {
    public static final int TYPE_NICK = 1;
    public static final int TYPE_AVATAR = 2;
    public static final int TYPE_INTRO = 3;
    public static final int TYPE_GENDER = 4;
    public static final int TYPE_BIRTH = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_ASTRO = 7;
    public static final int TYPE_BACKIMG = 8;
    public static final int TYPE_FANCLUB = 9;

    public String fanclub;
    /**
     * Starts at -1, but parseJson replaces it with optInt's result, which is 0 when the key is
     * absent, so -1 survives only on instances never parsed or parsed from null.
     */
    public int fanclubId = -1;
    public String nick;
    public String avatar;
    public String intro;
    public String gender;
    public String birthday;
    public String location;
    public String backImage;
    public String astro;
    private long uid;
    private String s_avatar;
    private String l_avatar;

    public long getUid() {
        return uid;
    }

    public AccountUpdateInfo() {
    }

    /**
     * A null object leaves every field at its prior value. Absent keys become empty strings
     * through optString and 0 through optLong and optInt, never null.
     */
    public void parseJson(JSONObject object) {
        if (object != null) {
            uid = object.optLong("uid");
            nick = object.optString("nickName");
            intro = object.optString("description");
            gender = object.optString("gender");
            birthday = object.optString("birthday");
            location = object.optString("location");
            s_avatar = object.optString("smallAvatar");
            l_avatar = object.optString("largeAvatar");
            backImage = object.optString("bgImage");
            astro = object.optString("star");
            fanclub = object.optString("fanclub");
            fanclubId = object.optInt("fanclubId");
        }
    }

    public UserModel updateUserInfo(UserModel userModel) {
        // Unboxes the model's Long uid for this comparison, so a model with a null uid throws
        // NullPointerException here; a different uid returns the model unchanged.
        if (userModel.getUid() == uid) {
            if (!Utils.isEmpty(birthday)) {
                userModel.setBirthday(birthday);
            }
            if (!Utils.isEmpty(gender)) {
                userModel.setGender(gender);
            }
            if (!Utils.isEmpty(location)) {
                userModel.setLocation(location);
            }
            if (!Utils.isEmpty(nick)) {
                userModel.setNickName(nick);
            }
            if (!Utils.isEmpty(s_avatar)) {
                userModel.setS_avatar(s_avatar);
            }
            if (!Utils.isEmpty(l_avatar)) {
                userModel.setL_avatar(l_avatar);
            }
            if (!Utils.isEmpty(backImage)) {
                userModel.setBackImage(backImage);
            }
            if(!Utils.isEmpty(astro)){
                userModel.setAstro(astro);
            }
            // Tested only against null, so after parseJson, where a missing key yields an empty
            // string, this always writes.
            if(fanclub != null){
                userModel.setFanclub(fanclub);
            }
            // Written with no check: a parsed object lacking fanclubId sets the model's value to
            // 0, and an unparsed instance sets -1. An empty or null intro likewise replaces the
            // description.
            userModel.setFanclubId(fanclubId);
            userModel.setDescription(intro);
        }
        return userModel;
    }
}
