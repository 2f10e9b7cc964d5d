/*
 * Parcelable holder of the developer menu's four forced-failure flags and their four repeat
 * counts, carried in the dialog's arguments. writeToParcel writes the flags as bytes and then the
 * counts as ints; the Parcel constructor reads them back in that same order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.welrario.log.ui.options;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionDeveloperMenuState implements Parcelable {

    /**
     * Defaults: no step forced to fail.
     */
    private boolean failAuth = false;
    private boolean failPurchaseSubmission = false;
    private boolean failPurchaseRestore = false;
    private boolean failConsumption = false;

    /**
     * Each count starts at 1, which initUi shows as "1" when given a fresh state.
     */
    private int failAuthTimes = 1;
    private int failPurchaseSubmissionTimes = 1;
    private int failPurchaseRestoreTimes = 1;
    private int failConsumptionTimes = 1;


    public SubscriptionDeveloperMenuState() {
    }


    /**
     * Read order must match writeToParcel field for field; swapping any two reads would shift
     * every later value.
     */
    protected SubscriptionDeveloperMenuState(Parcel in) {
        // Any nonzero byte is true; writeToParcel only ever writes 1 or 0.
        failAuth = in.readByte() != 0;
        failPurchaseSubmission = in.readByte() != 0;
        failPurchaseRestore = in.readByte() != 0;
        failConsumption = in.readByte() != 0;
        failAuthTimes = in.readInt();
        failPurchaseSubmissionTimes = in.readInt();
        failPurchaseRestoreTimes = in.readInt();
        failConsumptionTimes = in.readInt();
    }

    /**
     * Android locates this static field named CREATOR to rebuild the object, e.g. in getParcelable
     * on the fragment's arguments.
     */
    public static final Creator<SubscriptionDeveloperMenuState> CREATOR = new Creator<SubscriptionDeveloperMenuState>() {
        @Override
        public SubscriptionDeveloperMenuState createFromParcel(Parcel in) {
            return new SubscriptionDeveloperMenuState(in);
        }

        @Override
        public SubscriptionDeveloperMenuState[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable arrays expect.
            return new SubscriptionDeveloperMenuState[size];
        }
    };

    public boolean isFailAuth() {
        return failAuth;
    }

    public void setFailAuth(boolean failAuth) {
        this.failAuth = failAuth;
    }

    public boolean isFailPurchaseSubmission() {
        return failPurchaseSubmission;
    }

    public void setFailPurchaseSubmission(boolean failPurchaseSubmission) {
        this.failPurchaseSubmission = failPurchaseSubmission;
    }

    public boolean isFailPurchaseRestore() {
        return failPurchaseRestore;
    }

    public void setFailPurchaseRestore(boolean failPurchaseRestore) {
        this.failPurchaseRestore = failPurchaseRestore;
    }

    public boolean isFailConsumption() {
        return failConsumption;
    }

    public void setFailConsumption(boolean failConsumption) {
        this.failConsumption = failConsumption;
    }

    public int getFailAuthTimes() {
        return failAuthTimes;
    }

    public void setFailAuthTimes(int failAuthTimes) {
        this.failAuthTimes = failAuthTimes;
    }

    public int getFailPurchaseSubmissionTimes() {
        return failPurchaseSubmissionTimes;
    }

    public void setFailPurchaseSubmissionTimes(int failPurchaseSubmissionTimes) {
        this.failPurchaseSubmissionTimes = failPurchaseSubmissionTimes;
    }

    public int getFailPurchaseRestoreTimes() {
        return failPurchaseRestoreTimes;
    }

    public void setFailPurchaseRestoreTimes(int failPurchaseRestoreTimes) {
        this.failPurchaseRestoreTimes = failPurchaseRestoreTimes;
    }

    public int getFailConsumptionTimes() {
        return failConsumptionTimes;
    }

    public void setFailConsumptionTimes(int failConsumptionTimes) {
        this.failConsumptionTimes = failConsumptionTimes;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer here, so each flag is stored as one byte, 1 or 0.
        dest.writeByte((byte) (failAuth ? 1 : 0));
        dest.writeByte((byte) (failPurchaseSubmission ? 1 : 0));
        dest.writeByte((byte) (failPurchaseRestore ? 1 : 0));
        dest.writeByte((byte) (failConsumption ? 1 : 0));
        dest.writeInt(failAuthTimes);
        dest.writeInt(failPurchaseSubmissionTimes);
        dest.writeInt(failPurchaseRestoreTimes);
        dest.writeInt(failConsumptionTimes);
    }
}
