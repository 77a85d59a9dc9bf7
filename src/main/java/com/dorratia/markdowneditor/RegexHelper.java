package com.dorratia.markdowneditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex calls in the style of the editor's scripts: a match may be found anywhere in the string,
 * and a replacement is computed per match and inserted literally.
 */
public class RegexHelper {

    public interface Replacer {
        String replace(Matcher matcher);
    }

    public static boolean matches(String s, String regex) {
        return matches(s, Pattern.compile(regex));
    }

    public static boolean matches(String s, Pattern pattern) {
        return pattern.matcher(s).find();
    }

    /**
     * The matcher positioned on the first match, or null when there is none.
     */
    public static Matcher firstMatch(String s, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(s);
        return matcher.find() ? matcher : null;
    }

    public static String replaceFirst(String s, String regex, Replacer replacer) {
        return replaceFirst(s, Pattern.compile(regex), replacer);
    }

    public static String replaceFirst(String s, Pattern pattern, Replacer replacer) {
        Matcher matcher = pattern.matcher(s);
        if (!matcher.find()) {
            return s;
        }
        StringBuffer result = new StringBuffer();
        matcher.appendReplacement(result, Matcher.quoteReplacement(replacer.replace(matcher)));
        matcher.appendTail(result);
        return result.toString();
    }

    public static String replaceAll(String s, Pattern pattern, Replacer replacer) {
        Matcher matcher = pattern.matcher(s);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacer.replace(matcher)));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
