/*
 * Serializable color option that pairs a value code with a label.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class CarColorBean implements Serializable {

    /**
     * value : GAAA
     * label : 灰
     */

    public String value;
    public String label;
    /**
     * Selection state, false until set.
     */
    public boolean isCheck = false;

}
