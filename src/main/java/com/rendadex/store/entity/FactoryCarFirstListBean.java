/*
 * Wraps a stock count together with a list of FactoryCarListBean entries, which starts empty.
 */
package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

public class FactoryCarFirstListBean {

    public int totalNumber; // 库存车源数量
    public List<FactoryCarListBean> carAppListVOList = new ArrayList<>();
}
