/*
 * Callback that receives the loading state as a boolean whenever it changes.
 */
package com.welrario.log.ui.profilelist.listeners;

public interface OnDataLoadingListener {
    void onLoadingStateChanged(boolean isLoading);
}
