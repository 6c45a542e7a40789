/*
 * Keeps the subscription flow's saved values (a mobile number, access token, activation code,
 * three integer states and two boolean flags) in one private SharedPreferences file, reached
 * through a lazily built singleton. Every setter writes through the single shared Editor and then
 * calls apply(), so getters see the new value at once while the disk write runs in the background.
 * Getters fall back to null, 0 or false for keys never stored.
 */
package vsum.io.subscriptionv1_2.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

    private static SPManager ourInstance = null;

    /**
     * Storage key names; renaming one leaves any value already saved under the old name unread.
     */
    private final String MOBILE_NUMBER = "MOBILE_NUMBER";
    private final String ACCESS_TOKEN = "ACCESS_TOKEN";
    private final String ACTIVATE_CODE = "ACTIVATE_CODE";
    private final String STATE_SMS = "STATE_SMS";
    private final String STATE_PURCHASE = "STATE_PURCHASE";
    private final String STATE_ACCOUNT = "STATE_ACCOUNT";
    private final String PURCHASE_SUCCESS_ONE_TIME = "PURCHASE_SUCCESS_ONE_TIME";
    private final String START_APP = "START_APP";

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Only the first caller's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static SPManager getInstance(Context context) {
        if (ourInstance == null) ourInstance = new SPManager(context);
        return ourInstance;
    }

    private SPManager(Context context) {
        // The file is named after the app's package name, and MODE_PRIVATE limits access to this
        // app.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // One Editor is reused by every setter, and each apply() commits whatever edits it has
        // pending.
        editor = sharedPreferences.edit();
    }

    public void setMobileNumber(String MobileNumber) {
        editor.putString(MOBILE_NUMBER, MobileNumber);
        editor.apply();
    }

    public String getMobileNumber() {
        return sharedPreferences.getString(MOBILE_NUMBER, null);
    }

    public void setAccessToken(String AccessToken) {
        editor.putString(ACCESS_TOKEN, AccessToken);
        editor.apply();
    }

    public String getAccessToken() {
        return sharedPreferences.getString(ACCESS_TOKEN, null);
    }

    public void setActivateCode(String activateCode) {
        editor.putString(ACTIVATE_CODE, activateCode);
        editor.apply();
    }

    public String getActivateCode() {
        return sharedPreferences.getString(ACTIVATE_CODE, null);
    }

    public void setStateSms(int state_sms) {
        editor.putInt(STATE_SMS, state_sms);
        editor.apply();
    }

    public int getStateSms() {
        // A saved 0 and an absent key look alike here, and the same holds for the other int and
        // boolean getters.
        return sharedPreferences.getInt(STATE_SMS, 0);
    }

    public void setStatePurchase(int state_purchase) {
        editor.putInt(STATE_PURCHASE, state_purchase);
        editor.apply();
    }

    public int getStatePurchase() {
        return sharedPreferences.getInt(STATE_PURCHASE, 0);
    }

    public void setStateAccount(int state_account) {
        editor.putInt(STATE_ACCOUNT, state_account);
        editor.apply();
    }

    public int getStateAccount() {
        return sharedPreferences.getInt(STATE_ACCOUNT, 0);
    }

    public void setPurchaseSuccessOneTime(boolean purchaseSuccessOneTime) {
        editor.putBoolean(PURCHASE_SUCCESS_ONE_TIME, purchaseSuccessOneTime);
        editor.apply();
    }

    public boolean getPurchaseSuccessOneTime() {
        return sharedPreferences.getBoolean(PURCHASE_SUCCESS_ONE_TIME, false);
    }

    public void setStartApp(boolean startApp) {
        editor.putBoolean(START_APP, startApp);
        editor.apply();
    }

    public boolean getStartApp() {
        return sharedPreferences.getBoolean(START_APP, false);
    }

}
