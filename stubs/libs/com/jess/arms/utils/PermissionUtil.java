// Stand-in for MVPArms (com.jess.arms, not served): asks for runtime permissions through
// RxPermissions and reports granted / denied / denied-for-good to a RequestPermission callback.
package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    /** Permissions already granted are not asked again; with none missing it reports success at once. */
    public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
            return;
        }
        rxPermissions.requestEach(needed.toArray(new String[0]))
                .buffer(needed.size())
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> answers) {
                        List<String> denied = new ArrayList<>();
                        List<String> neverAgain = new ArrayList<>();
                        for (Permission answer : answers) {
                            if (!answer.granted) {
                                denied.add(answer.name);
                                if (!answer.shouldShowRequestPermissionRationale) {
                                    neverAgain.add(answer.name);
                                }
                            }
                        }
                        // Only one callback fires here: never-again wins and gets only those
                        // names, while a plain failure lists all denied ones, whereas MVPArms can
                        // call both callbacks and puts each denied name in just one of their
                        // lists.
                        if (denied.isEmpty()) {
                            requestPermission.onRequestPermissionSuccess();
                        } else if (!neverAgain.isEmpty()) {
                            requestPermission.onRequestPermissionFailureWithAskNeverAgain(neverAgain);
                        } else {
                            requestPermission.onRequestPermissionFailure(denied);
                        }
                    }
                });
    }

    /** Camera and storage, for taking a picture and saving it. */
    public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions,
                                    RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void callPhone(RequestPermission requestPermission, RxPermissions rxPermissions,
                                 RxErrorHandler errorHandler) {
        requestPermission(requestPermission, rxPermissions, errorHandler, Manifest.permission.CALL_PHONE);
    }
}
