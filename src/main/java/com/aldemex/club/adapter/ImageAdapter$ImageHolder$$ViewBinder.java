/*
 * Binds ImageHolder's image field to the required view R.id.image, which fails if that view is
 * absent, and sets the field back to null on unbind.
 */
package com.aldemex.club.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aldemex.club.R;

public class ImageAdapter$ImageHolder$$ViewBinder<T extends ImageAdapter.ImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
