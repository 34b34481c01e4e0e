/*
 * Pager adapter that makes one FragmentContentBalance page for each MallTypeEntuty in the list it
 * holds. The tab label comes from getCatename(), while the bundle passed to the page carries
 * getCate_id() under "title". The list is kept by reference, so the page count follows its size.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.aldemex.club.mvp.ui.activity.new_version.newentity.MallTypeEntuty;

import java.util.ArrayList;

public class MyPagerAdapterBalance extends FragmentPagerAdapter {


    private ArrayList<MallTypeEntuty> titles;


    public MyPagerAdapterBalance(FragmentManager fm, ArrayList<MallTypeEntuty> mtitles) {
        super(fm);
        this.titles = mtitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getCatename();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Only delegates to FragmentPagerAdapter, which reuses an existing fragment for the position
     * when it finds one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        // The "title" key carries the category id, not its display name.
        bundle.putString("title", titles.get(position).getCate_id());
        return FragmentContentBalance.getInstance(bundle);
    }
}
