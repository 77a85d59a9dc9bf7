/*
 * Builds MarkdownTextChunk instances from a text and a selection range, presses one formatting
 * command, and checks the resulting text with the selection marked by bars. Round trips rebuild a
 * second chunk from the first one's text and selection, so each toggle is checked both on and off.
 * The pressed helper places the selection at the first occurrence of a substring, so a test's
 * selected text must not appear earlier in its input.
 */
package com.dorratia.markdowneditor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A chunk built from the text and selection, as MarkdownToolbar builds it on each press. */
public class MarkdownTextChunkTest {

    /**
     * Puts a bar before the selection start and another after its end, so "make this bold" with
     * selection 5 to 9 reads "make |this| bold"; an empty selection shows as two adjacent bars.
     */
    private static String shown(MarkdownTextChunk chunk) {
        String text = chunk.getText();
        return text.substring(0, chunk.getSelectionStart()) + "|" + text.substring(chunk.getSelectionStart(),
                chunk.getSelectionEnd()) + "|" + text.substring(chunk.getSelectionEnd());
    }

    @Test
    public void boldTogglesOnASelectionAndBack() {
        MarkdownTextChunk chunk = new MarkdownTextChunk("make this bold", 5, 9);
        chunk.toggleBold();
        assertEquals("make **|this|** bold", shown(chunk));
        // A new chunk over the bolded text and its moved selection models the next press of the
        // button, which must strip the markers and keep the word selected.
        MarkdownTextChunk again = new MarkdownTextChunk(chunk.getText(), chunk.getSelectionStart(), chunk.getSelectionEnd());
        again.toggleBold();
        assertEquals("make |this| bold", shown(again));
    }

    @Test
    public void linkIsAddedAsAReferenceAndRemovedAgain() {
        MarkdownTextChunk chunk = new MarkdownTextChunk("see the docs", 8, 12);
        // Before any link exists there is nothing to remove, so false comes back and the text is
        // left alone.
        assertFalse(chunk.removeLinkOrImage());
        chunk.addLink("example.com/a b?x=1+2 \"The (docs)\"");
        assertEquals("see the [|docs|][1]\n\n\n  [1]: http://example.com/a%20b?x=1%202 \"The &#40;docs&#41;\"", shown(chunk));
        MarkdownTextChunk again = new MarkdownTextChunk(chunk.getText(), chunk.getSelectionStart(), chunk.getSelectionEnd());
        assertTrue(again.removeLinkOrImage());
        assertEquals("see the |docs|", shown(again));
    }

    @Test
    public void linkKeepsADollarInTheUrlAndEscapesBothBrackets() {
        MarkdownTextChunk chunk = new MarkdownTextChunk("see [1] docs", 0, 12);
        chunk.addLink("example.com/a$b");
        // With the whole text selected, the literal [1] inside it gets both brackets
        // backslash-escaped while the $ in the URL stays as typed.
        assertEquals("[|see \\[1\\] docs|][1]\n\n\n  [1]: http://example.com/a$b", shown(chunk));
    }

    /**
     * Any button name other than "list" presses quote.
     */
    private static String pressed(String text, String selected, String button) {
        int start = text.indexOf(selected);
        MarkdownTextChunk chunk = new MarkdownTextChunk(text, start, start + selected.length());
        if (button.equals("list")) chunk.toggleUnorderedList();
        else chunk.toggleQuote();
        return shown(chunk);
    }

    @Test
    public void listContinuesTheItemsAbove() {
        // Joining the list above also reindents the existing item to " * ".
        assertEquals("Shopping:\n * milk\n * |eggs|", pressed("Shopping:\n* milk\neggs", "eggs", "list"));
    }

    @Test
    public void quoteTogglesOnAndOff() {
        // Cases in order: a plain middle line is quoted and set off by blank lines; a line after a
        // quoted block becomes its own quoted paragraph; unquoting the middle of a three-line
        // block splits it in two; a lone quoted paragraph loses its marker; and ">text" without a
        // space unquotes too.
        assertEquals("He said\n\n> |quote me|\n\nthen left", pressed("He said\nquote me\nthen left", "quote me", "quote"));
        assertEquals("> first\n\n> |second|", pressed("> first\n\nsecond", "second", "quote"));
        assertEquals("> one\n\n|two|\n\n> three", pressed("> one\n> two\n> three", "two", "quote"));
        assertEquals("a\n\n|quoted|\n\nb", pressed("a\n\n> quoted\n\nb", "quoted", "quote"));
        assertEquals("|text|", pressed(">text", "text", "quote"));
    }
}
