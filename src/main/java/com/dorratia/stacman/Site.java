package com.dorratia.stacman;

import java.io.Serializable;

/**
 * A site of the network, read from the site JSON by its snake_case keys.
 */
public class Site implements Serializable {
    private String api_site_parameter;
    private String site_url;
    private String icon_url;
    private String name;

    public String getApiSiteParameter() {
        return api_site_parameter;
    }

    public String getSiteUrl() {
        return site_url;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getName() {
        return name;
    }
}
