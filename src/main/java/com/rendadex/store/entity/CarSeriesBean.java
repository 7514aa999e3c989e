package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * 二级品牌实体类
 */
public class CarSeriesBean implements Serializable {

    public String id; // id
    public String name; // name
    public String img; // 图片
    /**
     * Holds the whole manufacturer object nested in the series, not just its id.
     */
    public CarChildBrandBean factory; // 厂商
    public String level; // 级别
    public String pngLogo; // 车标
    public String placeType;  // 国产/进口
    public String fctId; // 厂商id
}
