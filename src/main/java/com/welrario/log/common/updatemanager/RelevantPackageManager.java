/*
 * Checks a list of packages, by name and version, against what is installed on the device, and can
 * launch the first match. Both methods scan in list order and stop at the first installed package,
 * so the list order sets the priority.
 */
package com.welrario.log.common.updatemanager;

import android.content.Context;

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.PackageResponse;
import com.welrario.log.ui.common.packagemanager.PackageManagerUtils;

import java.util.List;

public class RelevantPackageManager {

    public static boolean isRelevantPackageInstalled(Context context, List<PackageResponse> relevantPackages){
        for (PackageResponse aPackage : relevantPackages) {
            if (PackageManagerUtils.isPackageExisted(context, aPackage.getPackageName(), aPackage.getVersion())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the list is empty or no listed package is installed.
     */
    public static void runRelevantPackage(Context context, List<PackageResponse> relevantPackages){
        for (PackageResponse relevantPackage : relevantPackages) {
            if (PackageManagerUtils.isPackageExisted(context, relevantPackage.getPackageName(), relevantPackage.getVersion())) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(relevantPackage.getPackageName()));
                return;
            }
        }
    }
}
