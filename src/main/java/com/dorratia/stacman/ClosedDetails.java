package com.dorratia.stacman;

import java.io.Serializable;

public class ClosedDetails implements Serializable {
    private boolean on_hold;
    private String reason;
    private String description;
    /**
     * Null unless the question was closed as a duplicate.
     */
    private OriginalQuestion[] original_questions;
    /**
     * The users who voted to close.
     */
    private ShallowUser[] users;

    public boolean getOnHold() {
        return on_hold;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public OriginalQuestion[] getOriginalQuestions() {
        return original_questions;
    }

    public ShallowUser[] getUsers() {
        return users;
    }
}
