/*
 * Holds a piece of editor text split into five consecutive parts (text before, an opening tag, the
 * selection, a closing tag and text after), so getText is their concatenation and the selection
 * offsets fall right after before plus startTag. Each toggle, link or image call rewrites these
 * parts in place by moving characters between neighbouring parts with regular expressions, either
 * here or through the transformer classes that edit the package-private fields. A caller builds a
 * chunk from the full text and selection bounds, applies an operation, then reads getText and the
 * offsets back; copy and restoreValuesFromCopy let it snapshot and roll back the five parts.
 */
package com.dorratia.markdowneditor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownTextChunk {
    static final int markdownLineLength = 72;

    /**
     * Alternatives for a line start that opens its own markdown structure: an indent of four or
     * more whitespace characters, a quote marker, a dash list item, a numbered item, a single = +
     * - _ * or # character, or a bracketed reference definition. unwrap keeps a newline when the
     * next line starts with one of these.
     */
    private static final String PREFIXES = "(?:\\s{4,}|\\s*>|\\s*-\\s+|\\s*\\d+\\.|=|\\+|-|_|\\*|#|\\s*\\[[^\n]]+\\]:)";

    /**
     * None of the five parts is null, and in declaration order they spell out the whole text.
     */
    @NonNull
    String before;
    @NonNull
    String startTag;
    @NonNull
    String selection;
    @NonNull
    String endTag;
    @NonNull
    String after;

    /**
     * Tags start empty, so for text "hello" with start 1 and end 3 the parts are "h", "", "el", ""
     * and "lo". The asserts only run when assertions are enabled; otherwise out-of-range bounds
     * make substring throw.
     */
    public MarkdownTextChunk(@NonNull String text, int start, int end) {
        assert 0 <= start && start <= text.length();
        assert start <= end && end <= text.length();

        this.before = text.substring(0, start);
        this.startTag = "";
        this.selection = text.substring(start, end);
        this.endTag = "";
        this.after = text.substring(end);
    }

    /**
     * Offset within getText, since the opening tag sits between before and the selection.
     */
    public int getSelectionStart() {
        return before.length() + startTag.length();
    }

    public int getSelectionEnd() {
        return getSelectionStart() + selection.length();
    }

    @NonNull
    public String getText() {
        return before + startTag + selection + endTag + after;
    }

    @NonNull
    public String getBefore() {
        return before;
    }

    @NonNull
    public String getStartTag() {
        return startTag;
    }

    @NonNull
    public String getSelection() {
        return selection;
    }

    @NonNull
    public String getEndTag() {
        return endTag;
    }

    @NonNull
    public String getAfter() {
        return after;
    }

    @NonNull
    public MarkdownTextChunk copy() {
        // Strings are immutable, so copying the five references gives an independent snapshot; the
        // empty-text constructor only yields a blank chunk to fill.
        MarkdownTextChunk chunk = new MarkdownTextChunk("", 0, 0);
        chunk.restoreValuesFromCopy(this);
        return chunk;
    }

    /**
     * Overwrites all five parts with those of the given chunk, so a caller can undo edits made
     * after copy().
     */
    void restoreValuesFromCopy(@NonNull MarkdownTextChunk copy) {
        before = copy.before;
        startTag = copy.startTag;
        selection = copy.selection;
        endTag = copy.endTag;
        after = copy.after;
    }

    public void toggleBold() {
        doNumberOfStars(2, "strong text");
    }

    public void toggleItalic() {
        doNumberOfStars(1, "emphasized text");
    }

    public boolean removeLinkOrImage() {
        return new LinkTransformer(this).removeLinkOrImage();
    }

    public void addLink(@Nullable String linkUrlAndOptionalTitle) {
        new LinkTransformer(this).addLink(linkUrlAndOptionalTitle, false, false);
    }

    public void addImage(@Nullable String imageUrlAndOptionalTitle, boolean wrapInLink) {
        new LinkTransformer(this).addLink(imageUrlAndOptionalTitle, true, wrapInLink);
    }

    public void toggleQuote() {
        new QuoteTransformer(this).toggleBlockquote();
    }

    public void toggleCode() {
        // Text on the same line right before or after the selection, spaces allowed in between,
        // means the code belongs inline, unless the selection spans lines.
        boolean hasTextBefore = RegexHelper.matches(before, "\\S[ ]*\\z");
        boolean hasTextAfter = RegexHelper.matches(after, "^[ ]*\\S");
        if ((hasTextBefore || hasTextAfter) && !selection.contains("\n")) {
            toggleInlineCode();
            return;
        }

        // Exactly four spaces ending before are taken into the selection, so an already indented
        // line is seen whole when deciding whether to indent or unindent.
        before = RegexHelper.replaceFirst(before, Pattern.compile("[ ]{4}\\z"), new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                selection = matcher.group() + selection;
                return "";
            }
        });
        int linesBack = 1;
        int linesForward = 1;

        // When the line above or below is already an indented code line, no blank line is forced
        // on that side, letting the block join the existing one; otherwise skipLines leaves one
        // blank line there.
        if (RegexHelper.matches(before, "(\n|^)(\t|[ ]{4,}).*\n\\z")) {
            linesBack = 0;
        }
        if (RegexHelper.matches(after, "^\n(\t|[ ]{4,})")) {
            linesForward = 0;
        }

        skipLines(linesBack, linesForward, false);

        // An empty selection gets a placeholder with its indent held in startTag, so only the
        // placeholder text ends up selected.
        if (selection.length() == 0) {
            startTag = "    ";
            selection = "enter code here";
        } else {
            // Any line with fewer than four leading spaces means the block is not fully indented,
            // so it is indented; otherwise each line loses four spaces or up to three spaces plus
            // a tab. Example: "a\nb" becomes "    a\n    b".
            Pattern linesWithoutWhiteSpacePattern = Pattern.compile("^[ ]{0,3}\\S", Pattern.MULTILINE);
            if (RegexHelper.matches(selection, linesWithoutWhiteSpacePattern)) {
                if (selection.contains("\n")) {
                    selection =
                            selection.replace("\r\n", "\n").replace('\r', '\n').replaceAll("(?m)^", "    ");
                } else {
                    // A single line is indented through before, keeping the indent outside the
                    // selection.
                    before += "    ";
                }
            } else {
                selection = selection.replaceAll("(?m)^(?:[ ]{4}|[ ]{0,3}\t)", "");
            }
        }
    }

    public void toggleInlineCode() {
        // Surrounding whitespace moves to before and after so the backticks hug the text, and runs
        // of blank lines shrink to one newline.
        trimWhitespaces(false);
        selection = selection.replaceAll("\n{2,}", "\n");
        findLeftAndRightTags("`", "`");

        // With no adjacent backticks found, a pair is added. A backtick found only on the right is
        // handed to before and endTag is cleared; otherwise the found backticks are dropped,
        // removing the inline code.
        if (startTag.length() == 0 && endTag.length() == 0) {
            startTag = "`";
            endTag = "`";
            if (selection.length() == 0) {
                selection = "enter code here";
            }
        } else if (endTag.length() > 0 && startTag.length() == 0) {
            before += endTag;
            endTag = "";
        } else {
            startTag = "";
            endTag = "";
        }
    }

    public void toggleOrderedList() {
        ListTransformer.transform(this, true, false);
    }

    public void toggleUnorderedList() {
        ListTransformer.transform(this, false, false);
    }

    /**
     * With wrap true the surrounding whitespace is discarded; otherwise it moves into before and
     * after so getText is unchanged. Both patterns can match empty text, so find succeeds even
     * without whitespace.
     */
    void trimWhitespaces(boolean wrap) {
        if (wrap) {
            selection = selection.trim();
        } else {
            Matcher matcherBefore = Pattern.compile("^([\\s\r\n]*)").matcher(selection);
            if (matcherBefore.find()) {
                before += matcherBefore.group();
                selection = matcherBefore.replaceFirst("");
            }

            Matcher matcherAfter = Pattern.compile("([\\s\r\n]*)\\z").matcher(selection);
            if (matcherAfter.find()) {
                after = matcherAfter.group() + after;
                selection = matcherAfter.replaceFirst("");
            }
        }
    }

    /**
     * left and right are regular expressions, not literal text. A match at the end of before or
     * the start of selection is appended to startTag, and one at the end of selection or the start
     * of after to endTag, so markup just outside or just inside the selection is caught. Null
     * skips that side.
     */
    void findLeftAndRightTags(@Nullable String left, @Nullable String right) {
        if (left != null) {
            Matcher matcherBefore = Pattern.compile(left + "$").matcher(before);
            if (matcherBefore.find()) {
                startTag = startTag + matcherBefore.group();
                before = matcherBefore.replaceAll("");
            }
            Matcher matcherSelection = Pattern.compile("^" + left).matcher(selection);
            if (matcherSelection.find()) {
                startTag = startTag + matcherSelection.group();
                selection = matcherSelection.replaceAll("");
            }
        }
        if (right != null) {
            Matcher matcherSelection = Pattern.compile(right + "$").matcher(selection);
            if (matcherSelection.find()) {
                endTag = endTag + matcherSelection.group();
                selection = matcherSelection.replaceAll("");
            }

            Matcher matcherAfter = Pattern.compile("^" + right).matcher(after);
            if (matcherAfter.find()) {
                endTag = endTag + matcherAfter.group();
                after = matcherAfter.replaceAll("");
            }
        }
    }

    /**
     * Leaves nLinesBefore blank lines between before and the tags, and nLinesAfter between the
     * tags and after, by replacing up to n+1 newlines at each seam with exactly n+1. Example:
     * nLinesBefore 1 turns before "abc" or "abc\n" into "abc\n\n". Without findExtraNewLines,
     * newlines beyond n+1 stay; with it they are absorbed. An empty before or after gets nothing
     * added.
     */
    void skipLines(int nLinesBefore, int nLinesAfter, boolean findExtraNewLines) {
        int numberOfLinesBack = nLinesBefore + 1;
        int numberOfLinesForward = nLinesAfter + 1;

        Pattern extraLinesPatternStart = Pattern.compile("\n*");
        Pattern extraLinesPatternEnd = Pattern.compile("\n*\\z");

        // Move leading and trailing newlines out of the selection, then out of the tags.
        selection = RegexHelper.replaceFirst(selection, extraLinesPatternStart, new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                startTag += matcher.group();
                return "";
            }
        });

        selection = RegexHelper.replaceFirst(selection, extraLinesPatternEnd, new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                endTag = matcher.group() + endTag;
                return "";
            }
        });

        startTag = RegexHelper.replaceFirst(startTag, extraLinesPatternStart, new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                before += matcher.group();
                return "";
            }
        });

        endTag = RegexHelper.replaceFirst(endTag, extraLinesPatternEnd, new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                after = matcher.group() + after;
                return "";
            }
        });


        if (before.length() > 0) {
            StringBuilder reHelper = new StringBuilder("");
            StringBuilder replacementText = new StringBuilder("");
            for (; numberOfLinesBack > 0; numberOfLinesBack--) {
                reHelper.append("\n?");
                replacementText.append("\n");
            }
            if (findExtraNewLines) {
                reHelper.append("\n*");
            }
            reHelper.append("\\z");
            before = before.replaceFirst(reHelper.toString(), replacementText.toString());
        }
        if (after.length() > 0) {
            StringBuilder reHelper = new StringBuilder("");
            StringBuilder replacementText = new StringBuilder("");

            for (; numberOfLinesForward > 0; numberOfLinesForward--) {
                // The pattern has no leading anchor, but it can match empty text at offset 0, so
                // replaceFirst acts on the start of after.
                reHelper.append("\\n?");
                replacementText.append("\n");
            }
            if (findExtraNewLines) {
                reHelper.append("\\n*");
            }
            after = after.replaceFirst(reHelper.toString(), replacementText.toString());
        }
    }

    /**
     * Convert the piece of text to the right length
     */
    void wrapWithLength(int lineLength) {
        unwrap(); // Join wrapped lines before re-wrapping.

        // Each stretch of up to lineLength characters ending before spaces or at a line end
        // becomes one line, the breaking spaces dropped; pieces starting with a structural prefix
        // keep their matched text unchanged. Example with lineLength 10: "aaa bbb ccc ddd" becomes
        // "aaa bbb\nccc ddd" once the trailing whitespace is trimmed.
        Pattern lineReg = Pattern.compile("(.{1," + lineLength + "})( +|$\\n?)", Pattern.MULTILINE);
        // Same alternatives as PREFIXES, anchored at the start of each matched piece.
        final Pattern prefixReg = Pattern.compile("^(?:\\s{4,}|\\s*>|\\s*-\\s+|\\s*\\d+\\.|=|\\+|-|_|\\*|#|\\s*\\[[^\n]]+\\]:)");

        selection = RegexHelper.replaceAll(selection, lineReg, new RegexHelper.Replacer() {
            @Override
            public String replace(Matcher matcher) {
                if (prefixReg.matcher(matcher.group()).find()) {
                    return matcher.group();
                } else {
                    return matcher.group(1) + "\n";
                }
            }
        }).replaceFirst("\\s+\\z", "");
    }

    /**
     * Normalizes CR and CRLF to LF, then turns a single newline into a space unless the next line
     * is blank or starts with a PREFIXES marker, so "one\ntwo" becomes "one two" while "one\n-
     * two" and paragraph breaks stay.
     */
    void unwrap() {
        selection = selection.
                replace("\r\n", "\n").
                replace('\r', '\n').
                replaceAll("([^\\n])\\n(?!(\\n|" + PREFIXES + "))", "$1 ");
    }

    @NonNull
    private static String firstSequenceOfPattern(String value, String reg) {
        Matcher matcher = RegexHelper.firstMatch(value, reg);
        return matcher != null ? matcher.group() : "";
    }

    /**
     * Counts the stars touching the selection on each side and uses the smaller count. Enough
     * stars on both sides removes numberOfStars from each, except that italic on exactly two stars
     * adds instead: "**x**" toggled italic becomes "***x***", toggled bold becomes "x".
     */
    private void doNumberOfStars(int numberOfStars, @NonNull String placeholderStarsContent) {
        trimWhitespaces(false);
        selection = selection.replaceAll("\n{2,}", "\n");
        String stars = "";
        String preStars = firstSequenceOfPattern(before, "\\**\\z");
        String postStars = firstSequenceOfPattern(after, "^\\**");

        int prevStars = Math.min(preStars.length(), postStars.length());
        if (prevStars >= numberOfStars && (prevStars != 2 || numberOfStars != 1)) {
            before = before.replaceFirst(String.format("[*]{%d}\\z", numberOfStars), "");
            after = after.replaceFirst(String.format("^[*]{%d}", numberOfStars), "");
        } else if (selection.length() == 0 && postStars.length() != 0) {
            after = after.replaceFirst("^[*_]*", "");
            String beforeWhiteSpace = "";

            Matcher matcherBefore = Pattern.compile("(\\s?)\\z").matcher(before);
            if (matcherBefore.find()) {
                beforeWhiteSpace = matcherBefore.group();
                before = matcherBefore.replaceFirst("");
            }
            before = before + (postStars.length() > 0 ? postStars : "") + beforeWhiteSpace;
        } else {
            // An empty selection only reaches here when no stars follow, so a placeholder is
            // inserted and wrapped.
            if (selection.length() == 0 && postStars.length() == 0) {
                selection = placeholderStarsContent;
            }
            stars = numberOfStars == 2 ? "**" : "*";
            before += stars;
            after = stars + after;
        }
    }
}
