/*
 * Full-screen image viewer that pages through a list of URLs from the intent, starting at the
 * given position. Each page is a zoomable PhotoView loaded by Universal Image Loader. A URL
 * matching the pattern field is shown as given; any other is passed through
 * OtherUtil.getBigImageUrl first. A long press offers to save the list's original URL for that
 * page.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.aldemex.club.R;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.view.CameraOrAlbumDialog;
import com.aldemex.club.view.OnTouchViewPager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoView;

/**
 * 浏览图片页面
 */
public class ShowImageActivity extends AppCompatActivity {
    public static final String URLS_KEY = "urls";
    public static final String POSITION_KEY = "position";

    private List<String> imageUrls;
    private int currentPosition;

    private Context context;
    /**
     * URLs containing this text are loaded unchanged; all others are converted first.
     */
    Pattern pattern = Pattern.compile("club.example");

    /**
     * Images are cached in memory only, not on disk, and are decoded at full size in ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_loading)
            .showImageOnFail(R.drawable.default_photo)//设置图片加载失败时显示的图片
            .cacheInMemory(true).cacheOnDisk(false) // 设置下载的图片是否缓存在内存中
            .imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_layout);
        imageUrls = getIntent().getStringArrayListExtra(URLS_KEY);
        currentPosition = getIntent().getIntExtra(POSITION_KEY, 0);
        context = this;
        init();
    }

    private void init(){
        OnTouchViewPager viewPager = (OnTouchViewPager) findViewById(R.id.show_img_pager);
        // With no URLs the pager gets no adapter, but setCurrentItem is still called.
        if(imageUrls != null && imageUrls.size() > 0) {
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return imageUrls.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // urlBig is used only for display; saving uses the unconverted entry.
                    String url = imageUrls.get(position);
                    String urlBig;
                    Matcher matcher = pattern.matcher(url);
                    if(matcher.find()){
                        urlBig = url;
                    }else{
                        urlBig = OtherUtil.getBigImageUrl(url);
                    }
                    View rootView = LayoutInflater.from(context).inflate(R.layout.show_image, container, false);
                    PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_image);
                    photoView.setMaximumScale(3);
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            saveImage(imageUrls.get(position));
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                    ImageLoader.getInstance().displayImage(urlBig, photoView, options);
                    // The inflated page is both added to the container and returned as the key, so
                    // isViewFromObject can compare by identity and destroyItem can remove it.
                    container.addView(rootView);
                    return rootView;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            viewPager.setAdapter(adapter);
        }
        viewPager.setCurrentItem(currentPosition);
    }

    private void saveImage(final String s){
        // Reuses the two-option dialog with custom labels; only the second option acts, saving
        // through BitmapUtil, and the first does nothing.
        new CameraOrAlbumDialog(this, new CameraOrAlbumDialog.ClickItemListener() {
            @Override
            public void onCamera() {

            }

            @Override
            public void onAlbum() {
                BitmapUtil.saveImage(s);
            }
        },"选择", "保存至本地").show();
    }
}
