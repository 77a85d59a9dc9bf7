/*
 * Read-only job posting record that exposes its text, tag, image and flag fields through getters;
 * only the salary getter substitutes a fallback value.
 */
package com.dorratia.stackoverflow.models;

import java.io.Serializable;

public class JobItem implements Serializable {

    private String title;
    private String link;
    private String location;
    private String company;
    private String[] tags;
    private String image;
    private boolean remote;
    private String salary;
    private boolean visa_sponsor;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getLocation() {
        return location;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this item.
     */
    public String[] getTags() {
        return tags;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns an empty string instead of null when no salary is stored, so callers can display it
     * directly; hasSalary tells a missing salary from an empty one.
     */
    public String getSalary() {
        return hasSalary() ? salary : "";
    }

    public boolean hasSalary() {
        return salary != null;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isVisaSponsor() {
        return visa_sponsor;
    }

}
