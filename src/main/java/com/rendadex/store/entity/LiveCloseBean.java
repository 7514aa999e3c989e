/*
 * All four values are strings, even though the sample values beside them are numbers.
 */
package com.rendadex.store.entity;

/**
 * 关播接口返回
 */
public class LiveCloseBean {

    public String watchTimes; // "watchTimes":8
    public String watchSecondStr; // "watchSecondStr":"4秒",
    public String commentCount; // "commentCount":10,
    public String watchSeconds; //"watchSeconds":426251

}
