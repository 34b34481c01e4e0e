/*
 * Bottom sheet that shows a QR image loaded from a URL and a text code beneath it, both passed in
 * through fragment arguments. newInstance packs the two strings into a Bundle. onViewCreated binds
 * the views, reads the strings back and hands the URL to the app-wide image loader. While the
 * sheet exists the app brightness is changed: onCreate sets it to 255 and onDestroy calls the same
 * helper with -1. The close icon only dismisses the sheet.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ScreenUtils;

public class ActivityQRCodeDialog extends BottomSheetDialogFragment {

    @BindView(R.id.iv_activity_qr_code)
    ImageView imageView;
    @BindView(R.id.tv_check_in_code)
    TextView tvCode;

    private ImageLoader imageLoader;
    private String codeUrl;
    private String code;

    /**
     * Create the sheet through this factory, because onViewCreated reads getArguments() without a
     * null check and would fail on a sheet built any other way. The keys "codeUrl" and "code" here
     * must match the keys read back there.
     */
    public static ActivityQRCodeDialog newInstance(String codeUrl, String code) {
        Bundle arguments = new Bundle();
        arguments.putString("codeUrl", codeUrl);
        arguments.putString("code", code);

        ActivityQRCodeDialog activityQRCodeDialog = new ActivityQRCodeDialog();
        activityQRCodeDialog.setArguments(arguments);
        return activityQRCodeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.changeAppBrightness(getContext(), 255);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_activity_qrcode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the image load and setText below, since both write into the
        // bound fields.
        ButterKnife.bind(this, view);
        imageLoader = App.getApp().getAppComponent().imageLoader();
        codeUrl=getArguments().getString("codeUrl");
        code=getArguments().getString("code");
        imageLoader.loadImage(getContext(), ImageConfigImpl
                .builder()
                .url(codeUrl)
                .imageView(imageView)
                .build());
        tvCode.setText(code);
    }

    @OnClick(R.id.iv_close)
    public void onViewClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Pairs with the brightness call in onCreate, so the change is undone however the sheet
        // was closed.
        ScreenUtils.changeAppBrightness(getContext(), -1);
        super.onDestroy();
    }
}
