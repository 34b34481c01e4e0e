// Stand-in for the multi-photo chooser library (com.ns.mutiphotochoser, not served): the activity behind the old
// screens' action com.aldemex.club.action.CHOSE_PHOTOS. It hands on to the system picker and answers with up to
// PHOTO_LIMIT picked pictures as local files (copied as the PictureSelector stand-in copies them) under PHOTO_PATHS.
package com.ns.mutiphotochoser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;

public class PhotoChoserActivity extends Activity {
    private static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";
    private static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";
    private static final int PICK = 1;

    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra(EXTRA_PHOTO_LIMIT, 9);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (limit > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        int count = clip != null ? clip.getItemCount() : data.getData() != null ? 1 : 0;
        for (int i = 0; i < count && paths.size() < limit; i++) {
            String path = PictureSelector.copy(this, clip != null ? clip.getItemAt(i).getUri() : data.getData());
            if (path != null) {
                paths.add(path);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTO_PATHS, paths));
        finish();
    }
}
