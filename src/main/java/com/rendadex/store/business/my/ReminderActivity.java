/*
 * Shows a legal text page in an X5 web view, chosen by the integer intent extra "type": 0 is the
 * user agreement, 1 the privacy policy, and anything else a third-party policy page. The first two
 * load a server URL when a network is reported available and a bundled asset page otherwise. A
 * custom web view client keeps http and https links inside the view and hands other schemes to the
 * system.
 */
package com.rendadex.store.business.my;

import com.rendadex.store.R;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rendadex.store.base.BaseAppCompatActivity;
import com.rendadex.store.net.ServerUrl;
import com.rendadex.store.view.webview.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ReminderActivity extends BaseAppCompatActivity {

    public X5WebView webView;
    public TextView title;
    public int type;

    public final void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false for a null URL leaves the load to the web view itself.
                if (s == null) {
                    return false;
                }
                try {
                    // Other schemes go to whatever app handles ACTION_VIEW; if none does,
                    // startActivity throws, the catch swallows it, and false is returned.
                    if (!s.startsWith("http:") && !s.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(s));
                        startActivity(intent);
                        return true;
                    }
                    webView.loadUrl(s);//把跳转页面放入当前webview中
                    return true;
                } catch (Exception e) {
                }
                return false;
            }
        });
    }

    /**
     * 检查网络状态
     */
    public boolean isNetworkAvailable() {
        // With no context, or with no active network, this reports false, which selects the
        // bundled asset page.
        if (mContext != null) {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        webView = findViewById(R.id.reminder_webView);

        TextView textView = findViewById(R.id.reminder_text);
        TextView duplicateTextView = findViewById(R.id.reminder_text);
        title = findViewById(R.id.titleTv);
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setVisibility(View.VISIBLE);

        setupWebViewClient();
        // A missing extra reads as 0, which shows the user agreement.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            title.setText("用户协议");
            if (isNetworkAvailable()) {
                webView.loadUrl(ServerUrl.USER_AGREEMENT);
            } else {
                webView.loadUrl("file:///android_asset/user_agree.html");
            }
        } else if (type == 1) {
            title.setText("隐私政策");
            if (isNetworkAvailable()) {
                webView.loadUrl(ServerUrl.PRIVACY_AGREEMENT);
            } else {
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        } else {
            // This page has no offline fallback and skips the network check.
            webView.loadUrl("http://www.mob.com/about/policy");
            title.setText("ShareSDK隐私政策");
        }
    }
}
