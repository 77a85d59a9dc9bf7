package com.dorratia.stacman.extensions;

public class StackExchangeRegistrationResult {
    /// <summary>
    /// True if the registration was successful, otherwise false
    /// </summary>
    private boolean success;

    /// <summary>
    /// An error message to be displayed to the user
    /// </summary>
    private String error_message;

    /// <summary>
    /// If the system errors out, a new challenge will be provided by the service and returned
    /// </summary>
    private RegistrationChallenge new_challenge;


    public boolean getSuccess() {
        return success;
    }

    /**
     * Worth reading with getNewChallenge when getSuccess is false. Either can be null when the
     * response omits it.
     */
    public String getError() {
        return error_message;
    }

    public RegistrationChallenge getNewChallenge() {
        return new_challenge;
    }
}
