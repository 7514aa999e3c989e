// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
// Conversations live in memory, one per peer or group, newest message last.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    private V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Conversations that hold a message, newest first; nextSeq is the index to start from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        for (V2TIMConversation c : conversations.values()) {
            if (c.getLastMessage() != null) {
                all.add(c);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getLastMessage().getTimestamp(), a.getLastMessage().getTimestamp()));
        // Here nextSeq is an index into the sorted list, and the end of this page is returned as
        // the next index; the IM SDK treats nextSeq as a cursor instead: 0 at first, then the
        // value from the last result.
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    V2TIMConversation get(int type, String peer) {
        String id = V2TIMConversation.idOf(type, peer);
        V2TIMConversation c = conversations.get(id);
        if (c == null) {
            c = new V2TIMConversation(type, peer);
            conversations.put(id, c);
        }
        return c;
    }

    void add(V2TIMConversation c, V2TIMMessage msg) {
        boolean isNew = c.getLastMessage() == null;
        c.messages.add(msg);
        if (listener != null) {
            if (isNew) {
                listener.onNewConversation(Collections.singletonList(c));
            } else {
                listener.onConversationChanged(Collections.singletonList(c));
            }
        }
    }

    void clear() {
        conversations.clear();
    }
}
