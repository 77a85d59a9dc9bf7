package com.dorratia.stacman;

/**
 * Result of a client call: successful whenever the body was read as an envelope, including an
 * API error envelope; unsuccessful on a transport or parse failure, and then getData is null.
 */
public class StacManResponse<T> {
    private final Wrapper<T> data;

    StacManResponse(Wrapper<T> data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return data != null;
    }

    public Wrapper<T> getData() {
        return data;
    }
}
