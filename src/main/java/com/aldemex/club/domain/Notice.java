/*
 * Holds the text and the time of one notice as two Strings, with no parsing or checking.
 */
package com.aldemex.club.domain;

/**
 * A system notice of the message centre.
 */
public class Notice {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
