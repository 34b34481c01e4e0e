/*
 * Declares one activity-scoped Dagger component, built on the AppComponent and without its own
 * modules, that injects the screens listed below. DaggerCommonActComponent implements it: every
 * method installs a new CommonPresenter into the given screen. Most methods also set the
 * repository manager and RxErrorHandler, and some set an image loader or a list adapter. To add a
 * screen, add an inject overload here, and the implementing class needs a matching injectX method.
 */
package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.mvp.ui.activity.AccountInfoActivity;
import com.aldemex.club.mvp.ui.activity.BindFamilyMemberActivity;
import com.aldemex.club.mvp.ui.activity.ChangeNicknameActivity;
import com.aldemex.club.mvp.ui.activity.HistoryPromoteActivity;
import com.aldemex.club.mvp.ui.activity.HouseAppealActivity;
import com.aldemex.club.mvp.ui.activity.HousePeopleManagerActivity;
import com.aldemex.club.mvp.ui.activity.InterestCircleSearchActivity;
import com.aldemex.club.mvp.ui.activity.MyPostListActivity;
import com.aldemex.club.mvp.ui.activity.NewsListActivity;
import com.aldemex.club.mvp.ui.activity.PayTypeActivity;
import com.aldemex.club.mvp.ui.activity.PostCommentListActivity;
import com.aldemex.club.mvp.ui.activity.PostDetailActivity;
import com.aldemex.club.mvp.ui.activity.SendPostActivity;
import com.aldemex.club.mvp.ui.activity.UserHomePageActivity;
import com.aldemex.club.mvp.ui.activity.new_version.CancelMyActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegraDetailActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.ShowHaveDrawActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.AdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ApplyAfterSaleActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ConfirmExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MineOrderActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.OldAdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ShowWebDataActivity;
import com.aldemex.club.mvp.ui.fragment.PostCommentListFragment;
import com.aldemex.club.mvp.ui.fragment.PostPraiseListFragment;
import com.aldemex.club.mvp.ui.fragment.SearchResultFragment;

import dagger.Component;

/**
 * 公共页面使用
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface CommonActComponent {
    /**
     * PostDetailActivity receives the presenter, the repository manager, the RxErrorHandler and
     * the image loader.
     */
    void inject(PostDetailActivity activity);

    /**
     * Only the presenter is set for PostCommentListActivity, and no screen-specific field is
     * filled.
     */
    void inject(PostCommentListActivity activity);

    /**
     * Fragments use the same component as activities. In the implementation their presenter goes
     * through the fragment base injector, not the activity one.
     */
    void inject(PostPraiseListFragment fragment);

    void inject(PostCommentListFragment fragment);

    void inject(SendPostActivity activity);

    /**
     * InterestCircleSearchActivity and UserHomePageActivity both take the post adapter that the
     * component caches. Both screens injected by one component object therefore hold the same
     * adapter.
     */
    void inject(InterestCircleSearchActivity activity);

    void inject(MyPostListActivity activity);

    void inject(AccountInfoActivity activity);

    void inject(HouseAppealActivity activity);

    void inject(HousePeopleManagerActivity activity);

    /**
     * UserHomePageActivity also receives the image loader, in addition to the shared post adapter.
     */
    void inject(UserHomePageActivity activity);

    void inject(NewsListActivity activity);

    void inject(HistoryPromoteActivity activity);

    void inject(BindFamilyMemberActivity activity);

    void inject(SearchResultFragment fragment);

    void inject(PayTypeActivity activity);

    void inject(ChangeNicknameActivity activity);

    void inject(CancelMyActivity activity);

    void inject(IntegraDetailActivity activity);

    void inject(IntegralMallActivity activity);

    /**
     * ShowHaveDrawActivity receives only its presenter. Every other screen from here down receives
     * the presenter, the repository manager and the RxErrorHandler.
     */
    void inject(ShowHaveDrawActivity activity);

    void inject(AdviceActivity activity);

    void inject(ApplyAfterSaleActivity activity);

    void inject(BalanceMallActivity activity);

    void inject(ConfirmExchangeActivity activity);

    void inject(ExchangeActivity activity);

    void inject(MallGoodsDetaActivity activity);

    void inject(MineOrderActivity activity);

    void inject(OldAdviceActivity activity);

    void inject(ShowWebDataActivity activity);
}
