package com.aldemex.club.app.interceptor;

/**
 * 设置公共参数的值
 */
public interface ParamValue {

    /**
     * 根据参数设置静态值或存储
     */
    String getValue();
}
