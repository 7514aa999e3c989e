/*
 * Event list record whose fields are all strings, including numeric-looking ones such as deposit,
 * price and jointCount, so callers parse them themselves.
 */
package com.rendadex.store.entity;

public class EventBean {

    /**
     * carType : 1-二手车，2-新能源，3-网约车，4-租赁车
     * state : -1-已取消，0-报名中，1-已开始，2-已结束
     */

    public String activityType;
    public String carCityId;
    public String endTime;
    public String carProvinceName;
    public String id;         //产品编号
    public String carId;
    /**
     * Holds one of the codes in the block comment above as a string, so it is compared against
     * values such as "1".
     */
    public String carType;
    public String deposit;
    public String carCityName;
    public String carAreaName;
    public String name;
    public String productId;
    public String carProvinceId;
    public String state;  //-1-已取消，0-报名中，1-已开始，2-已结束，
    public String jointCount;
    public String carAreaId;
    public String price;
    public String startTime;
    public String peopleNumber;
}
