/*
 * Serializable event detail record. Unlike EventBean, startTime and endTime here are longs and
 * peopleNumber is an int, while price and deposit stay strings. The participant count here is
 * named joinCount, whereas EventBean uses jointCount.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class EventDetailBean implements Serializable {

    public String activityType;
    public String carTypeName;
    public String carCityId;
    /**
     * These state codes differ from the ones in EventBean, where 0 means signing up.
     */
    public String state;// 1:报名中，2:已截止
    public String carCityName;
    public String orderFlowConfigName;
    public String carBrandName;        // 品牌
    public String carAreaName;          // 区
    public String carProvinceId;      // 省
    public String description;
    public String name;
    public String carId;
    public String orderFlowConfigId;
    public String deposit;
    public String carType;             //-车类型1-二手车，2-新能源，3-网约车，4-租赁车
    public String joinCount;
    public String carAreaId;         //区
    public String price;
    /**
     * A primitive long, so a missing value reads as 0 rather than null, as does endTime.
     */
    public long startTime;
    public String storeActivitySnapshotId; // 快照id
    public String carSeriesName; // 车系
    public long endTime;
    public String carProvinceName; // 省
    public String carImage;
    public String activityTypeName;
    public String carModelName; // 车型
    public String productId;
    public int pickUpCarDays; // 办理周期
    public String userId; // 创建用户id
    /**
     * A primitive boolean, false when absent.
     */
    public boolean myself; // 是否本人发布的
    public int peopleNumber;
}
