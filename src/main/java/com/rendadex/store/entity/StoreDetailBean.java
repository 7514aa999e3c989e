package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Store listing detail, also used for sharing. Prices and ids stay strings, while type is an int.
 */
public class StoreDetailBean {

    /**
     * uid : 36168
     * storePrice : 13456
     * brandId : 516cef4f29474f88beb0242dae02f386
     * type : 0
     * spaceId : 4014305774254157824
     * sourceType : 公客
     * carModelName : 奥迪A7144L1 750马力4WD8Tiptronic2TurboCoupe
     * guidePrice : 12345
     * commission : 20
     * province : 重庆市
     * provinceId : 1
     * effectiveEndTime : 9999-12-31 23:59:59
     * carSeriesId : 00ed610990cd4c0d9fbbdaa37523c130
     * storeId : 51
     * cityId : 2
     * subscription : 123456789
     * id : 4014305774254157824
     *           -- 用于查看接口
     * effectiveStartTime : 2019-05-09 09:57:39
     * carInnerColor : iuu
     * carOuterColor : uyy
     * productId : 20
     * city : 重庆市
     * carRemark : 很便宜
     * carSourceType : 车源性质
     * carTagList : 新车
     * carSeriesName : A7充电(进口) 2019款 50 e-tron quattro创境版
     * carModelId : 65b06e76ba6e4fb4b83473b6c5fcb8a4
     * storeAddress :
     * carBrandName : 奥迪
     * shareUrl : 小程序
     */

    public String uid;
    public String storePrice;
    public String brandId;
    public int type;
    public String spaceId;
    public String sourceType;
    public String carModelName;
    public String publishPhone;
    public String guidePrice;
    public String commission;
    public String province;
    public String provinceId;
    public String effectiveEndTime;
    public String carSeriesId;
    public String storeId;
    public String cityId;
    public String subscription;
    /**
     * Empty by default so an image gallery can bind to it without a null check.
     */
    public List<String> carModelPicture = new ArrayList<>();
    public String id;
    public String effectiveStartTime;
    public String carInnerColor;
    public String carOuterColor;
    public String productId;
    public String city;
    public String carRemark;
    public String carSourceType;
    public String carSeriesName;
    public String carModelId;
    public String storeAddress;
    public String carBrandName;
    public String headSculpture;
    public String photograph;
    public String storeName;
    public String storeType;
    public String shareUrl;
    public List<String> carTagList = new ArrayList<>();
    /**
     * Nested store state. Null when it is missing.
     */
    public StoreStateBean storeInternalVO;
    /**
     * Given as a string count.
     */
    public String leaveInfoTotal;
    // 标题
    public String shareDesc;
}
