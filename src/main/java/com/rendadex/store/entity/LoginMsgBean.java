/*
 * Login response holding the user info bean and two token strings.
 */
package com.rendadex.store.entity;

public class LoginMsgBean {

    public LoginUserBean user_info;
    public String access_token;
    public String refresh_token;
}
