/*
 * Holds two user ids with their nicknames, tuid/tnickName and fuid/fnickName, plus an optional
 * msg.
 */
package com.rendadex.store.entity;

public class AitUserBean {
    public String tuid;
    public String tnickName;
    public String fuid;
    public String fnickName;
    public String msg;

    /**
     * Leaves every field null; the four-argument constructor leaves only msg null.
     */
    public AitUserBean() {
    }

    public AitUserBean(String tuid, String tnickName, String fuid, String fnickName) {
        this.tuid = tuid;
        this.tnickName = tnickName;
        this.fuid = fuid;
        this.fnickName = fnickName;
    }

    public AitUserBean(String tuid, String tnickName, String fuid, String fnickName, String msg) {
        this.tuid = tuid;
        this.tnickName = tnickName;
        this.fuid = fuid;
        this.fnickName = fnickName;
        this.msg = msg;
    }
}
