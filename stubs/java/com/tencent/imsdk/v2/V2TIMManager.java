// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
// One in-memory IM for the app: login records the user, groups, conversations and messages stay in memory.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.Collections;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUPS = new V2TIMGroupManager();
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();

    private int sdkAppID = -1;
    private String loginUser;
    private V2TIMGroupListener groupListener;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUPS;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    /**
     * Context and config are ignored, and the listener hears onConnecting and then
     * onConnectSuccess before this returns, whereas the SDK connects to its server and reports the
     * outcome later.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.sdkAppID = sdkAppID;
        if (listener != null) {
            listener.onConnecting();
            listener.onConnectSuccess();
        }
        return true;
    }

    /** Needs initSDK first and a user id; a new user starts with no conversations. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Any non-empty userSig is accepted here; the SDK checks the signature with its server and
        // fails the login on a bad one.
        if (sdkAppID < 0) {
            callback.onError(6013, "sdk not init");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
        } else {
            if (!userID.equals(loginUser)) {
                CONVERSATIONS.clear();
            }
            loginUser = userID;
            callback.onSuccess();
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** 6014 when not logged in, 10013 when already a member; joining a group not seen before makes it. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            callback.onError(6017, "invalid groupID");
            return;
        }
        // The request message is ignored and a group not yet known is created, whereas the SDK
        // refuses to join a group that does not exist.
        V2TIMGroupInfo group = GROUPS.groups.get(groupID);
        if (group == null) {
            group = new V2TIMGroupInfo(groupID);
            GROUPS.groups.put(groupID, group);
        }
        if (V2TIMGroupManager.member(group, loginUser) != null) {
            callback.onError(10013, "already group member");
            return;
        }
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo(loginUser, loginUser, null);
        group.members.add(member);
        CONVERSATIONS.get(V2TIMConversation.V2TIM_GROUP, groupID);
        callback.onSuccess();
        if (groupListener != null) {
            groupListener.onMemberEnter(groupID, Collections.singletonList(member));
        }
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGES.sendMessage(MESSAGES.createTextMessage(text), null, groupID, priority, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGES.sendMessage(MESSAGES.createCustomMessage(customData, null, null), null, groupID, priority, callback);
    }
}
