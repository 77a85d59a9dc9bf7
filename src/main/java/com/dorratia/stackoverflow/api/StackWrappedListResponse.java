package com.dorratia.stackoverflow.api;

import java.util.List;

/**
 * The API's {"items": [...]} envelope that every Retrofit service returns; errors come as HTTP 400
 * and are mapped by the call adapter instead.
 */
public class StackWrappedListResponse<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
