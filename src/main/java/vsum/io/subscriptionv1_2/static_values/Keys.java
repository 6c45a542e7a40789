/*
 * String constants: a log tag plus lower-case key names, separate from the upper-case
 * SharedPreferences keys in SPManager.
 */
package vsum.io.subscriptionv1_2.static_values;

public class Keys {

    public static final String TAG_LOG = "SubscriptionPurchase";

    public static final String MOBILE_NUMBER_KEY = "mobile_number";
    public static final String AUTHENTICATION_CODE_KEY = "authentication_code";
    public static final String PRODUCT_CODE_KEY = "product_code";
    public static final String APP_CODE_KEY = "app_code";
    public static final String ACCESS_TOKEN = "access_token";
}
