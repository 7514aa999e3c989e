package com.rendadex.store.entity;

public class EntrustListBean {

    public String id;
    public String productId; // 委托的车源id
    public String orderNo; // 委托车源的订单id
    public String payState; // 支付状态 0-未支付，1-已支付
    public String entrustType; // 委托类型(1-委接单，2-委转单)
    public String carSeriesName; // 车系名称
    public String carModelName; // 车型名称
    public String carBrandName; // 品牌名称
    public String provinceId; // 委托的车源所在省份编号
    public String province; // 委托的车源所在省份名称
    public String cityId; // 委托的车源所在城市编号
    public String city; // 委托的车源所在城市名称
    public String storeId; // 接受委托的车源门店id
    /**
     * Price and commission fields hold different values depending on whether the car is a showroom
     * car.
     */
    public String storePrice; // 展厅车的销售价格（0-票减，1-展厅价）
    public String guidePrice; // 裸车销售价，展厅车：banner显示价格，非展厅车：显示指导价
    public String commission; // 佣金类型，展厅车：banner显示佣金类型及金额，非展厅车：显示委托佣金
    public String spaceId; // 车主id
    /**
     * String flag, "0" or "1".
     */
    public String isEntrusted; // 是否已委托该车源, 0-没有委托 1-已委托
    public String carSeriesId; // 车系id
    public String carModelId; // 车型id
    public String brandId; // 品牌id
    public String cornerType; // 交车角 1-一角交车 2-两角交车 3-两角带人交车
    public String entrustDeadLine; // 委托截止时间
    public String effectiveStartTime; // 有效开启时间 由后端获取系统时间
    public String carRemark; // 车源备注
    public String carSourceType;
    /**
     * entrustNum is the only int field.
     */
    public int entrustNum; // 委托人数
    public String priceSection; // 交车价格
    public String subscription; // 认购金额
    public String sourceType; // 车源类型
    public String snapshotId; // 快照id
}
