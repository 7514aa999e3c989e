/*
 * Dialog that collects a six-digit payment verification code and submits it as JSON together with
 * orderId and token. Typing drives the flow: each text change checks the input length, and at
 * exactly six characters submitCode shows a loading popup and posts the request. A true result
 * hides the error text, notifies OnPaySuccessListener and closes. A false result or a network
 * error keeps the dialog open with the error text visible. The loading popup is built in onCreate,
 * so submitCode relies on the dialog having been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.store.R;
import com.rendadex.store.net.BaseResponse;
import com.rendadex.store.net.ErrorBackUtil;
import com.rendadex.store.net.JsonCallback;
import com.rendadex.store.net.OkGoUtil;

import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPasswordDialog extends Dialog implements View.OnClickListener, TextWatcher {

    public String orderId;
    public String token;

    public Context context;
    public LinearLayout codeLayout;
    public EditText codeInput;
    public TextView errorText;

    public OnPaySuccessListener listener;
    /**
     * Built once in initLoading and reused for every submission.
     */
    public LoadingPopupView loadingPopup;

    public PayPasswordDialog(Context context, String orderId, String token, OnPaySuccessListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.orderId = orderId;
        this.token = token;
        this.listener = listener;
    }

    public final void bindListeners() {
        codeLayout.setOnClickListener(this);
        codeInput.addTextChangedListener(this);
    }

    public final void findViews() {
        codeLayout = findViewById(R.id.layout_code);
        codeInput = findViewById(R.id.edit_code);
        errorText = findViewById(R.id.text_error);
    }

    public final void initLoading() {
        loadingPopup = new XPopup.Builder(this.context)
                .asLoading(null, R.layout.loading_text);
    }

    /**
     * A JSONException from put is only printed, and the request is still sent.
     */
    public final void submitCode(String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderId", orderId);
            params.put("token", token);
            params.put("validCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingPopup.show();
        OkGoUtil.<BaseResponse<Boolean>>post("https://app-api.example/api/order/v1/order/authPayCommit")
                .upJson(params)
                .execute(new JsonCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Boolean>> response) {
                        loadingPopup.dismiss();
                        // data is unboxed for this test, so it must be non-null.
                        if (response.body().data) {
                            errorText.setVisibility(View.GONE);
                            listener.onPaySuccess("支付成功！");
                            dismiss();
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Boolean>> response) {
                        loadingPopup.dismiss();
                        errorText.setVisibility(View.VISIBLE);
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * Sets the x and y offsets to zero so the window sits where its gravity places it, and keeps
     * the window in the public field. show() calls it before super.show().
     */
    public void resetWindowPosition() {
        window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Tapping the code area closes the dialog. show() turns off back and outside cancelling,
        // so this tap and a successful payment are the ways the code here closes it.
        if (v.getId() == R.id.layout_code) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_pay_password);
        initLoading();
        findViews();
        bindListeners();
    }

    @Override
    public void show() {
        resetWindowPosition();
        // Neither the back key nor an outside tap can close the dialog while a code is being
        // entered.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        super.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; both hold the same text. For example, typing the sixth
        // digit of 123456 submits, while deleting back to five characters does not.
        String password = codeInput.getText().toString();
        if (!TextUtils.isEmpty(password) && password.length() == 6) {
            submitCode(password);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置结果回调
     */
    public interface OnPaySuccessListener {
        void onPaySuccess(String message);
    }

    /**
     * Assigned by resetWindowPosition; null until the first show.
     */
    public Window window = null;
}
