package com.rendadex.store.entity;

/**
 * 群聊名片消息
 */
public class ChatGroupMessage {
    /**
     * groupNum is an int. The other fields are strings.
     */
    public String groupId; // 群聊id
    public int groupNum; // 群聊数量
    public String groupHead; // 群聊头像
    public String groupName; // 群聊昵称
}
