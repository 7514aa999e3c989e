/*
 * Serializable holder of two CarColorBean option lists, for outer and inner colors. Both start
 * empty, so callers can add to them without null checks.
 */
package com.rendadex.store.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorBean implements Serializable {

    public List<CarColorBean> carOuterColor = new ArrayList<>();
    public List<CarColorBean> carInnerColor = new ArrayList<>();
}
