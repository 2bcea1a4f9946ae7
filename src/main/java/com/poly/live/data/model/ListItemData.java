/*
 * Carries one page of a list answer in items, which ApiResponse.isEmpty checks.
 */
package com.poly.live.data.model;

import java.util.List;

/**
 * One page of a list answer; the page is chosen by the request's p and pagesize.
 */
public class ListItemData<T> {
    public List<T> items;

    public List<T> getItems() {
        return items;
    }
}
