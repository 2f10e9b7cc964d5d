/*
 * Sorts installed packages into malware, deprecated and relevant lists by exact package-name match
 * against the three lists given to the constructor, and by version code against the fixed
 * reference from PackageInfoProvider. The app's own package is skipped. Each package lands in at
 * most one list, checked in the order malware, deprecated, relevant. Packages that match none are
 * left out of the report.
 */
package com.welrario.log.ui.common.packagemanager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NetwaPackageReporter {

    private List<String> deprecatedKeywords;
    private List<String> malwareKeywords;
    private List<String> relevantKeywords;

    public NetwaPackageReporter(@NotNull List<String> malwareKeywords,
                                @NotNull List<String> relevantKeywords,
                                @NotNull List<String> deprecatedKeywords) {
        this.malwareKeywords = malwareKeywords;
        this.relevantKeywords = relevantKeywords;
        this.deprecatedKeywords = deprecatedKeywords;
    }

    public PackagesReport createPackagesReport(PackageManager manager) {
        // Flags 0 is enough because only packageName and versionCode are read.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        List<String> relevantPackages = new ArrayList<>();
        List<String> deprecatedPackages = new ArrayList<>();
        List<String> malwarePackages = new ArrayList<>();

        for (PackageInfo packageInfo : packageInfos) {
            if (PackageInfoProvider.getPackageName().equals(packageInfo.packageName)) {
                continue;
            }

            // Order matters: a name present in both the malware and relevant lists is reported
            // only as malware.
            if (isMalwarePackage(packageInfo)) {
                malwarePackages.add(packageInfo.packageName);
            } else if (isDeprecatedPackage(packageInfo)) {
                deprecatedPackages.add(packageInfo.packageName);
            } else if (isRelevantPackage(packageInfo)) {
                relevantPackages.add(packageInfo.packageName);
            }
        }

        return new PackagesReport(relevantPackages, deprecatedPackages, malwarePackages);
    }

    private boolean isRelevantPackage(PackageInfo packageInfo) {
        return relevantKeywords.contains(packageInfo.packageName)
                && packageInfo.versionCode >= PackageInfoProvider.getVersionCode();
    }

    /**
     * && binds tighter than ||, so this is deprecated-list match, or relevant-list match with an
     * older version; with reference 30, a relevant package at 29 is deprecated and at 30 is
     * relevant.
     */
    private boolean isDeprecatedPackage(PackageInfo packageInfo) {
        return deprecatedKeywords.contains(packageInfo.packageName)
                || relevantKeywords.contains(packageInfo.packageName)
                && packageInfo.versionCode < PackageInfoProvider.getVersionCode();
    }

    private boolean isMalwarePackage(PackageInfo packageInfo) {
        return malwareKeywords.contains(packageInfo.packageName);
    }
}
