/*
 * Carries one notification's id, date, and English and Arabic title and description as public,
 * non-final strings set by the constructor.
 */
package com.peltatix.learnenglish.Utils;

/**
 * One stored push notification, as read by DatabaseHelper.getNotifications.
 */
public class NotificationData {
    public String id;
    public String date;
    public String titleEn;
    public String descreptionEn;
    public String titleAr;
    public String descreptionAr;

    /**
     * Six same-typed strings are taken by position, so callers must keep this order: id, date,
     * English title, English description, Arabic title, Arabic description.
     */
    public NotificationData(String id, String date, String titleEn, String descreptionEn, String titleAr, String descreptionAr) {
        this.id = id;
        this.date = date;
        this.titleEn = titleEn;
        this.descreptionEn = descreptionEn;
        this.titleAr = titleAr;
        this.descreptionAr = descreptionAr;
    }
}
