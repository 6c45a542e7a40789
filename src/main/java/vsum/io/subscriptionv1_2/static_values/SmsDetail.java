/*
 * Mutable static SMS strings: a send-to number, a reply-number flag and an activation-code text
 * marker.
 */
package vsum.io.subscriptionv1_2.static_values;

public class SmsDetail {
    public static String send_sms_to_number = "50001700000000";

    public static String REPLY_NUMBER_FLAG = "983003;210003672";

    public static String ACTIVE_CODE_MANUAL_FLAG = "کد فعال سازی:";
}
