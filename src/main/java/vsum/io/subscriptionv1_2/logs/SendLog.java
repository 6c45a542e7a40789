package vsum.io.subscriptionv1_2.logs;

import android.content.Context;
import android.util.Log;

import vsum.io.subscriptionv1_2.static_values.Keys;

/**
 * logs the events of the purchase flow
 */
public class SendLog {

    public SendLog(Context context) {
    }

    public void sendInfo(String info) {
        Log.i(Keys.TAG_LOG, info);
    }
}
