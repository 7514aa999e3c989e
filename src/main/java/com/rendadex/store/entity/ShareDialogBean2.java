/*
 * Has the same three fields and constructors as ShareDialogBean, but it is a separate type, so the
 * two are not interchangeable.
 */
package com.rendadex.store.entity;

public class ShareDialogBean2 {
    public int url;
    public String text;
    public int type;

    public ShareDialogBean2() {
    }

    public ShareDialogBean2(int url, String text, int type) {
        this.url = url;
        this.text = text;
        this.type = type;
    }
}
