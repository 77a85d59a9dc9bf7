package localsite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the local site server (stands in for the site's own markdown renderer): turns post and
 * comment markdown into the simple HTML the app shows. Paragraphs, headers, rules, block quotes,
 * lists, indented and fenced code, inline code, bold, italics, links, images (inline and
 * reference style) and autolinks. Raw HTML is escaped, not passed through.
 */
final class Markdown {

    private static final Pattern REF_DEF = Pattern.compile("^ {0,3}\\[([^\\]]+)\\]:\\s*(\\S+)(?:\\s+\"[^\"]*\")?\\s*$");
    private static final Pattern HEADER = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*\\s*$");
    private static final Pattern RULE = Pattern.compile("^ {0,3}([-*_])( ?\\1){2,}\\s*$");
    private static final Pattern BULLET = Pattern.compile("^ {0,3}[*+-]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^ {0,3}\\d+\\.\\s+(.*)$");
    private static final Pattern IMAGE = Pattern.compile("!\\[([^\\]]*)\\]\\(([^)\\s]+)(?:\\s+&quot;[^)]*&quot;)?\\)");
    private static final Pattern IMAGE_REF = Pattern.compile("!\\[([^\\]]*)\\]\\[([^\\]]*)\\]");
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)(?:\\s+&quot;[^)]*&quot;)?\\)");
    private static final Pattern LINK_REF = Pattern.compile("\\[([^\\]]+)\\]\\[([^\\]]*)\\]");
    private static final Pattern AUTOLINK = Pattern.compile("&lt;(https?://[^\\s&]+)&gt;");
    private static final Pattern BOLD = Pattern.compile("(\\*\\*|__)(?=\\S)(.+?)(?<=\\S)\\1");
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w*])([*_])(?=\\S)(.+?)(?<=\\S)\\1(?![\\w*])");
    private static final Pattern STASHED = Pattern.compile("\u0000(\\d+)\u0000");

    private final Map<String, String> mRefs = new HashMap<>();
    private final List<String> mStash = new ArrayList<>();

    private Markdown() {
    }

    static String render(String markdown) {
        if (markdown == null) {
            return "";
        }
        Markdown md = new Markdown();
        List<String> lines = new ArrayList<>();
        for (String line : markdown.replace("\r\n", "\n").replace('\r', '\n').replace("\t", "    ").split("\n", -1)) {
            Matcher m = REF_DEF.matcher(line);
            if (m.matches()) {
                md.mRefs.put(m.group(1).toLowerCase(), m.group(2));
            } else {
                lines.add(line);
            }
        }
        return md.blocks(lines).trim();
    }

    /** Inline markdown alone, for comments (no paragraphs or blocks). */
    static String renderInline(String markdown) {
        return markdown == null ? "" : new Markdown().inline(markdown.trim());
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

    private String blocks(List<String> lines) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < lines.size()) {
            String line = lines.get(i);
            Matcher m;
            if (line.trim().isEmpty()) {
                i++;
            } else if (line.trim().startsWith("```")) {
                StringBuilder code = new StringBuilder();
                i++;
                while (i < lines.size() && !lines.get(i).trim().startsWith("```")) {
                    code.append(lines.get(i++)).append('\n');
                }
                i++;
                out.append("<pre><code>").append(escape(code.toString())).append("</code></pre>\n\n");
            } else if (line.startsWith("    ")) {
                List<String> code = new ArrayList<>();
                while (i < lines.size() && (lines.get(i).startsWith("    ") || lines.get(i).trim().isEmpty())) {
                    code.add(lines.get(i).length() >= 4 ? lines.get(i).substring(4) : "");
                    i++;
                }
                while (!code.isEmpty() && code.get(code.size() - 1).isEmpty()) {
                    code.remove(code.size() - 1);
                }
                out.append("<pre><code>").append(escape(String.join("\n", code))).append("\n</code></pre>\n\n");
            } else if ((m = HEADER.matcher(line)).matches()) {
                int level = m.group(1).length();
                out.append("<h").append(level).append('>').append(inline(m.group(2)))
                        .append("</h").append(level).append(">\n\n");
                i++;
            } else if (RULE.matcher(line).matches()) {
                out.append("<hr>\n\n");
                i++;
            } else if (line.trim().startsWith(">")) {
                List<String> quoted = new ArrayList<>();
                while (i < lines.size() && !lines.get(i).trim().isEmpty()) {
                    quoted.add(lines.get(i++).trim().replaceFirst("^>\\s?", ""));
                }
                out.append("<blockquote>\n").append(blocks(quoted)).append("</blockquote>\n\n");
            } else if (BULLET.matcher(line).matches() || NUMBERED.matcher(line).matches()) {
                boolean numbered = !BULLET.matcher(line).matches();
                Pattern item = numbered ? NUMBERED : BULLET;
                out.append(numbered ? "<ol>\n" : "<ul>\n");
                while (i < lines.size() && (m = item.matcher(lines.get(i))).matches()) {
                    StringBuilder text = new StringBuilder(m.group(1));
                    i++;
                    while (i < lines.size() && lines.get(i).startsWith(" ") && !lines.get(i).trim().isEmpty()
                            && !item.matcher(lines.get(i)).matches()) {
                        text.append('\n').append(lines.get(i++).trim());
                    }
                    out.append("<li>").append(inline(text.toString())).append("</li>\n");
                }
                out.append(numbered ? "</ol>\n\n" : "</ul>\n\n");
            } else {
                StringBuilder para = new StringBuilder();
                while (i < lines.size() && !lines.get(i).trim().isEmpty() && !startsBlock(lines.get(i))) {
                    if (para.length() > 0) {
                        para.append('\n');
                    }
                    para.append(lines.get(i++));
                }
                out.append("<p>").append(inline(para.toString().trim())).append("</p>\n\n");
            }
        }
        return out.toString();
    }

    private static boolean startsBlock(String line) {
        return line.trim().startsWith("```") || line.trim().startsWith(">") || HEADER.matcher(line).matches()
                || RULE.matcher(line).matches() || BULLET.matcher(line).matches() || NUMBERED.matcher(line).matches();
    }

    private String inline(String text) {
        // Code spans are cut out first, so nothing inside them is formatted.
        StringBuilder sb = new StringBuilder();
        String[] parts = text.split("`", -1);
        for (int p = 0; p < parts.length; p++) {
            if (p % 2 == 1 && p < parts.length - 1) {
                sb.append(stash("<code>" + escape(parts[p]) + "</code>"));
            } else {
                sb.append(p % 2 == 1 ? "`" : "").append(escape(parts[p]));
            }
        }
        String s = sb.toString();
        s = replace(IMAGE, s, m -> img(m.group(2), m.group(1)));
        s = replace(IMAGE_REF, s, m -> {
            String url = mRefs.get((m.group(2).isEmpty() ? m.group(1) : m.group(2)).toLowerCase());
            return url == null ? m.group() : img(url, m.group(1));
        });
        s = replace(LINK, s, m -> a(m.group(2), m.group(1)));
        s = replace(LINK_REF, s, m -> {
            String url = mRefs.get((m.group(2).isEmpty() ? m.group(1) : m.group(2)).toLowerCase());
            return url == null ? m.group() : a(url, m.group(1));
        });
        s = replace(AUTOLINK, s, m -> a(m.group(1), m.group(1)));
        s = emphasis(s).replaceAll(" {2,}\n", "<br>\n");
        // Stashed pieces may hold other stashed pieces (an image inside a link), so unstash until none are left.
        while (STASHED.matcher(s).find()) {
            s = replace(STASHED, s, m -> mStash.get(Integer.parseInt(m.group(1))));
        }
        return s;
    }

    private String img(String url, String alt) {
        return stash("<img src=\"" + url + "\" alt=\"" + alt + "\">");
    }

    private String a(String url, String text) {
        return stash("<a href=\"" + url + "\" rel=\"nofollow noreferrer\">" + emphasis(text) + "</a>");
    }

    private static String emphasis(String s) {
        s = BOLD.matcher(s).replaceAll("<strong>$2</strong>");
        return ITALIC.matcher(s).replaceAll("<em>$2</em>");
    }

    private String stash(String html) {
        mStash.add(html);
        return "\u0000" + (mStash.size() - 1) + "\u0000";
    }

    private interface Replacer {
        String apply(Matcher m);
    }

    private static String replace(Pattern p, String s, Replacer r) {
        Matcher m = p.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
