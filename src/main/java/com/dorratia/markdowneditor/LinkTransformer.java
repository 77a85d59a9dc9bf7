/*
 * Rewrites the Markdown around a selected span to add or remove links and images in reference
 * style, keeping the numbered definitions at the end of the text in the order their references
 * appear. All work goes through one MarkdownTextChunk, whose before, selection and after strings
 * and start and end tags are changed in place. addLinkDefinition is the core: it lifts every "[N]:
 * url" line out of the text, and renumbers each "[text][N]" reference in reading order through
 * addDefinitionNumber, which reuses the number of a URL already seen. It then appends the
 * collected definitions after the text. The counter and maps live on the instance and accumulate
 * across calls.
 */
package com.dorratia.markdowneditor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorratia.markdowneditor.RegexHelper.Replacer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dorratia.markdowneditor.RegexHelper.replaceAll;
import static com.dorratia.markdowneditor.RegexHelper.replaceFirst;

class LinkTransformer {
    private int referenceNumber = 0;
    /**
     * Definitions lifted out of the text, keyed by the number they had there; replaceAndGetLinks
     * translates old numbers through this map.
     */
    private Map<Integer, String> definitionsMap = new HashMap<>();
    private StringBuilder defs = new StringBuilder();
    /**
     * Matches "[text][N]": group 2 may hold one level of bracketed spans such as an image, group 3
     * allows one space and one line break between "]" and "[", and group 4 is the number.
     */
    private Pattern pattern = Pattern.compile("(\\[)((?:\\[[^\\]]*\\]|[^\\[\\]])*)(\\][ ]?(?:\n[ ]*)?\\[)(\\d+)(\\])");
    /**
     * Definition body without its "[N]:" prefix, mapped to its assigned number, so references to
     * the same URL share one definition.
     */
    private Map<String, Integer> addedDefinitionsByURL = new HashMap<>();

    private MarkdownTextChunk chunk;


    public LinkTransformer(MarkdownTextChunk chunk) {
        this.chunk = chunk;
    }

    /**
     * Tries a reference link or image around the selection, then an inline "[text](url)" link,
     * restoring the chunk from the copy before each later try so a failed match leaves nothing
     * changed. Returns false only when neither wraps the selection and the selection holds no
     * blank line.
     */
    public boolean removeLinkOrImage() {
        MarkdownTextChunk copy = chunk.copy();
        chunk.trimWhitespaces(false);
        chunk.findLeftAndRightTags("\\s*!?\\[", "\\][ ]?(?:\n[ ]*)?(\\[.*?\\])?");

        boolean markup = true;
        // Reference found: leading whitespace stays in startTag, and addLinkDefinition(null) drops
        // the orphaned definition because only numbers still referenced in the text are re-added.
        if (chunk.endTag.length() > 1 && chunk.startTag.length() > 0) {
            chunk.startTag = chunk.startTag.replaceFirst("!?\\[", "");
            chunk.endTag = "";
            addLinkDefinition(null);
        } else {
            chunk.restoreValuesFromCopy(copy);
            chunk.findLeftAndRightTags("\\[", "\\]\\(.*?\\)");
            if (chunk.startTag.length() > 0 && chunk.endTag.length() > 0) {
                chunk.startTag = "";
                chunk.endTag = "";
            } else {
                chunk.restoreValuesFromCopy(copy);
                // A selection spanning paragraphs can contain references and definitions of its
                // own, so these are renumbered and moved to the end even though no tags change.
                if (chunk.selection.contains("\n\n")) {
                    addLinkDefinition(null);
                } else {
                    markup = false;
                }
            }
        }
        return markup;
    }

    /**
     * For a link the selection becomes "[text][n]"; with isImage and wrapImageInLink it becomes
     * "[![text][n]][n]", both references sharing the one number from addLinkDefinition.
     */
    public void addLink(@Nullable String link, boolean isImage, boolean wrapImageInLink) {
        if (link == null || link.length() == 0) {
            return;
        }
        link = fixCommonLinkErrors(link);
        chunk.selection = escapeBrackets(chunk.selection);
        // addDefinitionNumber discards the number in this prefix and writes the one it assigns.
        String definition = " [999]: " + properlyEncoded(link);
        int num = addLinkDefinition(definition);

        if (!isImage || wrapImageInLink) {
            chunk.startTag = "[";
            chunk.endTag = String.format("][%d]", num);
        }

        if (isImage) {
            chunk.startTag += "![";
            chunk.endTag = String.format("][%d]", num) + chunk.endTag;
        }

        if (chunk.selection.length() == 0) {
            if (isImage) {
                chunk.selection = "enter image description here";
            } else {
                chunk.selection = "enter link description here";
            }
        }
    }

    /**
     * Handles before, then the new definition or the selection, then after, so numbers follow
     * reading order: with "[a][3]" before and "[b][1]" after, adding a link gives a 1, the new
     * link 2 and b 3. References with no stripped definition stay unchanged. Returns null when
     * linkDef is null or empty.
     */
    @Nullable
    Integer addLinkDefinition(@Nullable String linkDef) {
        chunk.before = stripLinkDefinitions(chunk.before, definitionsMap);
        chunk.selection = stripLinkDefinitions(chunk.selection, definitionsMap);
        chunk.after = stripLinkDefinitions(chunk.after, definitionsMap);

        chunk.before = replaceAndGetLinks(chunk.before);
        Integer num = null;
        if (linkDef != null && linkDef.length() > 0) {
            num = addDefinitionNumber(linkDef);
        } else {
            chunk.selection = replaceAndGetLinks(chunk.selection);
        }
        chunk.after = replaceAndGetLinks(chunk.after);
        // Trailing newlines come off after, or off the selection when after is empty, so the gap
        // before the definitions does not depend on how many newlines the text ended with.
        if (chunk.after.length() > 0) {
            chunk.after = chunk.after.replaceFirst("\n*\\z", "");
        }
        if (chunk.after.length() == 0) {
            chunk.selection = chunk.selection.replaceFirst("\n*\\z", "");
        }
        if (defs.length() > 0) {
            chunk.after += "\n\n" + defs.toString();
        }
        return num;
    }

    private int addDefinitionNumber(String def) {
        final int num;

        String key = def.replaceFirst("^[ ]{0,3}\\[(\\d+)\\]:", "");

        Integer existingNumber = addedDefinitionsByURL.get(key);
        if (existingNumber != null) {
            num = existingNumber;
        } else {
            referenceNumber++;
            defs.append("\n");
            defs.append(def.replaceFirst("^[ ]{0,3}\\[(\\d+)\\]:", "  [" + referenceNumber + "]:"));
            addedDefinitionsByURL.put(key, referenceNumber);
            num = referenceNumber;
        }
        return num;
    }

    private String replaceAndGetLinks(String text) {
        return replaceAll(text, pattern, new Replacer() {
            @Override
            public String replace(Matcher m) {
                String replacement;
                String before = m.group(1), afterInner = m.group(3), end = m.group(5);
                // Group 2 is renumbered first, so a nested link takes its number before the outer
                // one: "[![i][5]][2]" gives the image 1 and the link 2 when both are defined with
                // different URLs.
                String inner = replaceAndGetLinks(m.group(2));
                Integer id = Integer.parseInt(m.group(4));
                if (definitionsMap.containsKey(id)) {
                    int num = addDefinitionNumber(definitionsMap.get(id));
                    replacement = before + inner + afterInner + num + end;
                } else {
                    replacement = m.group();
                }
                return replacement;
            }
        });
    }

    /**
     * Removes each "[N]: url" line with an optional quoted or parenthesised title and records it
     * under N, a later line with the same N overwriting an earlier one. When blank lines come
     * before the quoted part, the text keeps those blank lines and the title's inner text.
     */
    private String stripLinkDefinitions(String text, Map<Integer, String> defsToAdd) {
        String textToReturn = text;
        Pattern pattern = Pattern.compile("^[ ]{0,3}\\[(\\d+)\\]:[ \t]*\n?[ \t]*<?(\\S+?)>?[ \t]*\n?[ \t]*(?:(\n*)[\"(](.+?)[\")][ \t]*)?(?:\n+|$)", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String totalMatch = matcher.group(0);
            int defNum = Integer.parseInt(matcher.group(1));
            String separator = matcher.group(3);
            String title = matcher.group(4);
            defsToAdd.put(defNum, totalMatch.replaceFirst("\\s*\\z", ""));
            if (separator != null && separator.length() > 0) {
                defsToAdd.put(defNum, totalMatch.replaceFirst("[\"(](.+?)[\")]\\z", ""));
                textToReturn = pattern.matcher(textToReturn).replaceFirst(Matcher.quoteReplacement(separator + title));
            } else {
                textToReturn = pattern.matcher(textToReturn).replaceFirst("");
            }
        }
        return textToReturn;
    }

    @NonNull
    private static String fixCommonLinkErrors(@NonNull String link) {
        String link2 = link.replaceFirst("^http://(https?|ftp)://", "$1://");
        if (!link2.matches("^(?:https?|ftp)://.*")) {
            link2 = "http://" + link2;
        }
        return link2;
    }

    @NonNull
    private static String escapeBrackets(@NonNull String string) {
        // Escapes each bracket not already preceded by an odd run of backslashes; the leading
        // space lets a bracket at index 0 match and is cut off again. "a[b]" becomes "a\[b\]",
        // while "a\[b" stays as it is.
        return (" " + string).replaceAll("([^\\\\](?:\\\\\\\\)*)(?=[\\[\\]])", "$1\\\\").substring(1);
    }

    @NonNull
    private static String properlyEncoded(@NonNull String linkdef) {
        return replaceFirst(linkdef, Pattern.compile("^\\s*(.*?)(?:\\s+\"(.+)\")?\\s*$"), new Replacer() {
            @Override
            public String replace(Matcher m) {
                String link = replaceAll(m.group(1), Pattern.compile("%(?:[\\da-fA-F]{2})|\\?|\\+|[^\\w\\d\\-./\\[\\]]"), new Replacer() {
                    // Set at the first "?"; a "+" before it is encoded and then restored to "+".
                    boolean inQueryString = false;

                    @Override
                    public String replace(Matcher m) {
                        String match = m.group();
                        if (match.length() == 3 && match.startsWith("%")) {
                            match = match.toUpperCase();
                        } else if (match.equals("?")) {
                            this.inQueryString = true;
                        } else if (this.inQueryString && match.equals("+")) { // an unencoded plus sign in the query string becomes %20
                            return "%20";
                        } else {
                            try {
                                match = URLEncoder.encode(match, "UTF-8")
                                        .replaceAll("\\+", "%20")
                                        .replaceAll("\\%21", "!")
                                        .replaceAll("\\%27", "'")
                                        .replaceAll("\\%28", "(")
                                        .replaceAll("\\%29", ")")
                                        .replaceAll("\\%7E", "~")
                                        .replaceAll("\\%23", "#")
                                        .replaceAll("\\%3B", ";")
                                        .replaceAll("\\%2C", ",")
                                        .replaceAll("\\%2F", "/")
                                        .replaceAll("\\%3F", "?")
                                        .replaceAll("\\%3A", ":")
                                        .replaceAll("\\%40", "@")
                                        .replaceAll("\\%26", "&")
                                        .replaceAll("\\%3D", "=")
                                        .replaceAll("\\%2B", "+")
                                        .replaceAll("\\%24", "\\$");
                            } catch (UnsupportedEncodingException ex) {/* never thrown*/}
                        }
                        return match;
                    }
                });

                String title = m.group(2);
                if (title != null && title.length() > 0) {
                    title = title.trim().replaceAll("\"", "&quot;")
                            .replaceAll("\\(", "&#40;")
                            .replaceAll("\\)", "&#41;")
                            .replaceAll("<", "&lt;")
                            .replaceAll(">", "&gt;");
                }

                if (title != null && title.length() > 0) {
                    return link + " \"" + title + "\"";
                } else {
                    return link;
                }
            }
        });
    }
}
