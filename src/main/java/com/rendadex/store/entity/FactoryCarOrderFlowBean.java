/*
 * One process stage of a factory-car order. It has the same four fields as
 * FactoryCarOrderProcessBean, plus a list of those beans that starts empty.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FactoryCarOrderFlowBean implements Serializable {

    public String processName; // "processName":"上牌凭证", 流程名称
    public String processPhase; // "processPhase":"1", 流程阶段
    public String effectiveStartTime; // "effectiveStartTime":"1593325306000" 时间
    public String processImage; // 流程图

    public List<FactoryCarOrderProcessBean> orderCarProcess = new ArrayList<>();
}
