/*
 * Response envelope whose data field holds the typed payload that JsonCallback parses.
 */
package com.rendadex.store.net;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public boolean success;
    public String code;
    public String message;
    public T data;
}
