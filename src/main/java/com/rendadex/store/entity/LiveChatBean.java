/*
 * One live chat line: sender nickname, message and uid, plus two boolean flags that default to
 * false.
 */
package com.rendadex.store.entity;

public class LiveChatBean {
    public String nickName;
    public String msg;
    public boolean isAnchor;
    public boolean isFollow;
    public String uid;
}
