/*
 * Shows a list of picture URLs full screen in a black dialog, with a ViewPager filling the window
 * and a white counter at the bottom centre. The pager's adapter builds one zoomable PhotoView per
 * page on demand, loads its URL with Glide and removes the view when the page is dropped. A
 * page-change listener rewrites the counter. The adapter must be set before setCurrentItem, since
 * the pager can only move to a page its adapter reports.
 */
package com.aldemex.club.mvp.ui.activity.new_version.imgslid;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen preview of pictures: swipe between them (pinch to zoom), starting at the given
 * position, with an "n/N" counter; a tap closes it.
 */
public class PhotoShowDialog extends Dialog {

    public PhotoShowDialog(Activity activity, ArrayList<String> urls, int position) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        TextView counter = new TextView(activity);
        counter.setTextColor(Color.WHITE);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(container.getContext());
                // Each page closes the whole dialog on a tap, whichever picture is shown.
                photoView.setOnClickListener(v -> dismiss());
                Glide.with(activity).load(urls.get(index)).into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page objects are the PhotoViews themselves, so a view matches its key only
                // by identity.
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Pages are zero-based, so index 2 of 5 URLs reads "3/5".
                counter.setText((index + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(position);
        // Set here as well because onPageSelected fires only when the page changes, so opening at
        // position 0 would otherwise leave the counter blank.
        counter.setText((position + 1) + "/" + urls.size());
        setContentView(root);
    }
}
