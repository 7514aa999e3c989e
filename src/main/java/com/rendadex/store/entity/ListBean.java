/*
 * Generic paging wrapper: the counts and page numbers are ints, and records holds the page
 * contents as whatever type T the caller chooses.
 */
package com.rendadex.store.entity;

import java.io.Serializable;

public class ListBean<T> implements Serializable {
    public int total;
    public int size;
    public int current;
    public int pages;
    public int maxLimit;
    public T records;
}
