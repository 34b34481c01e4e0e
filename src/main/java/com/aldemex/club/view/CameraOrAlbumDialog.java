/*
 * Shows a small centered dialog with two text options, labelled camera and album, and reports
 * which one was tapped. The caller passes a ClickItemListener, and may also pass two replacement
 * labels. The views are looked up and wired only in onCreate, after the layout is set, and the
 * window is then resized. A tap calls the matching listener method and then closes the dialog.
 */
package com.aldemex.club.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.utils.ScreenUtils;

public class CameraOrAlbumDialog extends Dialog implements View.OnClickListener{
    private  ClickItemListener clickItemListener;
    private Context context;
    /**
     * Empty by default, which keeps the layout's own labels; only the four-argument constructor
     * changes these.
     */
    private String s1=   "";
    private String s2=   "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camer_album_dialog);
        initView();
    }

    public CameraOrAlbumDialog(Context context, ClickItemListener clickItemListener){
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.clickItemListener = clickItemListener;
    }
    public CameraOrAlbumDialog(Context context, ClickItemListener clickItemListener, String s1, String s2){
        super(context, R.style.FullScreenDialog);
        this.clickItemListener = clickItemListener;
        this.context = context;
        this.s1 =s1;
        this.s2 =s2;
    }
    /**
     * Must run after setContentView in onCreate, since findViewById finds nothing before the
     * layout is inflated.
     */
    private void initView() {
        TextView camera = (TextView) findViewById(R.id.dialog_camera);
        TextView album = (TextView) findViewById(R.id.dialog_album);
        album.setOnClickListener(this);
        camera.setOnClickListener(this);
        // Labels are replaced when either string is non-empty, so passing only s1 sets the album
        // text to an empty string.
        if(!s1.equals("")||!s2.equals("")){

            camera.setText(s1);
            album.setText(s2);
        }
       Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 60% of the screen width, truncated to an int, e.g. 1080 px gives 648 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.6);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps do nothing and the dialog stays open.
        if(clickItemListener!=null){
            switch (v.getId()){
                case R.id.dialog_camera:
                    clickItemListener.onCamera();
                    dismiss();
                    break;
                case R.id.dialog_album:
                    clickItemListener.onAlbum();
                    dismiss();
                    break;
            }
        }
    }
    public interface ClickItemListener{
        void onCamera();
        void onAlbum();
    }
}
