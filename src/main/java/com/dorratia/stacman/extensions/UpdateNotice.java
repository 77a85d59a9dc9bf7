package com.dorratia.stacman.extensions;

/**
 * Fields have no setters and are filled from the response. The minimum version stays a string, so
 * compare it as text or parse it first.
 */
public class UpdateNotice {

    /// <summary>
    /// Whether the user should be presented with a notice to update
    /// </summary>
    private boolean should_update;

    /// <summary>
    /// The minimum supported app version
    /// </summary>
    private String minimum_supported_version;

    /// <summary>
    /// The message to be shown to the user, if applicable
    /// </summary>
    private String message;


    public boolean shouldUpdate() {
        return should_update;
    }

    public String getMessage() {
        return message;
    }

    public String getMinimumSupportedVersion() {
        return minimum_supported_version;
    }
}
