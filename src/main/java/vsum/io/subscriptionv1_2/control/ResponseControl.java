/*
 * Turns a JSON reply from the server into one of three result codes and, when asked, shows a
 * matching toast. Each call logs the raw reply and sends its "status" value through SendLog,
 * tagged with the caller name given to the constructor. Status "0", "POL0503" and "POL0505" count
 * as success, "POL0501" as no charge, and every other status as failure.
 */
package vsum.io.subscriptionv1_2.control;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import vsum.io.subscriptionv1_2.R;
import vsum.io.subscriptionv1_2.logs.SendLog;

public class ResponseControl {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_NO_CHARGE = -2;
    private final String STATUS = "status";
    private Context context;
    private String from;

    /**
     * from is used only to build the SendLog tag, for example
     * "responseFromDorsaInSendNumberToDorsa_0".
     */
    public ResponseControl(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    public int checkResponse(String json_response, boolean show_toast) {
        Log.e("SubscriptionPurchase", "response from dorsa : " + json_response + "");
        // Failure is the default, so unparsable JSON or a reply without a "status" key returns
        // RESULT_FAILED.
        int result = ResponseControl.RESULT_FAILED;
        String massage_toast = "";
        try {
            JSONObject jsonObject = new JSONObject(json_response);
            // getString throws when the key is absent. The catch below then keeps RESULT_FAILED
            // and the empty message.
            String status_remote = jsonObject.getString("status");
            new SendLog(context).sendInfo("responseFromDorsaIn" + from + "_" + status_remote);
            switch (status_remote) {
                case "0":
                    result = ResponseControl.RESULT_SUCCESS;
                    massage_toast = context.getResources().getString(R.string.okbye);
                    break;
                case "SVC0001":
                    massage_toast = context.getResources().getString(R.string.errorserver);
                    break;
                case "SVC0002":
                    massage_toast = context.getResources().getString(R.string.inputeerror);
                    break;
                case "SVC0004":
                    massage_toast = context.getResources().getString(R.string.addresserror);
                    break;
                case "POL0103":
                    massage_toast = context.getResources().getString(R.string.numbererror);
                    break;
                case "POL0104":
                    massage_toast = context.getResources().getString(R.string.shenaseerror);
                    break;
                case "POL0105":
                    massage_toast = context.getResources().getString(R.string.expire_service);
                    break;
                case "POL0106":
                    massage_toast = context.getResources().getString(R.string.expire_service);
                    break;
                case "POL0401":
                    massage_toast = context.getResources().getString(R.string.expire_service);
                    break;
                // This is the only status that returns RESULT_NO_CHARGE, so callers can tell a
                // lack of charge apart from other failures.
                case "POL0501":
                    massage_toast = context.getResources().getString(R.string.donthavesharj);
                    result = ResponseControl.RESULT_NO_CHARGE;
                    break;
                case "POL0502":
                    massage_toast = context.getResources().getString(R.string.charge_code_error);
                    break;
                case "POL0503":
                    result = ResponseControl.RESULT_SUCCESS;
                    //this status mean all done by another application
                    new SendLog(context).sendInfo("activePrevious");
                    break;
                // "POL0504", like "POL0105", "POL0106" and "POL0401", shows the expired-service
                // message and stays failed.
                case "POL0504":
                    massage_toast = context.getResources().getString(R.string.expire_service);
                    break;
                // Both "POL0503" and "POL0505" succeed without setting a message, so a toast shown
                // for them has empty text.
                case "POL0505":
                    result = ResponseControl.RESULT_SUCCESS;
                    new SendLog(context).sendInfo("activePrevious");
                    break;
                // An unrecognised status shows the server-error message and returns RESULT_FAILED.
                default:
                    massage_toast = context.getResources().getString(R.string.errorserver);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toast is shown even when parsing failed, with empty text in that case.
        if (show_toast) {
            Toast.makeText(context, massage_toast, Toast.LENGTH_LONG).show();
        }

        return result;
    }

}
