/*
 * Holds a store id alongside a boolean flag named orNot.
 */
package com.rendadex.store.entity;

public class StoreStateIdBean {

    /**
     * orNot : true
     * storeId : 1340250278938951681
     */

    public boolean orNot;
    public String storeId;
}
