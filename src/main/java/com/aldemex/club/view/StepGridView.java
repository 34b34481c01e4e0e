package com.aldemex.club.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The steps of one repair in a row of RepairListActivity's list. The row gives the whole strip one
 * click listener, which an AdapterView refuses; here a tap on any step calls it.
 */
public class StepGridView extends WrapHeightGridView {

    public StepGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> listener.onClick(this));
    }
}
