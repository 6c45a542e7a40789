package vsum.io.subscriptionv1_2.sms;

import android.content.Context;
import android.telephony.TelephonyManager;

import vsum.io.subscriptionv1_2.connection.request.SendNumberToDorsa;
import vsum.io.subscriptionv1_2.sp.SPManager;

/**
 * DORSA_AUTO: takes the mobile number from the sim cart, stores it and sends it to dorsa
 */
public class GetDetailSms {

    private Context context;

    public GetDetailSms(Context context) {
        this.context = context;
    }

    public void getDetail(boolean show_toast) {
        String number = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = manager.getLine1Number();
        } catch (SecurityException e) {
            // without the phone permission the number cannot be read
            e.printStackTrace();
        }
        SPManager.getInstance(context).setMobileNumber(number);
        new SendNumberToDorsa(context, 3, null).sendNumber(show_toast);
    }
}
