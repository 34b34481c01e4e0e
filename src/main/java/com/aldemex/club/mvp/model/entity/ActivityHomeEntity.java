/*
 * Holds the unfinished and finished activity lists from one response. The getters hand back a new
 * empty list when a list is missing, so anything added to that substitute is not kept.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ActivityHomeEntity {

    private List<ActivityListItem> no_finished;
    private List<ActivityListItem>  finished;

    public List<ActivityListItem> getNo_finished() {
        return no_finished==null ? new ArrayList<>() : no_finished;
    }

    public List<ActivityListItem> getFinished() {
        return finished==null? new ArrayList<>() : finished;
    }

    public boolean isEmpty(){
        return getNo_finished().isEmpty() && getFinished().isEmpty();
    }
}
