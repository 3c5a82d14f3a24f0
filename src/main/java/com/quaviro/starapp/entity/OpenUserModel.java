/*
 * Describes a user as seen through an external account link, keyed by openId: parseOpenUserModel
 * builds one from JSON, and equals and hashCode compare only that id. The local uid defaults to 0
 * and the other fields to null or 0 until set. Parsing leaves fields for absent keys at null, so a
 * caller can tell an absent key from an empty value.
 */
package com.quaviro.starapp.entity;

import com.quaviro.tools.utils.LogUtil;

import org.json.JSONObject;

import java.util.Objects;

/**
 * 开放平台UserModel
 */
public class OpenUserModel {
	/**
	 * Boxed and preset to 0L, so getUid returns 0 rather than null unless setUid(null) is called.
	 */
	private Long uid								=	0L;
	private String nickName		    				=	null;
    private String smallAvatar     					=	null;
    private String description 						= 	null;
    private int credit 	                    		= 	0;
    private String gender           				= 	null;
	private Boolean following				        =	null;
	private Boolean followMe				        =	null;
	
	private String openId							=	null;
	private String openAvatar						= 	null;
	private String openUserName						= 	null;
	
    
	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSmallAvatar() {
		return smallAvatar;
	}
	public void setSmallAvatar(String smallAvatar) {
		this.smallAvatar = smallAvatar;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getCredit() {
		return credit;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public Boolean getFollowing() {
		return following;
	}
	public void setFollowing(Boolean following) {
		this.following = following;
	}
	public Boolean getFollowMe() {
		return followMe;
	}
	public void setFollowMe(Boolean followMe) {
		this.followMe = followMe;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getOpenAvatar() {
		return openAvatar;
	}
	public void setOpenAvatar(String openAvatar) {
		this.openAvatar = openAvatar;
	}
	public String getOpenUserName() {
		return openUserName;
	}
	public void setOpenUserName(String openUserName) {
		this.openUserName = openUserName;
	}
	
	/**
	 * Returns null when jo is null or has no openId key, so callers must check the result. Only
	 * uid is read unconditionally, giving 0 when absent; every other field is set only if its key
	 * exists.
	 */
	public static OpenUserModel parseOpenUserModel(JSONObject jo){
		OpenUserModel rModel = null;
		// Passes the whole input object to LogUtil.i before any check, including when jo is null.
		LogUtil.i("parseOpenUserModel："+jo);
		if(jo!=null && jo.has("openId")){
			rModel =	new OpenUserModel();
			rModel.setUid(jo.optLong("uid"));
			if(jo.has("nickName"))	rModel.setNickName(jo.optString("nickName"));
			if(jo.has("smallAvatar"))	rModel.setSmallAvatar(jo.optString("smallAvatar"));
			if(jo.has("description"))	rModel.setDescription(jo.optString("description"));
			if(jo.has("credit"))	rModel.setCredit(jo.optInt("credit"));
			if(jo.has("gender"))	rModel.setGender(jo.optString("gender"));
			// A present value that is neither a boolean nor a "true" or "false" string reads as
			// false through the fallback.
			if(jo.has("following"))	rModel.setFollowing(jo.optBoolean("following", false));
			if(jo.has("followMe"))	rModel.setFollowMe(jo.optBoolean("followMe", false));
			
			if(jo.has("openId"))	rModel.setOpenId(jo.optString("openId"));
			if(jo.has("openUserName"))	rModel.setOpenUserName(jo.optString("openUserName"));
			if(jo.has("openAvatar"))	rModel.setOpenAvatar(jo.optString("openAvatar"));
		}
		
		return rModel;

	}
	
	@Override
	public boolean equals(Object o) {
		
		// Ignores uid: two models with the same openId are equal even when their uid values
		// differ, and a null openId matches another null openId.
		if(o != null && o instanceof OpenUserModel){
			OpenUserModel item = (OpenUserModel)o;
			return Objects.equals(item.getOpenId(), getOpenId());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getOpenId());
	}
	
	
}
