package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body to publish a car. Prices stay strings to keep the entered text.
 */
public class ReleaseCarsBean {

    public String brandId; //品牌id
    public String carModelId;//车型id
    public String carSeriesId;//车系id
    public String carSourceTypeId;//车源类型id
    public String commission;//佣金
    public String guidePrice;//指导价
    public String storePrice;//店铺价
    public String subscription;//定金
    public String carInnerColor;//车辆内饰颜色
    public String carOuterColor;//车辆外观颜色
    public String province;//省
    public String city;//市
    public String cityId;
    public String provinceId;
    public String entrustDeadLine;//委托有效期
    public String carRemark;//备注
    public String commissionRequirements;//佣金要求
    public List<String> carTag = new ArrayList<>();//车辆标签
    /**
     * A primitive int, so 0 is sent when it is not set.
     */
    public int openBorderFlow;//是否开启增值流程
    public String orderFlowConfigId;//当前是否开启订单增值流程（流程ID）
    public String borderFlowConfigId;//当前是否开启减值流程（流程ID）
    /**
     * Declared as ArrayList rather than List, so assignments must use that type.
     */
    public ArrayList<VersionBean> configEditionDTOList = new ArrayList<>(); //版本列表
    public List<String> carModelPicture = new ArrayList<>(); //车型图
    /**
     * A long amount, unlike the string prices above.
     */
    public long orderFlowAmount;
    // 价格区间
    public String priceSection;
}
