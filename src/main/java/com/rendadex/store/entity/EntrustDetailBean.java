package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntrustDetailBean implements Serializable {

    public String id;
    public String uid; // 委托人id
    public String uidName; // 委托人昵称
    public String productId; // 委托车源id
    public String brandId; // brand ID
    public String seriesId; // series id
    public String modelId; // 车型id
    public String entrustState; // 委托状态
    /**
     * Numeric statuses are kept as strings here, but whetherRefund and entrustNumber are ints.
     * Keep these types the same as the parsed payload.
     */
    public String payState; // 支付状态 0-未支付 1-已支付
    public int whetherRefund; // 是否退款 0-不退款 1-退款
    public int entrustNumber; // 委托份数
    public String releaseTypeId; // 发布类型ID 0-APP,1-小程序,2-小B后台,3-平台录入,4-经济社,5-一手车
    public String releaseType; // 发布类型
    public String brand; // 品牌
    public String series; // 车系
    public String model; // 车型
    public String storeNameId; // 门店id
    public String storeName; // 门店名称
    public String tradingType; // 交易模式ID
    /**
     * The comment's mode codes are attached to tradingName, while the id is held in tradingType.
     */
    public String tradingName; // 交易模式 0-一手车，1-二手车，2-寄卖车
    public String commissonType; // 佣金形式(0-固定佣金，1-比例佣金)
    public String quotedPrice; // 报价
    public String ratio; // 比例
    public String vendorGuided; // 厂商指导价
    public String fixedCommission; // 固定佣金
    public String entrustStartTime; // 委托开始时间 (用于提交委托)
    public String entrustEndTime; // 委托结束时间
    public String provinceId; // 地区省ID
    public String province; // 地区省
    public String cityId; // 地区市ID
    public String city; // 地区市
    public String desensitizationPhone;
    public String phone; // 提交人电话
    public String describes; // 描述
    public String image;
    public String head;
    /**
     * auditList starts empty, never null, by default.
     */
    public ArrayList<EntrustDetailListBean> auditList = new ArrayList<>();
}
