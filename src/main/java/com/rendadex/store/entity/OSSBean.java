/*
 * Plain holder of access credentials, expiry values, bucket, endpoint, host, directory and
 * callback. Every field is a public String, and the class has no logic.
 */
package com.rendadex.store.entity;

public class OSSBean {

    /**
     * expiration : 2017-12-05T07:56:53Z
     * bucketName : 
     * endpoint : 
     */

    public String accessKeyId;
    public String accessKeySecret;
    public String expiration;
    public String securityToken;
    public String bucketName;
    public String endpoint;

    /**
     * expireTime : 1603941010
     * dir : /data/adc/dev/
     */

    public String host;
    public String expireTime;
    public String dir;
    public String callback;
}
