/*
 * Supplies a single Site object for Stack Overflow, built by Gson from a JSON string embedded in
 * the class instead of being fetched at run time. Gson maps the JSON fields onto the Site class,
 * and the result is stored in the public static StackOverflow field, which
 * SOPendingQuestionData.fromLink uses to get the API site parameter.
 */
package com.dorratia.stackoverflow.utils;

import com.google.gson.Gson;
import com.dorratia.stacman.Site;

public class Sites {
    /** The JSON-encoded data for the Stack Overflow site */
    private static final String soSiteJson = "{\n" +
            "\"aliases\": [\n" +
            "\"http://www.stackoverflow.com\",\n" +
            "\"http://facebook.stackoverflow.com\"\n" +
            "],\n" +
            "\"styling\": {\n" +
            "\"tag_background_color\": \"#E0EAF1\",\n" +
            "\"tag_foreground_color\": \"#3E6D8E\",\n" +
            "\"link_color\": \"#0077CC\"\n" +
            "},\n" +
            "\"related_sites\": [\n" +
            "{\n" +
            "\"relation\": \"meta\",\n" +
            "\"api_site_parameter\": \"meta.stackoverflow\",\n" +
            "\"site_url\": \"https://meta.stackoverflow.com\",\n" +
            "\"name\": \"Meta Stack Overflow\"\n" +
            "},\n" +
            "{\n" +
            "\"relation\": \"chat\",\n" +
            "\"site_url\": \"http://chat.stackoverflow.com\",\n" +
            "\"name\": \"Stack Overflow Chat\"\n" +
            "}\n" +
            "],\n" +
            "\"markdown_extensions\": [\n" +
            "\"Prettify\"\n" +
            "],\n" +
            "\"launch_date\": 1221436800,\n" +
            "\"closed_beta_date\": 1217462400,\n" +
            "\"site_state\": \"normal\",\n" +
            "\"high_resolution_icon_url\": \"http://cdn.sstatic.net/Sites/stackoverflow/img/apple-touch-icon@2.png\",\n" +
            "\"favicon_url\": \"https://cdn.sstatic.net/Sites/stackoverflow/img/favicon.ico\",\n" +
            "\"icon_url\": \"https://cdn.sstatic.net/Sites/stackoverflow/img/apple-touch-icon.png\",\n" +
            "\"audience\": \"professional and enthusiast programmers\",\n" +
            "\"site_url\": \"https://stackoverflow.com\",\n" +
            "\"api_site_parameter\": \"stackoverflow\",\n" +
            "\"logo_url\": \"http://cdn.sstatic.net/Sites/stackoverflow/img/logo.png\",\n" +
            "\"name\": \"Stack Overflow\",\n" +
            "\"site_type\": \"main_site\"\n" +
            "}";

    /** Creates a Site instance populated from the JSON string */
    private static Site makeFakeSite() {
        Gson gson = new Gson();
        // Gson fills only the Site fields whose names match JSON keys, so any JSON key without a
        // matching field is dropped.
        Site site = gson.fromJson(soSiteJson, Site.class);
        return site;
    }

    /**
     * Built once when the class loads and then shared by every caller; soSiteJson is a constant
     * string, so it is ready before this initializer runs.
     */
    public static Site StackOverflow = makeFakeSite();
}
