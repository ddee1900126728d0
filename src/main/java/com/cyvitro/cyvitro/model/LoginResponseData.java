/*
 * Login result data: a num string, a boxed result flag and the UserInfoBean of the user.
 */
package com.cyvitro.cyvitro.model;

/** 登录的本地实体
 */
public class LoginResponseData {

    private String num;
    /**
     * Boxed Boolean, so it can be null; unboxing it in a condition then throws
     * NullPointerException, while Boolean.TRUE.equals(result) does not.
     */
    private Boolean result;
    private UserInfoBean userinfo;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

   
}
