/*
 * Fills a chat message row with a contact card. It inflates the card layout, inserts it into the
 * holder's content area and shows the user's avatar, loaded from its URL, and name. Long presses
 * go to the message list's listener together with the row position and message.
 */
package app.chat.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.entity.ChatCardMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.common.util.ImageLoader;

public class CardMessageViewBuilder {

    public static void addCardMessage(final Context context, ICustomMessageViewGroup parent,
            final ChatCardMessage cardMessage, final int position,
            final MessageLayout.OnItemLongClickListener longClickListener, final MessageInfo msgInfo) {
        // With a null root, layout_ attributes on the layout's top view are not turned into layout
        // params here.
        View cardContentView = LayoutInflater.from(StoreApplication.Companion.instance().getApplicationContext()).
                inflate(R.layout.item_message_card, null, false);
        parent.addMessageContentView(cardContentView);
        ImageView ivAvatar = cardContentView.findViewById(R.id.ivCardAvatar);
        ImageLoader.loadUrl(cardMessage.userAvatarUrl, ivAvatar);
        TextView name = cardContentView.findViewById(R.id.tvCardName);
        name.setText(cardMessage.username);
        cardContentView.setClickable(true);
        cardContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cardContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onMessageLongClick(v, position, msgInfo);
                }
                // Returning false leaves the long press unconsumed, so the view's touch handling
                // can still fire its click listener on release; that listener does nothing here.
                return false;
            }
        });
    }
}
