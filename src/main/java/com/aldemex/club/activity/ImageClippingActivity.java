/*
 * Shows the image whose file path arrives in the "uri" extra inside a crop view. On confirm it
 * writes the cropped bitmap to a file and returns that file's path as the "path" extra with
 * RESULT_OK. The destination name is fixed when the activity object is built, from the time at
 * that moment, so saving twice in one instance overwrites the same file. Saving runs on the click
 * thread, and the handler's what == 1 message closes the dialog and finishes the screen.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageClippingActivity extends BaseActivity {

    private static final String TAG = "ImageClippingActivity";
    /**
     * Computed once during field initialization. getPhotoFileName gives "IMG_" plus date and time
     * digits and ".jpg", so two instances built within the same second share a name.
     */
    final String path = "/sdcard/" + getPhotoFileName();
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_clipping_layout);

        // This local path is the source image. It shadows the field path, which is the
        // destination.
        String path = getIntent().getStringExtra("uri");
        if (path == null || path.equals("")) {
            T.showShort("无法加载此图片");
            finish();
        }
        final CropImageView cropImageView = (CropImageView) findViewById(R.id.crop_image);
        ImageView confirm = (ImageView) findViewById(R.id.confirm);
        dialog = DialogUtils.createLoadingDialog(this, "图片保存中");

        BitmapUtil.setSDCardImage(path, cropImageView);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field path is passed explicitly as the destination, which avoids the local
                // source path of the same name.
                saveBitmap(cropImageView.getCroppedBitmap(), ImageClippingActivity.this.path);
            }
        });
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make IMG literal text instead of format letters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    private void saveBitmap(Bitmap bitmap, String path) {
        L.e(TAG, "保存图片");
        File f = new File(path);
        // Any existing file at the destination is removed before it is rewritten.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            L.i(TAG, "已经保存");
            // The result is signalled only after compress and flush succeed. On an IOException a
            // toast appears and the screen stays open.
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            T.showShort("图片无法保存");
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and failure paths; a failed close is only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Bitmap getSDBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
