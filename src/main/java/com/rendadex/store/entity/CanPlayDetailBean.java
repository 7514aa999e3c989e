package com.rendadex.store.entity;

/**
 * typeId is an int, but state is a string code. Both follow the listed values.
 */
public class CanPlayDetailBean {

    public String creativityTotal; // 创意方案数量
    public String productId; // 活动id
    public String id; // 参与方案id
    public int typeId; // 活动类型 1-可玩热点活动 2-红人卡尔助推
    public String title; // 热点标题
    public String description; // 热点描述
    public String detail; // 热点详情h5
    public String startTime; // 活动报名开始时间
    public String endTime; // 活动报名结束时间
    public String deadLine; // 提交方案截止时间
    public String state; // 活动状态：1-报名中,2-已截止
    public float commission; // 佣金
    public String effectiveStartTime; // 活动生效开始时间 (毫秒)
    public String supplementPicList; // 图片列表
    public String groupChatId; // 群聊id
    public String uid; // 发起人id
    public String schemeTotal; // 创意方案总数
}
