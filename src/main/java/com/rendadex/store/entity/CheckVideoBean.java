/*
 * Pairs an int image with a name; the empty constructor leaves image 0 and name null.
 */
package com.rendadex.store.entity;

/**
 * 底部选择视频类型的Bean类
 */
public class CheckVideoBean {
    public int image;
    public String name;

    public CheckVideoBean() {
    }

    public CheckVideoBean(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
