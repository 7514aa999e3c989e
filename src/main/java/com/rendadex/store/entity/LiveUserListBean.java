/*
 * Viewer entry of uid, image and nick. The three-argument constructor sets all of them, and the
 * empty one leaves them null.
 */
package com.rendadex.store.entity;

public class LiveUserListBean {
    public String uid; // 唯一用户ID
    public String image; // 头像图片
    public String nick; // 用户昵称

    public LiveUserListBean() {
    }

    public LiveUserListBean(String uid, String image, String nick) {
        this.uid = uid;
        this.image = image;
        this.nick = nick;
    }
}
