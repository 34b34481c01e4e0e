package com.aldemex.club.face;

/**
 * 用来判断活动是否有更新
 * */
public interface OnUpdateActivity {

    /**
     * 当有更新时回调该方法
     * */
    void onUpdate();
}
