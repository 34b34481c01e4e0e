// Stand-in for MVPArms (com.jess.arms, not served): entry point of the Glide API that Glide's
// annotation processor would generate; here a thin layer over Glide 4.8.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideArms {
    private GlideArms() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return new GlideRequests(Glide.get(context), Glide.with(context), context);
    }
}
