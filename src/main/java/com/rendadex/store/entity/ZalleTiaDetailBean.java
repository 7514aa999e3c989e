package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Seek-car detail. The same bean serves as the item type of findCarQuoteIntroVoList, so one object
 * may hold either the request or a quote.
 */
public class ZalleTiaDetailBean implements Serializable {

    /**
     * brand : 潍柴
     * creatTime : 2977-08-18 20:45:38
     * effectiveStartTime : 2977-07-25 20:45:38
     * remark :
     * brandId : 9
     * showDetail : false
     * carOuterColor : #ffffff
     * series : 盾1
     * storeName : 张三布店8
     * modelId : 12225
     * model : 盾1151 371马力8Tiptronic
     * myself : false
     * uid : 67
     * userImg :
     * userName : 张三11
     * officalPrice : 26
     * seriesId : 10040023
     */

    public String brand;
    public String creatTime;
    public String effectiveStartTime;
    public String remark;
    public String brandId;
    public boolean showDetail;
    public String carOuterColor;
    public String series;
    public String storeName;
    public String modelId;
    public String model;
    public boolean myself;
    public String uid;
    public String userImg;
    public String userName;
    /**
     * A long, while the list beans keep officalPrice as a String. Convert when moving between
     * them.
     */
    public long officalPrice;
    public String seriesId;

    /**
     * city : 成都市
     * productId : 20665
     * region : 武侯区
     * quoteId : 12
     * province : 四川省
     * provinceId : 19
     * cityId : 160
     * effectiveDate : 2021 年 6 月 8 日
     * innerColor : 白色
     * outerColor :#ffffff
     * closed : false
     * quoteNum : 1
     * isUrgent : false
     * isQuote : false
     * selfPush : false
     */

    public String city;
    /**
     * Kept beside mobile.
     */
    public String mobileSensitive;
    public String productId;
    public String region;
    public String quoteId;
    public String mobile;
    public String province;
    public String provinceId;
    public String cityId;
    public String effectiveDate;
    /**
     * The sample names this innerColor, but the field is carInnerColor. The key must match for the
     * field to fill.
     */
    public String carInnerColor;
    public boolean closed;
    public String quoteNum;
    /**
     * Boolean fields named isX, such as isUrgent, can map to the key "urgent" instead under some
     * JSON naming rules. Check the parser's behaviour.
     */
    public boolean isUrgent;
    public boolean isQuote;
    public boolean selfPush;
    /**
     * Nested quotes reuse this class. The list starts empty so the detail view can iterate without
     * a null check.
     */
    public List<ZalleTiaDetailBean> findCarQuoteIntroVoList = new ArrayList<>();
}
