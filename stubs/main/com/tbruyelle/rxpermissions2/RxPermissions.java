/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: the
 * member the app calls, answered by the platform's own permission check.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class RxPermissions {

    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
