/*
 * Holds one system message: content, creation time and a custom parameter, all Strings.
 */
package com.rendadex.store.entity;

/**
 * 系统消息
 */
public class SystemMsgBean {

    /**
     * content :
     * createdTime : 2020-08-08 16:45:23
     * customParam :
     */

    public String content;
    public String createdTime;
    public String customParam;
}
