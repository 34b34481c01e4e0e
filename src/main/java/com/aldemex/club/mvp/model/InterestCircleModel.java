/*
 * Serves the circle feed through OldService obtained from the repository manager: circle lists,
 * paged posts, buildings, praise and deletion. Only the post list is processed further, with each
 * post preparing its emoji content and pictures before subscribers see it. No method sets
 * schedulers, so the subscriber decides which threads run the requests and that processing.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.InterestCircleContract;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.BuildingEntity;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class InterestCircleModel extends BaseModel implements InterestCircleContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InterestCircleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<List<CircleEntity>> getCircleList() {
        return mRepositoryManager.obtainRetrofitService(OldService.class)
                .getCircleList();
    }

    @Override
    public Observable<List<CirclePostEntity>> getPostList(String circleId, String sortType, int page) {
        return mRepositoryManager.obtainRetrofitService(OldService.class)
                .getInterestCirclePostList(circleId, sortType, page)
                .map(list ->{
                    // Each post is changed in place and the same list object is emitted. An empty
                    // list passes through unchanged.
                    for (CirclePostEntity entity : list) {
                        entity.initEmojiContent();
                        entity.initPictures();
                    }
                    return list;
                });
    }

    @Override
    public Observable<DefaultResponse> addPraise(String articleId, String memberId) {
        return mRepositoryManager.obtainRetrofitService(OldService.class)
                .addPostPraise(articleId,memberId);
    }

    @Override
    public Observable<DefaultResponse> deletePost(String articleId) {
        return mRepositoryManager.obtainRetrofitService(OldService.class)
                .deletePost(articleId);
    }

    @Override
    public Observable<List<BuildingEntity>> getBuilding() {
        return mRepositoryManager.obtainRetrofitService(OldService.class)
                .getBuilding();
    }
}
