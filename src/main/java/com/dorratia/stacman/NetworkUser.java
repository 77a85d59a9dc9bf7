package com.dorratia.stacman;

import java.io.Serializable;

/**
 * The user of a network account, as returned by the create-user calls; no field is read yet.
 */
public class NetworkUser implements Serializable {
}
