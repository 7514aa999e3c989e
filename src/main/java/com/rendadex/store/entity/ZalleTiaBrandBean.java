package com.rendadex.store.entity;

/**
 * Car brand. letters and py support index grouping and pinyin search.
 */
public class ZalleTiaBrandBean {
    /**
     * hideType : 0
     * name : 奥迪
     * letters : A
     * id : 5858516887135211521
     * py : aodi
     */

    public String logo;
    public String hideType;
    public String name;
    public String letters;
    public String id;
    public String py;
    /**
     * zjId : 20
     */

    public String zjId;
}
