/*
 * Handles group invitation messages. addGroupMessageView draws the invite card in a chat row, and
 * tapping the card joins the group through the IM SDK and opens ChatActivity on it.
 * joinGroupInvite only forwards to joinGroupAndOpenChat. That method builds the same ChatInfo
 * (group type, id, name) on success and on error code 10013, and sends the user to the login check
 * on code 6014.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.rendadex.store.entity.ChatGroupMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.common.util.ImageLoader;
import app.login.OneClickLogin;

public class GroupInviteHelper {

    /**
     * 加入群聊邀请
     */
    public static void joinGroupInvite(Context context, String groupId, String groupName) {
        //调用加群，成功后跳转到聊天页面
        joinGroupAndOpenChat(context, groupId, groupName);
    }

    /**
     * 加群并且跳转到聊天页面
     */
    public static void joinGroupAndOpenChat(Context context, String groupId, String groupName) {
        // The null second argument sends no join message with the request.
        V2TIMManager.getInstance().joinGroup(groupId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("====加群成功====");
                // The ChatInfo reaches ChatActivity under the extra key "chatInfo". The intent has
                // no new-task flag, so context must be able to start an activity directly, as an
                // Activity can.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(groupId);
                chatInfo.setChatName(groupName);
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                context.startActivity(intent);
            }

            @Override
            public void onError(int code, String desc) {
                // Code 6014 triggers the login check without opening the chat; code 10013
                // opens it directly; every other error returns without opening anything.
                if (code == 6014) {
                    // 用户未登录，请登录再进行操作
                    OneClickLogin.checkAndLogin(context);
                    return;
                } else if (10013 != code) {
                    return;
                }
                // Built exactly as in onSuccess, so both paths open the same chat screen.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(groupId);
                chatInfo.setChatName(groupName);
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                context.startActivity(intent);

                // Logged only for code 10013, the one code that reaches here.
                LogUtils.e("====加群失败====" + code + desc);
            }
        });
    }

    /**
     * 群聊邀请视图
     */
    public static void addGroupMessageView(Context context, ICustomMessageViewGroup parent,
                                           final ChatGroupMessage groupMessage, int position,
                                           final MessageLayout.OnItemLongClickListener longClickListener, final MessageInfo msgInfo) {
        // Inflated with a null root, so layout_ attributes on the layout's top view are not
        // applied here.
        View groupContentView = LayoutInflater.from(StoreApplication.Companion.instance().getApplicationContext()).
                inflate(R.layout.item_message_group, null, false);
        parent.addMessageContentView(groupContentView);
        ImageView ivAvatar = groupContentView.findViewById(R.id.ivInviteAvatar);
        ImageLoader.loadUrl(groupMessage.groupHead, ivAvatar);
        TextView name = groupContentView.findViewById(R.id.tvInviteName);
        name.setText(groupMessage.groupName);
        TextView lat = groupContentView.findViewById(R.id.tvInviteNum);

        lat.setText("（" + groupMessage.groupNum + ")人");
        groupContentView.setClickable(true);

        groupContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the group id and name from the parsed message when tapped; every tap
                // starts a join request.
                joinGroupInvite(context, groupMessage.groupId, groupMessage.groupName);
            }
        });

        groupContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onMessageLongClick(v, position, msgInfo);
                }
                // Returning false leaves the long press unconsumed, so the release can still reach
                // the click listener and start a join.
                return false;
            }
        });
    }
}
