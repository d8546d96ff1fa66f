/*
 * Mutable holder of three strings for a list row, each stored and returned unchanged by its setter
 * and getter, with no checks.
 */
package com.peltatix.learnenglish.Utils;

/**
 * One row of the notifications list.
 */
public class Notification {
    private String title;
    private String description;
    /**
     * Kept as text exactly as set; nothing here parses, formats or orders it.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
