/*
 * Bottom sheet that shares a webpage link to WeChat Moments or to a WeChat friend through
 * ShareSDK. The constructor stores the title, text, image URL and link. onCreate, run on the first
 * show(), puts the two options into a four-column ShareAdapter, whose taps come back to
 * onShareSelected and then go to shareTo. Unlike ShareDialog, it has no copy, album or delete
 * options and reports nothing to a server; share results are only logged.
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

import com.blankj.utilcode.util.LogUtils;
import com.rendadex.store.R;
import com.rendadex.store.entity.ShareDialogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleShareDialog extends Dialog implements ShareAdapter.OnShareClickListener {

    public TextView titleButton;
    public RecyclerView recyclerView;
    public ShareAdapter adapter;

    public List<ShareDialogBean> shareOptions = new ArrayList<>();
    public Context context;

    public String title;
    public String text;
    public String imageUrl;
    public String shareUrl;

    public SimpleShareDialog(Context context , String title , String text , String imageUrl , String shareUrl) {
        super(context, R.style.LoginDialog);
        this.context = context;

        // Stored as given, with no fallback, so a null or empty title reaches ShareSDK unchanged.
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_share);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        titleButton = (TextView) findViewById(R.id.title);

        // Tapping the title view closes the dialog.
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
        // Runs after super.show(), so onCreate has already set the content before the window is
        // resized and moved to the bottom.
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

    /**
     * Type 0 is routed to Moments and type 1 to WeChat friends in onShareSelected, so these
     * numbers must stay in step with that switch.
     */
    public final void initShareOptions() {
        shareOptions.add(new ShareDialogBean(R.mipmap.share_wechat_moment, "朋友圈", 0));
        shareOptions.add(new ShareDialogBean(R.mipmap.share_wechat, "微信", 1));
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
                shareTo(WechatMoments.NAME);
                // The dialog is dismissed right after share() is called; the outcome arrives later
                // through the PlatformActionListener.
                this.dismiss();
                break;
            case 1:
                shareTo(Wechat.NAME);
                this.dismiss();
                break;
        }
    }

    public final void shareTo(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);

        // Empty text is left unset rather than sent as an empty description.
        if (!TextUtils.isEmpty(text)) {
            sp.setText(text);
        }

        sp.setUrl(shareUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // With no image URL, the launcher icon resource is decoded and sent as image data;
        // otherwise ShareSDK receives the URL.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            sp.setImageData(bitmap);
        } else {
            sp.setImageUrl(imageUrl);
        }

        // Each outcome only writes a log line; nothing is shown to the user.
        PlatformActionListener paListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                LogUtils.e("===成功===");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtils.e("===失败===");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogUtils.e("===取消===");
            }
        };

        // The platform is looked up by the NAME constant that onShareSelected passes in.
        Platform platform1 = ShareSDK.getPlatform(platformName);
        platform1.setPlatformActionListener(paListener);
        platform1.share(sp);
    }
}
