/*
 * Serializable record of a store's id, name and phone number.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class BindStoreBean implements Serializable {
    public String storeId;
    public String storeName;
    public String phone;
}
