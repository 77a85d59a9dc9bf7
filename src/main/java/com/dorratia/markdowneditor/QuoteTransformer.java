/*
 * Toggles a markdown blockquote on a MarkdownTextChunk by rewriting its five parts in place. It
 * normalizes the selection, then moves the quote lines directly above into startTag and those
 * directly below into endTag so they count as part of the same quote. If any selected line lacks a
 * quote marker the selection is wrapped and prefixed with "> ", otherwise the markers are removed
 * and the text unwrapped; blank separator lines in the tags are then adjusted to match.
 */
package com.dorratia.markdowneditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QuoteTransformer {

    private final MarkdownTextChunk chunk;

    public QuoteTransformer(MarkdownTextChunk chunk) {
        this.chunk = chunk;
    }

    public void toggleBlockquote() {
        // Changes the selection if necessary
        final MarkdownTextChunk chunk = this.chunk;
        // Leading and trailing newlines leave the selection for before and after, so only text
        // lines get prefixed.
        chunk.selection = RegexHelper.replaceFirst(chunk.selection, "^(\n*)([^\r]+?)(\n*)\\z", new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                chunk.before += matcher.group(1);
                chunk.after = matcher.group(3) + chunk.after;
                return matcher.group(2);
            }
        });

        // A quote marker just before the selection is pulled in, so a caret placed after "> " sees
        // the quoted line.
        chunk.before = RegexHelper.replaceFirst(chunk.before, "(>[ \t]*)\\z", new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                chunk.selection = matcher.group(1) + chunk.selection;
                return "";
            }
        });

        // A selection holding only whitespace and markers counts as empty and gets the
        // placeholder.
        chunk.selection = chunk.selection.replaceFirst("^(\\s|>)+\\z", "");
        if (chunk.selection.length() == 0) {
            chunk.selection = "Block quote";
        }

        StringBuilder match = new StringBuilder("");
        StringBuilder leftOver = new StringBuilder("");
        if (chunk.before.length() > 0) {
            // The final newline is dropped before splitting, and the -1 limit keeps empty strings,
            // so each blank line above appears as an empty entry.
            String[] lines = chunk.before.replaceFirst("\n\\z", "").split("\n", -1);
            boolean inChain = false;

            // Collects the trailing run of quote-related lines: lines starting with ">", blank
            // lines, and non-empty lines following a non-empty quote line without an empty line
            // between. A line outside the run flushes the run so far into leftOver and restarts
            // match with the newline ending that line.
            for (String line : lines) {
                if (inChain && line.length() > 0) {
                    inChain = true;
                } else {
                    inChain = false;
                }

                boolean inRun = false;
                if (line.startsWith(">")) {
                    inRun = true;
                    if (!inChain && line.length() > 1) {
                        inChain = true;
                    }
                } else if (line.matches("^[ \t]*\\z.*")) {
                    inRun = true;
                } else {
                    inRun = inChain;
                }

                if (inRun) {
                    match.append(line).append("\n");
                } else {
                    leftOver.append(match).append(line);
                    match = new StringBuilder("\n");
                }
            }

            // A run without any ">" line returns to before.
            if (!RegexHelper.matches(match.toString(), "(^|\n)>")) {
                leftOver.append(match);
                match.delete(0, match.length());
            }
        }

        chunk.startTag = match.toString();
        chunk.before = leftOver.toString();

        if (chunk.after.length() > 0) {
            // Makes after begin with a newline so the quote pattern below can anchor on a line
            // start.
            chunk.after = chunk.after.replaceFirst("^\n?", "\n");
        }

        // Takes the following quote block (lines starting with ">", their continuation lines and
        // trailing blank lines) into endTag.
        chunk.after = RegexHelper.replaceFirst(chunk.after, "^(((\n|^)(\n[ \t]*)*>(.+\n)*.*)+(\n[ \t]*)*)", new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                chunk.endTag = matcher.group();
                return "";
            }
        });

        // True when some line lacks a marker after up to three spaces, so mixed selections get
        // quoted rather than unquoted.
        if (RegexHelper.matches(chunk.selection, "(?m)^(?![ ]{0,3}>)")) {
            // Width 70 plus the two-character "> " prefix stays within 72 columns.
            chunk.wrapWithLength(70);

            // apply blockquote prefix.
            chunk.selection = chunk.selection.replaceAll("(?m)^", "> ");

            replaceBlanksInTagsUsingBracket(true);
            chunk.skipLines(1, 1, false);
        } else {
            chunk.selection = chunk.selection.replaceAll("(?m)^[ ]{0,3}> ?", "");
            chunk.unwrap();
            replaceBlanksInTagsUsingBracket(false);

            // Once unquoted, the selection is separated from neighbouring quote text in the tags
            // by at least one blank line.
            if (!RegexHelper.matches(chunk.selection, "^(\n|^)[ ]{0,3}>") && chunk.startTag.length() > 0) {
                chunk.startTag = chunk.startTag.replaceFirst("\n{0,2}\\z", "\n\n");
            }

            if (!RegexHelper.matches(chunk.selection, "(\n|^)[ ]{0,3}>.*\\z") && chunk.endTag.length() > 0) {
                chunk.endTag = chunk.endTag.replaceFirst("^\n{0,2}", "\n\n");
            }
        }

        // For a single line the leading marker moves to startTag, leaving only the text selected.
        if (!chunk.selection.contains("\n")) {
            chunk.selection = RegexHelper.replaceFirst(chunk.selection, "^(> *)", new RegexHelper.Replacer() {
                @Override
                public String replace(Matcher matcher) {
                    chunk.startTag += matcher.group(1);
                    return "";
                }
            });
        }
    }

    /**
     * Rewrites the blank or marker-only lines closing startTag and opening endTag to "> " when
     * quoting or to empty lines when unquoting, so the gap either joins or breaks the surrounding
     * quote. Example: startTag "> a\n>\n" becomes "> a\n\n" when unquoting.
     */
    private void replaceBlanksInTagsUsingBracket(boolean useBracket) {
        String bracketValue = "";
        if (useBracket) {
            bracketValue = "> ";
        }

        if (chunk.startTag.length() > 0) {
            Matcher matcherStartTag = Pattern.compile("\n((?:>|\\s)*)\n\\z").matcher(chunk.startTag);
            if (matcherStartTag.find()) {
                chunk.startTag = matcherStartTag.replaceFirst(String.format("\n%s\n",
                        matcherStartTag.group(1).replaceAll("(?m)^[ ]{0,3}>?[ \t]*$", bracketValue)));
            }
        }

        if (chunk.endTag.length() > 0) {
            Matcher matcherEndTag = Pattern.compile("^\n((?:>|\\s)*)\n").matcher(chunk.endTag);
            if (matcherEndTag.find()) {
                chunk.endTag = matcherEndTag.replaceFirst(String.format("\n%s\n",
                        matcherEndTag.group(1).replaceAll("(?m)^[ ]{0,3}>?[ \t]*$", bracketValue)));
            }
        }
    }
}
