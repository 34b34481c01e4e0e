/*
 * Object exposed to a WebView's JavaScript; when the page calls goFinshBack, it forwards to the
 * callback given at construction, and does nothing if that callback is null.
 */
package com.aldemex.club.mvp.ui.activity.new_version.view;

import android.webkit.JavascriptInterface;

public class JSCallJavas {

    private JSCallBackInterFace jsCallBackInterFace;

    @JavascriptInterface
    public void goFinshBack(){
        if (jsCallBackInterFace != null){
            jsCallBackInterFace.goBack();
        }
    }

    public JSCallJavas(JSCallBackInterFace jsCallBackInterFace) {
        this.jsCallBackInterFace = jsCallBackInterFace;
    }

    public interface JSCallBackInterFace{
        void goBack();
    }
}
