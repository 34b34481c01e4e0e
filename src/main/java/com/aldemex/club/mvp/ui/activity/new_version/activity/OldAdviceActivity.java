/*
 * Shows a paged, filterable list of feedback entries fetched through ApiService.getAdeviceList and
 * drawn by AdviceBackAdapter in a RecyclerView inside a SmartRefreshLayout. initData builds the
 * drop-down popup and the adapter, wires pull-to-refresh and load-more, then requests page 1.
 * Pull-to-refresh, the popup's two filter options and load-more all lead into getList, which reads
 * the shared back_types filter together with the page it is given. page_go holds the last page
 * requested and goes back to 1 on a refresh or a filter change. Page 1 replaces the list behind a
 * loading dialog, while later pages append to it.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.AdviceBackAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.AdvicesBean;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.AdvicesData;
import com.aldemex.club.mvp.ui.activity.new_version.view.CommonPopupWindow;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 旧版本的意见反馈接口
 */
public class OldAdviceActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, CommonPopupWindow.ViewInterface {
    @BindView(R.id.old_advice_back)
    ImageView oldAdviceBack;
    @BindView(R.id.old_advice_info)
    TextView oldAdviceInfo;
    @BindView(R.id.old_advice_title2)
    RelativeLayout oldAdviceTitle2;
    @BindView(R.id.view_lines)
    View viewLines;
    @BindView(R.id.old_advice_sel)
    TextView oldAdviceSel;
    @BindView(R.id.old_advice_images)
    ImageView oldAdviceImages;
    @BindView(R.id.lin0123)
    LinearLayout lin0123;
    @BindView(R.id.view_lines02)
    View viewLines02;
    @BindView(R.id.old_recycle)
    RecyclerView oldRecycle;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    @Inject
    protected IRepositoryManager repositoryManager;
    @BindView(R.id.refresh_layout_old)
    SmartRefreshLayout refreshLayoutOld;
    /**
     * Adapter behind oldRecycle; it starts on enList, and every page-1 response is handed to
     * setNewData.
     */
    private AdviceBackAdapter mallAdapter;
    private List<AdvicesData> enList = new ArrayList<>();
    /**
     * Last page requested: load-more increments it before calling getList, and a refresh or a
     * filter change sets it back to 1. Example: once pages 1 and 2 have loaded, the next load-more
     * asks for page 3.
     */
    private int page_go = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_old_advice;
    }


    /**
     * Filter drop-down, built once in initData; the back button dismisses it and sets this field
     * to null before finishing.
     */
    private CommonPopupWindow popupWindow;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The popup inflates popup_down and passes its view to getChildView, with this activity as
        // the ViewInterface, and that is where its two filter options get their listeners.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(this)
                .setOutsideTouchable(false)
                .create();
        //适配器
        mallAdapter = new AdviceBackAdapter(R.layout.item_old_advice_layout, enList);
        refreshLayoutOld.setRefreshHeader(new RefreshHeaderLayout(this));
        // Pull-to-refresh restarts paging: page_go returns to 1 so the next load-more asks for
        // page 2, and getList(1) replaces the list.
        refreshLayoutOld.setOnRefreshListener((refreshLayout -> {
            page_go = 1;
            getList(1);
        }));
        // oldRecycle's scrolling triggers load-more, which lands in onLoadMoreRequested.
        mallAdapter.setOnLoadMoreListener(this, oldRecycle);
        // Shown whenever the adapter holds no items, including after an empty page-1 response.
        mallAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        oldRecycle.setHasFixedSize(true);
        oldRecycle.setLayoutManager(new LinearLayoutManager(this));
        oldRecycle.setAdapter(mallAdapter);
        // First fetch: page 1 with the default filter "1".
        getList(page_go);
    }

    /**
     * Filter sent as the first argument of getAdeviceList; the only values ever assigned are "1"
     * and "2", set by the two popup options.
     */
    private String back_types = "1";

    @OnClick({R.id.old_advice_back, R.id.old_advice_sel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.old_advice_back:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                finish();
                break;
            case R.id.old_advice_sel:
                // A tap while the popup is already open is ignored; otherwise the popup drops
                // below the tapped view and the arrow icon switches to zhan_up.
                if (popupWindow != null && popupWindow.isShowing()) return;
                popupWindow.showAsDropDown(view);
                oldAdviceImages.setImageResource(R.mipmap.zhan_up);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves first, so the request is for the next page; onError in getList steps
        // it back if that request fails.
        page_go++;
        getList(page_go);
    }

    /**
     * CommonPopupWindow calls this with the inflated popup view. Each option sets the label,
     * stores its filter, resets paging and reloads page 1, then closes the popup and restores the
     * zhan_down icon.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        TextView textView02 = view.findViewById(R.id.allSel);
        TextView textView04 = view.findViewById(R.id.OkSel);
        textView02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldAdviceSel.setText("全部");
                // back_types must be set before getList is called, because getList reads it when
                // it builds the request.
                back_types = "1";
                page_go = 1;
                getList(page_go);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                oldAdviceImages.setImageResource(R.mipmap.zhan_down);
            }
        });
        textView04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldAdviceSel.setText("已回复");
                back_types = "2";
                page_go = 1;
                getList(page_go);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                oldAdviceImages.setImageResource(R.mipmap.zhan_down);
            }
        });
    }

    /**
     * 获取列表
     */
    private void getList(int pages) {
        // pages picks the mode. A value of 1 shows a loading dialog, replaces the list and ends
        // the refresh spinner, while any larger value appends and drives the load-more footer.
        // activity is captured for the doFinally lambda that hides the dialog.
        OldAdviceActivity activity = this;
        if (pages == 1) {
            LoadingDialog.show(this);
        }
        repositoryManager
                .obtainRetrofitService(ApiService.class)
                .getAdeviceList(back_types, pages)
                .map(new Function<AdvicesBean, List<AdvicesData>>() {
                    @Override
                    public List<AdvicesData> apply(AdvicesBean advicesBean) throws Exception {
                        return advicesBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (pages == 1) {
                        LoadingDialog.hide(activity);
                        if (refreshLayoutOld != null) refreshLayoutOld.finishRefresh();
                    }
                })
                .compose(RxLifecycleUtils.<List<AdvicesData>>bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<AdvicesData>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<AdvicesData> data) {
                        // An empty page means there is no more data. On page 1 it also clears the
                        // list, which brings up the empty view, and in every case the footer
                        // switches to its end state so load-more stops firing. Example: page 3
                        // returns an empty list, loadMoreEnd runs and page_go stays at 3.
                        if (data.isEmpty()) {
                            if (pages == 1)
                                mallAdapter.setNewData(data);
                            mallAdapter.loadMoreEnd();
                            return;
                        }
                        // A non-empty page 1 replaces the data; later pages append and re-arm the
                        // footer for the next load-more.
                        if (pages == 1)
                            mallAdapter.setNewData(data);
                        else {
                            mallAdapter.addData(data);
                            mallAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hands the error to the injected RxErrorHandler before the paging state
                        // is adjusted.
                        super.onError(t);
                        // Puts the load-more footer into its failed state. page_go steps back so a
                        // retry asks for the same page again.
                        if (pages > 1 && page_go == pages) page_go--;
                        mallAdapter.loadMoreFail();
                    }
                });
    }

}
