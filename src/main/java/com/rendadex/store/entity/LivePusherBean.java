package com.rendadex.store.entity;

public class LivePusherBean {
    public String id; // 主键
    public String uid;
    public String chatroomId; // 聊天室id
    public String liveImg; // 推流封面
    public String title; // 直播间标题
    public String shareUrl; // 分享信息
    public String pushFlow; // rtmp 推流
    public String pullCurrent; // hls 拉流地址
    public String pullUid; // rtmp 拉流地址
    public String nickname; // 用户昵称
    public String userSig; // 腾讯用户账户
    public String avatarImagePath; // 头像
    /**
     * status is an int: 0 means not live, 1 means live, 2 means banned.
     */
    public int status; // 主播状态 0-未开播，1-直播中，2-禁播
}
