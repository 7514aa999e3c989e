/*
 * Runs the host side of a store's live broadcast. The camera preview starts at creation, and the
 * host picks a title and a cover. Tapping start posts both to the backend, whose reply supplies
 * the push URL, chat group id and IM signature. A countdown animation then starts the push; on
 * success it starts the pulsing live dot, a one-second duration timer, and an IM login that joins
 * the chat group and adds message and member listeners. Ending the broadcast, by confirmed back
 * press or the five-hour cap, calls the stop endpoint and shows a summary.
 */
package com.rendadex.store.business.live;

import com.rendadex.store.R;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.base.BaseAppCompatActivity;
import com.rendadex.store.business.live.like.TCHeartLayout;
import app.login.OneClickLogin;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import app.dialog.BottomMenuDialog;
import app.dialog.CarSearchDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogUtils;
import com.rendadex.store.entity.AitUserBean;
import com.rendadex.store.entity.BottomMenuDataBean;
import com.rendadex.store.entity.LiveChatBean;
import com.rendadex.store.entity.LiveCloseBean;
import com.rendadex.store.entity.LivePusherBean;
import com.rendadex.store.entity.LiveUserInfo;
import com.rendadex.store.entity.LiveUserListBean;
import com.rendadex.store.entity.MessageEvent;
import com.rendadex.store.entity.OSSBean;
import com.rendadex.store.entity.OpenLiveBean;
import com.rendadex.store.entity.VideoEvent;
import com.rendadex.store.net.BaseResponse;
import com.rendadex.store.net.ErrorBackUtil;
import com.rendadex.store.net.JsonCallback;
import com.rendadex.store.net.OkGoUtil;
import com.rendadex.store.net.ServerUrl;
import app.common.util.CacheProviderFactory;
import app.common.util.DateUtils;
import app.common.util.DateUtils2;
import app.common.util.ImageEngineFactory;
import app.common.util.ImageLoader;
import app.common.util.KeyboardWatcher;
import com.rendadex.store.utils.MyLinearLayoutManager;
import app.common.util.TaskQueue;
import app.live.room.LiveBeautyFragment;
import app.live.room.LiveChatAdapter;
import app.live.room.LiveUserAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yuyashuai.frameanimation.FrameAnimation;
import com.yuyashuai.frameanimation.FrameAnimationSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：门店直播推流
 */
public class LivePusherActivity extends BaseAppCompatActivity implements ITXLivePushListener, LiveChatAdapter.OnChatClickListener, BottomMenuDialog.OnItemSelectListener, OnRefreshListener, OnLoadMoreListener, LiveUserAdapter.OnUserClickListener {

    // 腾讯云 IM SDKAppID
    private static final int IM_SDK_APP_ID = ServerUrl.TENCENT_IM_APPID;

    /**
     * Panel fragment shown last in the fragment container; the beauty button and
     * hideCurrentFragment hide it before another change.
     */
    private Fragment currentFragment;
    private LiveBeautyFragment beautyFragment;

    /**
     * Holds the latest transaction only; every user begins a fresh one from the fragment manager
     * and commits it at once, so no transaction is reused.
     */
    private FragmentTransaction fragmentTransaction;

    private LinearLayout closeLayout;
    private LinearLayout startPanelLayout;
    private LinearLayout topBarLayout;
    private LinearLayout liveControlLayout;
    private LinearLayout flashPanel;
    private LinearLayout fragmentTabLayout;
    private LinearLayout switchCameraLayout;
    private LinearLayout messageLayout;
    private LinearLayout pushModeLayout;
    private LinearLayout shareLayout;

    private TCHeartLayout heartLayout;
    private RecyclerView chatListView;
    private RecyclerView userListView;

    private TextView startButton;
    private TextView durationText;
    private TextView popularityText;
    private TextView aitHintText;
    private TextView userCountText;
    private TextView sendButton;
    private TextView leftActionText;
    private TextView middleActionText;
    private TextView rightActionText;
    private TextView watchSecondsText;
    private TextView tipText;
    private TextView watchTimesText;
    private TextView commentCountText;
    private TextView closeLiveText;

    private EditText titleInput;
    private EditText commentInput;

    private ImageView backIcon;
    private ImageView flashIcon;
    private ImageView switchCameraIcon;
    private ImageView coverImageView;
    private ImageView avatarImageView;
    private ImageView liveDotIcon;
    private ImageView pushModeIcon;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private ImageView firstUserAvatar;
    private ImageView secondUserAvatar;
    private ImageView thirdUserAvatar;

    private LinearLayout inputContainer;
    private ObjectAnimator alphaAnimator;
    private TXCloudVideoView previewView;
    private FrameAnimationSurfaceView countdownAnimView;

    /**
     * Created in initPusher during onCreate, so it is non-null for every later callback; onPause,
     * onResume, onDestroy, onBackPressed and the click handlers use it without a null check.
     */
    private TXLivePusher livePusher;

    /**
     * Read from the launching intent's "storeId" extra and appended to the start endpoint path; a
     * missing extra leaves it null, which string concatenation writes as the text "null".
     */
    private String storeId;
    /**
     * Built together with ossConfig in requestOssToken's success callback; uploadCoverToOss reads
     * both, so it may only run after that callback.
     */
    private OSS ossClient;
    private OSSBean ossConfig;
    //封面
    private BottomMenuDialog coverMenuDialog;
    private CarSearchDialog shareDialog;
    /**
     * Starts as a random built-in cover, is replaced by a system cover result or by the uploaded
     * object's URL, and is sent as liveImg by startLive. A gallery pick changes it only when the
     * upload succeeds, so after a failed upload startLive still sends the previous cover.
     */
    private String coverUrl;
    private SmartRefreshLayout refreshLayout;
    private LiveChatAdapter chatAdapter;
    private LiveUserAdapter userListAdapter;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * IM and OSS callbacks post to it. Every message first closes the progress dialog; what=1
     * follows a member join, what=20 an upload failure, and what=10, sent after a successful cover
     * upload, matches no case and so only closes the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtils.stopProgress();
            switch (msg.what) {
                case 1:
                    // Shows the join rows that onMemberEnter has just prepended to chatMessages.
                    chatAdapter.notifyDataSetChanged();
                    // Reloads the member list from the first page; nextSeq is reset here,
                    // so the list is refreshed rather than continued from the stored position.
                    nextSeq = 0;
                    loadMembers(pusherInfo.chatroomId);
                    break;
                case 2:
                    ToastUtils.showShort("网络连接异常");
                    break;
                // Sent by uploadCoverToOss's failure callback.
                case 20:
                    ToastUtils.showShort("网络连接异常");
                    break;
            }
        }
    };

    private FrameLayout coverFrame;
    private FrameLayout userListFrame;
    private LinearLayout userListPanel;
    private LivePusherBean pusherInfo;
    private View userListMask;
    private View userCardMask;

    /**
     * Summary returned by the stop endpoint; its fields fill the end-of-broadcast panel.
     */
    private LiveCloseBean closeInfo;
    private TextView liveTipText;

    private LinearLayout commentEntryLayout;

    private LinearLayout summaryLayout;
    /**
     * Queue of incoming mentions addressed to this user; its listener shows one at a time in
     * aitHintText, and a tap on that text clears the queue.
     */
    private TaskQueue<AitUserBean> aitSuggestionView;
    private LinearLayout userCardLayout;
    private LiveUserInfo cardUserInfo;
    private TextView cardNameText;
    private TextView cardIdText;
    private TextView cardFansText;
    private TextView cardFollowText;
    private TextView cardReportText;
    /**
     * The mention currently shown in aitHintText, set by the queue's onItemStart; tapping the hint
     * builds a reply target from it.
     */
    private AitUserBean aitFromUser;
    private AitUserBean aitTargetUser;
    /**
     * Mirrors KeyboardWatcher's callbacks; the mention paths check it so toggleKeyboard opens the
     * keyboard rather than closing it.
     */
    private boolean keyboardVisible;
    /**
     * Chooses the pushStatus that startLive sends: true gives 0, false gives 1. Toggling after the
     * broadcast starts has no effect on it.
     */
    private boolean isPublicPush = true;
    /**
     * Starts true and flips on each camera switch; the flash panel is hidden whenever it is true.
     */
    private boolean isFrontCamera = true;

    /**
     * Runs on the Timer's own thread, so it only increments the counter there and posts the label
     * update to the UI thread through runOnUiThread.
     */
    public class DurationTimerTask extends TimerTask {

        @Override
        public void run() {
            elapsedSeconds += 1L;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads elapsedSeconds when the runnable runs on the UI thread, so the label
                    // shows the latest count; at 18000 it ends the broadcast.
                    updateDuration(elapsedSeconds);
                }
            });
        }
    }

    /**
     * Both are set once by startDurationTimer; stopDurationTimer cancels the task but leaves the
     * Timer field set.
     */
    private Timer durationTimer;
    private DurationTimerTask durationTask;
    /**
     * Tracks the torch so each tap on the flash panel turns it to the opposite state.
     */
    private boolean flashOn = false;

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: initView fills every view field that the later init steps dereference,
        // and EventBus registration lets beauty-panel events reach onMessageEvent. Field
        // initializers for chatMessages, liveUsers and coverImageUrls have already run, even
        // though they appear further down the class.
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_pusher);
        EventBus.getDefault().register(this);
        initView();
        //绑定点击事件
        bindClickListeners();
        initStoreHeader();
        initAdapters();
        // 封面选择
        initCoverOptions();
        // @提醒
        initAitSuggestionView();
        // 初始化启动预览
        initPusher();
    }

    @Override
    public void onDestroy() {
        // Removes the IM message and group listeners so SDK callbacks no longer touch this
        // activity's views, then stops the push and the camera preview.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (advancedMsgListener != null) {
            V2TIMManager.getInstance().getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
        V2TIMManager.getInstance().setGroupListener(null);
        livePusher.stopPusher();
        livePusher.stopCameraPreview(true);
    }

    public final void initView() {
        // Binds every view field by id; it must run before any other init step, because those
        // steps and the listeners use these fields without null checks.
        tipText = (TextView) findViewById(R.id.ac_live_pusher_net_error_warning);
        previewView = (TXCloudVideoView) findViewById(R.id.ac_live_pusher_view);
        closeLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_back);
        startPanelLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_title_layout);
        titleInput = (EditText) findViewById(R.id.ac_live_pusher_title);
        startButton = (TextView) findViewById(R.id.ac_live_pusher_start_live);
        messageLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_select_car_layout);
        pushModeLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_fans_layout);
        pushModeIcon = (ImageView) findViewById(R.id.ac_live_pusher_fans);
        shareLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_notice_layout);
        topBarLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_content_layout);
        liveDotIcon = (ImageView) findViewById(R.id.ac_live_pusher_content_ball);
        avatarImageView = (ImageView) findViewById(R.id.ac_live_pusher_content_head);
        durationText = (TextView) findViewById(R.id.ac_live_pusher_content_time);
        popularityText = (TextView) findViewById(R.id.ac_live_pusher_content_num);
        backIcon = (ImageView) findViewById(R.id.ac_live_pusher_content_close);
        chatListView = (RecyclerView) findViewById(R.id.ac_live_pusher_content_recyclerview);
        flashPanel = (LinearLayout) findViewById(R.id.ac_live_pusher_content_flash);
        flashIcon = (ImageView) findViewById(R.id.ac_live_pusher_content_flash_iv);
        switchCameraLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_content_flip);
        switchCameraIcon = (ImageView) findViewById(R.id.ac_live_pusher_content_flip_iv);
        fragmentTabLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_content_filter);
        coverFrame = (FrameLayout) findViewById(R.id.ac_live_pusher_content_cover_layout);
        coverImageView = (ImageView) findViewById(R.id.ac_live_pusher_content_cover);
        userListFrame = (FrameLayout) findViewById(R.id.ac_live_pusher_content_other_head_layout);
        firstUserAvatar = (ImageView) findViewById(R.id.ac_live_pusher_content_head_one);
        secondUserAvatar = (ImageView) findViewById(R.id.ac_live_pusher_content_head_two);
        thirdUserAvatar = (ImageView) findViewById(R.id.ac_live_pusher_content_head_three);
        userCountText = (TextView) findViewById(R.id.ac_live_pusher_content_head_num);
        userListPanel = (LinearLayout) findViewById(R.id.ac_live_pusher_userlist);
        userListMask = findViewById(R.id.ac_live_pusher_userlist_close);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.ac_live_pusher_userlist_refresh);
        userListView = (RecyclerView) findViewById(R.id.ac_live_pusher_userlist_recyclerview);
        liveControlLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_bottom_layout);
        commentEntryLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_edit_layout);
        shareIcon = (ImageView) findViewById(R.id.ac_live_pusher_add_car);
        moreIcon = (ImageView) findViewById(R.id.ac_live_pusher_share);
        aitHintText = (TextView) findViewById(R.id.ac_live_pusher_ait_msg);
        inputContainer = (LinearLayout) findViewById(R.id.ac_live_pusher_comment_layout);
        commentInput = (EditText) findViewById(R.id.ac_live_pusher_comment_edit);
        sendButton = (TextView) findViewById(R.id.ac_live_pusher_comment_submit);
        summaryLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_close_layout);
        liveTipText = (TextView) findViewById(R.id.ac_live_pusher_close_title);
        watchSecondsText = (TextView) findViewById(R.id.ac_live_pusher_close_time);
        watchTimesText = (TextView) findViewById(R.id.ac_live_pusher_close_people_num);
        commentCountText = (TextView) findViewById(R.id.ac_live_pusher_close_comment_num);
        closeLiveText = (TextView) findViewById(R.id.ac_live_pusher_close_comment_finish);
        userCardLayout = (LinearLayout) findViewById(R.id.ac_live_pusher_userinfo_layout);
        userCardMask = findViewById(R.id.ac_live_pusher_userinfo_close);
        // Looked up but stored nowhere; the view is only bound locally.
        ImageView liveBgImage = (ImageView) findViewById(R.id.ac_live_pusher_head);
        cardNameText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_nick);
        cardIdText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_sign);
        cardFansText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_fans);
        cardFollowText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_follow);
        cardReportText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_zan);
        heartLayout = (TCHeartLayout) findViewById(R.id.ac_live_pusher_heart_layout);
        leftActionText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_add_follow);
        middleActionText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_add_ta);
        rightActionText = (TextView) findViewById(R.id.ac_live_pusher_userinfo_add_letter);
        countdownAnimView = (FrameAnimationSurfaceView) findViewById(R.id.ac_live_pusher_surfaceview);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Registers the views whose ids onClick switches on; a view left out here never reaches
        // its case.
        setOnClickListener(closeLayout);
        setOnClickListener(startButton);
        setOnClickListener(backIcon);
        setOnClickListener(flashPanel);
        setOnClickListener(switchCameraLayout);
        setOnClickListener(fragmentTabLayout);
        setOnClickListener(summaryLayout);
        setOnClickListener(closeLiveText);
        setOnClickListener(userCardMask);
        setOnClickListener(coverFrame);
        setOnClickListener(messageLayout);
        setOnClickListener(pushModeLayout);
        setOnClickListener(shareLayout);
        setOnClickListener(commentEntryLayout);
        setOnClickListener(shareIcon);
        setOnClickListener(moreIcon);
        setOnClickListener(sendButton);
        setOnClickListener(leftActionText);
        setOnClickListener(middleActionText);
        setOnClickListener(rightActionText);
        setOnClickListener(userListFrame);
        setOnClickListener(userCountText);
        setOnClickListener(userListMask);
        setOnClickListener(aitHintText);
        // Pull-to-refresh and load-more in the member panel call onRefresh and onLoadMore, which
        // page through loadMembers.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // 键盘监听
        KeyboardWatcher.observe(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                // 键盘收起
                Log.e("=======", "键盘收起");
                keyboardVisible = false;
                if (pusherInfo != null) {
                    inputContainer.setVisibility(View.GONE);
                    // Resetting the hint matters: the send path treats a hint containing "@" as a
                    // mention, so this plain hint turns the next send back into an ordinary
                    // comment.
                    commentInput.setHint("说点什么…");
                    aitTargetUser = null;
                }

            }

            @Override
            public void onKeyboardShown() {
                // 键盘弹出
                Log.e("=======", "键盘弹出");
                keyboardVisible = true;
                if (pusherInfo != null) {
                    inputContainer.setVisibility(View.VISIBLE);
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                }
            }
        });
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // 网络繁忙
        if (event == 1101) {
            // showTipBriefly returns early while the tip is visible, so repeated busy events
            // inside five seconds do not stack delayed hides.
            showTipBriefly();
        }
        // 网络断开或推流地址不合法
        if (event == -1307 || event == -1313) {
            stopPulseAnimation();
            stopDurationTimer();
            new ConfirmDialog(mContext, "网络中断，请重新开启直播", true, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * 初始化推流器并启动预览
     */
    private void initPusher() {
        // Builds the pusher and starts the camera preview at once, so the host sees the camera
        // while filling in the title and cover. The pause image and the flag that pauses both
        // audio and video take effect when onPause calls pausePusher. The push listener is
        // attached before any push can start.
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        livePusher = new TXLivePusher(this);
        mLivePushConfig.setPauseImg(BitmapFactory.decodeResource(getResources(), R.mipmap.live_pause_image));
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        livePusher.setConfig(mLivePushConfig);
        livePusher.setVideoQuality(2, false, false);
        livePusher.startCameraPreview(previewView);
        // 设置推流监听
        livePusher.setPushListener(this);
    }

    /**
     * Newest message at index 0: every path inserts with add(0, ...), and the adapter reads this
     * same list object.
     */
    private List<LiveChatBean> chatMessages = new ArrayList<>();

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        //聊天
        chatAdapter = new LiveChatAdapter(mContext, chatMessages, this);
        // The third argument is true, the reverse-layout flag in LinearLayoutManager's
        // constructor, so index 0, the newest message, is drawn at the bottom.
        chatListView.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        chatListView.setAdapter(chatAdapter);

        //入场列表
        userListAdapter = new LiveUserAdapter(mContext, liveUsers, this);
        userListView.setLayoutManager(new MyLinearLayoutManager(mContext));
        userListView.setAdapter(userListAdapter);
    }

    /**
     * 加入直播聊天室
     */
    private void joinChatRoom() {
        // Called only from the IM login success callback, with the group id from the start reply.
        // A failure is only logged and not retried.
        V2TIMManager.getInstance().joinGroup(pusherInfo.chatroomId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("====加群成功====");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====加群失败====" + code + desc);
            }
        });
    }

    /**
     * Members shown in the viewer panel, in server page order; loadMembers clears it on a
     * first-page result and appends on later pages.
     */
    private List<LiveUserListBean> liveUsers = new ArrayList<>();
    /**
     * Paging cursor for loadMembers: 0 requests the first page and clears the list, and any other
     * value continues from the cursor returned by the previous page.
     */
    private long nextSeq;

    /**
     * Receives the elapsed seconds. At 5 * 60 * 60 = 18000 seconds, five hours, it sets the
     * summary title, stops the timer and calls stopLive; before that it only formats the label.
     */
    public void updateDuration(long duration) {
        durationText.setText(DateUtils2.formatDuration(duration));
        if (duration >= 5 * 60 * 60) {
            liveTipText.setText("直播已达最大时长");
            // Stopping the timer first prevents later ticks from calling stopLive again while the
            // stop request is in flight.
            stopDurationTimer();
            stopLive();
        }
    }

    /**
     * 播放倒计时动画，结束后开始推流
     */
    private void startPusherWithUrl(String url) {
        countdownAnimView.playAnimationFromAssets("countDown");
        countdownAnimView.setRepeatMode(FrameAnimation.RepeatMode.ONCE);
        countdownAnimView.setScaleType(FrameAnimation.ScaleType.FIT_XY);
        countdownAnimView.setFrameInterval(200);
        countdownAnimView.setAnimationListener(new FrameAnimation.FrameAnimationListener() {
            @Override
            public void onAnimationStart() {
                closeLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                startPanelLayout.setVisibility(View.GONE);
                coverFrame.setVisibility(View.GONE);
                topBarLayout.setVisibility(View.VISIBLE);
                liveControlLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithErrorImage(pusherInfo.avatarImagePath, avatarImageView);
            }

            @Override
            public void onAnimationEnd() {
                // startPusher returns 0 on success; any other value restores the setup controls so
                // the host can try again. The URL is trimmed first, so surrounding whitespace in
                // the backend value is ignored.
                int i = livePusher.startPusher(url.trim());
                if (i == 0) {
                    LogUtils.e("startRTMPPush：成功" + i);
                    startPulseAnimation();
                    startDurationTimer();
                    // Logging into IM only after the push starts keeps the chat and member
                    // listeners tied to a live broadcast.
                    loginImAndRegisterListeners();
                } else {
                    LogUtils.e("startRTMPPush:  失败" + i);
                    closeLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                    startPanelLayout.setVisibility(View.VISIBLE);
                    coverFrame.setVisibility(View.VISIBLE);
                    topBarLayout.setVisibility(View.GONE);
                    liveControlLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(float progress, int frameIndex, int totalFrames) {
            }
        });
    }

    /**
     * 发送评论
     */
    private void postLiveComment(String finalContent) {
        // Records a sent comment on the backend under the current live id. It runs only after the
        // IM send succeeds, and both response callbacks are empty, so a failed record is ignored.
        JSONObject obj = new JSONObject();
        try {
            obj.put("liveId", pusherInfo.id);
            obj.put("content", finalContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = OkGoUtil.post("https://app.example/api/live/v1/comment");
        request.upJson(obj);
        request.execute(new JsonCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
            }
        });
    }

    /**
     * 发送群组文本消息
     */
    private void sendGroupText(final String content) {
        // Sends the host's text to the broadcast's chat group. On success the host's own row is
        // prepended, flagged as the anchor, the comment is recorded on the backend and the input
        // is cleared. On failure the text stays in the input for another try.
        String groupID = pusherInfo.chatroomId;
        String text = content;

        // 消息优先级
        int flag = 2;

        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.e("====消息发送成功====" + v2TIMMessage.getNickName());
                postLiveComment(content);
                LiveChatBean liveChatBean = new LiveChatBean();
                liveChatBean.uid = pusherInfo.pullUid;
                liveChatBean.nickName = pusherInfo.nickname;
                liveChatBean.isAnchor = true;
                liveChatBean.msg = content;
                // The SDK does not route this sent message back through onRecvNewMessage, so the
                // row is added here by hand.
                chatMessages.add(0, liveChatBean);
                chatAdapter.notifyDataSetChanged();
                commentInput.setText("");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====消息发送失败====" + code + desc);
            }
        };

        V2TIMManager.getInstance()
                .sendGroupTextMessage(text, groupID, flag, callback);
    }

    /**
     * 直播中标识闪烁
     */
    private void startPulseAnimation() {
        // Fades the live dot from opaque to clear and back in one second; a repeat count of -1
        // equals ObjectAnimator.INFINITE, so it pulses until cancelled.
        alphaAnimator = ObjectAnimator.ofFloat(liveDotIcon, "alpha", 1.0F, 0.0F, 1.0F);
        alphaAnimator.setDuration(1000L);
        alphaAnimator.setRepeatCount(-1);
        alphaAnimator.start();
    }

    private void stopPulseAnimation() {
        // The null check covers a stop or error event that arrives before any successful push has
        // created the animator.
        ObjectAnimator animator = alphaAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void startDurationTimer() {
        // The null guard creates at most one daemon Timer, so repeated calls cannot run two tasks;
        // the first tick comes after 1000 ms and then every 1000 ms.
        if (durationTimer == null) {
            durationTimer = new Timer(true);
            durationTask = new DurationTimerTask();
            durationTimer.schedule(durationTask, 1000L, 1000L);
        }
    }

    private void stopDurationTimer() {
        // Only the task is cancelled. durationTimer stays non-null, so a later startDurationTimer
        // call creates nothing and the count does not resume.
        if (durationTimer != null) {
            durationTask.cancel();
        }
    }

    private void stopLive() {
        // PUTs to the stop endpoint with the current live id and shows a progress dialog. On
        // success it fills the summary panel, stops the push, the dot and the timer. On error it
        // only shows the message, so the push keeps running. Callers only reach it while live,
        // when pusherInfo is set.
        ProgressDialogUtils.startProgress();
        OkGoUtil.<BaseResponse<LiveCloseBean>>put("https://app.example/api/live/v1/stop/" + pusherInfo.id).execute(new JsonCallback<BaseResponse<LiveCloseBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<LiveCloseBean>> response) {
                ProgressDialogUtils.stopProgress();
                closeInfo = response.body().data;
                summaryLayout.setVisibility(View.VISIBLE);
                watchSecondsText.setText(closeInfo.watchSecondStr);
                // Numeric counts get a unit suffix, "次" for views and "条" for comments; the watch
                // time arrives already formatted.
                watchTimesText.setText(closeInfo.watchTimes + "次");
                commentCountText.setText(closeInfo.commentCount + "条");
                livePusher.stopPusher();
                stopPulseAnimation();
                stopDurationTimer();
            }

            @Override
            public void onError(Response<BaseResponse<LiveCloseBean>> response) {
                ProgressDialogUtils.stopProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    private void loginImAndRegisterListeners() {
        // The SDK is set up at most once: isInitSDK takes initSDK's return value. If setup fails
        // the method returns before login and listener registration, so the push continues with no
        // chat.
        if (!isInitSDK) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(3);
            isInitSDK = V2TIMManager.getInstance().initSDK(mContext, IM_SDK_APP_ID, config, new V2TIMSDKListener() {
                @Override
                public void onConnectFailed(int i, String s) {
                    LogUtils.e("======连接腾讯云服务器失败====");
                }

                @Override
                public void onConnectSuccess() {
                    LogUtils.e("======已经成功连接到腾讯云服务器====");
                }

                @Override
                public void onConnecting() {
                    LogUtils.e("======正在连接到腾讯云服务器====");
                }
            });
            if (!isInitSDK) {
                return;
            }
        }
        //im登录
        V2TIMManager.getInstance().login(getMSp().getUid(), pusherInfo.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joinChatRoom();
                LogUtils.e("====成功====");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("====失败====" + code + desc);
            }
        });
        // Each call adds another message listener, removed only at destroy, so calling this method
        // twice would add every chat row twice.
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                super.onRecvNewMessage(v2TIMMessage);
                // Only group messages, those with a non-empty group id, are handled; one-to-one
                // messages are dropped.
                if (!TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                    switch (v2TIMMessage.getElemType()) {
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                            //文本
                            LogUtils.e("======聊天回调====" + "text" + v2TIMMessage.getTextElem().getText() + "sender" + v2TIMMessage.getNickName());
                            LiveChatBean liveChatBean = new LiveChatBean();
                            liveChatBean.uid = v2TIMMessage.getSender();
                            liveChatBean.nickName = v2TIMMessage.getNickName();
                            liveChatBean.msg = v2TIMMessage.getTextElem().getText();
                            chatMessages.add(0, liveChatBean);
                            chatAdapter.notifyDataSetChanged();
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                            //自定义
                            String content = new String(v2TIMMessage.getCustomElem().getData());
                            LogUtils.e("========customElem==========" + content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String type = jsonObject.getString("type");
                                switch (type) {
                                    case "userCount":
                                        //人气值
                                        popularityText.setText("本场人气值" + jsonObject.getInt("number"));
                                        break;
                                    case "like":
                                        //点赞
                                        heartLayout.addHeart();
                                        break;
                                    case "follow":
                                        //关注主播
                                        LiveChatBean followChatBean = new LiveChatBean();
                                        followChatBean.isFollow = true;
                                        followChatBean.uid = jsonObject.getString("uid");
                                        followChatBean.nickName = jsonObject.getString("nickName");
                                        chatMessages.add(0, followChatBean);
                                        chatAdapter.notifyDataSetChanged();
                                        break;
                                    case "ta":
                                        //@用户
                                        String tuid = jsonObject.getString("tuid");
                                        // Only mentions whose tuid equals this user's id are
                                        // queued; mentions between other viewers are ignored.
                                        if (getMSp().getUid().equals(tuid)) {
                                            LogUtils.e("========@TA=========");
                                            String fuid = jsonObject.getString("fuid");
                                            String fnickName = jsonObject.getString("fnickName");
                                            String tnickName = jsonObject.getString("tnickName");
                                            String msg = jsonObject.getString("msg");
                                            AitUserBean aitUserBean = new AitUserBean();
                                            aitUserBean.msg = msg;
                                            aitUserBean.tnickName = tnickName;
                                            aitUserBean.tuid = tuid;
                                            aitUserBean.fnickName = fnickName;
                                            aitUserBean.fuid = fuid;
                                            aitSuggestionView.enqueue(aitUserBean);
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        };
        V2TIMManager.getInstance().getMessageManager().addAdvancedMsgListener(advancedMsgListener);
        // setGroupListener replaces any earlier group listener rather than adding one. Joins are
        // announced as chat rows, skipping entries with an empty id and the host's own id. Each
        // batch then posts what=1, so the handler shows the rows and reloads the member list from
        // page one.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                for (V2TIMGroupMemberInfo member : memberList) {
                    if (!TextUtils.isEmpty(member.getUserID())) {
                        if (!getMSp().getUid().equals(member.getUserID())) {
                            LogUtils.e("=====有用户加群=====id：" + member.getUserID() + "nick：" + member.getNickName());
                            LiveChatBean liveChatBean = new LiveChatBean();
                            liveChatBean.uid = member.getUserID();
                            liveChatBean.nickName = member.getNickName();
                            chatMessages.add(0, liveChatBean);
                        }
                    }
                }
                Message msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Fetches one page of group members starting at nextSeq; the 4 is passed to the SDK
     * unexplained here. A result for nextSeq 0 clears the list and ends the refresh spinner; any
     * other ends load-more. For example, a first page returning next sequence 40 stores 40, the
     * next load-more continues from there, and a returned 0 disables load-more.
     */
    private void loadMembers(String chatroomId) {
        V2TIMManager.getGroupManager().getGroupMemberList(chatroomId,
                4, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        //如果是第一页，需要先清空
                        if (nextSeq == 0) {
                            liveUsers.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        List<V2TIMGroupMemberFullInfo> infoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        for (V2TIMGroupMemberFullInfo info : infoList) {
                            if (!TextUtils.isEmpty(info.getUserID())) {
                                // Ids containing "." are skipped; only the remaining ids become
                                // member rows.
                                if (info.getUserID().indexOf(".") == -1) {
                                    //用户id
                                    LiveUserListBean userListBean = new LiveUserListBean(info.getUserID(), info.getFaceUrl(), info.getNickName());
                                    liveUsers.add(userListBean);
                                }
                            }
                        }
                        userListAdapter.notifyDataSetChanged();
                        if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                            //更新下一页从哪开始
                            nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The avatars are refreshed whenever users were loaded; otherwise the
                        // count and avatars are hidden.
                        if (liveUsers.size() > 0) {
                            // refreshAvatars is only reached with at least one member, which its
                            // single-user case relies on.
                            refreshAvatars();
                        } else {
                            userCountText.setVisibility(View.GONE);
                            firstUserAvatar.setVisibility(View.GONE);
                            secondUserAvatar.setVisibility(View.GONE);
                            thirdUserAvatar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("=====" + code + "======" + desc);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Resetting the cursor makes the result clear the list and end the refresh spinner instead
        // of appending.
        nextSeq = 0;
        loadMembers(pusherInfo.chatroomId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Continues from the cursor stored by the previous page.
        loadMembers(pusherInfo.chatroomId);
    }

    @Override
    public void onChatClick(LiveChatBean chatBean) {
        // Rows with an empty uid open no card; join, follow and text rows all carry one.
        if (chatBean != null && !TextUtils.isEmpty(chatBean.uid)) {
            loadCardUserInfo(chatBean.uid);
        }
    }

    @Override
    public void onUserClick(LiveUserListBean userBean) {
        if (userBean != null && !TextUtils.isEmpty(userBean.uid)) {
            loadCardUserInfo(userBean.uid);
        }
    }

    /**
     * 观众信息卡
     */
    private void loadCardUserInfo(String uid) {
        // GETs a viewer's profile by uid and shows the info card. The result is kept in
        // cardUserInfo, which the card's private-message and @TA buttons read later.
        OkGoUtil.<BaseResponse<LiveUserInfo>>get(ServerUrl.GET_LIVE_USER_INFO + uid).execute(new JsonCallback<BaseResponse<LiveUserInfo>>() {

            @Override
            public void onSuccess(Response<BaseResponse<LiveUserInfo>> response) {
                cardUserInfo = response.body().data;
                cardNameText.setText(cardUserInfo.nickname);
                // R.id.ac_live_pusher_userinfo_sign is the card's signature line (ac_live_pusher_userinfo_sign)
                cardIdText.setText(cardUserInfo.signature);
                // Counts are shown after fixed labels for fans, follows and likes received, for
                // example "粉丝 12".
                cardFansText.setText("粉丝 " + cardUserInfo.fansNumber);
                cardFollowText.setText("关注 " + cardUserInfo.followNumber);
                cardReportText.setText("获赞 " + cardUserInfo.likeNumber);
                userCardLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<BaseResponse<LiveUserInfo>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == 29) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        // 是否显示开启相机按钮
                        .isCamera(false)
                        // 分页模式
                        .isPageStrategy(true, true)
                        // 加载缓存资源回调
                        .loadCacheResourcesCallback(CacheProviderFactory.create())
                        .theme(R.style.PictureSelectorTheme)
                        // 最大选择图片数量
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        // 是否压缩
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909);

            } else {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        // 是否显示开启相机按钮
                        .isCamera(false)
                        .theme(R.style.PictureSelectorTheme)
                        // 最大选择图片数量
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        // 是否压缩
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .forResult(909);
            }
        } else {
            startActivityForResult(new Intent(mContext, SelectLiveCoverActivity.class), 88);
        }
    }

    /**
     * 获取oss上传凭证后上传封面
     */
    public void requestOssToken(String path) {
        // Fetches temporary OSS credentials and builds a new client with them: 15-second connect
        // and socket timeouts, at most 10 concurrent requests and 2 retries. Only then does it
        // start the upload under a progress dialog that the handler closes. Every gallery pick
        // fetches a new token and client. A token error only shows the message, and coverUrl stays
        // unchanged.
        OkGo.<BaseResponse<OSSBean>>get("https://app.example/api/file/v1/oss/upload-token?businessCode=zero").execute(new JsonCallback<BaseResponse<OSSBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<OSSBean>> response) {
                ossConfig = response.body().data;
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossConfig.accessKeyId, ossConfig.accessKeySecret, ossConfig.securityToken);
                ClientConfiguration clientConfiguration = new ClientConfiguration();
                // 连接超时15秒
                clientConfiguration.setConnectionTimeout(15 * 1000);
                // socket超时15秒
                clientConfiguration.setSocketTimeout(15 * 1000);
                // 最大并发请求数
                clientConfiguration.setMaxConcurrentRequest(10);
                // 失败后最大重试次数
                clientConfiguration.setMaxErrorRetry(2);
                ossClient = new OSSClient(StoreApplication.Companion.instance().getApplicationContext(), ossConfig.endpoint, credentialProvider, clientConfiguration);
                ProgressDialogUtils.startProgress();
                uploadCoverToOss(path);
            }

            @Override
            public void onError(Response<BaseResponse<OSSBean>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 上传封面图片到oss
     */
    private void uploadCoverToOss(String path) {
        // Object key shape: the configured dir, then "/liveCover/", the current date string and
        // the millisecond clock, so two uploads in the same millisecond would share a key. The
        // public cover URL is built from the same key.
        final String objectKey = ossConfig.dir + "/liveCover/" + DateUtils.currentDate() + "/" + System.currentTimeMillis();

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(ossConfig.bucketName, objectKey, path);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                coverUrl = "https://oss.example/" + objectKey;
                Message msg = new Message();
                msg.what = 10;
                // Sent through the handler so the progress dialog closes on the main thread.
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The failure message closes the dialog and shows a network toast; client and
                // service errors are then logged separately, since either may be null.
                Message msg = new Message();
                msg.what = 20;
                messageHandler.sendMessage(msg);
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 刷新头像
     */
    private void refreshAvatars() {
        userCountText.setVisibility(View.VISIBLE);
        // 设置用户数量文本
        userCountText.setText(liveUsers.size() > 9999 ? "9999+" : "" + liveUsers.size());

        // 根据用户列表长度显示头像
        switch (liveUsers.size()) {
            case 1:
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(0).image, firstUserAvatar);
                firstUserAvatar.setVisibility(View.VISIBLE);
                secondUserAvatar.setVisibility(View.GONE);
                thirdUserAvatar.setVisibility(View.GONE);
                break;
            case 2:
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(0).image, secondUserAvatar);
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(1).image, firstUserAvatar);
                firstUserAvatar.setVisibility(View.VISIBLE);
                secondUserAvatar.setVisibility(View.VISIBLE);
                thirdUserAvatar.setVisibility(View.GONE);
                break;
            default:
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(0).image, thirdUserAvatar);
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(1).image, secondUserAvatar);
                ImageLoader.loadUrlWithErrorImage(liveUsers.get(2).image, firstUserAvatar);
                firstUserAvatar.setVisibility(View.VISIBLE);
                secondUserAvatar.setVisibility(View.VISIBLE);
                thirdUserAvatar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 隐藏当前Fragment
     */
    public void hideCurrentFragment() {
        // Hides the current panel fragment if one exists; with none, an empty transaction is
        // committed.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 执行旋转动画
     */
    private void animateRotation(View icon, int fromDegree, int toDegree, int duration) {
        // Rotates the icon between the given angles; the camera switch uses 0 to 360 over 500 ms
        // for one full turn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "rotation", fromDegree, toDegree);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Set from initSDK's return value, so a failed setup is tried again on the next call.
     */
    public boolean isInitSDK = false;

    /**
     * Kept so onDestroy can remove the same listener instance from the message manager.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener;


    private void initStoreHeader() {
        // The title is prefilled from the stored nickname between full-width brackets; the host
        // can edit it before starting.
        storeId = getIntent().getStringExtra("storeId");
        titleInput.setText("【" + getMSp().getNick() + "】正在直播");
    }

    /**
     * 网络繁忙时提示5秒
     */
    private void showTipBriefly() {
        // isShown is also false while an ancestor is hidden, and the tip hides itself 5000 ms
        // after showing.
        if (tipText.isShown()) {
            return;
        }
        tipText.setVisibility(View.VISIBLE);
        //五秒后隐藏
        tipText.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipText.setVisibility(View.GONE);
            }
        }, 5000L);
    }

    private void initAitSuggestionView() {
        // Each queued mention shows the sender's nickname followed by the message text, and the
        // hint hides when that item ends.
        aitSuggestionView = new TaskQueue<>();
        aitSuggestionView.setListener(new TaskQueue.TaskQueueListener<AitUserBean>() {
            @Override
            public boolean onItemStart(AitUserBean task) {
                aitFromUser = task;
                aitHintText.setVisibility(View.VISIBLE);
                aitHintText.setText(task.fnickName + task.msg);
                // Returning false leaves queue handling to TaskQueue; onItemStart remembers the
                // mention so a tap can reply to it.
                return false;
            }

            @Override
            public boolean onItemEnd(AitUserBean task) {
                aitHintText.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void initCoverOptions() {
        // The menu order must match onItemSelected: index 0 uploads from the gallery and index 1
        // opens the system cover screen.
        List<BottomMenuDataBean> dataBeans = new ArrayList<>();
        dataBeans.add(new BottomMenuDataBean("上传封面（建议图片比例 3:4）", R.color.bottom_menu_text, Gravity.CENTER));
        dataBeans.add(new BottomMenuDataBean("选择系统封面", R.color.bottom_menu_text, Gravity.CENTER));
        coverMenuDialog = new BottomMenuDialog(mContext, dataBeans, this);
        // Picks a default cover so startLive's cover check passes without a choice; nextInt(4)
        // yields 0 to 3, one of the four built-in URLs.
        Random random = new Random();
        int anInt = random.nextInt(coverImageUrls.size());
        coverUrl = coverImageUrls.get(anInt);
        ImageLoader.loadUrl(coverUrl, coverImageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 88) {
                // 系统封面
                coverUrl = data.getStringExtra("url");
                ImageLoader.loadUrl(coverUrl, coverImageView);
            } else if (requestCode == 99) {
                finish();
            } else if (requestCode == 909) {
                // 相册封面
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                String path;
                // On API 29 and above the copied sandbox path is used; below that the compressed
                // path is used unless it is empty, then the original path. The local image is
                // previewed at once, while coverUrl changes only after the upload succeeds.
                if (Build.VERSION.SDK_INT >= 29) {
                    path = list.get(0).getAndroidQToPath();
                } else {
                    boolean empty = TextUtils.isEmpty(list.get(0).getCompressPath());
                    LocalMedia media = list.get(0);
                    if (empty) {
                        path = media.getPath();
                    } else {
                        path = media.getCompressPath();
                    }
                }
                ImageLoader.loadUrl(path, coverImageView);
                requestOssToken(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While pushing, back only asks for confirmation and calls stopLive, so the screen stays
        // open to show the summary; otherwise it closes normally.
        if (livePusher.isPushing()) {
            new ConfirmDialog(mContext, "是否结束直播？", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    stopLive();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 分享
            case R.id.ac_live_pusher_add_car:
                // The share dialog is created once with the live id; this button sits in the live
                // controls, which are only visible after pusherInfo is set.
                if (shareDialog == null) {
                    shareDialog = new CarSearchDialog(mContext, pusherInfo.id);
                }
                shareDialog.show();
                break;
            // @提醒，回复对方
            case R.id.ac_live_pusher_ait_msg:
                // A reply needs a login token; without one, one-click login starts instead. The
                // target is built from the shown mention's fields in the order fuid, fnickName,
                // tuid, tnickName, the queue is cleared, and the hint shows the target's name.
                if (!TextUtils.isEmpty(getMSp().getToken())) {
                    AitUserBean fromUser = aitFromUser;
                    aitTargetUser = new AitUserBean(fromUser.fuid, fromUser.fnickName, fromUser.tuid, fromUser.tnickName);
                    aitSuggestionView.clear();
                    if (!keyboardVisible) {
                        toggleKeyboard();
                    }
                    commentInput.setHint("@" + aitTargetUser.tnickName);
                    break;
                }
                OneClickLogin.start(mContext);
                break;
            case R.id.ac_live_pusher_back:
                finish();
                break;
            // 直播结束后关闭
            case R.id.ac_live_pusher_close_comment_finish:
                // Posts "com.close_live" so other subscribers can react to the broadcast ending.
                finish();
                EventBus.getDefault().post(new MessageEvent("com.close_live"));
                break;
            // 评论发送
            case R.id.ac_live_pusher_comment_submit: {
                if (pusherInfo == null) {
                    return;
                }
                // An empty trimmed comment stops here with a toast. pusherInfo is checked first
                // because the group id and live id come from it.
                String comment = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                toggleKeyboard();
                // The "@" hint marks a mention. The text is prefixed, and a custom "ta" message is
                // sent with no callback, so its result is not observed. For example, target "Li"
                // and input "hi" send "@Li hi" both inside the custom message and as the group
                // text.
                if (commentInput.getHint().toString().contains("@")) {
                    comment = "@" + aitTargetUser.tnickName + " " + comment;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "ta");
                        object.put("tuid", aitTargetUser.tuid);
                        object.put("tnickName", aitTargetUser.tnickName);
                        object.put("fuid", aitTargetUser.fuid);
                        object.put("fnickName", aitTargetUser.fnickName);
                        object.put("msg", comment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    V2TIMManager.getInstance()
                            .sendGroupCustomMessage(object.toString().getBytes(), pusherInfo.chatroomId, 2, null);
                }
                sendGroupText(comment);
                break;
            }
            case R.id.ac_live_pusher_content_close:
                onBackPressed();
                break;
            // 封面选择
            case R.id.ac_live_pusher_content_cover_layout:
                coverMenuDialog.show();
                break;
            // 美颜
            case R.id.ac_live_pusher_content_filter: {
                // Creates the beauty panel once, hides the current panel, and either shows the
                // panel again on its first tab or adds it to the container the first time.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (beautyFragment == null) {
                    beautyFragment = LiveBeautyFragment.newInstance(0);
                }
                if (currentFragment != null) {
                    fragmentTransaction.hide(currentFragment);
                }
                currentFragment = beautyFragment;
                if (currentFragment.isAdded()) {
                    fragmentTransaction.show(currentFragment);
                    ((LiveBeautyFragment) currentFragment).selectTab(0);
                } else {
                    fragmentTransaction.add(R.id.ac_live_pusher_framelayout, currentFragment);
                }
                fragmentTransaction.commit();
                break;
            }
            // 闪光灯
            case R.id.ac_live_pusher_content_flash:
                // Flips the stored state and sets the icon and torch to match.
                flashOn = !flashOn;
                if (flashOn) {
                    flashIcon.setImageResource(R.mipmap.live_flash_on);
                    livePusher.turnOnFlashLight(true);
                    break;
                }
                flashIcon.setImageResource(R.mipmap.live_flash_off);
                livePusher.turnOnFlashLight(false);
                break;
            // 翻转摄像头，前置时隐藏闪光灯
            case R.id.ac_live_pusher_content_flip:
                livePusher.switchCamera();
                animateRotation(switchCameraIcon, 0, 360, 500);
                // The flag flips after switchCamera, so the flash panel is hidden whenever the new
                // camera is the front one.
                isFrontCamera = !isFrontCamera;
                if (isFrontCamera) {
                    flashPanel.setVisibility(View.GONE);
                    break;
                }
                flashPanel.setVisibility(View.VISIBLE);
                break;
            // 直播间用户列表
            case R.id.ac_live_pusher_content_head_num:
            case R.id.ac_live_pusher_content_other_head_layout:
                // Only opens the member panel; its content comes from loadMembers after joins or a
                // pull-to-refresh.
                if (userListPanel.getVisibility() == View.GONE) {
                    userListPanel.setVisibility(View.VISIBLE);
                }
                break;
            // 评论输入
            case R.id.ac_live_pusher_edit_layout:
                // Opening the comment bar requires a login token; without one, one-click login
                // starts.
                if (!TextUtils.isEmpty(getMSp().getToken())) {
                    toggleKeyboard();
                    break;
                }
                OneClickLogin.start(mContext);
                break;
            // 推流模式切换
            case R.id.ac_live_pusher_fans_layout:
                // Only changes the state and icon; the value is read when startLive builds its
                // request.
                if (isPublicPush) {
                    isPublicPush = false;
                    pushModeIcon.setImageResource(R.mipmap.live_push_private);
                    break;
                }
                isPublicPush = true;
                pushModeIcon.setImageResource(R.mipmap.live_push_public);
                break;
            // 开始直播
            case R.id.ac_live_pusher_start_live:
                startLive();
                break;
            // 私信
            case R.id.ac_live_pusher_userinfo_add_letter:
                // Needs a login token and a loaded card. It closes the card and opens a one-to-one
                // chat with the card user's id and nickname.
                if (!TextUtils.isEmpty(getMSp().getToken())) {
                    if (cardUserInfo != null) {
                        if (userCardLayout.getVisibility() == View.VISIBLE) {
                            userCardLayout.setVisibility(View.GONE);
                        }
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(cardUserInfo.id);
                        chatInfo.setChatName(cardUserInfo.nickname);
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        startActivity(intent);
                    }
                    break;
                }
                OneClickLogin.start(mContext);
                break;
            // @TA
            case R.id.ac_live_pusher_userinfo_add_ta:
                // Builds a mention from the card user as target and this user as sender, closes
                // the card, opens the keyboard if needed and sets the "@" hint that the send path
                // checks. It reads cardUserInfo without a null check, so a card must have loaded
                // first.
                if (!TextUtils.isEmpty(getMSp().getToken())) {
                    if (userCardLayout.getVisibility() == View.VISIBLE) {
                        userCardLayout.setVisibility(View.GONE);
                    }
                    LiveUserInfo userInfo = cardUserInfo;
                    aitTargetUser = new AitUserBean(userInfo.id, userInfo.nickname, getMSp().getUid(), getMSp().getNick());
                    if (!keyboardVisible) {
                        toggleKeyboard();
                    }
                    commentInput.setHint("@" + aitTargetUser.tnickName);
                    break;
                }
                OneClickLogin.start(mContext);
                break;
            case R.id.ac_live_pusher_userinfo_close:
                if (userCardLayout.getVisibility() == View.VISIBLE) {
                    userCardLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ac_live_pusher_userlist_close:
                if (userListPanel.getVisibility() == View.VISIBLE) {
                    userListPanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEvent event) {
        if ("com.video_preview_check_filter".equals(event.getMessage())) {
            livePusher.setFilter(event.filter);
            livePusher.setSpecialRatio(event.filterSeekBar / 10.0F);
        }
        if ("com.video_preview_check_filter_seekbar".equals(event.getMessage())) {
            livePusher.setSpecialRatio(event.filterSeekBar / 10.0F);
        }
        if ("com.video_preview_check_beauty".equals(event.getMessage())) {
            int beautyStyle = event.beautyStyle;
            if (beautyStyle < 2) {
                livePusher.setBeautyFilter(beautyStyle, event.beautyLevel, 0, 0);
            } else if (beautyStyle == 2) {
                livePusher.setBeautyFilter(1, 0, event.beautyLevel, 0);
            } else {
                livePusher.setBeautyFilter(1, 0, 0, event.beautyLevel);
            }
        }
        if ("com.video_preview_check_beauty_seekbar".equals(event.getMessage())) {
            int beautyStyle = event.beautyStyle;
            if (beautyStyle < 2) {
                livePusher.setBeautyFilter(beautyStyle, event.beautyLevel, 0, 0);
            } else if (beautyStyle == 2) {
                livePusher.setBeautyFilter(1, 0, event.beautyLevel, 0);
            } else {
                livePusher.setBeautyFilter(1, 0, 0, event.beautyLevel);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the pause flags set in initPusher, pausing pushes the pause image and stops audio
        // while the screen is hidden; the countdown is paused as well.
        livePusher.pausePusher();
        countdownAnimView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the camera push and the countdown animation together, matching the two calls in
        // onPause.
        livePusher.resumePusher();
        countdownAnimView.resumeAnimation();
    }

    /**
     * 开始直播
     */
    public final void startLive() {
        // Requires a non-empty trimmed title and a cover, each checked with a toast. The start
        // button stays disabled while the request is in flight, which blocks a second submission,
        // and is enabled again on either result. Success stores pusherInfo, which every later
        // chat, member and stop call depends on, and then starts the countdown.
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入直播标题");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showShort("请选择直播封面");
            return;
        }
        OpenLiveBean bean = new OpenLiveBean();
        bean.title = title;
        bean.liveImg = coverUrl;
        // Private mode sends 1 and public mode sends 0.
        bean.pushStatus = !isPublicPush ? 1 : 0;
        ProgressDialogUtils.startProgress();
        startButton.setEnabled(false);
        PostRequest request = OkGoUtil.post("https://app.example/api/live/v2/addStoreLivePush/" + storeId);
        request.upJson(JSON.toJSONString(bean));
        request.execute(new JsonCallback<BaseResponse<LivePusherBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LivePusherBean>> response) {
                ProgressDialogUtils.stopProgress();
                startButton.setEnabled(true);
                pusherInfo = response.body().data;
                String pushFlow = pusherInfo.pushFlow;
                startPusherWithUrl(pushFlow);
            }

            @Override
            public void onError(Response<BaseResponse<LivePusherBean>> response) {
                ProgressDialogUtils.stopProgress();
                startButton.setEnabled(true);
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * Seconds since the push started, written only by DurationTimerTask on its timer thread.
     */
    private long elapsedSeconds = 0L;

    /**
     * Four built-in default covers; Arrays.asList gives a fixed-size list, and initCoverOptions
     * picks one at random.
     */
    private final List<String> coverImageUrls = Arrays.asList(
            "https://oss.example/zero/prod/live/live05.png",
            "https://oss.example/zero/prod/live/live06.png",
            "https://oss.example/zero/prod/live/live07.png",
            "https://oss.example/zero/prod/live/live08.png"
    );
}
