package com.aldemex.club.widget.photogrid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo grid of a post's detail page. It is the same grid the post list uses (one cell per
 * item of a RecyclerView adapter such as PictureAdapter1), under the name the detail layout uses.
 */
public class PhotoContents extends razerdp.github.com.widget.PhotoContents {

    public PhotoContents(Context context) {
        super(context);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
