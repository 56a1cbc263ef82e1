/*
 * Name of a preference file and the key for its language value.
 */
package com.norretix.upcloud;

public class Constants {
    public static final String PREF_NAME     = "imu_kiosk_pref";
    public static final String PREF_LANGUAGE = "language";
}
