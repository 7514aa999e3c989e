// Stand-in for the AMap search SDK (com.amap.api:search, whose web service can't be had here).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
