/*
 * Dialog fragment that tells the user how many packages a report flags as deprecated and/or
 * malware and asks whether to delete them. newInstance puts the report in the fragment arguments,
 * and it is read back when the dialog is built. The hosting context must implement the listener
 * interface. Yes calls accept, and both no and a cancel call decline.
 */
package com.welrario.log.ui.common.packagemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.welrario.log.R;

import java.util.Objects;

public class PackageReportDialog extends DialogFragment {

    private static final String REPORT_ARG = "report_arg";

    @NonNull
    private PackagesReport report;
    private OnPackageReportDialogListener packageReportDialogListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, so the button callbacks below can call the listener without a null
        // check.
        if (!(context instanceof OnPackageReportDialogListener)) {
            throw new IllegalArgumentException("Parent context must implement OnPackageReportDialogListener!");
        }

        packageReportDialogListener = (OnPackageReportDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // requireNonNull throws if the arguments exist but hold no report under REPORT_ARG.
            report = Objects.requireNonNull(getArguments().getParcelable(REPORT_ARG));
        }

        String reportMessage = createReportMessage(report);

        return new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle(R.string.packages_report_title)
                .setMessage(reportMessage)
                .setPositiveButton(android.R.string.yes, (di, i) -> {
                    packageReportDialogListener.onAcceptDeletePackages();
                })
                .setNegativeButton(android.R.string.no, (di, i) -> {
                    packageReportDialogListener.onDeclineDeletePackages();
                })
                .create();
    }

    /**
     * A back press or an outside tap counts as declining, the same as the no button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        packageReportDialogListener.onDeclineDeletePackages();
    }

    /**
     * The report goes into the arguments bundle as a Parcelable so it is restored when the
     * fragment is recreated.
     */
    public static PackageReportDialog newInstance(@NonNull PackagesReport report) {
        PackageReportDialog dialog = new PackageReportDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(REPORT_ARG, report);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Chooses one of three strings by which lists are non-empty; for example 2 deprecated and 0
     * malware gives the deprecated-only message with 2. With both lists empty the message is an
     * empty string.
     */
    private String createReportMessage(PackagesReport report) {
        boolean hasDeprecatedPackages = !report.getDeprecatedPackages().isEmpty();
        boolean hasMalwarePackages = !report.getMalwarePackages().isEmpty();

        int deprecatedCount = report.getDeprecatedPackages().size();
        int malwareCount = report.getMalwarePackages().size();

        String message = "";

        if (hasDeprecatedPackages && hasMalwarePackages) {
            message = getString(
                    R.string.packages_report_deprecated_and_malware_message,
                    deprecatedCount,
                    malwareCount
            );
        } else if (hasDeprecatedPackages) {
            message = getString(
                    R.string.packages_report_deprecated_message,
                    deprecatedCount
            );
        } else if (hasMalwarePackages) {
            message = getString(
                    R.string.packages_report_malware_message,
                    malwareCount
            );
        }

        return message;
    }

    public interface OnPackageReportDialogListener {

        void onAcceptDeletePackages();

        void onDeclineDeletePackages();
    }

}
