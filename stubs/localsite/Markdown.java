package localsite;

import java.util.Collections;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Part of the local site server (stands in for the site's own markdown renderer): turns post and
 * comment markdown into HTML with commonmark. Raw HTML is escaped, not passed through.
 */
final class Markdown {

    private static final Parser PARSER = Parser.builder().build();
    /** Comments: inline markdown alone, no blocks but paragraphs. */
    private static final Parser INLINE = Parser.builder().enabledBlockTypes(Collections.emptySet()).build();
    private static final HtmlRenderer HTML = HtmlRenderer.builder().escapeHtml(true).build();

    private Markdown() {
    }

    static String render(String markdown) {
        return markdown == null ? "" : HTML.render(PARSER.parse(markdown)).trim();
    }

    /** Inline markdown alone, for comments (the paragraphs' content, without the paragraphs). */
    static String renderInline(String markdown) {
        StringBuilder sb = new StringBuilder();
        for (Node p = INLINE.parse(markdown == null ? "" : markdown).getFirstChild(); p != null; p = p.getNext()) {
            for (Node n = p.getFirstChild(); n != null; n = n.getNext()) {
                HTML.render(n, sb);
            }
        }
        return sb.toString();
    }

    static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
