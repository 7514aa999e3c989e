/*
 * Every constructor sets msg, plus either some of the string fields id, tips and type or the int
 * fields color and size, never both groups.
 */
package com.rendadex.store.entity;

/**
 * 底部菜单的数据类
 */
public class BottomMenuDataBean {
    public String id;
    public String msg;
    public String tips;
    public String type;
    /**
     * Left at 0 by every constructor that does not take a color, and likewise size.
     */
    public int color;
    public int size; // 字体大小

    public BottomMenuDataBean(String msg) {
        this.msg = msg;
    }

    public BottomMenuDataBean(String msg, String id) {
        this.msg = msg;
        this.id = id;
    }

    public BottomMenuDataBean(String msg, String id, String tips) {
        this.msg = msg;
        this.id = id;
        this.tips = tips;
    }

    public BottomMenuDataBean(String msg, String id, String tips, String type) {
        this.msg = msg;
        this.id = id;
        this.tips = tips;
        this.type = type;
    }

    /**
     * These overloads differ from the string ones by the int parameter type, so a literal int
     * selects the color variant.
     */
    public BottomMenuDataBean(String msg, int color) {
        this.msg = msg;
        this.color = color;
    }

    public BottomMenuDataBean(String msg, int color, int size) {
        this.msg = msg;
        this.color = color;
        this.size = size;
    }
}
