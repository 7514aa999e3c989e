/*
 * Serializable payment order data: order and prepay ids, trade type, token, pay info, an H5 jump
 * URL and two mini-program fields, all strings.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class LakalaPayOrderBean implements Serializable {

    public String orderId;
    public String prePayId;
    public String tradeType; // 交易类型
    public String token;
    public String payInfo;
    public String h5JumpUrl; // h5跳转地址
    // 小程序
    public String xcxReqpath;
    public String xcxUsername;
}
