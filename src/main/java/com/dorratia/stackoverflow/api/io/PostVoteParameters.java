/*
 * Renders the fixed site, key and filter with the caller's access token as the form body for a
 * post vote. The token is inserted unencoded, and a null token prints as "null".
 */
package com.dorratia.stackoverflow.api.io;

public class PostVoteParameters {
    private String site = "stackoverflow";
    private String key = "YOUR_API_KEY";
    private String filter = "!-p(gi86vd9zS7c4_P(TbFkZzgMLZ6c8uQAf9enbE)G8m1Jw7cpIxTw";
    private String access_token;

    public PostVoteParameters(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return String.format("site=%s&key=%s&filter=%s&access_token=%s", site, key, filter, access_token);
    }
}
