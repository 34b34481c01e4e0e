/*
 * Shows and keeps the search keyword history, stored in shared preferences as one comma-joined
 * string under "SEARCH_HISTORY". A keyword given through setData moves to the front of a list
 * capped at ten. Tapping an entry sends it to the host SearchActivity, a child click removes that
 * entry, and the clear button empties everything after a confirmation dialog. Each change updates
 * the adapter and the stored string together, so both hold the same list. The host must be a
 * SearchActivity, because onAttach casts to it.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.SearchActivity;
import com.aldemex.club.mvp.ui.adapter.SearchHistoryAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_search_history)
    RecyclerView rvList;

    /**
     * Created in initData; saveKeyword and the removal paths use it.
     */
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchActivity activity;

    public static SearchHistoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setData(@Nullable Object data) {
        saveKeyword((String) data);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any activity other than SearchActivity throws ClassCastException here.
        activity = (SearchActivity) context;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_history, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // 获取历史记录数据
        List<String> historyData = new ArrayList<>();
        try {
            String keywordHistory = getKeywordHistory();
            // An empty stored string is skipped, since "".split(",") gives one empty element that
            // would show up as a blank row.
            if (!keywordHistory.isEmpty()) {
                historyData.addAll(Arrays.asList(keywordHistory.split(",")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchHistoryAdapter = new SearchHistoryAdapter(historyData);
        searchHistoryAdapter.setOnItemChildClickListener(this);
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped keyword to the activity as its search text.
                activity.setText(searchHistoryAdapter.getItem(position));
            }
        });

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(searchHistoryAdapter);
    }

    @OnClick(R.id.iv_clear_history)
    public void onViewClick(View view) {
        clearHistory();
    }


    /**
     * 保存搜索关键字，不超十个
     */
    private void saveKeyword(String keyword) {
        // Null or empty keywords leave the history unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        String keywordHistory = getKeywordHistory();
        // Arrays.asList returns a fixed-size list, so it is copied into data before any add or
        // remove.
        List<String> dataList = keywordHistory.isEmpty() ? new ArrayList<>() : Arrays.asList(keywordHistory.split(","));
        List<String> data = new ArrayList<>();
        data.addAll(dataList);
        // Example: history [a,b,c] with keyword b becomes [b,a,c], and with new keyword d becomes
        // [d,a,b,c]. At ten entries the last one is dropped first, so the size stays at ten.
        if (! data.contains(keyword)) {
            if (data.size() == 10) {
                data.remove(9); //删除最后一个元素
            }
            data.add(0, keyword);
        }else {
            data.remove(keyword);
            data.add(0, keyword);
        }
        searchHistoryAdapter.setNewData(data);
        // Writes the reordered list back as one comma-joined string, the same format initData and
        // getKeywordHistory read.
        SPUtils.getInstance().put("SEARCH_HISTORY", TextUtils.join(",", data));
    }

    /**
     * 返回历史记录字符串
     */
    private String getKeywordHistory() {
        return SPUtils.getInstance().getString("SEARCH_HISTORY", "");
    }

    private void clearHistory() {
        DialogUtil.createPromptDialog(getContext(), "是否删除历史记录？", (dialog, which) -> {
            dialog.dismiss();
            // Clears the shown list and the stored string together once the user confirms.
            searchHistoryAdapter.setNewData(null);
            SPUtils.getInstance().put("SEARCH_HISTORY", "");
        }).show();
    }

    /**
     * Saves the adapter's current list after a single entry has been removed.
     */
    private void removeHistory() {
        String s = TextUtils.join(",", searchHistoryAdapter.getData());
        SPUtils.getInstance().put("SEARCH_HISTORY", s);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removes the entry from the adapter's backing list, animates only that row, then saves
        // the shortened list.
        searchHistoryAdapter.getData().remove(position);
        searchHistoryAdapter.notifyItemRemoved(position);
        removeHistory();
    }
}
