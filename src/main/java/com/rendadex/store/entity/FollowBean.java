/*
 * Followed-user record; isAuth defaults to false and status to 0 when absent.
 */
package com.rendadex.store.entity;

public class FollowBean {

    public String avatarImagePath;
    public String focusUid;
    public boolean isAuth;
    public String letter;
    public String nickname;
    public String signature;
    public String uid;
    public int status;//用户是否注册 0 :未注册 1：已注册
}
