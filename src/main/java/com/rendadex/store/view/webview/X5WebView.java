/*
 * Extends the X5 SDK WebView and declares only the two-argument constructor, so the view can be
 * inflated from XML but has no Context-only constructor for code.
 */
package com.rendadex.store.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view over Tencent's X5 (TBS) WebView, which falls back to the system WebView while no X5
 * core is installed.
 */
public class X5WebView extends WebView {
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
