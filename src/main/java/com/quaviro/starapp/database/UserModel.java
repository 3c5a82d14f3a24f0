/*
 * Holds one user's profile, counters, follow relation and membership data as mutable properties,
 * filled either through the long constructor or field by field through the setters. Every field
 * uses a boxed type, so null can stand for a value that was never set, and the no-argument and
 * uid-only constructors leave everything else null. Identity rests on uid alone: equals and
 * hashCode both read only that field, so two instances with the same uid match in hash-based
 * collections whatever their other fields hold.
 */
package com.quaviro.starapp.database;

import java.util.Objects;

public class UserModel{
    /**
     * Sole input to equals and hashCode, so changing it through setUid changes the object's
     * identity.
     */
    private Long uid;
    private String nickName;
    private String description;
    private String gender;
    /**
     * Small and large avatar references are kept as two separate fields;
     * AccountUpdateInfo.updateUserInfo writes each of them independently.
     */
    private String s_avatar;
    private String l_avatar;
    private String backImage;
    private String birthday;
    private String astro;
    private String location;
    private String createdAt;
    private String fanclub;
    private String verifiedReason;
    private String extraInfo;
    private String lastSignDate;//最后一次签到日期
 
    /**
     * Counters are Integer rather than int, so an unset count stays null; a caller that unboxes
     * one, for example getFriend_num() + 1, throws NullPointerException while it is still null.
     */
    private Integer friend_num;
    private Integer follower_num;
    private Integer statuse_num;
    private Integer collect_num;
    private Integer like_num;
    private Integer continueSignDays;//连续签到天数
     
    /**
     * Flags are Boolean, giving three states: true, false, or null when never set. Using one
     * directly in an if condition unboxes it and throws NullPointerException on null.
     */
    private Boolean followMe;
    private Boolean following;
    private Boolean isArtist;
    private Boolean isVip;
    private Boolean isManager;
    private Boolean isVerified;
    private Integer fanclubId;
    private Integer credit;
    private Integer level;
    private Integer vipLevel;
    /**
     * Declared Long, unlike the Integer fields around it, so it can hold values above
     * Integer.MAX_VALUE (2147483647).
     */
    private Long vipExpire;
    private Integer coin;
    private Integer vipId;
    private String title;
 

    /**
     * Leaves every field null, including uid; such instances all compare equal to each other
     * through equals.
     */
    public UserModel() {
    }
    
    /**
     * Sets only the identity field, which is enough for an equality lookup, since equals ignores
     * every other field.
     */
    public UserModel(Long uid) {
        this.uid=uid;
        
    }
 

    /**
     * Assigns each argument straight to the field of the same name, in the order the fields are
     * declared. Neighbouring parameters often share a type, with a run of fourteen Strings after
     * uid, then six Integers and six Booleans, so swapped arguments compile silently; match them
     * by position against the field list.
     */
    public UserModel(Long uid, String nickName, String description, String gender, String s_avatar,
            String l_avatar, String backImage, String birthday, String astro, String location,
            String createdAt, String fanclub, String verifiedReason, String extraInfo,
            String lastSignDate, Integer friend_num, Integer follower_num, Integer statuse_num,
            Integer collect_num, Integer like_num, Integer continueSignDays, Boolean followMe,
            Boolean following, Boolean isArtist, Boolean isVip, Boolean isManager,
            Boolean isVerified, Integer fanclubId, Integer credit, Integer level,
            Integer vipLevel, Long vipExpire, Integer coin, Integer vipId, String title) {
        // UserModel extends only Object, so this runs Object's no-argument constructor and touches
        // no field.
        super();
        this.uid = uid;
        this.nickName = nickName;
        this.description = description;
        this.gender = gender;
        this.s_avatar = s_avatar;
        this.l_avatar = l_avatar;
        this.backImage = backImage;
        this.birthday = birthday;
        this.astro = astro;
        this.location = location;
        this.createdAt = createdAt;
        this.fanclub = fanclub;
        this.verifiedReason = verifiedReason;
        this.extraInfo = extraInfo;
        this.lastSignDate = lastSignDate;
        this.friend_num = friend_num;
        this.follower_num = follower_num;
        this.statuse_num = statuse_num;
        this.collect_num = collect_num;
        this.like_num = like_num;
        this.continueSignDays = continueSignDays;
        this.followMe = followMe;
        this.following = following;
        this.isArtist = isArtist;
        this.isVip = isVip;
        this.isManager = isManager;
        this.isVerified = isVerified;
        this.fanclubId = fanclubId;
        this.credit = credit;
        this.level = level;
        this.vipLevel = vipLevel;
        this.vipExpire = vipExpire;
        this.coin = coin;
        this.vipId = vipId;
        this.title = title;
    }


    public Long getUid() {
        return uid;
    }


    /**
     * Changing uid on an instance already stored in a HashSet or used as a HashMap key leaves it
     * in the bucket for its old hash, so later lookups by the new uid miss it; remove it before
     * calling this and re-add it afterwards.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }


    public String getNickName() {
        return nickName;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getGender() {
        return gender;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getS_avatar() {
        return s_avatar;
    }


    public void setS_avatar(String s_avatar) {
        this.s_avatar = s_avatar;
    }


    public String getL_avatar() {
        return l_avatar;
    }


    public void setL_avatar(String l_avatar) {
        this.l_avatar = l_avatar;
    }


    public String getBackImage() {
        return backImage;
    }


    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }


    public String getBirthday() {
        return birthday;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public String getAstro() {
        return astro;
    }


    public void setAstro(String astro) {
        this.astro = astro;
    }


    public String getLocation() {
        return location;
    }


    public void setLocation(String location) {
        this.location = location;
    }


    public String getCreatedAt() {
        return createdAt;
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public String getFanclub() {
        return fanclub;
    }


    public void setFanclub(String fanclub) {
        this.fanclub = fanclub;
    }


    public String getVerifiedReason() {
        return verifiedReason;
    }


    public void setVerifiedReason(String verifiedReason) {
        this.verifiedReason = verifiedReason;
    }


    public String getExtraInfo() {
        return extraInfo;
    }


    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }


    public String getLastSignDate() {
        return lastSignDate;
    }


    public void setLastSignDate(String lastSignDate) {
        this.lastSignDate = lastSignDate;
    }


    public Integer getFriend_num() {
        return friend_num;
    }


    public void setFriend_num(Integer friend_num) {
        this.friend_num = friend_num;
    }


    public Integer getFollower_num() {
        return follower_num;
    }


    public void setFollower_num(Integer follower_num) {
        this.follower_num = follower_num;
    }


    public Integer getStatuse_num() {
        return statuse_num;
    }


    public void setStatuse_num(Integer statuse_num) {
        this.statuse_num = statuse_num;
    }


    public Integer getCollect_num() {
        return collect_num;
    }


    public void setCollect_num(Integer collect_num) {
        this.collect_num = collect_num;
    }


    public Integer getLike_num() {
        return like_num;
    }


    public void setLike_num(Integer like_num) {
        this.like_num = like_num;
    }


    public Integer getContinueSignDays() {
        return continueSignDays;
    }


    public void setContinueSignDays(Integer continueSignDays) {
        this.continueSignDays = continueSignDays;
    }


    public Boolean getFollowMe() {
        return followMe;
    }


    public void setFollowMe(Boolean followMe) {
        this.followMe = followMe;
    }


    public Boolean getFollowing() {
        return following;
    }


    public void setFollowing(Boolean following) {
        this.following = following;
    }


    public Boolean getIsArtist() {
        return isArtist;
    }


    public void setIsArtist(Boolean isArtist) {
        this.isArtist = isArtist;
    }


    /**
     * Returns the boxed flag as stored; a caller that needs a plain boolean can test
     * Boolean.TRUE.equals(getIsVip()) so that null reads as false rather than throwing.
     */
    public Boolean getIsVip() {
        return isVip;
    }


    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
    }


    public Boolean getIsManager() {
        return isManager;
    }


    public void setIsManager(Boolean isManager) {
        this.isManager = isManager;
    }


    public Boolean getIsVerified() {
        return isVerified;
    }


    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }


    public Integer getFanclubId() {
        return fanclubId;
    }


    public void setFanclubId(Integer fanclubId) {
        this.fanclubId = fanclubId;
    }


    public Integer getCredit() {
        return credit;
    }


    public void setCredit(Integer credit) {
        this.credit = credit;
    }


    public Integer getLevel() {
        return level;
    }


    public void setLevel(Integer level) {
        this.level = level;
    }


    public Integer getVipLevel() {
        return vipLevel;
    }


    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }


    /**
     * Returns null when no expiry was set; comparing the result with a long, as in getVipExpire()
     * > now, unboxes it and throws on null.
     */
    public Long getVipExpire() {
        return vipExpire;
    }


    public void setVipExpire(Long vipExpire) {
        this.vipExpire = vipExpire;
    }


    public Integer getCoin() {
        return coin;
    }


    public void setCoin(Integer coin) {
        this.coin = coin;
    }


    public Integer getVipId() {
        return vipId;
    }


    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Ignores every field except uid, so two copies of the same user taken before and after a
     * profile change are equal. The instanceof test also admits subclasses of UserModel and
     * rejects null.
     */
    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof UserModel){
            UserModel item = (UserModel)o;
            // Compares the uid values through Long.equals, not references. Two separate Long
            // objects holding 1000 are equal here, where == could report them as different. A
            // null uid equals only a null uid.
            return Objects.equals(item.getUid(), getUid());
        }
        return false;
    }

    /**
     * Hashes only uid, matching equals so that equal instances land in the same bucket;
     * Objects.hashCode gives 0 for a null uid, and for uid 1000 it gives Long.hashCode, which is
     * 1000.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(getUid());
    }
}
