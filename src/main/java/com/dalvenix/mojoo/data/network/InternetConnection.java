/*
 * Reports whether the device has an active network by asking the system ConnectivityManager for
 * its active network info and checking that it is not null.
 */
package com.dalvenix.mojoo.data.network;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

public class InternetConnection {
    public static boolean checkConnection(@NonNull Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
}
