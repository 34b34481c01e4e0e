/*
 * Lets a photo data source tell its view that its data was replaced.
 */
package com.aldemex.club.widget.photogrid;

public interface DataChangeCallback {
  void onDataChange();
}
