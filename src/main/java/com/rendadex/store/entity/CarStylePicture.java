/*
 * Holds one picture URL and is Serializable so it can be carried in an Intent or Bundle to the
 * viewer.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * One picture handed to the image viewer.
 */
public class CarStylePicture implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
