/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.aldemex.club;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.aldemex.club.permission.JPUSH_MESSAGE";
    }
}
