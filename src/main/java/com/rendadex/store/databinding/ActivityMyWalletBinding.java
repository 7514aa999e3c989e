/*
 * Binds the inflated wallet layout to typed fields. bind() looks up the balance view and four
 * entry views by ID in a fixed order, and the constructor only stores them. Either all five are
 * found and a binding is returned, or an exception is thrown, so no partly filled binding exists.
 */
package com.rendadex.store.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

/**
 * Binding for the wallet screen: the balance and its entries.
 */
public final class ActivityMyWalletBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView walletMoney;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TextView textFourth;

    public ActivityMyWalletBinding(@NonNull LinearLayout root, @NonNull TextView walletMoney, @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth) {
        this.root = root;
        this.walletMoney = walletMoney;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Requires every view above; the first one absent is named in the exception.
     */
    @NonNull
    public static ActivityMyWalletBinding bind(@NonNull View rootView) {
        // Tracks the last ID tried, which is the missing one when a break leaves the block.
        int id;
        // A null lookup breaks out past the return, straight to the throw below.
        missingId: {
            id = R.id.walletMoney;
            TextView walletMoney = rootView.findViewById(id);
            if (walletMoney == null) {
                break missingId;
            }

            id = R.id.textFirst;
            TextView textFirst = rootView.findViewById(id);
            if (textFirst == null) {
                break missingId;
            }

            id = R.id.textSecond;
            TextView textSecond = rootView.findViewById(id);
            if (textSecond == null) {
                break missingId;
            }

            id = R.id.textThird;
            TextView textThird = rootView.findViewById(id);
            if (textThird == null) {
                break missingId;
            }

            id = R.id.textFourth;
            TextView textFourth = rootView.findViewById(id);
            if (textFourth == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws.
            return new ActivityMyWalletBinding((LinearLayout) rootView, walletMoney, textFirst, textSecond, textThird, textFourth);
        }
        // For example, if textThird is absent, the first three lookups succeed, id is left at
        // R.id.textThird, and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller catching that type also catches a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
