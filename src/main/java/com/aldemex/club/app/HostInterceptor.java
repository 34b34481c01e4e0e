/*
 * Lazily created singleton OkHttp interceptor. It forwards each request unchanged and holds an
 * environment type (DEVELOP, TEST or RELEASE, starting at DEVELOP) that setType replaces.
 */
package com.aldemex.club.app;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HostInterceptor implements Interceptor {
    public static final int DEVELOP=1;
    public static final int TEST=2;
    public static final int RELEASE=3;

    private int type=DEVELOP;

    /**
     * Volatile so the double-checked locking in get never publishes a partly constructed instance.
     */
    private static volatile HostInterceptor sHostInterceptor;
    private HostInterceptor(){}

    public static HostInterceptor get(){
        if(sHostInterceptor==null){
            synchronized (HostInterceptor.class){
                if(sHostInterceptor==null){
                    sHostInterceptor=new HostInterceptor();
                }
            }
        }
        return sHostInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes down the chain as it is, and the response comes back unchanged.
        return chain.proceed(chain.request());
    }

    /**
     * 设置接口的环境设置
     *
     * @param type 取值=>DEVELOP,TEST,RELEASE
     */
    public void setType(int type){
        this.type=type;
    }
}
