/*
 * Integer purchase-mode codes 0 to 8, a WORK string constant and two mutable static fields shared
 * by the whole process.
 */
package vsum.io.subscriptionv1_2.static_values;

import vsum.io.subscriptionv1_2.interfaces.IFinishPurchaseActivity;

public class PurchaseMode {
    public static final int NO_PURCHASE = 0;
    public static final int DORSA_AUTO = 1;
    public static final int CHARKHONEH = 2;
    public static final int DORSA_MANUAL = 3;
    public static final int CHARKHONEH_DORSA_AUTO = 4;
    public static final int CHARKHONEH_DORSA_MANUAL = 5;
    public static final int DORSA_SMS = 6;
    public static final int CHARKHONEH_SMS = 7;
    public static final int SMS = 8;

    public static final String WORK="WORK";
    /**
     * Mutable global flag, false until some code sets it.
     */
    public static boolean is_in_app = false;
    /**
     * Global callback holder that stays null until assigned, so it must be checked before use.
     */
    public static IFinishPurchaseActivity iFinishPurchaseActivity;
}
