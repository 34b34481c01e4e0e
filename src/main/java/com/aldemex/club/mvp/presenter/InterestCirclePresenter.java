/*
 * Drives the interest circle home. getData fetches the circle list and the community list together
 * and hands them to the view as one CircleHomeData, which the screen turns into tabs and a filter.
 * getPost pages the posts of one circle and community straight into the injected adapter, which
 * the screen also shows. The presenter owns the list contents and the load-more state, while the
 * view stops its refresh through refreshEnd and loadEnd. addParise and delete only build requests
 * that the screen subscribes to itself.
 */
package com.aldemex.club.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.InterestCircleContract;
import com.aldemex.club.mvp.model.entity.BuildingEntity;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Interest circle home: loads the circles (tabs) and communities (filter), pages the posts of the
 * chosen circle and community into the screen's post adapter, and likes and deletes posts.
 */
@ActivityScope
public class InterestCirclePresenter extends BasePresenter<InterestCircleContract.Model, InterestCircleContract.View> {
    /**
     * Reports failures of getData and getPost; it is dropped in onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * The activity-scoped adapter the screen shows.
     */
    @Inject
    public InterestCirclePostAdapter mAdapter;

    /**
     * Built by Dagger with the activity's model and view; the error handler and adapter fields are
     * injected after construction.
     */
    @Inject
    public InterestCirclePresenter(InterestCircleContract.Model model, InterestCircleContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads the circles and the communities together; the screen builds its tabs and filter from
     * them.
     */
    public void getData() {
        // The only loading dialog in this presenter; doFinally hides it on success, on error and
        // on disposal.
        mRootView.showLoading();
        // zip waits for one reply from each request and passes the pair to the CircleHomeData
        // constructor. If either request fails, nothing reaches setData and the error handler
        // reports it.
        Observable.zip(mModel.getCircleList(), mModel.getBuilding(), CircleHomeData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<CircleHomeData>(mErrorHandler) {
                    @Override
                    public void onNext(CircleHomeData data) {
                        mRootView.setData(data);
                    }
                });
    }

    /**
     * Page 1 replaces the list, later pages are appended; an empty page ends the paging.
     */
    public void getPost(String circleId, String projectId, int page) {
        // No loading dialog here; progress ends through the adapter's load-more calls, loadEnd and
        // refreshEnd.
        mModel.getPostList(circleId, projectId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<CirclePostEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(List<CirclePostEntity> posts) {
                        // Example: page 1 with 0 posts clears the list and calls loadEnd(true);
                        // page 3 with 0 posts calls loadMoreEnd and loadEnd(true); page 3 with 10
                        // posts appends them and calls loadEnd(false).
                        if (page == 1) {
                            mAdapter.setNewData(posts);
                        } else if (posts.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.addData(posts);
                            mAdapter.loadMoreComplete();
                        }
                        // Called for every page, page 1 included, with true whenever the page came
                        // back empty.
                        mRootView.loadEnd(posts.isEmpty());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is reported first, then the indicator that is running is
                        // stopped: the refresh for page 1, the load-more footer otherwise.
                        super.onError(t);
                        if (page == 1) {
                            mRootView.refreshEnd();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Likes the post at position (the screen has already counted it and redraws that row on
     * success).
     */
    public Observable<DefaultResponse> addParise(String postId, String authorId, int position) {
        // Nothing is sent until the caller subscribes; the lifecycle binding disposes the request
        // when the view is destroyed.
        return mModel.addPraise(postId, authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    public Observable<DefaultResponse> delete(String postId) {
        // Returned unsubscribed like addParise, so the caller decides what to do with the list
        // once the reply arrives.
        return mModel.deletePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are dropped so they are not held after the screen is gone.
        this.mErrorHandler = null;
        this.mAdapter = null;
    }

    /**
     * What the interest circle home is built from.
     */
    public static class CircleHomeData {
        /**
         * Both lists are kept as the model returned them; nothing here copies or filters them.
         */
        private final List<CircleEntity> circleEntities;
        private final List<BuildingEntity> buildingEntities;

        /**
         * Serves as the zip function, so its parameter order matches the order of the sources in
         * getData.
         */
        public CircleHomeData(List<CircleEntity> circleEntities, List<BuildingEntity> buildingEntities) {
            this.circleEntities = circleEntities;
            this.buildingEntities = buildingEntities;
        }

        public List<CircleEntity> getCircleEntities() {
            return circleEntities;
        }

        public List<BuildingEntity> getBuildingEntities() {
            return buildingEntities;
        }
    }
}
