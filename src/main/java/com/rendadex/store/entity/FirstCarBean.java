/*
 * Serializable car-source record with string ids and names, a nested FirstStoreBean for the store,
 * and an optional FactoryCarFirstListBean. That optional bean itself carries a count and its own
 * FactoryCarListBean list. isHead is a primitive boolean that defaults to false, and the location,
 * color, price and commission fields are plain strings.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirstCarBean implements Serializable {

    public String id;
    //品牌
    public String brandId;
    //车型
    public String carModelId;
    //车型名称
    public String carModelName;
    //车系
    public String carSeriesId;
    //车系名称
    public String carSeriesName;
    //车品牌名称
    public String carBrandName;
    //门店Id
    public String storeId;
    //车主
    public String spaceId;
    public String productId;
    //备注
    public String carRemark;
    public String carSourceType;

    /**
     * carModelPicture, carTagList and carTag all start empty, so callers can iterate them without
     * null checks.
     */
    public List<String> carModelPicture = new ArrayList<>();
    public FirstStoreBean storeInternalVO;
    public List<String> carTagList = new ArrayList<>();
    public String publishPhone;


    //一手车才有
    public String guidePrice;
    public String city;
    public String province;
    public String cityId;
    public String provinceId;
    public String carOuterColor;
    public String carInnerColor;
    public String subscription;
    public String leaveInfoTotal;//咨询量

    public String sourceType; // 车源类型 0-自采车源，1-外采车源
    public String commission;
    public String storePrice;

    // 委托截止时间
    public String effectiveEndTime;
    // 个人展示的车源
    public boolean isHead;
    // 一手车时是否属于车厂车
    public FactoryCarFirstListBean factoryCarHead;
    // 有效开启时间
    public String effectiveStartTime;
    /**
     * A separate string list from carTagList above.
     */
    public List<String> carTag = new ArrayList<>(); // 标签
}
