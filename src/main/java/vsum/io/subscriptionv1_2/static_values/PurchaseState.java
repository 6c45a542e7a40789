/*
 * Integer purchase-state codes 0 to 5; FIRST_STATE equals the 0 that SPManager.getStatePurchase
 * returns when nothing is stored.
 */
package vsum.io.subscriptionv1_2.static_values;

public class PurchaseState {
    public static final int FIRST_STATE = 0;
    public static final int DORSA_AUTO = 1;
    public static final int CHARKHONEH = 2;
    public static final int DORSA_MANUAL = 3;
    public static final int SMS_HAMRAH_AVAL = 4;
    public static final int SMS_IRANCELL = 5;
}
