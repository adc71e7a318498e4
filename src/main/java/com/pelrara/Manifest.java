package com.pelrara;

/**
 * Holds permission name strings as constants, so code can refer to them without retyping the
 * literal names.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission used to get the map.
     */
    public static final String MAPS_RECEIVE="com.pelrara.permission.MAPS_RECEIVE";
    /**
     * Permission to receive push notifications.
     */
    public static final String C2D_MESSAGE="com.pelrara.permission.C2D_MESSAGE";
    /**
     * Permission to control media.
     */
    public static final String MEDIA_CONTENT_CONTROL="android.permission.MEDIA_CONTENT_CONTROL";
  }
}
