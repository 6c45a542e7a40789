/*
 * Chooses the next purchase step and returns it as one of the int codes declared here. When the
 * stored purchase state is 0, the SIM operator from DetectSimCart picks one of three lookup
 * tables, which map the caller's mode to a step. Otherwise, if neither DorsaAutoPurchaseService
 * nor CheckRegisterService is running, a stored access token gives RECEIVED_ACCESS_TOKEN, and
 * without one the stored purchase state decides. A running service gives SERVICE_IS_RUN. The table
 * methods read the mode field, which detect sets first.
 */
package vsum.io.subscriptionv1_2.control;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import vsum.io.subscriptionv1_2.services.CheckRegisterService;
import vsum.io.subscriptionv1_2.services.DorsaAutoPurchaseService;
import vsum.io.subscriptionv1_2.sp.SPManager;

/**
 * select situation of purchase by these parameters
 * NO_PURCHASE : user dont have any purchase
 * DORSA_AUTO : mobile number of user is detected
 * SMS_MODULE_SUCCESS : user done workflow of sms before or not?!
 * MODE : type of purchase maybe manual or auto
 */

public class DetectPurchase {

    private static DetectPurchase ourInstance = null;

    /**
     * As in the other singletons here, the first Context is kept and later arguments are ignored.
     */
    public static DetectPurchase getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new DetectPurchase(context);

        return ourInstance;
    }

    private Context context;
    public static final int NO_PURCHASE = 0;
    public static final int DORSA_AUTO = 1;
    public static final int CHARKHONEH = 2;
    public static final int DORSA_MANUAL = 3;
    public static final int SMS_HAMRAH_AVAL = 4;
    public static final int SMS_IRANCELL = 5;
    public static final int SMS_OTHERS = 6;
    public static final int RECEIVED_ACCESS_TOKEN = 7;
    public static final int SMS_MODULE_SUCCESS = 8;
    /**
     * SERVICE_IS_RUN has the same value as NO_PURCHASE, so a caller cannot tell "a service is
     * running" from "no purchase" by the returned number alone.
     */
    public static final int SERVICE_IS_RUN = 0;

    /**
     * Overwritten on every detect call and shared by all callers of the single instance.
     */
    private int mode;

    private DetectPurchase(Context context) {
        this.context = context;
    }

    public int detect(int mode) {
        this.mode = mode;
        int state = SERVICE_IS_RUN;

        // Only state 0 takes the SIM-based tables. Any other value takes the later branches,
        // including the 1 that both dialogs write when they open.
        if (SPManager.getInstance(context).getStatePurchase() == 0) {
            switch (DetectSimCart.getInstance(context).detect()) {
                case DetectSimCart.HAMRAH_AVAL:
                    state = hamrahAvalPurchase();
                    break;
                case DetectSimCart.IRANCELL:
                    state = irancellPurchase();
                    break;
                // OTHERS and any unexpected operator code share the third table.
                case DetectSimCart.OTHERS:
                default:
                    state = otherSimPurchase();
                    break;
            }

        } else if (!(isMyServiceRunning(DorsaAutoPurchaseService.class) || isMyServiceRunning(CheckRegisterService.class))) {
            if (SPManager.getInstance(context).getAccessToken() != null) {
                state = RECEIVED_ACCESS_TOKEN;
            } else {
                // For example, stored state 4 with no token and no running service is settled by
                // detectPurchaseType.
                state = detectPurchaseType();
            }
        } else {
            state = SERVICE_IS_RUN;
            Log.e("SubscriptionPurchase", "service is run");
        }

        return state;
    }

    private int hamrahAvalPurchase() {
        int ret = 0;
        // A mode with no case here leaves ret at 0, which is NO_PURCHASE. For example, mode
        // SMS_HAMRAH_AVAL (4) on this operator returns DORSA_AUTO (1).
        switch (mode) {

            case NO_PURCHASE:
                ret = NO_PURCHASE;
                break;

            case DORSA_AUTO:
                ret = DORSA_AUTO;
                break;

            case DORSA_MANUAL:
                ret = DORSA_MANUAL;
                break;

            case CHARKHONEH:
                ret = CHARKHONEH;
                break;

            case SMS_HAMRAH_AVAL:
                ret = DORSA_AUTO;
                break;

            case SMS_IRANCELL:
                ret = DORSA_MANUAL;
                break;

            case SMS_OTHERS:
                ret = DORSA_AUTO;
                break;

            case SMS_MODULE_SUCCESS:
                ret = SMS_HAMRAH_AVAL;
                break;

            case RECEIVED_ACCESS_TOKEN:
                ret = SMS_HAMRAH_AVAL;
                break;
        }

        return ret;
    }

    private int irancellPurchase() {
        int ret = 0;
        // For example, mode DORSA_AUTO (1) on this operator returns DORSA_MANUAL (3), and
        // SMS_OTHERS (6) returns SMS_IRANCELL (5).
        switch (mode) {
            case NO_PURCHASE:
                ret = NO_PURCHASE;
                break;

            case DORSA_AUTO:
                ret = DORSA_MANUAL;
                break;

            case DORSA_MANUAL:
                ret = DORSA_MANUAL;
                break;

            case CHARKHONEH:
                ret = CHARKHONEH;
                break;

            case SMS_HAMRAH_AVAL:
                ret = CHARKHONEH;
                break;

            case SMS_IRANCELL:
                ret = CHARKHONEH;
                break;

            case SMS_OTHERS:
                ret = SMS_IRANCELL;
                break;

            case SMS_MODULE_SUCCESS:
                ret = SMS_IRANCELL;
                break;

            case RECEIVED_ACCESS_TOKEN:
                ret = CHARKHONEH;
                break;
        }

        return ret;
    }

    private int otherSimPurchase() {
        int ret = 0;
        // On other operators, all three SMS modes map to DORSA_MANUAL, while SMS_MODULE_SUCCESS
        // maps to SMS_OTHERS.
        switch (mode) {
            case NO_PURCHASE:
                ret = NO_PURCHASE;
                break;

            case DORSA_AUTO:
                ret = DORSA_MANUAL;
                break;

            case DORSA_MANUAL:
                ret = DORSA_MANUAL;
                break;

            case CHARKHONEH:
                ret = CHARKHONEH;
                break;

            case SMS_HAMRAH_AVAL:
                ret = DORSA_MANUAL;
                break;

            case SMS_IRANCELL:
                ret = DORSA_MANUAL;
                break;

            case SMS_OTHERS:
                ret = DORSA_MANUAL;
                break;

            case SMS_MODULE_SUCCESS:
                ret = SMS_OTHERS;
                break;

            case RECEIVED_ACCESS_TOKEN:
                ret = CHARKHONEH;
                break;
        }

        return ret;
    }

    private int detectPurchaseType() {

        int code_sms = 0;
        boolean is_sms_purchase = false;
        if (SPManager.getInstance(context).getStatePurchase() == DetectPurchase.SMS_HAMRAH_AVAL || SPManager.getInstance(context).getStatePurchase() == DetectPurchase.SMS_IRANCELL) {
            is_sms_purchase = true;
        }
        // Stored purchase 4 or 5 together with SMS state 1 or 2 returns SMS_MODULE_SUCCESS (8).
        // For example, stored 5 with SMS state 0 falls through and returns 5.
        if (is_sms_purchase && (SPManager.getInstance(context).getStateSms() == 2 || SPManager.getInstance(context).getStateSms() == 1)) {
            code_sms = DetectPurchase.SMS_MODULE_SUCCESS;
        } else if (SPManager.getInstance(context).getStatePurchase() != 0) {
            code_sms = SPManager.getInstance(context).getStatePurchase();
        }
        return code_sms;
    }


    /**
     * Check if the service is Running
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. A match compares fully qualified class
        // names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


}
