/*
 * Order detail for a factory car. It holds location fields and a photo time at the top level, and
 * nests car info, audit info, photos, configurations and process steps. Every list starts empty.
 */
package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

public class FactoryCarOrderBean {

    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String carPhotoTime; // "carPhotoTime":"0", 车辆照片

    public FactoryCarOrderDetailBean carOrderDetailVO; // 车源信息
    public FactoryCarOrderAuditBean orderCarAuditVO; // 审核信息
    public List<String> carPhoto = new ArrayList<>();; // "carPhoto":["1","1"],
    public List<FactoryCarConfigBean> orderCarConfigurationVOList = new ArrayList<>(); // 车源配置
    /**
     * A primitive boolean, false when absent.
     */
    public boolean process; // 有则显示
    public List<FactoryCarOrderFlowBean> orderCarProcessVOS = new ArrayList<>(); // 订单流程
}
