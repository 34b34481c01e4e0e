/*
 * Implements CommonActComponent by filling each listed activity's and fragment's injected fields
 * from one AppComponent. A caller runs builder(), passes the AppComponent, then calls build(). The
 * constructor's initialize step stores that AppComponent and creates the cached post-adapter
 * provider, which the injectX methods read later. Each public inject(...) forwards to a private
 * injectX method. That method sets a new CommonPresenter first, then the screen's own fields:
 * repository manager, RxErrorHandler, image loader or list adapter. Each value is fetched from the
 * AppComponent at injection time or built by a getXAdapter helper.
 */
package com.aldemex.club.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.AccountInfoActivity;
import com.aldemex.club.mvp.ui.activity.AccountInfoActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.BindFamilyMemberActivity;
import com.aldemex.club.mvp.ui.activity.BindFamilyMemberActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.ChangeNicknameActivity;
import com.aldemex.club.mvp.ui.activity.ChangeNicknameActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.HistoryPromoteActivity;
import com.aldemex.club.mvp.ui.activity.HistoryPromoteActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.HouseAppealActivity;
import com.aldemex.club.mvp.ui.activity.HouseAppealActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.HousePeopleManagerActivity;
import com.aldemex.club.mvp.ui.activity.HousePeopleManagerActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.InterestCircleSearchActivity;
import com.aldemex.club.mvp.ui.activity.InterestCircleSearchActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.MyPostListActivity;
import com.aldemex.club.mvp.ui.activity.MyPostListActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.NewsListActivity;
import com.aldemex.club.mvp.ui.activity.NewsListActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.PayTypeActivity;
import com.aldemex.club.mvp.ui.activity.PayTypeActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.PostCommentListActivity;
import com.aldemex.club.mvp.ui.activity.PostDetailActivity;
import com.aldemex.club.mvp.ui.activity.PostDetailActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.SendPostActivity;
import com.aldemex.club.mvp.ui.activity.SendPostActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.UserHomePageActivity;
import com.aldemex.club.mvp.ui.activity.UserHomePageActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.CancelMyActivity;
import com.aldemex.club.mvp.ui.activity.new_version.CancelMyActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.IntegraDetailActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegraDetailActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.ShowHaveDrawActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.AdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.AdviceActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ApplyAfterSaleActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ApplyAfterSaleActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ConfirmExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ConfirmExchangeActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ExchangeActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ExchangeActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MineOrderActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MineOrderActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.OldAdviceActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.OldAdviceActivity_MembersInjector;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ShowWebDataActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.ShowWebDataActivity_MembersInjector;
import com.aldemex.club.mvp.ui.adapter.AddPictureAdapter;
import com.aldemex.club.mvp.ui.adapter.CircleKeyWordAdapter;
import com.aldemex.club.mvp.ui.adapter.HistoryPromoteAdapter;
import com.aldemex.club.mvp.ui.adapter.HousePeopleManageAdapter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter_Factory;
import com.aldemex.club.mvp.ui.adapter.MyPostAdapter;
import com.aldemex.club.mvp.ui.adapter.NewsListAdapter;
import com.aldemex.club.mvp.ui.adapter.PostCommentAdapter;
import com.aldemex.club.mvp.ui.adapter.PostPraiseAdapter;
import com.aldemex.club.mvp.ui.adapter.SearchResultAdapter;
import com.aldemex.club.mvp.ui.fragment.PostCommentListFragment;
import com.aldemex.club.mvp.ui.fragment.PostCommentListFragment_MembersInjector;
import com.aldemex.club.mvp.ui.fragment.PostPraiseListFragment;
import com.aldemex.club.mvp.ui.fragment.PostPraiseListFragment_MembersInjector;
import com.aldemex.club.mvp.ui.fragment.SearchResultFragment;
import com.aldemex.club.mvp.ui.fragment.SearchResultFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The constructor is private, so instances come only from Builder.build(). build() ensures that
 * appComponent is non-null before initialize runs.
 */
public final class DaggerCommonActComponent implements CommonActComponent {

  /**
   * This provider is created once in initialize and wrapped in DoubleCheck. Its first get() builds
   * an InterestCirclePostAdapter, and every later get() on the same component object returns that
   * same adapter.
   */
  private Provider<InterestCirclePostAdapter> interestCirclePostAdapterProvider;

  /**
   * Source of the image loader, repository manager and RxErrorHandler. It is asked again on every
   * injection rather than once at build time, so each screen gets whatever the AppComponent
   * returns at that moment.
   */
  private AppComponent appComponent;

  /**
   * All setup is delegated to initialize, which reads the already-validated builder.
   */
  private DaggerCommonActComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The only entry point for creating the component: builder().appComponent(app).build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new PostPraiseAdapter on every call, so each injected fragment gets its own adapter.
   * The image loader is null-checked before construction; if the AppComponent returns null,
   * injection stops with a NullPointerException carrying the message shown.
   */
  private PostPraiseAdapter getPostPraiseAdapter() {
    return new PostPraiseAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern as getPostPraiseAdapter: a new PostCommentAdapter per call, used only by
   * injectPostCommentListFragment.
   */
  private PostCommentAdapter getPostCommentAdapter() {
    return new PostCommentAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New AddPictureAdapter per call; only injectSendPostActivity uses it.
   */
  private AddPictureAdapter getAddPictureAdapter() {
    return new AddPictureAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New MyPostAdapter per call; only injectMyPostListActivity uses it.
   */
  private MyPostAdapter getMyPostAdapter() {
    return new MyPostAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New HousePeopleManageAdapter per call; only injectHousePeopleManagerActivity uses it.
   */
  private HousePeopleManageAdapter getHousePeopleManageAdapter() {
    return new HousePeopleManageAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New NewsListAdapter per call; only injectNewsListActivity uses it.
   */
  private NewsListAdapter getNewsListAdapter() {
    return new NewsListAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New HistoryPromoteAdapter per call; only injectHistoryPromoteActivity uses it.
   */
  private HistoryPromoteAdapter getHistoryPromoteAdapter() {
    return new HistoryPromoteAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * New SearchResultAdapter per call; only injectSearchResultFragment uses it.
   */
  private SearchResultAdapter getSearchResultAdapter() {
    return new SearchResultAdapter(
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Runs once, from the constructor. It can read builder.appComponent directly because build() has
   * already rejected a missing value.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    // ImageLoaderProvider defers the imageLoader() call until the provider's get() is invoked, so
    // building the component does not touch the image loader. DoubleCheck.provider memoizes the
    // factory's result: the adapter is created on the first get() and reused for the life of this
    // component object.
    this.interestCirclePostAdapterProvider =
        DoubleCheck.provider(
            InterestCirclePostAdapter_Factory.create(
                new ImageLoaderProvider(builder.appComponent)));
  }

  /**
   * Every public inject overload only forwards to its private injectX counterpart and discards the
   * instance that method returns.
   */
  @Override
  public void inject(PostDetailActivity activity) {
    injectPostDetailActivity(activity);
  }

  @Override
  public void inject(PostCommentListActivity activity) {
    injectPostCommentListActivity(activity);
  }

  @Override
  public void inject(PostPraiseListFragment fragment) {
    injectPostPraiseListFragment(fragment);
  }

  @Override
  public void inject(PostCommentListFragment fragment) {
    injectPostCommentListFragment(fragment);
  }

  @Override
  public void inject(SendPostActivity activity) {
    injectSendPostActivity(activity);
  }

  @Override
  public void inject(InterestCircleSearchActivity activity) {
    injectInterestCircleSearchActivity(activity);
  }

  @Override
  public void inject(MyPostListActivity activity) {
    injectMyPostListActivity(activity);
  }

  @Override
  public void inject(AccountInfoActivity activity) {
    injectAccountInfoActivity(activity);
  }

  @Override
  public void inject(HouseAppealActivity activity) {
    injectHouseAppealActivity(activity);
  }

  @Override
  public void inject(HousePeopleManagerActivity activity) {
    injectHousePeopleManagerActivity(activity);
  }

  @Override
  public void inject(UserHomePageActivity activity) {
    injectUserHomePageActivity(activity);
  }

  @Override
  public void inject(NewsListActivity activity) {
    injectNewsListActivity(activity);
  }

  @Override
  public void inject(HistoryPromoteActivity activity) {
    injectHistoryPromoteActivity(activity);
  }

  @Override
  public void inject(BindFamilyMemberActivity activity) {
    injectBindFamilyMemberActivity(activity);
  }

  @Override
  public void inject(SearchResultFragment fragment) {
    injectSearchResultFragment(fragment);
  }

  @Override
  public void inject(PayTypeActivity activity) {
    injectPayTypeActivity(activity);
  }

  @Override
  public void inject(ChangeNicknameActivity activity) {
    injectChangeNicknameActivity(activity);
  }

  @Override
  public void inject(CancelMyActivity activity) {
    injectCancelMyActivity(activity);
  }

  @Override
  public void inject(IntegraDetailActivity activity) {
    injectIntegraDetailActivity(activity);
  }

  @Override
  public void inject(IntegralMallActivity activity) {
    injectIntegralMallActivity(activity);
  }

  @Override
  public void inject(ShowHaveDrawActivity activity) {
    injectShowHaveDrawActivity(activity);
  }

  @Override
  public void inject(AdviceActivity activity) {
    injectAdviceActivity(activity);
  }

  @Override
  public void inject(ApplyAfterSaleActivity activity) {
    injectApplyAfterSaleActivity(activity);
  }

  @Override
  public void inject(BalanceMallActivity activity) {
    injectBalanceMallActivity(activity);
  }

  @Override
  public void inject(ConfirmExchangeActivity activity) {
    injectConfirmExchangeActivity(activity);
  }

  @Override
  public void inject(ExchangeActivity activity) {
    injectExchangeActivity(activity);
  }

  @Override
  public void inject(MallGoodsDetaActivity activity) {
    injectMallGoodsDetaActivity(activity);
  }

  @Override
  public void inject(MineOrderActivity activity) {
    injectMineOrderActivity(activity);
  }

  @Override
  public void inject(OldAdviceActivity activity) {
    injectOldAdviceActivity(activity);
  }

  @Override
  public void inject(ShowWebDataActivity activity) {
    injectShowWebDataActivity(activity);
  }

  /**
   * The presenter is set through the base-activity injector first, then PostDetailActivity's own
   * fields. Each call builds a new CommonPresenter, so presenters are never shared between
   * screens. Each AppComponent value is null-checked. A null stops injection with a
   * NullPointerException, and fields assigned before that point stay set.
   */
  private PostDetailActivity injectPostDetailActivity(PostDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    PostDetailActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    PostDetailActivity_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    PostDetailActivity_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * PostCommentListActivity receives its presenter and nothing else here.
   */
  private PostCommentListActivity injectPostCommentListActivity(PostCommentListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    return instance;
  }

  /**
   * In this fragment variant, the presenter goes through BaseFragment_MembersInjector. The praise
   * adapter comes fresh from getPostPraiseAdapter, so no other screen shares it. The repository
   * manager and error handler follow, each null-checked.
   */
  private PostPraiseListFragment injectPostPraiseListFragment(PostPraiseListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    PostPraiseListFragment_MembersInjector.injectPraiseAdapter(instance, getPostPraiseAdapter());
    PostPraiseListFragment_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    PostPraiseListFragment_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Mirrors injectPostPraiseListFragment: a fragment-base presenter, a fresh PostCommentAdapter,
   * then the repository manager and RxErrorHandler.
   */
  private PostCommentListFragment injectPostCommentListFragment(
      PostCommentListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    PostCommentListFragment_MembersInjector.injectCommentAdapter(instance, getPostCommentAdapter());
    PostCommentListFragment_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    PostCommentListFragment_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * SendPostActivity receives the error handler and the repository manager, then a new
   * AddPictureAdapter, which is set last.
   */
  private SendPostActivity injectSendPostActivity(SendPostActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    SendPostActivity_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    SendPostActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    SendPostActivity_MembersInjector.injectPictureAdapter(instance, getAddPictureAdapter());
    return instance;
  }

  /**
   * InterestCircleSearchActivity gets adapters from two sources. CircleKeyWordAdapter is
   * constructed directly with no arguments, so it takes no image loader. The post adapter is the
   * memoized one from interestCirclePostAdapterProvider.
   */
  private InterestCircleSearchActivity injectInterestCircleSearchActivity(
      InterestCircleSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    InterestCircleSearchActivity_MembersInjector.injectKeyWordAdapter(
        instance, new CircleKeyWordAdapter());
    InterestCircleSearchActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    InterestCircleSearchActivity_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    // This get() returns the same adapter object that UserHomePageActivity receives from this
    // component instance. Whichever of the two screens is injected first triggers the adapter's
    // creation.
    InterestCircleSearchActivity_MembersInjector.injectPostAdapter(
        instance, interestCirclePostAdapterProvider.get());
    return instance;
  }

  /**
   * MyPostListActivity gets a fresh MyPostAdapter before the repository manager and error handler.
   */
  private MyPostListActivity injectMyPostListActivity(MyPostListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    MyPostListActivity_MembersInjector.injectPostAdapter(instance, getMyPostAdapter());
    MyPostListActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    MyPostListActivity_MembersInjector.injectMErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AccountInfoActivity takes no adapter. It receives the repository manager, image loader and
   * RxErrorHandler, each fetched from the AppComponent and null-checked separately.
   */
  private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    AccountInfoActivity_MembersInjector.injectIRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    AccountInfoActivity_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    AccountInfoActivity_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * HouseAppealActivity has the same shape as AccountInfoActivity, without an adapter: repository
   * manager, RxErrorHandler, image loader.
   */
  private HouseAppealActivity injectHouseAppealActivity(HouseAppealActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    HouseAppealActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    HouseAppealActivity_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    HouseAppealActivity_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * HousePeopleManagerActivity receives a fresh HousePeopleManageAdapter, then the repository
   * manager and error handler.
   */
  private HousePeopleManagerActivity injectHousePeopleManagerActivity(
      HousePeopleManagerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    HousePeopleManagerActivity_MembersInjector.injectPeopleManageAdapter(
        instance, getHousePeopleManageAdapter());
    HousePeopleManagerActivity_MembersInjector.injectIRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    HousePeopleManagerActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * UserHomePageActivity takes the cached post adapter, so it shares one InterestCirclePostAdapter
   * with InterestCircleSearchActivity within this component object. It also receives its own image
   * loader.
   */
  private UserHomePageActivity injectUserHomePageActivity(UserHomePageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    UserHomePageActivity_MembersInjector.injectPostAdapter(
        instance, interestCirclePostAdapterProvider.get());
    UserHomePageActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    UserHomePageActivity_MembersInjector.injectMRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
    UserHomePageActivity_MembersInjector.injectImageLoader(
        instance,
        Preconditions.checkNotNull(
            appComponent.imageLoader(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * NewsListActivity gets the repository manager and error handler first and a fresh
   * NewsListAdapter last.
   */
  private NewsListActivity injectNewsListActivity(NewsListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    NewsListActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    NewsListActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    NewsListActivity_MembersInjector.injectNewsAdapter(instance, getNewsListAdapter());
    return instance;
  }

  /**
   * HistoryPromoteActivity follows the same order as NewsListActivity, ending with a fresh
   * HistoryPromoteAdapter.
   */
  private HistoryPromoteActivity injectHistoryPromoteActivity(HistoryPromoteActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    HistoryPromoteActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    HistoryPromoteActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    HistoryPromoteActivity_MembersInjector.injectPromoteAdapter(
        instance, getHistoryPromoteAdapter());
    return instance;
  }

  /**
   * BindFamilyMemberActivity receives only the presenter, repository manager and RxErrorHandler;
   * there is no adapter or image loader.
   */
  private BindFamilyMemberActivity injectBindFamilyMemberActivity(
      BindFamilyMemberActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    BindFamilyMemberActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    BindFamilyMemberActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * SearchResultFragment uses the fragment base injector for its presenter, then receives the two
   * AppComponent values and a fresh SearchResultAdapter.
   */
  private SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    SearchResultFragment_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    SearchResultFragment_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    SearchResultFragment_MembersInjector.injectResultAdapter(instance, getSearchResultAdapter());
    return instance;
  }

  /**
   * PayTypeActivity receives the presenter, repository manager and RxErrorHandler only.
   */
  private PayTypeActivity injectPayTypeActivity(PayTypeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    PayTypeActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    PayTypeActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ChangeNicknameActivity also receives the RxErrorHandler, here through injectErrorHandler, plus
   * the presenter and repository manager.
   */
  private ChangeNicknameActivity injectChangeNicknameActivity(ChangeNicknameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    ChangeNicknameActivity_MembersInjector.injectRepositoryManager(
        instance,
Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    ChangeNicknameActivity_MembersInjector.injectErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This method and every injectX method below it, except injectShowHaveDrawActivity, share one
   * shape: a new presenter, then the repository manager, then the RxErrorHandler. None of them
   * takes an adapter or an image loader.
   */
  private CancelMyActivity injectCancelMyActivity(CancelMyActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    CancelMyActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    CancelMyActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same three-step shape for IntegraDetailActivity.
   */
  private IntegraDetailActivity injectIntegraDetailActivity(IntegraDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    IntegraDetailActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    IntegraDetailActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same three-step shape for IntegralMallActivity.
   */
  private IntegralMallActivity injectIntegralMallActivity(IntegralMallActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    IntegralMallActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    IntegralMallActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ShowHaveDrawActivity has no injected fields of its own; only the presenter is set.
   */
  private ShowHaveDrawActivity injectShowHaveDrawActivity(ShowHaveDrawActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    return instance;
  }

  /**
   * AdviceActivity: presenter, repository manager, RxErrorHandler.
   */
  private AdviceActivity injectAdviceActivity(AdviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    AdviceActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    AdviceActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ApplyAfterSaleActivity: presenter, repository manager, RxErrorHandler.
   */
  private ApplyAfterSaleActivity injectApplyAfterSaleActivity(ApplyAfterSaleActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    ApplyAfterSaleActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    ApplyAfterSaleActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * BalanceMallActivity: presenter, repository manager, RxErrorHandler.
   */
  private BalanceMallActivity injectBalanceMallActivity(BalanceMallActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    BalanceMallActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    BalanceMallActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ConfirmExchangeActivity: presenter, repository manager, RxErrorHandler.
   */
  private ConfirmExchangeActivity injectConfirmExchangeActivity(ConfirmExchangeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    ConfirmExchangeActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    ConfirmExchangeActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ExchangeActivity: presenter, repository manager, RxErrorHandler.
   */
  private ExchangeActivity injectExchangeActivity(ExchangeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    ExchangeActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    ExchangeActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * MallGoodsDetaActivity: presenter, repository manager, RxErrorHandler.
   */
  private MallGoodsDetaActivity injectMallGoodsDetaActivity(MallGoodsDetaActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    MallGoodsDetaActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    MallGoodsDetaActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * MineOrderActivity: presenter, repository manager, RxErrorHandler.
   */
  private MineOrderActivity injectMineOrderActivity(MineOrderActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    MineOrderActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    MineOrderActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * OldAdviceActivity has the same fields as AdviceActivity but its own injector class.
   */
  private OldAdviceActivity injectOldAdviceActivity(OldAdviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    OldAdviceActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    OldAdviceActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * ShowWebDataActivity is the last screen and follows the same presenter, repository manager,
   * RxErrorHandler order.
   */
  private ShowWebDataActivity injectShowWebDataActivity(ShowWebDataActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new CommonPresenter());
    ShowWebDataActivity_MembersInjector.injectRepositoryManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.repositoryManager(),
            "Cannot return null from a non-@Nullable component method"));
    ShowWebDataActivity_MembersInjector.injectRxErrorHandler(
        instance,
        Preconditions.checkNotNull(
            appComponent.rxErrorHandler(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the one required dependency. build() refuses to run without it instead of creating a
   * component whose injections would fail on their first AppComponent call.
   */
  public static final class Builder {
    private AppComponent appComponent;

    /**
     * The constructor is private, so a Builder can only be obtained through
     * DaggerCommonActComponent.builder().
     */
    private Builder() {}

    public CommonActComponent build() {
      // For example, DaggerCommonActComponent.builder().build() throws IllegalStateException whose
      // message begins with AppComponent's canonical class name, because appComponent was never
      // set.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonActComponent(this);
    }

    /**
     * A null argument is rejected here with NullPointerException. Calling this twice keeps the
     * last value. Returning this lets the call chain straight into build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.imageLoader() to the Provider interface that
   * InterestCirclePostAdapter_Factory expects. It holds the AppComponent rather than an
   * ImageLoader, so the loader is looked up when get() is called, not when this provider is
   * constructed.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    /**
     * No null check is done here: initialize passes builder.appComponent, and build() has already
     * verified it.
     */
    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      // A null image loader fails here with NullPointerException when the post adapter is created,
      // not when the component is built.
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
