package com.aldemex.club.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aldemex.club.app.App;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

/**
 * Shows the H5 page of the "WEB_URL" argument. In NEW_PAGE_MODEL ("WEB_MODEL" argument) a link
 * tapped on the loaded page opens through ProjectUtil.route as a new page (with its login and
 * gold-card gates); otherwise links to the host of the shown page load in place and links to other
 * hosts open in the system. Links that are not http(s) always go to the
 * router (the app's own links) or to the system (tel: and the like). While the user is online the
 * page gets the token as a cookie and through the "jsObj" JavaScript object (getToken, login,
 * route, hideHeader, goFinshBack); while offline its token cookie is emptied before loading.
 */
public class WebFragment extends Fragment {
    public static final int NEW_PAGE_MODEL = 1;
    private static final String JS_OBJ_NAME = "jsObj";

    private WebView webView;
    private ProgressBar progressBar;
    private OnTitleChange onTitleChange;
    /**
     * Until the first page has finished, navigation (redirects) stays in place in every model.
     */
    private boolean pageLoaded;

    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts this page into the container of the given fragment manager.
     */
    public void show(FragmentManager fragmentManager, int containerId) {
        fragmentManager.beginTransaction().replace(containerId, this).commit();
    }

    public void setOnTitleChange(OnTitleChange onTitleChange) {
        this.onTitleChange = onTitleChange;
    }

    /**
     * Goes back in the page history; false when there is none, so the host handles back itself.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpTopx(inflater.getContext(), 2)));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JsObject(), JS_OBJ_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a title reports its address, which is no title to show.
                if (onTitleChange != null && !TextUtils.isEmpty(title)
                        && !TextUtils.equals(title, view.getUrl()) && !title.startsWith("http")) {
                    onTitleChange.onChange(title);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String url = getArguments() == null ? null : getArguments().getString("WEB_URL");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(getContext(), "路径错误");
            return;
        }
        if (App.getAccountInfo().isOnline()) {
            CookieManager.getInstance().setCookie(url, "token=" + App.getAccountInfo().getToken());
        } else {
            CookieManager.getInstance().setCookie(url, "token=");
        }
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }

    private boolean overrideUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        if (web) {
            if (!pageLoaded || getArguments().getInt("WEB_MODEL", 0) != NEW_PAGE_MODEL) {
                if (!pageLoaded || isSameHost(uri, webView.getUrl())) {
                    return false;
                }
            } else {
                ProjectUtil.route(getActivity(), url);
                return true;
            }
        } else if (TextUtils.equals(uri.getHost(), "com.aldemex.club")) {
            ProjectUtil.route(getActivity(), url);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        return true;
    }

    private static boolean isSameHost(Uri uri, String current) {
        String host = uri.getHost();
        return host != null && current != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    private void onUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    action.run();
                }
            });
        }
    }

    /**
     * Receives the page title (a page without one reports none).
     */
    public interface OnTitleChange {
        void onChange(String title);
    }

    /**
     * What the page's JavaScript can call as jsObj.x(). Calls arrive off the main thread.
     */
    private class JsObject {
        /**
         * The login token, or "" while offline.
         */
        @JavascriptInterface
        public String getToken() {
            return App.getAccountInfo().isOnline() ? App.getAccountInfo().getToken() : "";
        }

        @JavascriptInterface
        public void login() {
            onUiThread(() -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        }

        /**
         * Opens a page or a screen of the app through the router.
         */
        @JavascriptInterface
        public void route(String url) {
            onUiThread(() -> ProjectUtil.route(getActivity(), url));
        }

        /**
         * Hides the native title bar of a WebActivity (the page has its own).
         */
        @JavascriptInterface
        public void hideHeader() {
            onUiThread(() -> {
                if (getActivity() instanceof WebActivity) {
                    ((WebActivity) getActivity()).hideHeader();
                }
            });
        }

        /**
         * Closes the page.
         */
        @JavascriptInterface
        public void goFinshBack() {
            onUiThread(() -> getActivity().finish());
        }
    }
}
