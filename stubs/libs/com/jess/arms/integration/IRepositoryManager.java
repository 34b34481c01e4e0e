// Stand-in for MVPArms (com.jess.arms, not served): gives the Retrofit service interfaces of the app.
package com.jess.arms.integration;

import android.support.annotation.NonNull;

public interface IRepositoryManager {
    /** Returns the Retrofit implementation of {@code service}, created once and then cached. */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}
