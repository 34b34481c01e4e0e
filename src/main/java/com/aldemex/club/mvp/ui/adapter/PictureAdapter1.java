package com.aldemex.club.mvp.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pictures of a post for the photo grid of the post detail; a PictureAdapter whose current
 * pictures can be read back (for the preview).
 */
public class PictureAdapter1 extends PictureAdapter {

    public PictureAdapter1(Context context, List<String> pictures) {
        super(context, pictures);
    }

    public List<String> getData() {
        return pictures;
    }
}
