/*
 * Serializable holder of a cover image, a title, an integer push status and a list of
 * LiveCarListBean entries. It has no logic.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.List;

public class OpenLiveBean implements Serializable {


    /**
     * liveImg :
     * title :
     * pushStatus : 2
     * carList : []
     */

    public String liveImg;
    public String title;
    public int pushStatus;
    public List<LiveCarListBean> carList;

}
