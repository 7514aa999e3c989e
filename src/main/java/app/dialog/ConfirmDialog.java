/*
 * Asks the user to confirm a message, with an optional subtitle, custom button labels and a
 * single-button mode. Each constructor fills a different subset of fields and leaves the rest null
 * or false. onCreate, run on the first show(), reads those fields to set texts and visibility, so
 * changes made after that first show no longer take effect. Confirm calls the optional
 * OnConfirmListener and then dismisses; cancel only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

public class ConfirmDialog extends Dialog {
   public TextView titleView;
   public TextView subtitleView;
   public TextView cancelButton;
   public TextView confirmButton;

   public String message;
   public String subtitle;
   public String confirmText;
   public String cancelText;
   /**
    * When true, the cancel button is removed and an outside touch no longer closes the dialog.
    */
   public boolean singleButton;

   public OnConfirmListener listener;
   
   public ConfirmDialog(Context context , String message , OnConfirmListener listener) {
      super(context, R.style.LoginDialog);
      this.message = message;
      this.listener = listener;
   }

   public ConfirmDialog(Context context , String message , boolean singleButton , OnConfirmListener listener) {
      super(context, R.style.LoginDialog);
      this.message = message;
      this.singleButton = singleButton;
      this.listener = listener;
   }

   public ConfirmDialog(@NonNull Context context, String message, String subtitle, OnConfirmListener listener) {
      super(context, R.style.LoginDialog);
      this.message = message;
      this.subtitle = subtitle;
      this.listener = listener;
   }

   public ConfirmDialog(@NonNull Context context, String message, String subtitle, String confirmText, String cancelText, OnConfirmListener listener) {
      super(context, R.style.LoginDialog);
      this.message = message;
      this.subtitle = subtitle;
      this.confirmText = confirmText;
      this.cancelText = cancelText;
      this.listener = listener;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_confirm);
      titleView = (TextView) findViewById(R.id.cancel_order_reason);
      subtitleView = (TextView) findViewById(R.id.function);
      cancelButton = (TextView) findViewById(R.id.cancel_order_button);
      confirmButton = (TextView) findViewById(R.id.submit);

      // Closes with no callback, so the caller cannot tell a cancel from the dialog simply going
      // away.
      cancelButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
           dismiss();
         }
      });

      confirmButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The listener is optional here; with a null listener, confirm acts as a plain close.
            if (listener != null)
                listener.onConfirm();
            dismiss();
         }
      });

      titleView.setText(message);
      // INVISIBLE rather than GONE keeps the subtitle's space in the layout; the three-argument
      // and single-button constructors leave subtitle null, so they always take this branch.
      if (TextUtils.isEmpty(subtitle)) {
         subtitleView.setVisibility(View.INVISIBLE);
      } else {
         subtitleView.setVisibility(View.VISIBLE);
         subtitleView.setText(subtitle);
      }

      // Null or empty labels keep whatever text the layout defines for the buttons.
      if (!TextUtils.isEmpty(confirmText))
         confirmButton.setText(confirmText);

      if (!TextUtils.isEmpty(cancelText))
         cancelButton.setText(cancelText);

      // GONE, unlike the subtitle's INVISIBLE, also releases the space the button took.
      if (singleButton) {
         cancelButton.setVisibility(View.GONE);
      }
   }

   @Override
   public void show() {
      // A single-button dialog can still be closed with the back key, because setCancelable is
      // never turned off; a two-button dialog also closes on an outside touch.
      if (singleButton)
         setCanceledOnTouchOutside(false);
      else
         setCanceledOnTouchOutside(true);
      super.show();
      // Runs after super.show(), so the window already holds its content when the size is applied.
      adjustWindow();
   }

   /**
    * Makes the window full width with content height; unlike the bottom sheets in this package it
    * sets no gravity, so the window's position comes from the LoginDialog style or the window
    * default.
    */
   public final void adjustWindow() {
      Window window = getWindow();
      if (window != null) {
         WindowManager.LayoutParams lp = window.getAttributes();
         if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
         }
      }
   }

   public interface OnConfirmListener {
      void onConfirm();
   }
}
