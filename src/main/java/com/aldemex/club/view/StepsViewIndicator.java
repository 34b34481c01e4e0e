/*
 * setStepSize builds one column per step, each a vertical LinearLayout with its ImageView at index
 * 0 and its TextView at index 1. setTextResources and setCompletedPosition find those views by
 * that index. setStepSize must come first, because the others touch only the first stepSize
 * children. setImgId reapplies the stored position, so images and position can be set in either
 * order. Every setter except setCompletedPosition returns this, so calls can be chained.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The steps of a process in a row, each a picture over its name. Steps up to the completed
 * position show their lit picture, the others their plain one.
 */
public class StepsViewIndicator extends LinearLayout {

    /**
     * The number of columns; it bounds every loop over the children.
     */
    private int stepSize;
    private int[] plainImages;
    private int[] litImages;
    private int completedPosition;

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StepsViewIndicator setStepSize(int stepSize) {
        this.stepSize = stepSize;
        // Rebuilding discards earlier texts and images, so texts and images have to be set again
        // afterwards.
        removeAllViews();
        for (int i = 0; i < stepSize; i++) {
            LinearLayout step = new LinearLayout(getContext());
            step.setOrientation(VERTICAL);
            step.setGravity(Gravity.CENTER_HORIZONTAL);
            step.addView(new ImageView(getContext()));
            step.addView(new TextView(getContext()));
            // Width 0 with weight 1 gives every step an equal share of the row.
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    public StepsViewIndicator setImgId(int[] plainImages, int[] litImages) {
        this.plainImages = plainImages;
        this.litImages = litImages;
        // Shows the new pictures for the position already stored, which is 0 if none was set.
        setCompletedPosition(completedPosition);
        return this;
    }

    public StepsViewIndicator setTextResources(String[] texts) {
        // Extra texts are ignored; steps without a text stay blank.
        for (int i = 0; i < stepSize && i < texts.length; i++) {
            ((TextView) ((LinearLayout) getChildAt(i)).getChildAt(1)).setText(texts[i]);
        }
        return this;
    }

    public void setCompletedPosition(int position) {
        completedPosition = position;
        for (int i = 0; i < stepSize; i++) {
            // Inclusive: position 1 lights steps 0 and 1, and -1 lights none. A null array, or one
            // too short for a step, leaves that step's image as it was.
            int[] images = i <= position ? litImages : plainImages;
            if (images != null && i < images.length) {
                ((ImageView) ((LinearLayout) getChildAt(i)).getChildAt(0)).setImageResource(images[i]);
            }
        }
    }
}
