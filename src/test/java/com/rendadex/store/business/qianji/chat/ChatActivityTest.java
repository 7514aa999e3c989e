package com.rendadex.store.business.qianji.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rendadex.store.ImScreenTest;
import com.rendadex.store.entity.ChatCardMessage;
import com.rendadex.store.entity.ChatGroupMessage;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** A chat with a user or a group: text, a picture from the album, @ a member, the custom messages drawn. */
public class ChatActivityTest extends ImScreenTest {

    static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static V2TIMMessage last(int type, String peer) {
        List<V2TIMMessage> history = V2TIMManager.getMessageManager().getHistory(type, peer);
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    @Test
    public void typedTextIsSentAndShown() throws Exception {
        imLogin();
        ChatActivity chat = open(ChatActivity.class, chatWith("2003", "李经理", V2TIMConversation.V2TIM_C2C));
        input(chat.inputLayout).setText("这台车还在吗");
        clickText(chat.chatLayout, "发送");
        assertEquals("这台车还在吗", last(V2TIMConversation.V2TIM_C2C, "2003").getTextElem().getText());
        assertNotNull(withText(chat.chatLayout.getMessageLayout(), "这台车还在吗"));
        assertEquals("", input(chat.inputLayout).getText().toString());
    }

    @Test
    public void albumPictureIsSentAsAnImageAndTheCameraOpens() throws Exception {
        imLogin();
        ChatActivity chat = open(ChatActivity.class, chatWith("2004", "王总", V2TIMConversation.V2TIM_C2C));
        clickText(chat.chatLayout, "+");
        clickText(chat.chatLayout, "相册");
        File photo = picture("car.png");
        pick(chat, photo);
        V2TIMMessage sent = last(V2TIMConversation.V2TIM_C2C, "2004");
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, sent.getElemType());
        assertEquals(photo.getPath(), sent.getImageElem().getPath());

        // The camera answers into the same place.
        pickerReady();
        clickText(chat.chatLayout, "+");
        clickText(chat.chatLayout, "拍照");
        assertEquals(909, nextForResult(chat).requestCode);
    }

    @Test
    public void atInAGroupPicksAMemberAndPutsTheName() throws Exception {
        imLogin();
        V2TIMManager.getInstance().joinGroup("G-at", null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        ChatActivity chat = open(ChatActivity.class, chatWith("G-at", "车商群", V2TIMConversation.V2TIM_GROUP));
        input(chat.inputLayout).append("@");
        settle();
        ShadowActivity.IntentForResult started = nextForResult(chat);
        assertEquals(StartGroupMemberSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertEquals("G-at", ((GroupInfo) started.intent.getSerializableExtra("groupInfo")).getId());
        shadowOf(chat).receiveResult(started.intent, 3,
                new Intent().putExtra("user_id_select", "2005").putExtra("user_namecard_select", "赵六"));
        assertEquals("@赵六 ", input(chat.inputLayout).getText().toString());
    }

    @Test
    public void cardAndGroupInviteAreDrawnAndTheInviteJoinsTheGroup() throws Exception {
        imLogin();
        V2TIMMessageManager messages = V2TIMManager.getMessageManager();
        ChatCardMessage card = new ChatCardMessage();
        card.userId = "2006";
        card.username = "孙经理";
        messages.sendMessage(messages.createCustomMessage(new Gson().toJson(card).getBytes(), null, "CARD".getBytes()), "2006", null, 0, null);
        ChatGroupMessage invite = new ChatGroupMessage();
        invite.groupId = "G-invite";
        invite.groupName = "4S店群";
        invite.groupNum = 12;
        messages.sendMessage(messages.createCustomMessage(new Gson().toJson(invite).getBytes(), null, "GROUP_CHAT_INVITE".getBytes()), "2006", null, 0, null);

        ChatActivity chat = open(ChatActivity.class, chatWith("2006", "孙经理", V2TIMConversation.V2TIM_C2C));
        View list = chat.chatLayout.getMessageLayout();
        assertNotNull(withText(list, "孙经理"));
        assertNotNull(withText(list, "（12)人"));

        clickText(list, "4S店群");
        ChatActivity group = follow(ChatActivity.class);
        assertEquals("G-invite", group.chatInfo.getId());
        assertEquals(V2TIMConversation.V2TIM_GROUP, group.chatInfo.getType());
        assertEquals("4S店群", group.chatInfo.getChatName());
    }
}
