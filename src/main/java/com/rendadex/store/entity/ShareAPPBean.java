package com.rendadex.store.entity;

/**
 * Share text and link used for app invitation messages.
 */
public class ShareAPPBean {

    /**
     * appDesc : XXXXXXXX
     * appUrl : http://xxxxxxxxxx
     * appTitleFriend : XXX邀请您加入XXXX
     * appTitleGroup : XXX邀请您加入XXXX
     */

    public String appDesc;
    public String appUrl;
    public String appTitleFriend;
    public String appTitleGroup;
}
