/*
 * Sorts the device's current network operator into one of three integer codes by matching
 * substrings of its lowercased name, through one lazily created shared instance.
 */
package vsum.io.subscriptionv1_2.control;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * this class check network provider for detect sim cart
 */

public class DetectSimCart {

    private static DetectSimCart ourInstance = null;

    /**
     * The context passed on the first call is kept, and contexts passed on later calls are
     * ignored.
     */
    public static DetectSimCart getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new DetectSimCart(context);

        return ourInstance;
    }

    public static final int HAMRAH_AVAL = 1;
    public static final int IRANCELL = 2;
    public static final int OTHERS = 3;

    private Context context;

    private DetectSimCart(Context context) {
        this.context = context;
    }

    /**
     * detect simCart
     *
     * @return int
     */
    public int detect() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Lowercasing makes the match ignore case, so "MTN Irancell" becomes "mtn irancell" and
        // matches the second branch.
        String networkOperatorName = manager.getNetworkOperatorName().toLowerCase();

        // This branch is checked first, so a name containing both "mci" and "mtn" yields
        // HAMRAH_AVAL.
        if (networkOperatorName.contains("mci") || networkOperatorName.contains("tci")) {
            return HAMRAH_AVAL;
        } else if (networkOperatorName.contains("irancell") || networkOperatorName.contains("mtn")) {
            return IRANCELL;
        }

        // Any name that matches none of the markers, an empty one included, ends here.
        return OTHERS;
    }
}
