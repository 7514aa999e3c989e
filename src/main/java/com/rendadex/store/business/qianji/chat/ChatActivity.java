/*
 * Runs a chat screen on a TUIKit ChatLayout. onCreate registers for EventBus events and finds the
 * layout. initChat then reads the ChatInfo extra, styles the title bar and message list, and wires
 * the group member picker, and initInputLayout swaps in ChatInputFragment as the extra input
 * panel. Panel choices arrive as MessageEvents that open the image picker, the camera or the
 * location flow, or send a profile card; a picked location arrives as another event. Picker
 * results come back through onActivityResult under request code 909 and are sent as image
 * messages.
 */
package com.rendadex.store.business.qianji.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.rendadex.store.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.store.base.BaseAppCompatActivity;
import app.dialog.ConfirmDialog;
import com.rendadex.store.entity.ChatCardMessage;
import com.rendadex.store.entity.MessageEvent;
import app.common.util.CacheProviderFactory;
import app.common.util.ImageEngineFactory;
import app.common.util.LocationUtils;
import app.chat.conversation.ChatInputFragment;
import app.chat.conversation.ChatPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The location request goes through ChatPermissions, this activity's hand-written
 * PermissionsDispatcher dispatcher.
 */
@RuntimePermissions
public class ChatActivity extends BaseAppCompatActivity {

    /**
     * Filled during onCreate: chatLayout by initView, chatInfo and titleBar by initChat, and
     * inputLayout by initInputLayout. The event and result handlers use chatLayout and
     * inputLayout, so they rely on onCreate having finished.
     */
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public TitleBarLayout titleBar;
    public InputLayout inputLayout;

    public final void initInputLayout() {
        inputLayout = chatLayout.getInputLayout();
        inputLayout.replaceMoreInput(new ChatInputFragment());
    }

    public final void initChat() {
        // Read from the "chatInfo" extra; if absent it stays null, and the member picker listener
        // below dereferences it when invoked.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        // 初始化聊天界面
        chatLayout.initDefault();
        // 传入id值
        chatLayout.setChatInfo(chatInfo);
        titleBar = chatLayout.getTitleBar();

        titleBar.setBackgroundResource(R.color.white);
        titleBar.setLeftIcon(R.mipmap.chat_back);
        titleBar.getRightGroup().setVisibility(View.GONE);

        // 界面属性自定义
        MessageLayout messageLayout = chatLayout.getMessageLayout();

        messageLayout.setAvatar(R.mipmap.chat_default_avatar); // 可以设置默认头像
        messageLayout.setAvatarRadius(36); // 头像圆角大小
        messageLayout.setAvatarSize(new int[]{36, 36});

        // 设置聊天消息界面的背景色
        messageLayout.setBackground(new ColorDrawable(0xFFF5F7FA));
        // 设置聊天消息的字体大小
        messageLayout.setChatContextFontSize(14);
        //设置右侧气泡字体颜色
        messageLayout.setRightChatContentFontColor(Color.WHITE);
        // 设置左侧气泡文字颜色
        messageLayout.setLeftChatContentFontColor(0xFF181B29);
        //设置聊天时间的字体大小
        messageLayout.setChatTimeFontSize(12);
        //设置聊天时间的字体颜色
        messageLayout.setChatTimeFontColor(0xFFBBB9D1);
        //设置右侧消息气泡背景
        messageLayout.setRightBubble(ContextCompat.getDrawable(mContext, R.drawable.chat_my_bg));
        //设置左侧消息气泡背景
        messageLayout.setLeftBubble(ContextCompat.getDrawable(mContext, R.drawable.chat_other_user_bg));


        // Opens the group member picker under request code 1, passing a GroupInfo copied from the
        // current chat's id and name; the choice comes back in onActivityResult with result code
        // 3.
        chatLayout.getInputLayout().setStartActivityListener(new InputLayout.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(ChatActivity.this.mContext, StartGroupMemberSelectActivity.class);
                ChatInfo groupInfo = new GroupInfo();
                groupInfo.setId(ChatActivity.getChatInfo(ChatActivity.this).getId());
                groupInfo.setChatName(ChatActivity.getChatInfo(ChatActivity.this).getChatName());
                intent.putExtra("groupInfo", groupInfo);
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Static accessor that the anonymous listener above uses to reach chatInfo.
     */
    public static ChatInfo getChatInfo(ChatActivity activity) {
        return activity.chatInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member picker answers with result code 3 rather than RESULT_OK, so this check stands
        // apart from the switch below. The selected user id and name card are inserted into the
        // input text, and data must carry that selection here.
        if(requestCode==1 && resultCode==3){
            String userId = data.getStringExtra("user_id_select");
            String nameCard = data.getStringExtra("user_namecard_select");
            chatLayout.getInputLayout().updateInputText(nameCard, userId);
        }

        // 909 is the request code shared by the gallery and camera launches in onMessageEvent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 909:
                    // Only the first item is used; the gallery launches cap selection at one
                    // image.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = null;
                    // On API 29 and above the copied Android Q path is used; below it, the code
                    // takes the compressed file when compression produced one and the original
                    // path otherwise.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // 适配 Android 10
                        path = selectList.get(0).getAndroidQToPath();
                    } else {
                        if (TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                            path = selectList.get(0).getPath();
                        } else {
                            path = selectList.get(0).getCompressPath();
                        }
                    }
                    Uri fileUri = Uri.fromFile(new File(path));

                    // 使用 TUIKit 的消息类，作为我们自己的消息的一种
                    MessageInfo info = new MessageInfo();
                    // The TIM image message and the local preview data are both built from the
                    // same path; getImageSize supplies width and then height.
                    V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
                    info.setDataUri(fileUri);
                    int[] size = ImageUtil.getImageSize(path);
                    info.setDataPath(path);
                    info.setImgWidth(size[0]);
                    info.setImgHeight(size[1]);
                    info.setSelf(true);
                    info.setTimMessage(v2TIMMessage);
                    info.setExtra(TUIKit.getAppContext().getString(R.string.picture_extra));
                    // Message time in seconds: milliseconds divided by 1000.
                    info.setMsgTime(System.currentTimeMillis() / 1000);
                    info.setFromUser(V2TIMManager.getInstance().getLoginUser());
                    // 图片消息
                    info.setMsgType(32);
                    // Sends the message and then hides the keyboard, the same two steps that end
                    // the card and location sends.
                    chatLayout.sendMessage(info, false);
                    inputLayout.hideSoftInput();
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Registered before the views are built and unregistered in onDestroy; events are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        initView();
        initChat();
        initInputLayout();
    }

    public final void initView() {
        chatLayout = findViewById(R.id.chat_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The position selects the panel action: 0 gallery, 1 camera, 2 location, 3 profile card;
        // other values do nothing.
        if ("com.chat_bottom_input".equals(event.getMessage())) {
            if (event.getPosition() == 0) {
                // 增加华为手机适配
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    // Only Huawei devices on Android 10 get the cache resource callback and have
                    // Android Q transform turned off; other devices use the picker defaults for
                    // both.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .isPageStrategy(true, true)// 开启页面策略
                            .loadCacheResourcesCallback(CacheProviderFactory.create())
                            .isCamera(false)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .isPreviewImage(true)
                            .theme(R.style.PictureSelectorTheme)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .isAndroidQTransform(false)
                            .forResult(909);
                } else {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .isPageStrategy(true, true)// 开启页面策略
                            .isCamera(false)
                            .isCompress(true)
                            .minimumCompressSize(100)
                            .isPreviewImage(true)
                            .theme(R.style.PictureSelectorTheme)
                            .maxSelectNum(1)
                            .imageSpanCount(3)
                            .forResult(909);
                }
            } else if (event.getPosition() == 1) {
                // Camera capture reports back under the same 909 code, so onActivityResult handles
                // it like a gallery pick.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.PictureSelectorTheme)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909);
            } else if (event.getPosition() == 2) {
                // The request goes to ChatPermissions; requestLocation is the method marked to run
                // with both location permissions.
                ChatPermissions.requestLocationPermission(this);
            } else if (event.getPosition() == 3) {
                // The card carries the logged-in user's id, nickname and avatar from the stored
                // profile, serialised as JSON and tagged with the bytes of "CARD".
                Gson gson = new Gson();
                ChatCardMessage card = new ChatCardMessage();
                card.userId = getMSp().getUid();
                card.username = getMSp().getNick();
                card.userAvatarUrl = getMSp().getHead();
                MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(card), null, "CARD".getBytes());
                chatLayout.sendMessage(info, false);
                inputLayout.hideSoftInput();
                // Returning here skips the "com.send_map" check, which could not match this event
                // anyway.
                return;
            }

        }
        if ("com.send_map".equals(event.getMessage())) {
            Gson gson = new Gson();
            // The picked location map is serialised as JSON and sent tagged with the bytes of
            // "LOCATION".
            MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(event.getChatMap()), null, "LOCATION".getBytes());
            chatLayout.sendMessage(info, false);
            inputLayout.hideSoftInput();
            return;
        }



    }

    /**
     * 申请位置权限
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void requestLocation() {
        // With location services on, the friend location screen opens; otherwise a dialog offers
        // to open the app's system settings page.
        if (LocationUtils.isLocationEnabled(mContext)) {
            Intent intent = new Intent(mContext, FriendLocationActivity.class);
            startActivity(intent);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(mContext, "去开启定位服务", "需要您开启定位权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                }
            });
            dialog.show();
        }

    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded to ChatPermissions after the framework call, so the location
        // request it started can complete.
        ChatPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationRationale(PermissionRequest request) {
        // The rationale step proceeds at once, so the system prompt appears without any
        // explanation first.
        request.proceed();
    }

    /**
     * Denial is ignored; the user stays on the chat screen and can tap the location action again.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationDenied() {
    }

    /**
     * Permanent denial is also ignored; no settings prompt is shown from here.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationNeverAskAgain() {
    }


}
