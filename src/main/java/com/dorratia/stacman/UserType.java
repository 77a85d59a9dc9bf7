/*
 * Kinds of user; parseEnum maps text such as "does_not_exist" onto DoesNotExist.
 */
package com.dorratia.stacman;

public enum UserType {
    Registered,
    Unregistered,
    Moderator,
    DoesNotExist
}
