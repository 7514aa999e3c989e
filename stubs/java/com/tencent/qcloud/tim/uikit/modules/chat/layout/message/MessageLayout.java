// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The message list of a chat: text and image rows drawn here, custom messages by the custom-message hooks. */
public class MessageLayout extends RecyclerView {

    /**
     * Nothing here takes this listener, so a long press on a row does nothing, while TUIKit's list
     * calls it to open the message menu.
     */
    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private int avatarRes;
    /**
     * Stored only: no row reads it, so avatars are never rounded here, unlike TUIKit, which rounds
     * them by this radius.
     */
    private int avatarRadius;
    private int[] avatarSize = {36, 36};
    private int contentFontSize = 14;
    private int rightFontColor = 0xFF000000;
    private int leftFontColor = 0xFF000000;
    private int timeFontSize = 12;
    private int timeFontColor = 0xFF888888;
    private Drawable rightBubble;
    private Drawable leftBubble;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setMessages(List<MessageInfo> infos) {
        messages.clear();
        messages.addAll(infos);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public void setAvatar(int resId) {
        avatarRes = resId;
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setChatContextFontSize(int size) {
        contentFontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
    }

    public void setChatTimeFontSize(int size) {
        timeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        timeFontColor = color;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static class DefaultHolder extends MessageBaseHolder {
        final TextView time;
        final LinearLayout row;
        final ImageView avatar;
        final TextView text;
        final ImageView image;

        DefaultHolder(LinearLayout itemView, TextView time, LinearLayout row, ImageView avatar, TextView text, ImageView image) {
            super(itemView);
            this.time = time;
            this.row = row;
            this.avatar = avatar;
            this.text = text;
            this.image = image;
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMsgType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= MessageInfo.MSG_TYPE_CUSTOM) {
                for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
                    IBaseViewHolder holder = listener.createCommonViewHolder(parent, viewType);
                    if (holder instanceof RecyclerView.ViewHolder) {
                        return (RecyclerView.ViewHolder) holder;
                    }
                }
            }
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(12), dp(6), dp(12), dp(6));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView time = new TextView(context);
            time.setGravity(Gravity.CENTER);
            item.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            item.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView text = new TextView(context);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setMaxWidth(dp(160));
            image.setMaxHeight(dp(160));
            return new DefaultHolder(item, time, row, avatar, text, image);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            if (!(holder instanceof DefaultHolder)) {
                for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getTUIChatListeners()) {
                    if (listener.bindCommonViewHolder((IBaseViewHolder) holder, info, position)) {
                        return;
                    }
                }
                return;
            }
            DefaultHolder h = (DefaultHolder) holder;
            h.time.setTextSize(timeFontSize);
            h.time.setTextColor(timeFontColor);
            h.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", info.getMsgTime() * 1000));
            h.row.removeAllViews();
            h.row.setGravity((info.isSelf() ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            View content;
            // Only images get their own view here; TUIKit also draws voice, video, file and tip
            // messages, which this list shows as their text.
            if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                // Decoded from the file itself (a file Uri needs a content resolver's descriptor, which not every host lends).
                h.image.setImageBitmap(BitmapFactory.decodeFile(info.getDataUri().getPath()));
                content = h.image;
            } else {
                h.text.setTextSize(contentFontSize);
                h.text.setTextColor(info.isSelf() ? rightFontColor : leftFontColor);
                h.text.setBackground(info.isSelf() ? rightBubble : leftBubble);
                h.text.setText(String.valueOf(info.getExtra()));
                content = h.text;
            }
            h.avatar.setImageResource(avatarRes);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(avatarSize[0]), dp(avatarSize[1]));
            avatarParams.setMargins(dp(6), 0, dp(6), 0);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (info.isSelf()) {
                h.row.addView(content, contentParams);
                h.row.addView(h.avatar, avatarParams);
            } else {
                h.row.addView(h.avatar, avatarParams);
                h.row.addView(content, contentParams);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
