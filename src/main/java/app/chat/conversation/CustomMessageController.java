/*
 * Plugs three custom message kinds into the TUIKit chat list: location, contact card and group
 * invite. Each custom element carries its kind as extension bytes and its payload as JSON in the
 * data bytes. createCommonInfoFromTimMessage turns a valid element into a CustomMessageInfo with a
 * type code for its kind, and createCommonViewHolder gives it a row view. bindCommonViewHolder
 * then parses the JSON again and has the matching builder fill the row, passing the holder's item
 * listener for long presses.
 */
package app.chat.conversation;

import com.rendadex.store.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.rendadex.store.entity.ChatCardMessage;
import com.rendadex.store.entity.ChatGroupMessage;
import com.rendadex.store.entity.ChatMapMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class CustomMessageController implements TUIChatControllerListener {

    /**
     * Passed to every builder; the map and group invite taps use it to start their screens.
     */
    public Context context;

    public CustomMessageController(Context context) {
        this.context = context;
    }

    /**
     * 自定义消息view 生成
     */
    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder commonHolder, IBaseInfo baseInfo, int position) {
        // Returning false leaves the row to TUIKit's default binding. This happens only for
        // another holder kind or an info that is not a CustomMessageInfo.
        if (!(commonHolder instanceof ICustomMessageViewGroup) || !(baseInfo instanceof CustomMessageInfo)) {
            return false;
        }

        ICustomMessageViewGroup customMessageViewGroup = (ICustomMessageViewGroup) commonHolder;
        final MessageInfo msgInfo = (MessageInfo) baseInfo;

        if (msgInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = msgInfo.getTimMessage().getCustomElem();
            if (customMessageViewGroup instanceof MessageBaseHolder) {

                // Past the type checks every path returns true, even when nothing is drawn. That
                // covers a null extension, an unknown kind, unparsable JSON and a holder that is
                // not a MessageBaseHolder.
                if (customElem.getExtension() == null) {
                    return true;
                }

                // The extension bytes are decoded with the platform default charset, UTF-8 on
                // Android, and must match a case label exactly.
                switch (new String(customElem.getExtension())) {
                    case "LOCATION":
                        ChatMapMessage mapMessage = null;
                        try {
                            // A JSON error is swallowed and leaves mapMessage null, so the row
                            // stays empty instead of the bind failing. The info object keeps only
                            // a type code, which is why the payload is parsed again at bind time.
                            mapMessage = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                        } catch (Exception e) {
                        }
                        if (mapMessage != null) {
                                    MapMessageBuilder.addMapMessageView(context, customMessageViewGroup, mapMessage, position,
                                            ((MessageBaseHolder) customMessageViewGroup).getOnItemClickListener(), msgInfo);
                        }
                        break;
                    case "CARD":
                        ChatCardMessage cardMessage = null;
                        try {
                            cardMessage = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                        } catch (Exception e) {
                        }
                        if (cardMessage != null) {
                                    // The holder's item listener becomes the builder's long-press
                                    // handler.
                                    CardMessageViewBuilder.addCardMessage(context, customMessageViewGroup, cardMessage, position,
                                            ((MessageBaseHolder) customMessageViewGroup).getOnItemClickListener(), msgInfo);
                        }
                        break;
                    case "GROUP_CHAT_INVITE":
                        ChatGroupMessage groupMessage = null;
                        try {
                            groupMessage = new Gson().fromJson(new String(customElem.getData()), ChatGroupMessage.class);
                        } catch (Exception e) {
                        }
                        if (groupMessage != null) {
                            GroupInviteHelper.addGroupMessageView(context, customMessageViewGroup, groupMessage, position,
                                    ((MessageBaseHolder) customMessageViewGroup).getOnItemClickListener(), msgInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return true;
    }

    /**
     * 创建MessageInfo实例
     */
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage v2TIMMessage) {
        // Returns null for a non-custom message, a missing element, data or extension, an unknown
        // extension, or a payload Gson cannot parse. Otherwise it returns a CustomMessageInfo with
        // type code 100003 for LOCATION, 100004 for CARD and 100005 for GROUP_CHAT_INVITE.
        MessageInfo info = null;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if (customElem == null || customElem.getData() == null || customElem.getExtension() == null){
                return null;
            }
            switch (new String(customElem.getExtension())) {
                case "LOCATION":
                    ChatMapMessage chatMapMessage = null;
                    try {
                        // Parsed only to check that the payload is readable; the resulting object
                        // is dropped.
                        chatMapMessage = new Gson().fromJson(new String(customElem.getData()), ChatMapMessage.class);
                    } catch (Exception e) {
                    }
                    if (chatMapMessage != null) {
                        info = new CustomMessageInfo();
                        info.setMsgType(100003);
                        MessageInfoUtil.setMessageInfoCommonAttributes(info, v2TIMMessage);
                    }
                    break;
                case "CARD":
                    ChatCardMessage chatCardMessage = null;
                    try {
                        chatCardMessage = new Gson().fromJson(new String(customElem.getData()), ChatCardMessage.class);
                    } catch (Exception e) {
                    }
                    if (chatCardMessage != null) {
                        info = new CustomMessageInfo();
                        info.setMsgType(100004);
                        MessageInfoUtil.setMessageInfoCommonAttributes(info, v2TIMMessage);
                    }
                    break;
                case "GROUP_CHAT_INVITE":
                    ChatGroupMessage groupMessage = null;
                    try {
                        groupMessage = new Gson().fromJson(new String(customElem.getData()), ChatGroupMessage.class);
                    } catch (Exception e) {
                    }
                    if (groupMessage != null) {
                        info = new CustomMessageInfo();
                        info.setMsgType(100005);
                        MessageInfoUtil.setMessageInfoCommonAttributes(info, v2TIMMessage);
                    }
                    break;
                default:
                    break;
            }
        }
        return info;
    }


    /**
     * Plain subclass so createCommonViewHolder can build TUIKit's custom holder around an inflated
     * view.
     */
    public static class CustomMessageHolder extends MessageCustomHolder {

        public CustomMessageHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int commonType) {
        // A null parent yields no holder.
        if (parent == null) {
            return null;
        }
        // Inflated against the parent without attaching it, so the root's layout_ attributes
        // become params for the list and the adapter does the attaching.
        View chatInfoRootView = LayoutInflater.from(TUIKit.getAppContext())
                .inflate(R.layout.message_adapter_item_content, parent, false);
        CustomMessageHolder businessHolder = new CustomMessageHolder(chatInfoRootView);
        return businessHolder;
    }

    /**
     * CustomMessageInfo 自定义消息对象
     */
    public static class CustomMessageInfo extends MessageInfo {

    }

    /**
     * 注册ActionView监听
     */
    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Adds no actions of its own.
        return null;
    }
}
