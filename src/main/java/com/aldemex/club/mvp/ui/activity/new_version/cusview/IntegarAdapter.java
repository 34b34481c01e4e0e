/*
 * Pager adapter that makes one fragment per title string. Position 0 gets a FragmentIntegar and
 * every other position gets a FragmentIntegarCon, and each receives its title in a bundle under
 * "title". The list is kept by reference, and both getCount and getPageTitle read it, so that list
 * sets the number of pages and their labels.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class IntegarAdapter extends FragmentPagerAdapter {


    private ArrayList<String> titles;


    public IntegarAdapter(FragmentManager fm, ArrayList<String> mtitles) {
        super(fm);
        this.titles = mtitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
     */
    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        bundle.putString("title", titles.get(position));
        Fragment fragment;
        // With three titles, position 0 becomes a FragmentIntegar and positions 1 and 2 become
        // FragmentIntegarCon pages.
        if (position == 0)
            fragment = FragmentIntegar.getInstance(bundle);
        else
            fragment = FragmentIntegarCon.getInstance(bundle);
        return fragment;
    }
}
