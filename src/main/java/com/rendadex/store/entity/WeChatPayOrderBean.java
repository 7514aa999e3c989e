/*
 * Holds the signed fields of a WeChat Pay order, all as Strings, and is Serializable so the whole
 * object can be serialized in one piece.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class WeChatPayOrderBean implements Serializable {
    public String appId;
    public String nonceStr;
    public String packageValue;
    public String partnerId;
    public String prepayId;
    public String paySign;
    public String signType;
    public String timeStamp;
}
