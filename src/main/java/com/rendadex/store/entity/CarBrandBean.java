/*
 * Record of a car brand: id, name and logo, plus the letters and py strings.
 */
package com.rendadex.store.entity;

public class CarBrandBean {

    public String id;
    public String name;
    public String logo;
    public String letters;
    public String py;

}
