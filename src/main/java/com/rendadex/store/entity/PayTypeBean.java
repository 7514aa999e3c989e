/*
 * Describes one payment method: icon, integer status, code, name, a default flag and an attached
 * WalletBankCardBean.
 */
package com.rendadex.store.entity;

public class PayTypeBean {

    /**
     * status : 1
     * code : ZHIFUBAO
     * name : 支付宝支付
     */

    public String icon;
    public int status;
    public String code;
    public String name;
    public boolean payDefault;
    public WalletBankCardBean accountBankCard;
}
