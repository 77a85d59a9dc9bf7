package com.dorratia.stacman.extensions;

import com.dorratia.stacman.NetworkUser;

import java.io.Serializable;

/**
 * Java serialization of this object also needs NetworkUser to be serializable, or writing it
 * throws NotSerializableException.
 */
public class UserCreation implements Serializable {
    /// <summary>
    /// Whether the user was just created
    /// </summary>
    private boolean just_created;

    /// <summary>
    /// A NetworkUser object corresponding to the user
    /// </summary>
    private NetworkUser user;

    public boolean getJustCreated() {
        return just_created;
    }

    public NetworkUser getUser() {
        return user;
    }
}
