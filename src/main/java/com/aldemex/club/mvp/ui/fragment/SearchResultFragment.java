/*
 * Runs a keyword search through the API service and shows the matching activities and news in one
 * paged list. initData and setData start page 1, onLoadMoreRequested advances mPage, and loadData
 * issues the request. Each reply either replaces mSearchResult or is merged into it, and
 * getResultEntities rebuilds the whole adapter list from it. mKey and mPage are the shared state:
 * mKey stops a repeated first-page search for the same keyword, and a failed request rolls one of
 * them back.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityHomeEntity;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.model.entity.NewsEntity;
import com.aldemex.club.mvp.model.entity.SearchResult;
import com.aldemex.club.mvp.model.entity.SearchResultEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.mvp.ui.adapter.SearchResultAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SearchResultFragment extends BaseFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

	@Inject
	protected IRepositoryManager repositoryManager;
	@Inject
	protected RxErrorHandler rxErrorHandler;
	@Inject
	protected SearchResultAdapter resultAdapter;

	@BindView(R.id.rv_list)
	RecyclerView rvList;

	/**
	 * Last keyword requested. It is null until the first search, so the first call with an empty
	 * key still runs, because TextUtils.equals(null, "") is false.
	 */
	private String mKey;
	/**
	 * Accumulated result for the current keyword. Page 1 replaces it and later pages are added to
	 * it.
	 */
	private SearchResult mSearchResult;
	/**
	 * Page last requested. onLoadMoreRequested increments it before loading.
	 */
	private int mPage;

	/**
	 * initData reads the keyword back from SEARCH_KEY_WORD, with an empty-string default.
	 */
	public static SearchResultFragment newInstance(String s) {
		Bundle bundle = new Bundle();
		bundle.putString("SEARCH_KEY_WORD", s);
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setupFragmentComponent(@NonNull AppComponent appComponent) {
		DaggerCommonActComponent.builder()
				.appComponent(appComponent)
				.build()
				.inject(this);
	}

	@Override
	public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_list, container, false);
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		resultAdapter.setOnLoadMoreListener(this, rvList);
		resultAdapter.setEmptyView(ProjectUtil.getListEmptyView(mContext, "什么都没搜到，换个词搜搜吧～", R.mipmap.icon_default));
		// Header rows only label sections, so taps on them do nothing. Activity rows open the
		// activity detail, and news types 3 to 5 open a web page whose address carries the news
		// id.
		resultAdapter.setOnItemClickListener((adapter, view, position) -> {
			SearchResultEntity item = resultAdapter.getItem(position);
			if (item.isHeader) {
				return;
			}
			switch (item.getItemType()) {
				case Constant.TYPE_ACTIVITING:
				case Constant.TYPE_HISTORY_ACTIVITY:
					ActivityDetailActivity.toSelf(getContext(), item.getActivityListItem());
					break;
				case 3:
				case 4:
				case 5:
					String id = item.getNewsEntity().getId();
					Intent intent = new Intent(getContext(), WebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("WEB_URL", ProjectUtil.getHtmlUrl("aldemex/newsInfo.html?id=" + id));
					intent.putExtras(bundle);
					startActivity(intent);
					break;
			}
		});
		rvList.setHasFixedSize(true);
		rvList.setLayoutManager(new LinearLayoutManager(getContext()));
		rvList.setAdapter(resultAdapter);
		Bundle arguments = this.getArguments();
		// getArguments() is dereferenced without a check, so the fragment must be created through
		// newInstance or otherwise be given arguments.
		String key = arguments.getString("SEARCH_KEY_WORD", "");

		mPage = 1;
		loadData(key, 1);
	}

	@Override
	public void setData(@Nullable Object data) {
		// The cast requires a String or null; loadData turns null into an empty keyword.
		String key = (String) data;
		mPage = 1;
		loadData(key, 1);
	}

	private void loadData(String key, final int page) {
		if (key == null) {
			key = "";
		}
		// Skips a fresh search for the keyword already shown, e.g. setData("pool") after "pool"
		// was searched. Later pages bypass this check, and their key is mKey itself.
		if (page == 1 && TextUtils.equals(mKey, key)) {
			return;
		}
		mKey = key;
		LoadingDialog.show(mContext);
		// Runs the request on the io scheduler and handles the reply on the main thread. The
		// loading dialog is hidden however the stream ends, and the subscription is tied to the
		// fragment's lifecycle.
		repositoryManager.obtainRetrofitService(ApiService.class)
				.search(key, page)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> LoadingDialog.hide(mContext))
				.compose(RxLifecycleUtils.bindToLifecycle(this))
				.subscribe(new ErrorHandleSubscriber<SearchResult>(rxErrorHandler) {
					@Override
					public void onNext(SearchResult searchResult) {
						if (page == 1) {
							mSearchResult = searchResult;
							resultAdapter.setNewData(getResultEntities());
							rvList.smoothScrollToPosition(0);
						} else {
							// An empty later page means the results are exhausted, so the
							// adapter's load-more is ended.
							if (searchResult.isEmpty()) {
								resultAdapter.loadMoreEnd();
							} else {
								// Captured before merging: one below the old item count, so the
								// scroll lands near the boundary between old and new rows. For
								// example, 20 items before the merge gives position 19.
								int preSize = resultAdapter.getItemCount() - 1;
								mSearchResult.add(searchResult);
								resultAdapter.setNewData(getResultEntities());
								rvList.smoothScrollToPosition(preSize);
								resultAdapter.loadMoreComplete();
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						// A failed first page forgets the key so the same search can run again; a
						// failed later page steps the counter back so that page is requested again.
						if (page == 1) {
							mKey = null;
						} else {
							mPage--;
						}
						resultAdapter.loadMoreFail();
					}
				});
	}

	/**
	 * Flattens mSearchResult into rows. Running activities come first, then finished activities,
	 * each block with its own header and added only when its list is non-empty. Every news item
	 * follows with its own item type, and converData runs on each activity item before it is
	 * wrapped.
	 */
	private List<SearchResultEntity> getResultEntities() {
		List<SearchResultEntity> resultList = new ArrayList<>();
		ActivityHomeEntity activityHomeEntity = mSearchResult.getActive_data();
		if (activityHomeEntity != null) {
			if (activityHomeEntity.getNo_finished() != null && activityHomeEntity.getNo_finished().size() > 0) {
				resultList.add(new SearchResultEntity(new ActivityListItem(true, "活动进行中")));
				for (ActivityListItem listItem : activityHomeEntity.getNo_finished()) {
					listItem.converData();
					SearchResultEntity resultEntity = new SearchResultEntity(listItem);
					resultEntity.setType(Constant.TYPE_ACTIVITING);
					resultList.add(resultEntity);
				}
			}
			if (activityHomeEntity.getFinished() != null && activityHomeEntity.getFinished().size() > 0) {
				resultList.add(new SearchResultEntity(new ActivityListItem(true, "历史活动")));
				for (ActivityListItem listItem : activityHomeEntity.getFinished()) {
					listItem.converData();
					SearchResultEntity resultEntity = new SearchResultEntity(listItem);
					resultEntity.setType(Constant.TYPE_HISTORY_ACTIVITY);
					resultList.add(resultEntity);
				}
			}
		}
		// The news list and each item's picture list are used without null checks, so the reply
		// must carry both.
		List<NewsEntity> newsEntityList = mSearchResult.getNews_data();
		for (int i = 0; i < newsEntityList.size(); i++) {
			NewsEntity newsEntity = newsEntityList.get(i);
			boolean isEmpty = newsEntity.getPictures().isEmpty();
			// Type 4 news gets its first picture copied into the single-picture field, and only
			// when there is one.
			if (newsEntity.getItemType() == 4 && !isEmpty) {
				newsEntity.setSingPicture(newsEntity.getPictures().get(0));
			}
			SearchResultEntity resultEntity = new SearchResultEntity(newsEntity);
			resultEntity.setType(newsEntity.getItemType());
			resultList.add(resultEntity);
		}
		return resultList;
	}

	@Override
	public void onLoadMoreRequested() {
		// For example, after page 1 is shown the first load-more asks for page 2. If that fails,
		// mPage returns to 1, so the next load-more asks for page 2 again.
		mPage++;
		loadData(mKey, mPage);
	}
}
