/*
 * A serializable type with no fields, so its instances carry no data.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class AliPayOrderBean implements Serializable {
}
