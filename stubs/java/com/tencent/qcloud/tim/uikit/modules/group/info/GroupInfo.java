// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class GroupInfo extends ChatInfo {
    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
