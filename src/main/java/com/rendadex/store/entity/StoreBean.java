package com.rendadex.store.entity;

/**
 * Short store summary. Images are given as strings.
 */
public class StoreBean {

    /**
     * storeAddress :
     * photograph :
     * storeType : 个人
     * uid : 1
     * storeId : 1
     * storeName : 新的店铺
     */

    public String headSculpture;
    public String storeAddress;
    public String photograph;
    public String storeType;
    public String uid;
    public String storeId;
    public String storeName;

}
