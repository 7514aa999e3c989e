/*
 * One share option with an int url, a text label and an int type. It has no logic.
 */
package com.rendadex.store.entity;

public class ShareDialogBean {
    public int url;
    public String text;
    public int type;

    public ShareDialogBean() {
    }

    public ShareDialogBean(int url, String text, int type) {
        this.url = url;
        this.text = text;
        this.type = type;
    }
}
