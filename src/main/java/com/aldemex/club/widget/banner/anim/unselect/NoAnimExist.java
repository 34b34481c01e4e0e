/*
 * Gives a banner a single alpha animation from 1 to 1, so the view stays fully opaque for the
 * whole duration of 200.
 */
package com.aldemex.club.widget.banner.anim.unselect;

import android.animation.ObjectAnimator;
import android.view.View;

import com.aldemex.club.widget.banner.anim.BaseAnimator;

public class NoAnimExist extends BaseAnimator {

  public NoAnimExist() {
    mDuration = 200L;
  }

  @Override public void setAnimation(View view) {
    mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[] { 1F, 1F }));
  }
}
