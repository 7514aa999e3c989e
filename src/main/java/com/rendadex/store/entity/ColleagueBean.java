/*
 * Colleague profile fields; isSelf is an int flag, and type is a string.
 */
package com.rendadex.store.entity;

public class ColleagueBean {
    public String avatarImagePath;
    public String nickName;
    public int isSelf;
    public String mobile;
    public String uid;
    public String type;
}
