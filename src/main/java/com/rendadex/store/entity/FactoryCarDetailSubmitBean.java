/*
 * Submission payload for a factory-car order: color and location choices, product and snapshot
 * ids, quantity, pay type and the chosen configurations.
 */
package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

public class FactoryCarDetailSubmitBean {
    public String carOuterColor; // 外观颜色
    public String carInnerColor; // 内饰颜色
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String snapshotId; // 产品快照id
    public String productId; // 车源id
    public String sourceType; // 车源类型
    /**
     * Defaults to 0 unless set.
     */
    public int num;
    public String payType;
    public List<FactoryCarConfigBean> configurationList = new ArrayList<>();
}
