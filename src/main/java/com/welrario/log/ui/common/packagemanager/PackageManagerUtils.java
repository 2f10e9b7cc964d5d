/*
 * Checks through the package manager whether a package is installed, optionally also requiring an
 * exact version name.
 */
package com.welrario.log.ui.common.packagemanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageManagerUtils {

    public static boolean isPackageExisted(Context context, String targetPackage){
        PackageManager pm=context.getPackageManager();
        try {
            // The result is unused; the lookup is made only for its NameNotFoundException, which
            // means not installed.
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean isPackageExisted(Context context, String targetPackage, String versionName){
        PackageManager pm=context.getPackageManager();
        try {
            PackageInfo info=pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            // Exact string match, so an installed package whose version name differs also yields
            // false.
            boolean deprecated = !info.versionName
                    .equals(versionName);
            return !deprecated;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
