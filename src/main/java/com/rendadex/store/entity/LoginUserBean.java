/*
 * Serializable user summary; isStore and orNot are primitives that default to 0 and false when
 * absent.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class LoginUserBean implements Serializable {

    public int isStore;  // 不为1，代表不绑定门店
    public boolean orNot;
    public String nickname; // 昵称
    public String mobile; // 手机号
    public String storeId; // 门店id
    public String userId; // 用户id
}
