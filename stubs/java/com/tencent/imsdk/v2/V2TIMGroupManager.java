// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
// Groups live in memory; a group is made the first time someone joins it.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> joined = new ArrayList<>();
        for (V2TIMGroupInfo g : groups.values()) {
            if (member(g, me) != null) {
                joined.add(g);
            }
        }
        callback.onSuccess(joined);
    }

    /** filter 0 lists every member; pages hold 100 members and nextSeq is the index to go on from. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // filter is ignored, so every member is listed for any value, whereas the SDK's other
        // filters list only owners, admins or ordinary members.
        V2TIMGroupInfo g = groups.get(groupID);
        if (g == null) {
            callback.onError(10010, "group not found");
            return;
        }
        int from = (int) Math.min(nextSeq, g.members.size());
        int to = Math.min(from + 100, g.members.size());
        callback.onSuccess(new V2TIMGroupMemberInfoResult(to < g.members.size() ? to : 0, new ArrayList<>(g.members.subList(from, to))));
    }

    static V2TIMGroupMemberFullInfo member(V2TIMGroupInfo g, String userID) {
        for (V2TIMGroupMemberFullInfo m : g.members) {
            if (m.getUserID().equals(userID)) {
                return m;
            }
        }
        return null;
    }
}
