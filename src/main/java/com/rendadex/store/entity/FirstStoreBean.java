/*
 * Serializable store summary, used in FirstCarBean as storeInternalVO. It holds ids, location,
 * name, landline, phone, avatar and certification type, all as strings.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class FirstStoreBean implements Serializable {

    public String storeId;
    public String uid;
    public String storeTypeId;
    public String province;
    public String city;
    public String detailaddress;
    public String storeName;
    public String landline;
    public String phone;
    public String headSculpture; //门店头像
    public String examineType;  //认证类型
    public String area;//区域
}
