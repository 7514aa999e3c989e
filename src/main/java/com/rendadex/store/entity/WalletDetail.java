/*
 * Holds one wallet detail row as four plain String fields.
 */
package com.rendadex.store.entity;

public class WalletDetail {
    public String time;
    public String type;
    public String number;
    public String title;
}
