/*
 * One tag, holding only its name as read from the response JSON.
 */
package com.dorratia.stacman;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }
}
