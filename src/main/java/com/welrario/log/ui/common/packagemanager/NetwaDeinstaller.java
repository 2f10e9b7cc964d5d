/*
 * Requests uninstallation of every package that a report marks as deprecated or malware, opening
 * one system uninstall screen per package. On Android P and later it first requests the
 * delete-packages permission, and a denial ends the chain as an error; earlier versions skip that
 * step. Each uninstall screen is started from an io thread and waited on before the next one
 * opens. The optional listener hears either completion or an error on the main thread.
 */
package com.welrario.log.ui.common.packagemanager;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.nekocode.rxactivityresult.RxActivityResult;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrario.log.async.asyncui.AsyncActivity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class NetwaDeinstaller {

    /**
     * Request code sent with every uninstall intent; all packages share the same code.
     */
    private static final int PACKAGE_DELETED_RESPONSE_CODE = 9999;

    @Nullable
    private DeinstallationCompleteListener listener;

    public void deleteDeprecatedAndMalwarePackages(@NonNull AsyncActivity activity,
                                                   @NonNull PackagesReport report) {
        // A set, so a package listed as both deprecated and malware opens only one uninstall
        // screen.
        Set<String> uninstallablePackages = new HashSet<>();
        uninstallablePackages.addAll(report.getDeprecatedPackages());
        uninstallablePackages.addAll(report.getMalwarePackages());

        // Starts already complete, so below Android P the chain goes straight on to the packages.
        Completable checkPermissionCompletable = Completable.complete();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkPermissionCompletable = new RxPermissions(activity)
                    .request(Manifest.permission.REQUEST_DELETE_PACKAGES)
                    .flatMapCompletable(granted -> {
                        if (granted) {
                            return Completable.complete();
                        }
                        return Completable.error(new DeletePackagePermissionDenied());
                    });
        }


        activity.autoDispose(checkPermissionCompletable
                .andThen(Observable.fromIterable(uninstallablePackages))
                .map(packageName -> Uri.parse("package:" + packageName))
                .map(packageUri -> new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri)
                        .putExtra(Intent.EXTRA_RETURN_RESULT, true))
                .map(intent -> RxActivityResult.startActivityForResult(
                        activity, intent, PACKAGE_DELETED_RESPONSE_CODE).blockingFirst())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    if (listener != null) {
                        listener.onComplete();
                    }
                })
                .subscribe(result -> {
                    if (result.isOk()) {
                        Timber.d("Owww yeah");
                    } else {
                        Timber.d("Ohhh noooo(((");
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onError();
                    }
                }));

    }

    public void setListener(@Nullable DeinstallationCompleteListener listener) {
        this.listener = listener;
    }

    public interface DeinstallationCompleteListener {

        void onComplete();

        void onError();
    }

    private static class DeletePackagePermissionDenied extends Exception {
    }
}
