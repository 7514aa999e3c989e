package com.rendadex.store.entity;

public class LiveAutoFailBean {
    public String uid;
    /**
     * State 0 means pending. content is the reason for not passing, which is separate from a
     * refusal.
     */
    public int state; //  审核状态 -0-待审核 1-已通过 2-已拒绝 3-已提交信息
    public String content; //  未通过原因 非拒绝原因
    public String cardFront; // 身份证照片 人像面
    public String cardReverse; // 身份证照片 国徽面
    public String id;
}
