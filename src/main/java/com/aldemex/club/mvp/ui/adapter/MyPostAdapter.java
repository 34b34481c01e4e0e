package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import javax.inject.Inject;

/**
 * "My posts": the same post rows as the interest circle (comment, praise and delete taps reach the
 * child-click listener; the delete icon shows because every post here is the user's own).
 */
public class MyPostAdapter extends InterestCirclePostAdapter {

    @Inject
    public MyPostAdapter(ImageLoader imageLoader) {
        super(imageLoader);
    }
}
