/*
 * Integer account-status codes; ACCOUNT_NOT_CHECK is 0, the value SPManager's int getters return
 * when nothing is stored.
 */
package vsum.io.subscriptionv1_2.static_values;

public class AccountState {

    public static final int ACCOUNT_NOT_CHECK = 0;
    public static final int ACCOUNT_ACTIVE = 11;
    public static final int ACCOUNT_DE_ACTIVE = 12;
    public static final int ACCOUNT_NO_CHARGE = 20;
}
