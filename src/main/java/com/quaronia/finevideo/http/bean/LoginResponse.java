/*
 * Gathers the signed-in user's account, VIP state and profile in public fields that are read and
 * written directly, with no accessors or checks.
 */
package com.quaronia.finevideo.http.bean;

/** The signed-in user as the app server answers it (login and user detail). */
public class LoginResponse implements java.io.Serializable {
    public String userId;
    public String accessToken;
    public int registerType;
    public int vip;
    public String vipExpireTime;
    public String vipExpireTimeStr;
    /**
     * Unlike the string expiry fields, vipExpireDay is a primitive long, so it reads 0 when
     * absent.
     */
    public long vipExpireDay;
    public String vipContext;
    public int isAutoRenewal;
    public String phone;
    public String nickname;
    public String avatarUrl;
    public int gender;
    public String province;
    public String city;
    public String describe;
    public int collectCount;
}
