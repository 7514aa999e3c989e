package com.rendadex.store.entity;

/**
 * 环信的名片消息
 */
public class ChatCardMessage {
    /**
     * Fields for a business-card chat message.
     */
    public String userAvatarUrl; // 头像
    public String username; // 昵称
    public String userId; // useid
}
