/*
 * Map message data whose lat and lng default to 0.0 when unset.
 */
package com.rendadex.store.entity;

/**
 * 环信地图消息
 */
public class ChatMapMessage {
    public String name; // 地图描述
    public String address; // 地图地址
    public String path; // 图片路径
    public double lat;
    public double lng;
}
