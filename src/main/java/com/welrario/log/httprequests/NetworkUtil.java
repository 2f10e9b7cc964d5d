/*
 * Reports whether the device has a connected active network.
 */
package com.welrario.log.httprequests;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.annotations.NonNull;

public class NetworkUtil {

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     * Otherwise it returns the active network's connected state.
     */
    public static boolean isOnline(@NonNull Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if(cm != null){
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

}
