// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.base;

import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/** Hooks a chat screen asks for custom messages: their info, their holder, and binding one to the other. */
public interface TUIChatControllerListener {
    List<IBaseAction> onRegisterMoreActions();

    IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage timMessage);

    IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType);

    boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position);
}
