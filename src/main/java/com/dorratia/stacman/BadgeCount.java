/*
 * Holds a user's gold, silver and bronze badge counts as read from the response JSON.
 */
package com.dorratia.stacman;

import java.io.Serializable;

public class BadgeCount implements Serializable {
    private int gold;
    private int silver;
    private int bronze;

    public int getGold() {
        return gold;
    }

    public int getSilver() {
        return silver;
    }

    public int getBronze() {
        return bronze;
    }
}
