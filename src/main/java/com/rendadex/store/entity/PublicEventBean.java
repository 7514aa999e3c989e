package com.rendadex.store.entity;

/**
 * Campaign summary. Totals arrive as the string "null" or JSON null, so test both before display.
 */
public class PublicEventBean {
    /**
     * creativityTotal : null
     * costTotal : null
     * state : 0
     * commission : 500
     * missionTotal : null
     * startTime : 2021-01-15
     * endTime : 2021-06-15
     * title : 活动图示1
     * deadLine : 2021-06-09 10:38:38
     * uid : 1346363561658101761
     * detail : null
     * description : null
     * schemeTotal : 分32大施125
     * productId : 720
     */

    public String creativityTotal;
    public String costTotal;
    public String state;
    public String commission;
    public String missionTotal;
    public String myName;
    public String startTime;
    public String endTime;
    public String title;
    public String deadLine;
    public String avatar;
    public String uid;
    public String detail;
    public String description;
    public String schemeTotal;
    public String productId;

    /**
     * Primitive, so it defaults to 0 when missing.
     */
    public int typeId;
}
