// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the members of the group in extra "groupInfo"; a tap answers resultCode 3 with "user_id_select" and
 * "user_namecard_select".
 */
public class StartGroupMemberSelectActivity extends Activity {
    private final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        setTitle(groupInfo.getChatName());
        final ListView list = new ListView(this);
        setContentView(list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("user_id_select", members.get(position).getUserID());
            result.putExtra("user_namecard_select", members.get(position).getNickName());
            setResult(3, result);
            finish();
        });
        V2TIMManager.getGroupManager().getGroupMemberList(groupInfo.getId(), 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                members.addAll(result.getMemberInfoList());
                for (V2TIMGroupMemberFullInfo member : members) {
                    adapter.add(member.getNickName());
                }
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(StartGroupMemberSelectActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
