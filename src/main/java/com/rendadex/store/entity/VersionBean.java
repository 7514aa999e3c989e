/*
 * Describes one edition of a car model: name, price and detail text, plus its own id and product
 * id. ReleaseCarsBean keeps a list of these.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class VersionBean implements Serializable {

    public String editionName;
    public String editionPrice;
    public String editionDetail;
    public String id;
    public String productId;

    public VersionBean() {
    }

    public VersionBean(String editionName, String editionPrice, String editionDetail) {
        this.editionName = editionName;
        this.editionPrice = editionPrice;
        this.editionDetail = editionDetail;
    }
}
