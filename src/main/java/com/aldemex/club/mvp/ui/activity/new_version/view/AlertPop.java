/*
 * Full-screen popup dialog with a message, detail text, icon and one or two buttons, built by
 * chaining setters around init(). init() inflates the layout and binds the view fields; setters
 * called before it only store their value, and of those stored values init() applies only msg, so
 * other texts, the icon and setType must be called after init() to show. show() places the popup
 * centred and dims the host window, and every dismissal restores full opacity. A button tap calls
 * the matching PopClickLisenter method and then closes the popup.
 */
package com.aldemex.club.mvp.ui.activity.new_version.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldemex.club.R;

/**
 * 描述:self 自定义弹窗
 */

public class AlertPop extends PopupWindow {

    /**
     * Host activity, used both to inflate the layout and as the window whose alpha is changed for
     * dimming.
     */
    private Activity activity;
    /** 1 左确认 ,2 左确认 右取消 */
    private int TYPE = 2;
    private int icon_res;
    /**
     * Values kept by the setters even when views are not yet bound; init() copies only msg into
     * its view.
     */
    private String msg,left,right, msg_info;
    /**
     * These fields are filled by ButterKnife.bind in init() and stay null before it, which is why
     * every setter checks for null.
     */
    @BindView(R.id.message)TextView message;
    @BindView(R.id.msg_info)TextView tv_msg_info;
    @BindView(R.id.left)TextView tv_left;
    @BindView(R.id.right)TextView tv_right;
    @BindView(R.id.line)View line;
    @BindView(R.id.icon)ImageView icon;
    @BindView(R.id.re_we)LinearLayout reWe;

    private PopClickLisenter popClickLisenter;

    public AlertPop(Activity context) {
        super(context);
        this.activity = context;
    }

    public TextView getTv_msg_info() {
        return tv_msg_info;
    }

    public void setTv_msg_info(TextView tv_msg_info) {
        this.tv_msg_info = tv_msg_info;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public void setTv_left(TextView tv_left) {
        this.tv_left = tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public void setTv_right(TextView tv_right) {
        this.tv_right = tv_right;
    }

    /**
     * Type 1 hides the right button so only the left one remains; any other value shows both, and
     * the divider line is visible in both cases. Before init() the views are null and the call
     * changes nothing.
     */
    public AlertPop setType(int type) {
        if (type == 1) {
            if (tv_right != null && line != null){
                tv_right.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
        }else {
            if (tv_right != null && line != null) {
                tv_right.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * Stores the resource id and applies it at once when the icon view is bound; returns this for
     * chaining.
     */
    public AlertPop setIcon_res(int icon_res) {
        this.icon_res = icon_res;
        if (icon != null){
            icon.setImageResource(icon_res);
        }
        return this;
    }

    public AlertPop setMsg(String msg) {
        this.msg = msg;
        if (message != null){
            message.setText(msg);
        }
        return this;
    }

    public AlertPop setMsg_info(String msg_info) {
        this.msg_info = msg_info;
        if (tv_msg_info != null){
            tv_msg_info.setText(msg_info);
        }
        return this;
    }

    public AlertPop setLeft(String left) {
        this.left = left;
        if (tv_left != null){
            tv_left.setText(left);
        }
        return this;
    }

    public AlertPop setRight(String right) {
        this.right = right;
        if (tv_right != null){
            tv_right.setText(right);
        }
        return this;
    }

    public AlertPop setPopClickLisenter(PopClickLisenter popClickLisenter) {
        this.popClickLisenter = popClickLisenter;
        return this;
    }

    public interface PopClickLisenter{
        void Left();
        void Right();
    }

    /**
     * Must run before show() so the popup has content, and before any setter whose value should
     * appear on screen.
     */
    public AlertPop init(){

        View view = View.inflate(activity, R.layout.alert_pop, null);
        this.setContentView(view);
        // Binding must follow inflation so the generated binder can find each id in this view
        // tree.
        ButterKnife.bind(this, view);

        // Outside touches do not close it, and with MATCH_PARENT in both directions the popup
        // covers the whole window.
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        message.setText(msg);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set before the user
                // can tap; it runs before the popup closes.
                popClickLisenter.Left();
                AlertPop.this.dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popClickLisenter.Right();
                AlertPop.this.dismiss();
            }
        });
        // Restores full opacity however the popup is closed, undoing the dimming applied by
        // show().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//退出时更改透明度
            }
        });
        return this;
    }


    public AlertPop show(View mainView)
    {
        // Skipping when already showing avoids showing the popup twice and dimming again.
        if (!isShowing()){
            showAtLocation(mainView, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.7f);
        }
        return this;
    }

    /** 设置窗口透明色 */
    public AlertPop backgroundAlpha(float bgAlpha) {
        // Without an activity there is no window to change, so the call returns unchanged.
        if (activity == null){
            return this;
        }
        // Alpha ranges from 0 to 1; the changed attributes only take effect once written back with
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        return this;
    }

}
