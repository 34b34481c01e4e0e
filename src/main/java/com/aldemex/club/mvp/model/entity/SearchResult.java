/*
 * Holds search results as activity data plus news items, and merges another result into itself
 * with add. isEmpty is true only when both the activity data and the news list are empty.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    private ActivityHomeEntity active_data;
    private List<NewsEntity> news_data;
    private List<SearchResultEntity> searchResult;

    public ActivityHomeEntity getActive_data() {
        return active_data == null ? new ActivityHomeEntity() : active_data;
    }

    public List<NewsEntity> getNews_data() {
        return news_data == null ? new ArrayList<NewsEntity>() : news_data;
    }

    public List<SearchResultEntity> getSearchResult() {
        return searchResult;
    }

    public boolean isEmpty() {
        return getActive_data().isEmpty() && getNews_data().isEmpty();
    }

    public void add(SearchResult container) {
        // The getters return new, unstored objects for null fields, so appended items remain only
        // in lists this object already holds.
        getActive_data().getNo_finished().addAll(container.getActive_data().getNo_finished());
        getActive_data().getFinished().addAll(container.getActive_data().getFinished());
        getNews_data().addAll(container.getNews_data());
    }

    public void setSearchResult(List<SearchResultEntity> searchResult) {
        this.searchResult = searchResult;
    }
}
