// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the option chain; forResult starts the
// system picker (ACTION_GET_CONTENT for images, offered together with the camera when isCamera is set). A crop
// without withAspectRatio is square.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean camera;
    boolean compress;
    boolean enableCrop;
    int aspectX = 1;
    int aspectY = 1;
    List<LocalMedia> selected = new ArrayList<>();
    Context appContext;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Pictures chosen before; the result list starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        this.selected = selected != null ? new ArrayList<>(selected) : new ArrayList<>();
        return this;
    }

    /**
     * previewImage, circleDimmedLayer, isDragFrame and rotateEnabled ignore their argument here,
     * while the library uses them for its gallery preview and its cropper's round frame, dragging
     * and rotation.
     */
    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotate) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no count limit, so maxSelectNum only trims the answer later,
        // whereas the library's gallery stops the user at it.
        if (selectionMode != PictureConfig.SINGLE && maxSelectNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        if (camera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        appContext = activity.getApplicationContext();
        PictureSelector.sLastRequest = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
