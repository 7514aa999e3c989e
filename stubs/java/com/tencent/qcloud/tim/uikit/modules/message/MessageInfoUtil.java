// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;

import java.io.File;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        info.setExtra(text);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        setMessageInfoCommonAttributes(info, msg);
        info.setSelf(true);
        return info;
    }

    /** A custom message: data is its body, extension the tag a custom-message hook reads. */
    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        MessageInfo info = new MessageInfo();
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), description, extension);
        info.setExtra(description);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        setMessageInfoCommonAttributes(info, msg);
        info.setSelf(true);
        return info;
    }

    /** Copies what every message has (the message, time, sender) into the info; the type is left as set. */
    public static boolean setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage msg) {
        if (msg == null) {
            return false;
        }
        info.setTimMessage(msg);
        info.setMsgTime(msg.getTimestamp());
        String sender = msg.getSender() != null ? msg.getSender() : V2TIMManager.getInstance().getLoginUser();
        info.setFromUser(sender);
        info.setSelf(sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser()));
        return true;
    }

    /** The info a chat list shows for a message; the custom-message hooks are asked first. */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage msg) {
        for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
            IBaseInfo custom = listener.createCommonInfoFromTimMessage(msg);
            if (custom instanceof MessageInfo) {
                return (MessageInfo) custom;
            }
        }
        MessageInfo info = new MessageInfo();
        setMessageInfoCommonAttributes(info, msg);
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(msg.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(msg.getImageElem().getPath());
                info.setDataUri(Uri.fromFile(new File(msg.getImageElem().getPath())));
                info.setExtra("[图片]");
                break;
            // TUIKit gives sound, video, file, face and group-tip elements their own types; here
            // all of them become custom messages with a placeholder text.
            default:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra("[自定义消息]");
                break;
        }
        return info;
    }
}
