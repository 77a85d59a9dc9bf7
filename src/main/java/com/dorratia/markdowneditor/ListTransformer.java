/*
 * Turns the selected Markdown lines into a list item, or removes or swaps the marker already
 * there, renumbering neighbouring items so numbers run on. transform first looks for a marker
 * before the selection, then rewrites any list block ending chunk.before, the selection, and any
 * list block starting chunk.after, in that order. Prefixes come from getItemPrefix, whose num
 * counter advances on each numbered prefix, so the call order fixes the numbers. The bullet
 * character and the blank-line counts are taken from the neighbouring items.
 */
package com.dorratia.markdowneditor;

import com.dorratia.markdowneditor.RegexHelper.Replacer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dorratia.markdowneditor.RegexHelper.matches;
import static com.dorratia.markdowneditor.RegexHelper.replaceAll;
import static com.dorratia.markdowneditor.RegexHelper.replaceFirst;

class ListTransformer {

    /**
     * An item line indented at most three spaces with a "*", "+", "-" or "N." marker, plus
     * following non-blank lines and, after blank lines, further items or indented text.
     */
    private static final String LIST_ITEM_PATTERN =
            "(([ ]{0,3}([*+-]|\\d+[.])[ \t]+.*)(\n.+|\n{2,}" +
                    "([*+-].*|\\d+[.])[ \t]+.*|\n{2,}[ \t]+\\S.*)*)\n*";

    private static final Pattern previousItemPattern =
            Pattern.compile("(\n|^)" + LIST_ITEM_PATTERN + "\\z");
    private static final Pattern nextItemPattern =
            Pattern.compile("^\n*" + LIST_ITEM_PATTERN);
    private static final Pattern prefixPattern =
            Pattern.compile("^[ ]{0,3}([*+-]|\\d+[.])\\s", Pattern.MULTILINE);

    private int nLinesDown;
    private int nLinesUp;
    private String bullet = "-";
    private int num = 1;

    private boolean isNumberedList;
    /**
     * When true, the first item given to getPrefixedItem sets the list type by whether it starts
     * with a digit.
     */
    private boolean unknown;

    private MarkdownTextChunk chunk;

    static void transform(MarkdownTextChunk chunk, boolean isNumberedList, boolean unknown) {
        new ListTransformer(chunk, isNumberedList, unknown).transform();
    }

    private ListTransformer(MarkdownTextChunk chunk, boolean isNumberedList, boolean unknown) {
        this.isNumberedList = isNumberedList;
        this.unknown = unknown;
        this.chunk = chunk;
    }

    private String getItemPrefix() {
        return isNumberedList ? (" " + (num++) + ". ") : (" " + bullet + " ");
    }

    /**
     * With a numbered list, "1. a\n5. b" becomes " 1. a\n 2. b" and leaves num at 3.
     */
    private String getPrefixedItem(String item) {
        if (unknown) {
            isNumberedList = matches(item, "^\\s*\\d");
            unknown = false;
        }

        return replaceAll(item, prefixPattern, new Replacer() {
            @Override
            public String replace(Matcher m) {
                return getItemPrefix();
            }
        });
    }

    private void transform() {
        chunk.findLeftAndRightTags("(\n|^)*[ ]{0,3}([*+-]|\\d+[.])\\s+", null); // list item markers

        // A marker found mid-line is not a list start, so it goes back into before.
        if (chunk.before.length() > 0
                && !chunk.before.endsWith("\n")
                && !chunk.startTag.startsWith("\n")) {
            chunk.before += chunk.startTag;
            chunk.startTag = "";
        }

        if (chunk.startTag.length() > 0) {
            boolean digits = matches(chunk.startTag, "\\d+[.]");
            chunk.startTag = "";
            chunk.selection = chunk.selection.replaceAll("\n[ ]{4}", "\n");
            chunk.unwrap();
            chunk.skipLines(1, 1, false);

            if (digits) {
                chunk.after = replaceFirst(chunk.after, nextItemPattern, new Replacer() {
                    @Override
                    public String replace(Matcher m) {
                        return getPrefixedItem(m.group());
                    }
                });
            }

            // When the removed marker already has the requested type, removing it is the whole
            // edit; otherwise the other type is applied below.
            if (isNumberedList && digits) {
                return;
            }
            if (!isNumberedList && !digits) {
                return;
            }
        }

        nLinesUp = 1;

        chunk.before = replaceFirst(chunk.before, previousItemPattern, new Replacer() {
            @Override
            public String replace(Matcher m) {
                // Run only to record the previous list's bullet; its result is discarded.
                replaceFirst(m.group(), "^\\s*([*+-])", new Replacer() {
                    @Override
                    public String replace(Matcher m) {
                        bullet = m.group(1);
                        return "";
                    }
                });

                // Keeps one blank line next to the selection when the neighbouring list has blank
                // lines between items, none otherwise.
                nLinesUp = matches(m.group(), "[^\n]\n\n[^\n]") ? 1 : 0;
                return getPrefixedItem(m.group());
            }
        });

        if (chunk.selection.length() == 0) {
            chunk.selection = "List item";
        }

        // Taken after the previous items are renumbered and before the next ones, so after "1.
        // a\n2. b" the selection gets " 3. " and following items continue from 4.
        String prefix = getItemPrefix();

        nLinesDown = 1;

        chunk.after = replaceFirst(chunk.after, nextItemPattern, new Replacer() {
            @Override
            public String replace(Matcher m) {
                nLinesDown = matches(m.group(), "[^\n]\n\n[^\n]") ? 1 : 0;
                return getPrefixedItem(m.group());
            }
        });

        chunk.trimWhitespaces(true);
        chunk.skipLines(nLinesUp, nLinesDown, true);
        chunk.startTag = prefix;
        // A " 3. " prefix indents continuation lines by four spaces.
        String spaces = prefix.replaceAll(".", " ");
        chunk.wrapWithLength(MarkdownTextChunk.markdownLineLength - spaces.length()); // wrap at 72 columns, minus the indent
        chunk.selection = chunk.selection.replaceAll("\n", "\n" + spaces);
    }
}
