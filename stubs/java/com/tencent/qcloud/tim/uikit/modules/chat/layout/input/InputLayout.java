// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/** A chat's input bar: text with a send button, a "+" button that opens the more panel, and "@" in a group. */
public class InputLayout extends LinearLayout {

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    /** Where the bar hands a typed text to be sent. */
    public interface TextSender {
        void sendText(String text);
    }

    /**
     * TUIKit's input bar also offers voice and emoji input from its own layout; this one holds
     * only the text field, the "+" button and the send button.
     */
    private final EditText input;
    private final FrameLayout moreContainer;
    private BaseInputFragment moreFragment;
    private boolean moreAdded;
    private OnStartActivityListener startActivityListener;
    private TextSender textSender;
    private ChatInfo chatInfo;

    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setTextColor(0xFF181B29);
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> toggleMore());
        bar.addView(more, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && textSender != null) {
                textSender.sendText(text);
                input.setText("");
            }
        });
        bar.addView(send, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        moreContainer = new FrameLayout(context);
        moreContainer.setId(View.generateViewId());
        moreContainer.setVisibility(GONE);
        addView(moreContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An "@" typed in a group chat asks for the member to mention.
                if (count == 1 && s.charAt(start) == '@' && startActivityListener != null
                        && chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setTextSender(TextSender sender) {
        textSender = sender;
    }

    public void replaceMoreInput(BaseInputFragment fragment) {
        moreFragment = fragment;
        moreAdded = false;
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        startActivityListener = listener;
    }

    /** Puts the chosen member's name after the "@" just typed; ids are the members' user ids. */
    public void updateInputText(String names, String ids) {
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // The ids argument is never used here, so no mention list goes out with the text, while
        // TUIKit keeps these ids for the message's @ list.
        int at = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(at, names + " ");
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        moreContainer.setVisibility(GONE);
    }

    private void toggleMore() {
        if (moreFragment == null) {
            return;
        }
        if (moreContainer.getVisibility() == VISIBLE) {
            moreContainer.setVisibility(GONE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (!moreAdded && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(moreContainer.getId(), moreFragment).commitAllowingStateLoss();
            moreAdded = true;
        }
        moreContainer.setVisibility(VISIBLE);
    }
}
