/*
 * Caches the context's package name in a static field when storePackageName runs.
 */
package com.welralix.brahimdev;

import android.content.Context;

public class PackageNameHolder {
    private static String packageName;
    public static void storePackageName(Context applicationContext) {
        packageName = applicationContext.getPackageName();
    }
}
