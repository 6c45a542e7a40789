/*
 * Reports whether the device has a connected active network, using one lazily created shared
 * instance that keeps the first Context it is given.
 */
package vsum.io.subscriptionv1_2.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * this class check if internet open or not
 */

public class CheckNetwork {


    private static CheckNetwork ourInstance = null;

    public static CheckNetwork getInstance(Context context) {
        // Later calls reuse this instance and ignore their own Context argument.
        if (ourInstance == null)
            ourInstance = new CheckNetwork(context);

        return ourInstance;
    }

    private Context context;

    private CheckNetwork(Context context) {
        this.context = context;

    }

    public boolean isInternetAvailable() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives false, and any exception is printed and also leaves false.
            connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }
}
