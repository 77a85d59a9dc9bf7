package com.dorratia.stacman;

import java.util.List;

/**
 * The response envelope: items on success, the error fields (sent with HTTP 400) otherwise.
 */
public class Wrapper<T> {
    private List<T> items;
    private Integer error_id;
    private String error_message;

    public List<T> getItems() {
        return items;
    }

    public Integer getErrorId() {
        return error_id;
    }

    public String getErrorMessage() {
        return error_message;
    }
}
