/*
 * Pairs an int image with a name; the empty constructor leaves image 0 and name null.
 */
package com.rendadex.store.entity;

/**
 * 聊天框的扩展功能按钮数据类
 */
public class ChatInputBean {
    public int image;
    public String name;

    public ChatInputBean() {
    }

    public ChatInputBean(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
