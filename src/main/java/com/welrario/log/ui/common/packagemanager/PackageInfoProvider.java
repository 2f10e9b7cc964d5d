/*
 * Fixed package name and version code that other installed packages are compared against.
 */
package com.welrario.log.ui.common.packagemanager;

public class PackageInfoProvider {

    public static String getPackageName() {
        return "com.welrario.log";
    }

    public static int getVersionCode() {
        return 30;
    }

}
