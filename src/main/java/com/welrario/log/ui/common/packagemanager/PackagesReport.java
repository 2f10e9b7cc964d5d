/*
 * Holds three lists of package names (relevant, deprecated and malware) and makes them Parcelable
 * so they can travel in a Bundle. Only the deprecated and malware lists count as packages to
 * delete.
 */
package com.welrario.log.ui.common.packagemanager;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PackagesReport implements Parcelable {

    @NonNull
    private List<String> relevantPackages;
    @NonNull
    private List<String> deprecatedPackages;
    @NonNull
    private List<String> malwarePackages;

    /**
     * The lists are stored as given, not copied, so the caller and the report share them.
     */
    public PackagesReport(@NonNull List<String> relevantPackages,
                          @NonNull List<String> deprecatedPackages,
                          @NonNull List<String> malwarePackages) {
        this.relevantPackages = relevantPackages;
        this.deprecatedPackages = deprecatedPackages;
        this.malwarePackages = malwarePackages;
    }

    @NonNull
    public List<String> getRelevantPackages() {
        return relevantPackages;
    }

    @NonNull
    public List<String> getDeprecatedPackages() {
        return deprecatedPackages;
    }

    @NonNull
    public List<String> getMalwarePackages() {
        return malwarePackages;
    }

    /**
     * True only when all three lists are empty.
     */
    public boolean isEmpty() {
        return relevantPackages.isEmpty() && deprecatedPackages.isEmpty() && malwarePackages.isEmpty();
    }

    public boolean isTherePackagesToDelete() {
        return !deprecatedPackages.isEmpty() || !malwarePackages.isEmpty();
    }

    /**
     * Reads the lists in the same order writeToParcel writes them; changing one order without the
     * other would swap their contents.
     */
    protected PackagesReport(Parcel in) {
        relevantPackages = new ArrayList<>();
        deprecatedPackages = new ArrayList<>();
        malwarePackages = new ArrayList<>();

        in.readList(relevantPackages, String.class.getClassLoader());
        in.readList(deprecatedPackages, String.class.getClassLoader());
        in.readList(malwarePackages, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(relevantPackages);
        dest.writeList(deprecatedPackages);
        dest.writeList(malwarePackages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that the Parcelable contract requires, used to rebuild a report from a Parcel, for
     * example when getParcelable reads it back.
     */
    public static final Creator<PackagesReport> CREATOR = new Creator<PackagesReport>() {
        @Override
        public PackagesReport createFromParcel(Parcel in) {
            return new PackagesReport(in);
        }

        @Override
        public PackagesReport[] newArray(int size) {
            return new PackagesReport[size];
        }
    };
}
