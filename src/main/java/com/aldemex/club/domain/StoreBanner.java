/*
 * Holds one store banner entry: a title, the articleid linked with it and a main picture URL. All
 * three are plain strings, stored and returned with no checks.
 */
package com.aldemex.club.domain;

public class StoreBanner {

    private String title;
    private String articleid;
    private String mainpicture;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setMainpicture(String mainpicture) {
        this.mainpicture = mainpicture;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getMainpicture() {
        return mainpicture;
    }
}
