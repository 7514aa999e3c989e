/*
 * Pairs an order number with a list of car photo entries that starts empty.
 */
package com.rendadex.store.entity;

import java.util.ArrayList;
import java.util.List;

public class UpLoadPicBean {
    public List<String> carPhoto = new ArrayList<>();
    public String orderNo;
}
