/*
 * Parses color strings once, at class load, into ARGB ints kept in public static fields.
 */
package com.lorvirix.namaztimings;

import android.graphics.Color;

public class Constants {
    public static int T1C1= Color.parseColor("#FF616464");
    public static int T1C2= Color.parseColor("#FF00BCD4"); //blue
    /**
     * The six-digit form has no alpha digits, so parseColor makes this color fully opaque.
     */
    public static int T3 = Color.parseColor("#ffffff");
    public static int T2C1= Color.parseColor("#FFE52165");
    public static int T2C2= Color.parseColor("#FFE52165");
    public static int T3C1= Color.parseColor("#FF26495C");
    public static int T3C2= Color.parseColor("#FFE52165");
    public static int T4C1= Color.parseColor("#FF1B6535");
    public static int T4C2= Color.parseColor("#FFE52165");
}
