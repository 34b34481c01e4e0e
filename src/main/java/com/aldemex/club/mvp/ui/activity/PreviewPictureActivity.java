/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs passed in through preview(),
 * starting at a chosen index. Each pager page loads its URL into a PhotoView; tapping the image
 * closes the screen, and the page's save button calls saveImage for that page's URL. Saving asks
 * for confirmation and downloads the image through ApiService. writeResponseBodyToDisk then writes
 * it under a random name in the app's external pictures folder, after which the image is added to
 * the media store and a media scan is requested.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import uk.co.senab.photoview.PhotoView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

public class PreviewPictureActivity extends BaseActivity {
    ArrayList<String> urls;
    @BindView(R.id.vp_preview_picture)
    ViewPager viewPager;

    /**
     * The page to open first, read from the intent and clamped into range before use.
     */
    private int index;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    ImageLoader imageLoader;
    private RxErrorHandler rxErrorHandler;
    private IRepositoryManager repositoryManager;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        urls = getIntent().getStringArrayListExtra(EXTRA_PICTURE_URLS);
        index = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);

        // With no URLs the pager never gets an adapter, so after the toast the screen stays open
        // and empty.
        if (urls == null || urls.isEmpty()) {
            ToastUtil.showToast(this, "无可用图片");
            return;
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the match test, and destroyItem removes that same view from the container.
                return (view == object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final String url = urls.get(position);

                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_preview_picture, container, false);
                PhotoView photoView = view.findViewById(R.id.photoView);
                // Each page's save button captures its own URL, so saving applies to the picture
                // on that page rather than to the current index.
                view.findViewById(R.id.tv_save).setOnClickListener(v -> saveImage(url));
                // Allows pinch zoom up to three times the fitted size.
                photoView.setMaximumScale(3);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                imageLoader.loadImage(container.getContext(), ImageConfigImpl.builder()
                        .url(url)
                        .imageView(photoView)
                        .build());
                container.addView(view);
                return view;
            }
        });
        // Out-of-range indices fall back to the first picture: index 5 with three URLs opens page
        // 0, and so does a negative index.
        if (index < 0 || index >= urls.size())
            index = 0;
        viewPager.setCurrentItem(index);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_preview_picture;
    }

    final void saveImage(String url) {

        // Inside the anonymous subscriber below, this refers to the subscriber, so the activity is
        // kept in me for the toasts and the lifecycle binding.
        PreviewPictureActivity me = this;

        DialogUtil.createPromptDialog(this, "保存图片", (dialog, which) -> {
            dialog.dismiss();
            ToastUtil.showToast(me, "保存中...");
            // The file write in flatMap runs on the io thread. If writeResponseBodyToDisk returns
            // null, Observable.just(null) throws a NullPointerException in RxJava 2; onError
            // receives it and shows the failure toast.
            repositoryManager.obtainRetrofitService(ApiService.class)
                    .downloadLatestFeature(url)
                    .flatMap(body -> Observable.just(writeResponseBodyToDisk(UUID.randomUUID().toString() + ".jpg", body)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(me))
                    .subscribe(new ErrorHandleSubscriber<File>(rxErrorHandler) {
                        @Override
                        public void onNext(File file) {
                            try {
                                // Copies the saved file into the system image store. A
                                // FileNotFoundException here is only logged, and the scan
                                // broadcast and success toast still follow.
                                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            App.getApp().sendBroadcast(intent);
                            ToastUtil.showToast(me, "保存成功");
                        }

                        @Override
                        public void onError(Throwable t) {
                            ToastUtil.showToast(me, "保存失败");
                        }
                    });
        }).show();
    }

    /**
     * Streams the body to a file with the given name in the app-specific external pictures
     * directory and returns that file. It returns null when body is null or any exception occurs,
     * and the finally block closes the body on every path that enters the try.
     */
    public File writeResponseBodyToDisk(String name, ResponseBody body) {
        if (body == null)
            return null;
        try {
            File futureStudioIconFile;
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists())
                dir.mkdir();
            String path = dir.getPath();

            byte[] fileReader = new byte[1024];
            InputStream inputStream = body.byteStream();
            futureStudioIconFile = new File(path, name);
            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete();
                futureStudioIconFile = new File(path, name);
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Copies in 1024-byte chunks until read returns -1; try-with-resources closes the
            // output stream even if a read or write throws.
            try (FileOutputStream outputStream = new FileOutputStream(futureStudioIconFile)) {
                while (true) {
                    int read = bufferedInputStream.read(fileReader);
                    if (read == -1)
                        break;
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
            }
            bufferedInputStream.close();
            inputStream.close();
            return futureStudioIconFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            body.close();
        }
    }

    /**
     * Intent keys shared by preview, which writes them, and initData, which reads them.
     */
    private final static String EXTRA_PICTURE_URLS = "PICTURE_URLS", EXTRA_CURRENT_INDEX = "CURRENT_INDEX";

    /**
     * Entry point for other screens: it packs the URL list and start index into the extras that
     * initData reads.
     */
    public static void preview(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        intent.putExtra(EXTRA_PICTURE_URLS, urls);
        intent.putExtra(EXTRA_CURRENT_INDEX, index);
        context.startActivity(intent);
    }
}
