/*
 * Live user profile; the counts are strings, while follow is an int where 0 and 1 mark the follow
 * state.
 */
package com.rendadex.store.entity;

public class LiveUserInfo {
    public String likeNumber;
    public int follow; // 0是没关注  1是已关注
    public String signature;
    public String fansNumber;
    public String avatarImagePath;
    public String followNumber;
    public String id;
    public String nickname;
}
