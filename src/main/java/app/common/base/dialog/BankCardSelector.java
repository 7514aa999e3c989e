/*
 * Declares only the callback a bank card chooser uses: one call asks for a new card, the other
 * carries the chosen WalletBankCardBean.
 */
package app.common.base.dialog;

import com.rendadex.store.entity.WalletBankCardBean;

/**
 * What the bank card chooser (WalletSelectBankCardPop) reports to its caller.
 */
public class BankCardSelector {
    public interface BankCardSelectCallback {
        void onAddCard();

        void onBankCardSelected(WalletBankCardBean selectBankBean);
    }
}
