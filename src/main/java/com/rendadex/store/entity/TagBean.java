/*
 * An id and value pair; it is Serializable, so ScreenBean lists can hold it.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class TagBean implements Serializable {

    /**
     * id : 13
     * value : 当日
     */

    public String id;
    public String value;
}
