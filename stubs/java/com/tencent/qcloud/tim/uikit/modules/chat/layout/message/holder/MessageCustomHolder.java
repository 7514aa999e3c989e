// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

/** A row whose content a custom-message hook supplies: the content replaces what the row showed before. */
public class MessageCustomHolder extends MessageBaseHolder implements ICustomMessageViewGroup {
    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void addMessageContentView(View view) {
        // Here the view fills the whole row; TUIKit keeps the avatar beside it.
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(view);
        }
    }
}
