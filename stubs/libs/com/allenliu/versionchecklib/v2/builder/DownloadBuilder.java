// Stand-in for versionchecklib 2.x (com.allenliu.versionchecklib, not served): shows a plain AlertDialog with
// the update text. Downloading is not available, so either button ends the mission without an update: the
// force-update listener is called when set, otherwise the cancel listener.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.app.AlertDialog;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.OnCancelListener;

public class DownloadBuilder {
    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setApkName(String apkName) {
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> notUpdated())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> notUpdated())
                .setOnCancelListener(dialog -> notUpdated())
                .show();
    }

    private void notUpdated() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        } else if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
