/*
 * Shows a page titled from web content. A child WebFragment, set to NEW_PAGE_MODEL, loads the URL
 * built from "aldemex/league.html". Every title change it reports is copied into tvTitle. setData
 * with the string "refresh" reloads that child.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.utils.ProjectUtil;

public class VankerFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private WebFragment fragment;

    public static VankerFragment newInstance() {
        Bundle bundle = new Bundle();
        VankerFragment fragment = new VankerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vander, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = new Bundle();
        // The page URL comes from ProjectUtil.getHtmlUrl, which is passed to WebFragment through
        // the "WEB_URL" argument.
        args.putString("WEB_URL", ProjectUtil.getHtmlUrl("aldemex/league.html"));
        args.putInt("WEB_MODEL", WebFragment.NEW_PAGE_MODEL);
        fragment = WebFragment.newInstance(args);
        fragment.setOnTitleChange(s -> tvTitle.setText(s));
        // Added through getChildFragmentManager() into fl_vanker_content.
        fragment.show(getChildFragmentManager(), R.id.fl_vanker_content);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Any other value, including null, is ignored. The call depends on initData having already
        // created fragment.
        if (data instanceof String && TextUtils.equals((CharSequence) data, "refresh")) {
            fragment.reload();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
