/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.wellerex.shoping;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.wellerex.shoping.permission.JPUSH_MESSAGE";
    }
}
