/*
 * Bottom sheet that shares to two WeChat targets through ShareSDK, copies the link and can show
 * extra options chosen by its fields. The constructor sets the texts and share mode. onCreate, run
 * on the first show(), builds the option list from shareMode, canSaveToAlbum and deleteUrl and
 * gives it to a four-column ShareAdapter, whose taps come back to onShareSelected. A copied link
 * or a completed WeChat share reports the shared work to the server when deleteUrl or shareWorkId
 * is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.store.R;
import com.lzy.okgo.model.Response;
import com.rendadex.store.entity.ShareDialogBean;
import com.rendadex.store.net.BaseResponse;
import com.rendadex.store.net.JsonCallback;
import com.rendadex.store.net.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog implements ShareAdapter.OnShareClickListener {
    public TextView        titleButton;
    public RecyclerView    recyclerView;
    public ShareAdapter    adapter;

    public List<ShareDialogBean> shareOptions = new ArrayList<>();
    public Context context;

    public String title;
    public String text;
    public String imageUrl;
    public String shareUrl;
    /**
     * Read by initShareOptions, so it must be set before the first show() to add the album option.
     */
    public boolean canSaveToAlbum;
    public int shareMode; // 0=>普通分享 1=>朋友圈使用单独的标题 2=>不显示复制链接
    public String shareWorkId;
    /**
     * Also serves as the id sent by reportShareWork, taking priority over shareWorkId, and adds
     * the delete option when non-empty.
     */
    public String deleteUrl;
    public String circleTitle;

    public ShareDialog(Context context , String title , String circleTitle, String text , String shareUrl , boolean isPersonalVersion) {
        super(context, R.style.LoginDialog);
        this.context = context;

        // Null or empty titles fall back to a fixed default string, so ShareSDK always receives a
        // non-empty title.
        this.title = TextUtils.isEmpty(title) ? "示例应用" : title;
        this.circleTitle = TextUtils.isEmpty(circleTitle) ? "示例应用" : circleTitle;
        this.text = text;
        this.shareUrl = shareUrl;
        // Mode 1 makes a Moments share use circleTitle; otherwise shareMode stays 0 unless a
        // caller sets it before the first show().
        if (isPersonalVersion)
            shareMode = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_share);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        titleButton = (TextView) findViewById(R.id.title);

        // The title view doubles as the close control.
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initShareOptions();
        setupRecyclerView();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        super.show();
        adjustWindow();
    }

    public final void adjustWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    public final void initShareOptions() {
        // Example: with isPersonalVersion true, canSaveToAlbum false and deleteUrl null, the list
        // holds types 0, 1 and 2, which fill three cells of the four-column grid.
        shareOptions.add(new ShareDialogBean(R.mipmap.share_wechat_moment, "朋友圈", 0));
        shareOptions.add(new ShareDialogBean(R.mipmap.share_wechat, "微信", 1));
        if (shareMode != 2)
            shareOptions.add(new ShareDialogBean(R.mipmap.icondetailscopy, "复制链接", 2));
        if (canSaveToAlbum)
            shareOptions.add(new ShareDialogBean(R.mipmap.icondetailssave, "保存至相册", 3));
        if (!TextUtils.isEmpty(deleteUrl))
            shareOptions.add(new ShareDialogBean(R.mipmap.delete, "删除", 5));
    }

    public final void setupRecyclerView() {
        adapter = new ShareAdapter(context, shareOptions, this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShareSelected(int type) {
        switch (type) {
            case 0:
                // The dialog is dismissed right after share() is called; the outcome arrives
                // through the PlatformActionListener set in shareTo.
                shareTo(WechatMoments.NAME);
                this.dismiss();
                break;
            case 1:
                shareTo(Wechat.NAME);
                this.dismiss();
                break;
            case 2:
                // With no shareUrl the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardUtils.copyText(shareUrl);
                    ToastUtils.showShort("分享链接已复制到剪切板");
                    // The server is told about the copy under the same rule as after a WeChat
                    // share: only when one of the two ids is set.
                    if (!TextUtils.isEmpty(deleteUrl) || !TextUtils.isEmpty(shareWorkId))
                        reportShareWork();
                    this.dismiss();
                }
                break;
        }
    }

    public final void shareTo(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Only a Moments share in mode 1 uses circleTitle; a share to a WeChat friend always uses
        // title.
        if (shareMode == 1 && platformName.equals(WechatMoments.NAME)) {
            sp.setTitle(circleTitle);
        } else {
            sp.setTitle(title);
        }

        if (!TextUtils.isEmpty(text)) {
            sp.setText(text);
        }

        sp.setUrl(shareUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Without an image URL, the bundled logo is decoded and sent as image data; in both cases
        // the card is a webpage share pointing at shareUrl.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
            sp.setImageData(bitmap);
        } else {
            sp.setImageUrl(imageUrl);
        }

        PlatformActionListener paListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // Only completion triggers the report; an error just logs and a cancel does
                // nothing.
                if (!TextUtils.isEmpty(deleteUrl) || !TextUtils.isEmpty(shareWorkId))
                    reportShareWork();
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtils.e("===arg===" + arg0 + "=====" + arg1 + "=====" + arg2.getMessage());
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {

            }
        };

        // 直接分享
        Platform platform1 = ShareSDK.getPlatform(platformName);
        platform1.setPlatformActionListener(paListener);
        platform1.share(sp);
    }

    public final void reportShareWork() {
        // Example: with deleteUrl empty and shareWorkId "42", the id is "42"; if deleteUrl is set,
        // it is used instead, even when shareWorkId also exists.
        String id = TextUtils.isEmpty(deleteUrl) ? shareWorkId : deleteUrl;
        String url = "http://api.example/api/comment/v1/commentService/shareWork/" + id;
        // Both callbacks are empty, so the result of the request is neither shown nor retried.
        OkGoUtil.<BaseResponse<String>>get(url).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {

            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {

            }
        });
    }
}
