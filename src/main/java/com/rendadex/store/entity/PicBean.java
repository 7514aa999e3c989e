/*
 * Holds one picture's name, path and caption, and is Serializable so that it and lists of it can
 * pass between screens in Intents.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

/**
 * A picture picked for upload: its file name, its local path (or its url once uploaded) and the
 * caption written under it.
 */
public class PicBean implements Serializable {
    private String name;
    private String path;
    private String msg;

    public PicBean() {
    }

    /**
     * Leaves msg null; the caption is added separately with setMsg.
     */
    public PicBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
