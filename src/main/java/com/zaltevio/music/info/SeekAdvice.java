package com.zaltevio.music.info;

/**
 * One entry of the articles tab: title, date as text and the article's address.
 */
public class SeekAdvice {

    /**
     * Gson fills these private fields by name; there are no setters.
     */
    private String title;
    private String date;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
