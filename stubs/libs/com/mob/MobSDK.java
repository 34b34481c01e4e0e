// Stand-in for MobSDK (com.mob, not served): initialisation is a no-op.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
