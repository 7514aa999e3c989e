package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * 品牌列表实体类
 */
public class CarChildBrandBean implements Serializable {

    /**
     * Serializable, so it can be carried across screens.
     */
    public String id;        // id
    public String name;      // 厂商名称
    public String py;        // 厂商拼音
    public String placeType; // 国产/进口
    public String brandId;   // 品牌id
    public String brand;     // 品牌名称
}
