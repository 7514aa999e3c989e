package com.rendadex.store.entity;

import java.io.Serializable;

public class FactoryCarOrderProcessBean implements Serializable {

    /**
     * Same fields as FactoryCarOrderFlowBean, minus the list of sub-steps.
     */
    public String processName; // "processName":"上牌凭证", 流程名称
    public String processPhase; // "processPhase":"1", 流程阶段
    public String effectiveStartTime; // "effectiveStartTime":"1593325306000" 时间
    public String processImage; // 流程图
}
