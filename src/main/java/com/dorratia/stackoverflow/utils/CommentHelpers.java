/*
 * Html.TagHandler that styles code runs in parsed HTML. An opening code tag drops a zero-width
 * CodeMark at the current end of the output. A closing code tag turns the latest mark into
 * monospace text on a light grey background.
 */
package com.dorratia.stackoverflow.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.TypefaceSpan;

public class CommentHelpers {

  public static class CodeMark { }

  public static Html.TagHandler CommentTagHandler = (opening, tag, output, xmlReader) -> {
    int len = output.length();
    int start = 0;

    if (tag.equalsIgnoreCase("code")) {
      if (opening) {
        output.setSpan(new CodeMark(), len, len, Spannable.SPAN_MARK_MARK);
      } else {
        CodeMark[] marks = output.getSpans(start, len, CodeMark.class);
        // A closing tag with no mark before it, such as a stray closing code tag, changes nothing.
        if (marks.length == 0) {
          return;
        }

        // The last mark stands for the most recent opening tag, and removing it keeps it from
        // being reused.
        CodeMark lastMark = marks[marks.length - 1];
        int startPos = output.getSpanStart(lastMark);
        output.removeSpan(lastMark);

        output.setSpan(
            new TypefaceSpan("monospace"),
            startPos,
            len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(
            new BackgroundColorSpan(0xFFE0E0E0),
            startPos,
            len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  };
}
