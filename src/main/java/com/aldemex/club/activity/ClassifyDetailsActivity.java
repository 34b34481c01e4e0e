/*
 * Shows the subcategories of one category as swipeable tabs. onCreate reads oneId and title from
 * the extras, then initView sets the header and requests the subcategory list for oneId. When the
 * response arrives, a pager adapter is built with one ClassifyDetailsFragment per entry, keyed by
 * its twoId, and attached to the ViewPager and the tab strip. Until then the pager has no adapter.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.StoreSubClassity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.fragment.ClassifyDetailsFragment;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.view.SlidingTabLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView other;
    private ImageView back;

    private SlidingTabLayout tabLayout;
    private ViewPager pager;
    private ClassifyPagerAdapter pagerAdapter;

    private String oneId;
    private String title;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_activity);

        fm = getSupportFragmentManager();

        // The intent must carry extras; both oneId and title are read from them.
        Bundle bundle = getIntent().getExtras();
        oneId = bundle.getString("oneId");
        title = bundle.getString("title");

        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        other = (TextView) findViewById(R.id.header_other_tv);
        back = (ImageView) findViewById(R.id.header_back_iv);
        tabLayout = (SlidingTabLayout) findViewById(R.id.classify_tabs);
        pager = (ViewPager) findViewById(R.id.classify_pager);

        titleTv.setText(title);
        other.setVisibility(View.GONE);
        back.setOnClickListener(this);

        setSubClassifyList();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so any click finishes the screen.
        finish();
    }

    private void setSubClassifyList() {
        RequestManager.getStoreSubClassify(oneId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                // The response code is not checked; only "data" is parsed. A JSONException or
                // onError leaves the pager without an adapter.
                try {
                    String data = response.getString("data");
                    List<StoreSubClassity> subClassities = JSON.parseArray(data, StoreSubClassity.class);
                    pagerAdapter = new ClassifyPagerAdapter(fm, subClassities);
                    pager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(pager);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "aldemex");
    }

    /**
     * Page count and tab titles come from the same list: the size gives the count, and each
     * entry's twoName gives its title.
     */
    class ClassifyPagerAdapter extends FragmentPagerAdapter {

        List<StoreSubClassity> subClassities;

        public ClassifyPagerAdapter(FragmentManager fm, List<StoreSubClassity> subClassities) {
            super(fm);
            this.subClassities = subClassities;
        }

        @Override
        public Fragment getItem(int position) {
            StoreSubClassity subClassity = subClassities.get(position);
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position, so each position's fragment is normally created once.
            return new ClassifyDetailsFragment(subClassity.getTwoId());
        }

        @Override
        public int getCount() {
            return subClassities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subClassities.get(position).getTwoName();
        }
    }
}
