/*
 * Supplies PhotoContent with center-cropped ImageViews and loads each one through the
 * application's image loader. The image comes from the string at the holder's position. getContext
 * stays null until onAttach runs, so display needs the loader attached first.
 */
package com.aldemex.club.widget.photogrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jess.arms.base.BaseApplication;
import com.aldemex.club.utils.ImageConfigImpl;

import java.util.List;

public class MyPhotoAdapter extends PhotoContent.PhotoLoader<String, MyPhotoAdapter.Holder> {

  public MyPhotoAdapter(List<String> mData) {
    super(mData);
  }

  @Override public PhotoContent.ViewHolder onCreateView(ViewGroup container) {
    ImageView imageView = new ImageView(container.getContext());
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return new Holder(imageView);
  }

  @Override public void onDisplay(Holder viewHolder, String data, int position) {
    // The application object must be a BaseApplication, or this cast throws.
    BaseApplication application = (BaseApplication) getContext().getApplicationContext();
    // getItemData(position) returns the same value as the data argument, because display passes
    // the holder's position for both.
    application.getAppComponent().imageLoader().loadImage(getContext(),
        ImageConfigImpl.builder().imageView((ImageView) viewHolder.itemView).url(getItemData(position)).build());
  }

  public static class Holder extends PhotoContent.ViewHolder {
    public Holder(View itemView) {
      super(itemView);
    }
  }
}
