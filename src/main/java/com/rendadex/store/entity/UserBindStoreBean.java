/*
 * Links a user id to a store by the store's id and name, all held as Strings.
 */
package com.rendadex.store.entity;

public class UserBindStoreBean {

    /**
     * storeId : 4956
     * uid : 1347491740051787777
     * storeName : 达到按时的所
     */

    public String storeId;
    public String uid;
    public String storeName;
}
