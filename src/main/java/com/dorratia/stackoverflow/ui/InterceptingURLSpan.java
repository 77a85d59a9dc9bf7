/*
 * A clickable text span that draws its link underlined in the accent colour and, when tapped,
 * posts an event on the app's event bus instead of opening the link. The constructor resolves the
 * url against an optional base and parses the result once into pending question data. onClick
 * posts a ShowQuestionEvent when that data is present and non-empty, and a ShowUrlEvent with the
 * resolved url otherwise.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.core.events.ShowQuestionEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;

import java.net.URI;
import java.net.URISyntaxException;

public class InterceptingURLSpan extends ClickableSpan {

    private int linkColor;
    private String url;
    private SOPendingQuestionData pendingQuestionData;

    public InterceptingURLSpan(@NonNull Context context, @NonNull String url, @Nullable String baseUrl) {
        linkColor = ContextCompat.getColor(context, R.color.colorAccent);
        if (baseUrl == null) {
            this.url = url;
        } else {
            // A relative url is resolved against baseUrl. If either string is not a valid URI, the
            // raw url is kept unchanged.
            try {
                URI uri = new URI(url);
                URI baseUri = new URI(baseUrl);
                this.url = baseUri.resolve(uri).toString();
            } catch (URISyntaxException e) {
                this.url = url;
            }
        }
        // Parsed once here so that a click only checks the stored result. A null result is treated
        // as an external link.
        pendingQuestionData = SOPendingQuestionData.fromLink(this.url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(true);
    }

    private boolean isInternalLink() {
        return pendingQuestionData != null && !pendingQuestionData.isEmpty();
    }

    @Override
    public void onClick(View widget) {
        if ( isInternalLink() ) {
            SOApp.get(widget.getContext()).getEventBus().post(new ShowQuestionEvent(pendingQuestionData));
        } else {
            SOApp.get(widget.getContext()).getEventBus().post(new ShowUrlEvent(url));
        }
    }
}
