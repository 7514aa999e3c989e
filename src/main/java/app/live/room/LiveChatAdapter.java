/*
 * Renders live chat rows as coloured HTML text: a message row when msg is non-empty, with a 【主播】
 * prefix for the anchor, otherwise a follow notice if isFollow is set, otherwise a join notice.
 * Nickname and message text are HTML-escaped before being placed into the markup, and tapping a
 * row hands its LiveChatBean to the listener.
 */
package app.live.room;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.entity.LiveChatBean;

import app.common.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天适配器
 */

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ChatHolder> {

    public Context context;
    public List<LiveChatBean> messages = new ArrayList<>();
    public OnChatClickListener listener;

    public LiveChatAdapter(Context context, List<LiveChatBean> messages, OnChatClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    // 昵称和消息按纯文本显示，不解析其中的 HTML
    private static String escapeHtml(String text) {
        // htmlEncode turns characters such as <, >, & and quotes into entities, so a nickname like
        // "<b>x</b>" is shown literally instead of in bold; null is passed through unchanged.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        String content;
        LiveChatBean bean = messages.get(position);
        // A non-empty msg decides the row type first, so a bean with both msg and isFollow set is
        // shown as a message.
        if (!TextUtils.isEmpty(bean.msg)) {
            if (bean.isAnchor) {
                // Only the two user strings are escaped; the font tags around them are fixed
                // markup that Html.fromHtml turns into colours.
                content = "<font color=\"#FED800\">【主播】</font><font color=\"#BBB9D1\">" + escapeHtml(bean.nickName) + "：</font><font color=\"#FFFFFF\">" + escapeHtml(bean.msg) + "</font>";
            } else {
                content = "<font color=\"#BBB9D1\">" + escapeHtml(bean.nickName) + "：</font><font color=\"#FFFFFF\">" + escapeHtml(bean.msg) + "</font>";
            }
            // Message rows use shape_bg_msg as their background and join rows use shape_bg_joined.
            holder.text.setBackgroundResource(R.drawable.shape_bg_msg);
        } else if (bean.isFollow) {
            content = "<font color=\"#BBB9D1\">" + escapeHtml(bean.nickName) + "</font><font color=\"#FED800\">关注了主播</font>";
        } else {
            content = "<font color=\"#BBB9D1\">" + escapeHtml(bean.nickName) + "</font><font color=\"#FFFFFF\">进来了</font>";
            holder.text.setBackgroundResource(R.drawable.shape_bg_joined);
        }
        holder.text.setOnClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onDebouncedClick(View view) {
                listener.onChatClick(bean);
            }
        });
        // Html.fromHtml parses the built string into styled text, which is why the user text had
        // to be escaped first.
        holder.text.setText(Html.fromHtml(content));
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_chat, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (null == messages) return 0;
        return messages.size();
    }

    public interface OnChatClickListener {
        void onChatClick(LiveChatBean bean);
    }

    public class ChatHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public ChatHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_chat_text);
        }
    }
}
