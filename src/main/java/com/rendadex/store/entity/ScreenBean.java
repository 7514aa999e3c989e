/*
 * Groups filter options as three lists of TagBean id/value pairs, each starting empty. TagBean is
 * Serializable too.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户跟踪筛选
 */
public class ScreenBean implements Serializable {

    public List<TagBean> clueTime = new ArrayList<>();
    public List<TagBean> channel = new ArrayList<>();
    public List<TagBean> carList = new ArrayList<>();
}
