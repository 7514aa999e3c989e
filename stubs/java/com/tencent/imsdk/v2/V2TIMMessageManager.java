// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
// Messages are kept in their conversation in memory. Users take turns on this one client: a message listener
// belongs to the user logged in when it was added, and hears the messages other users send to it or its groups.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    /** Each listener with the user logged in when it was added. */
    private final Map<V2TIMAdvancedMsgListener, String> listeners = new LinkedHashMap<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.put(listener, V2TIMManager.getInstance().getLoginUser());
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    /**
     * description is dropped and the element keeps only data and extension, whereas the SDK's
     * custom element also returns it from getDescription.
     */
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
        // priority is ignored here, whereas the SDK uses it to rank group messages.
        msg.sender = me;
        msg.nickName = me;
        msg.userID = groupID == null ? receiver : null;
        msg.groupID = groupID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        store(msg);
        deliver(msg);
        if (callback != null) {
            callback.onSuccess(msg);
        }
        return msg.getMsgID();
    }

    /** Messages of one conversation, oldest first. */
    public List<V2TIMMessage> getHistory(int type, String peer) {
        // The SDK has no such synchronous call; it hands back history through
        // getC2CHistoryMessageList and getGroupHistoryMessageList with a callback.
        return new ArrayList<>(V2TIMManager.getConversationManager().get(type, peer).messages);
    }

    /** Hands the message to the listeners of the other users it reaches: the receiver, or the group's members. */
    private void deliver(V2TIMMessage msg) {
        for (Map.Entry<V2TIMAdvancedMsgListener, String> listener : listeners.entrySet()) {
            String user = listener.getValue();
            boolean reaches = user != null && !user.equals(msg.sender) && (msg.groupID != null
                    ? V2TIMGroupManager.member(V2TIMManager.getGroupManager().groups.get(msg.groupID), user) != null
                    : user.equals(msg.userID));
            if (reaches) {
                listener.getKey().onRecvNewMessage(msg);
            }
        }
    }

    private void store(V2TIMMessage msg) {
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        boolean group = msg.groupID != null;
        String peer = group ? msg.groupID : (msg.isSelf() ? msg.userID : msg.sender);
        conversations.add(conversations.get(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, peer), msg);
    }
}
