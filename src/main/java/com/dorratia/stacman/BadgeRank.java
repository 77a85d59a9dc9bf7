/*
 * Ranks of a badge; Achievement.getBadgeRank maps the API's rank text onto these.
 */
package com.dorratia.stacman;

public enum BadgeRank {
    Gold,
    Silver,
    Bronze
}
