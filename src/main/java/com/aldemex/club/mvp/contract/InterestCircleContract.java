/*
 * Defines the view and model for a circle feed. The model returns circle lists, paged post lists,
 * buildings, and praise and delete results as Observables. The view takes data assembled into the
 * presenter's CircleHomeData type and is told when loading or refreshing ends.
 */
package com.aldemex.club.mvp.contract;

import android.support.v4.app.FragmentManager;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.entity.BuildingEntity;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.presenter.InterestCirclePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface InterestCircleContract {
    interface View  extends IView {
        void setData(InterestCirclePresenter.CircleHomeData data);

        /**
         * isEmpty reports whether the load that just finished produced nothing.
         */
        void loadEnd(boolean isEmpty);

        void refreshEnd();

        FragmentManager fragmentManager();
    }

    interface Model extends IModel {
        Observable<List<CircleEntity>> getCircleList();

        /**
         * page is passed as an int along with the circle and sort identifiers, and the shown
         * implementation forwards all three unchanged.
         */
        Observable<List<CirclePostEntity>> getPostList(String circleId, String sortId, int page);

        Observable<DefaultResponse> addPraise(String postId, String userId);

        Observable<DefaultResponse> deletePost(String postId);

        Observable<List<BuildingEntity>> getBuilding();
    }
}
