// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
// Messages are kept in their conversation in memory. No server delivers messages from others here, so the
// message listeners are kept but never called.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        msg.customElem = new V2TIMCustomElem(data, extension);
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        msg.imageElem = new V2TIMImageElem(imagePath);
        return msg;
    }

    /** Sends to receiver (one-to-one) or groupID; the sender is the logged-in user. */
    public String sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return null;
        }
        if (groupID != null && (!V2TIMManager.getGroupManager().groups.containsKey(groupID)
                || V2TIMGroupManager.member(V2TIMManager.getGroupManager().groups.get(groupID), me) == null)) {
            if (callback != null) {
                callback.onError(10007, "not a group member");
            }
            return null;
        }
        msg.sender = me;
        msg.nickName = me;
        msg.userID = groupID == null ? receiver : null;
        msg.groupID = groupID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        store(msg);
        if (callback != null) {
            callback.onSuccess(msg);
        }
        return msg.getMsgID();
    }

    /** Messages of one conversation, oldest first. */
    public List<V2TIMMessage> getHistory(int type, String peer) {
        return new ArrayList<>(V2TIMManager.getConversationManager().get(type, peer).messages);
    }

    private void store(V2TIMMessage msg) {
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        boolean group = msg.groupID != null;
        String peer = group ? msg.groupID : (msg.isSelf() ? msg.userID : msg.sender);
        conversations.add(conversations.get(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, peer), msg);
    }
}
