/*
 * Renders the fixed site, key and filter with the caller's access token as the form body for a
 * comment vote. No text is encoded, so the token goes out exactly as given, and a null token
 * prints as "null".
 */
package com.dorratia.stackoverflow.api.io;

public class CommentVoteParameters {
    private String site = "stackoverflow";
    private String key = "YOUR_API_KEY";
    private String filter = "!6Jml3PTuD49co";
    private String access_token;

    public CommentVoteParameters(String access_token) {
        this.access_token = access_token;
    }

    @Override
    public String toString() {
        return String.format("site=%s&key=%s&filter=%s&access_token=%s", site, key, filter, access_token);
    }
}
