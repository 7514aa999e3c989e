package com.rendadex.store.entity;

public class StoreDialogTypeBean {

    /**
     * code : CONSIGNMENT_TYPE
     * type : 0
     * value : 公客
     * orderNum : 1
     * id : 2
     */

    public String code;
    public String type;
    public String value;
    public String orderNum;
    public String id;
}
