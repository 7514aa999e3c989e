package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新车详情页的实体类
 */
public class CarsDetailBean implements Serializable {

    public String id;
    public String snapshotId; // 车辆快照id
    public String productId; // 产品Id (分享时候用到的)
    public String sourceType; // 车源类型 1-库存车，2-车厂车
    public float guidePrice; // 指导价
    public String subscription; // 认购金额
    public String leaveInfoTotal; // 咨询数
    /**
     * Nested store state. The trailing note says the auth value 4 means approved.
     */
    public StoreStateBean storeInternalVO; // 门店等等的auth 4-approved
    public String carOuterColor; // 外观颜色
    public String carInnerColor; // 内饰颜色
    public String avatar; // 头像
    public String carSeriesId; // 车系id
    public String brandId; // 品牌Id
    public String carModelId; // 车型Id
    public String carBrandName; // 品牌名称
    public String carSeriesName; // 车系名称
    public String carModelName; // 车型名称
    public String carRemark; // 车源备注

    /**
     * Uses the int 0 or 1, not a boolean.
     */
    public int openBorderFlow; // 是否开启抵车  (0:关闭，1:开启)
    public String orderFlowConfigId; // 订金分配方案
    // 最终抵车数额
    public long orderFlowAmount;
    public String orderFlowConfig;

    /**
     * The lists start out empty rather than null, which callers can rely on unless they are
     * overwritten with null.
     */
    public List<String> carModelPicture = new ArrayList<>(); // 车源配图
    public List<String> carTagList = new ArrayList<>(); // 车源标签

    /**
     * commission and entrustDeadLine are raw values. Their prefixes and units are added when they
     * are displayed.
     */
    public String commission; // 佣金  拼接“佣金”前缀，单位为：“元”
    public String entrustDeadLine; // 委托截止时间(毫秒)  拼接“委托时效”前缀，单位为：“天”，若委托时效为0则显示“即日起”
    public String shareUrl; // 分享连接

    public String storeId;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String spaceId;
    public String carSourceTypeId;
    public String carSourceTypeName;
    public String carSourceType;  // 2套牌车  3 非指标三包车  下面车源类型使用id判断

    /**
     * Set on the client side only. The server does not provide it.
     */
    public boolean isBelongStore; // 自产 前端使用不用给值

    // 展厅车
    public String publishPhone; // 发布人电话号码

    // 加密电话
    public String mobileSen;
    public String mobile;

    // 经济人名字
    public String nickname;
    public String priceSection; // 停车费用

    public String effectiveStartTime;// 生效开始时间
    public String effectiveEndTime;// 生效结束时间

    /**
     * Built on the client by combining other fields.
     */
    public String storePrice;  // 10.56万起，可议价? 这个自己组合

    public ArrayList<VersionBean>  configEditionDTOList = new ArrayList<>(); // 版本列表

}
