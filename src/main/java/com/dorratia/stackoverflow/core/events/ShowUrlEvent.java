/*
 * Parses the given URL string into a Uri once at construction, so receivers get the parsed form.
 */
package com.dorratia.stackoverflow.core.events;

import android.net.Uri;

public class ShowUrlEvent {

    private Uri uri;

    public ShowUrlEvent(String url){
        this.uri = Uri.parse(url);
    }

    public Uri getUri(){
        return uri;
    }
}
