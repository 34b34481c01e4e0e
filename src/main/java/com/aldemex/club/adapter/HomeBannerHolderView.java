/*
 * Page holder for a ConvenientBanner home carousel. createView inflates the page once and keeps
 * the image and title views in fields. UpdateUI then fills those views from a Banner and sets the
 * image's click action. Because the views are kept in fields, createView must run on an instance
 * before UpdateUI does.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.aldemex.club.R;
import com.aldemex.club.activity.ActivitiesDetailsActivity;
import com.aldemex.club.activity.DynamicDetailActivity;
import com.aldemex.club.domain.Banner;
import com.aldemex.club.utils.BitmapUtil;

public class HomeBannerHolderView implements CBPageAdapter.Holder<Banner> {
    ImageView imageView;
    TextView textView;
    View view;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against a container here.
        view = View.inflate(context,R.layout.item_home_banner,null);
        imageView = (ImageView) view.findViewById(R.id.home_banner_iv);
        textView= (TextView) view.findViewById(R.id.home_banner_tv);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final Banner data) {

        //数据绑定
        BitmapUtil.setNetworkImage(data.getIndex_img(), imageView);
        textView.setText(data.getTitle());

        // Each update installs a new listener that replaces the previous one and captures this
        // update's banner, so taps always act on the banner currently shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Routes on the type string. "1" opens the dynamic detail screen with the content
                // id and the URL. "2" opens the activities detail screen with the content id only.
                // "3" through "7", and any other value, do nothing.
                switch (data.getType()) {
                    //跳转类型(1.动态 2.活动, 其他类型不处理)
                    case "1":
                        Intent dynamicsIntent = new Intent(context,
                                DynamicDetailActivity.class);
                        dynamicsIntent.putExtra("dynamic", data.getContent_id());
                        dynamicsIntent.putExtra("dynamicUrl", data.getUrl());
                        context.startActivity(dynamicsIntent);
                        break;
                    case "2":
                        Intent activitiesIntent = new Intent(context,
                                ActivitiesDetailsActivity.class);
                        activitiesIntent.putExtra("activities", data.getContent_id());
                        context.startActivity(activitiesIntent);
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                    case "5":
                        break;
                    case "6":
                        break;
                    case "7":
                        break;

                }
            }
        });
    }
}
