// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): starts the option chain, and reads the
// system picker's answer (content Uris or a camera thumbnail) into LocalMedia backed by files in the cache dir.
// Where a crop is asked for, the centre part of the picture at the asked ratio is cut into a new file; as with
// the library's cropper, a GIF (or a picture that cannot be read) is handed back uncut.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    /** Options of the last forResult, needed to shape its answer. */
    static PictureSelectionModel sLastRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sLastRequest;
        List<LocalMedia> result = new ArrayList<>();
        if (request == null || data == null) {
            return result;
        }
        boolean single = request.selectionMode == PictureConfig.SINGLE;
        if (!single) {
            result.addAll(request.selected);
        }
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, copy(request.appContext, clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            addPath(paths, copy(request.appContext, data.getData()));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            addPath(paths, save(request.appContext, (Bitmap) data.getExtras().get("data")));
        }
        for (String path : paths) {
            if (result.size() >= (single ? 1 : request.maxSelectNum)) {
                break;
            }
            String cut = request.enableCrop && !isGif(path) ? cut(request, path) : null;
            result.add(new LocalMedia(path, request.compress, cut));
        }
        return result;
    }

    private static void addPath(List<String> paths, String path) {
        if (path != null) {
            paths.add(path);
        }
    }

    private static boolean isGif(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && new String(head, "ISO-8859-1").equals("GIF8");
        } catch (IOException e) {
            return false;
        }
    }

    /** The largest centred part of the picture at the request's aspect ratio, saved as a new file. */
    private static String cut(PictureSelectionModel request, String path) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            return null;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int cutW = Math.max(1, Math.min(w, h * request.aspectX / request.aspectY));
        int cutH = Math.max(1, Math.min(h, cutW * request.aspectY / request.aspectX));
        return save(request.appContext, Bitmap.createBitmap(picture, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH));
    }

    private static File newFile(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg");
    }

    /** The picked content as a local file (a file Uri is its path already); the photo chooser stand-in uses it too. */
    public static String copy(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String save(Context context, Bitmap bitmap) {
        File file = newFile(context);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot save camera picture", e);
            return null;
        }
    }
}
