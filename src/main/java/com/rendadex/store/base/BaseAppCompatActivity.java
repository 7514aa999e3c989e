/*
 * Base activity that screens extend for the application's preference store, a shared click
 * handler, keyboard helpers and a loading popup built on demand. A subclass registers a view
 * through setOnClickListener and then handles its clicks in its own onClick override, switching on
 * the view ID.
 */
package com.rendadex.store.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ClickUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.store.R;
import com.rendadex.store.app.StoreApplication;

import app.common.util.PrefsManager;

/**
 * The base of every screen: its context and preferences, debounced clicks routed to onClick, the
 * soft keyboard and a loading popup.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext = this;
    /**
     * Read while the activity is constructed, so StoreApplication.onCreate must already have set
     * its instance.
     */
    protected PrefsManager mSp = StoreApplication.Companion.instance().getMSp();
    private LoadingPopupView progress;

    public Context getMContext() {
        return mContext;
    }

    public PrefsManager getMSp() {
        return mSp;
    }

    /**
     * Does nothing by default; each subclass overrides it to act on the clicked view's ID.
     */
    @Override
    public void onClick(View v) {
    }

    /** Sends the view's clicks to onClick, a second click within 500 ms dropped. */
    public void setOnClickListener(View view) {
        applyDelayedClick(view, 500);
    }

    public void applyDelayedClick(View view, int ms) {
        ClickUtils.applySingleDebouncing(view, ms, this);
    }

    public void hiddenSoftInputmethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // With nothing focused, the decor view supplies the window token, so the keyboard can
        // still be hidden.
        hiddenSoftInputmethod(focus != null ? focus : getWindow().getDecorView());
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public LoadingPopupView getProgress() {
        // Built on the first call and reused afterwards, so repeated calls show and dismiss the
        // same popup.
        if (progress == null) progress = new XPopup.Builder(this).asLoading(null, R.layout.login_loading);
        return progress;
    }
}
