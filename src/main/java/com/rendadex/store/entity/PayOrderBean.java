/*
 * Holds the response to a payment request: the payment serial number and one result field per
 * payment channel. Two results are plain Strings and two are nested bean objects.
 */
package com.rendadex.store.entity;

public class PayOrderBean {

    /**
     * paymentSn : 1304394638230990849
     * wxPayAppOrderResult : {"partnerId":"12433345","prepayId":"12433345","nonceStr":"12433345","sign":"12433345","timestamp":[44,49,51,32,79,99,116,32,50,48,50,48,32,48,54,58,49,52,58,52,48],"packageValue":"12433345","appid":"12433345"}
     */

    public String aliPayAppResult;
    public String paymentSn;
    public WeChatPayOrderBean wxPayAppOrderResult;
    //pos
    public String unionPayOrderResult;
    //拉卡拉
    public LakalaPayOrderBean lakalaPayOrderResult;

}
