package vsum.io.subscriptionv1_2.connection.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import vsum.io.subscriptionv1_2.R;
import vsum.io.subscriptionv1_2.connection.AsyncConnection;
import vsum.io.subscriptionv1_2.control.ResponseControl;
import vsum.io.subscriptionv1_2.interfaces.IChangeState;
import vsum.io.subscriptionv1_2.interfaces.IGetResponseFromConnection;
import vsum.io.subscriptionv1_2.sp.SPManager;

/**
 * this class get mobile number and send to server to check it.
 * if any operation failed, try again in callback
 */
public class SendNumberToDorsa implements IGetResponseFromConnection {
    // the address is the system property dorsa.url, this fixed server when it is not set
    private final String URL_SEND_NUMBER = System.getProperty("dorsa.url", "http://203.0.113.10:9090/dorsa/services/api/v1/client_authentication/authentication_request");
    private final String REQUEST_TYPE = "POST";
    private HashMap<String, String> hashMap = new HashMap<>();
    private Context context;
    private IChangeState changeState;

    private final int delay = 20000;
    private int repeat_count = 3;
    private boolean show_toast = false;

    public SendNumberToDorsa(Context context, int repeat_count, IChangeState changeState) {
        this.changeState = changeState;
        this.context = context;
        this.repeat_count = repeat_count;

        initHashMap();
    }

    /**
     * init hashMap to send in connection
     */
    private void initHashMap() {
        hashMap.put("mobile_number", SPManager.getInstance(context).getMobileNumber());
        hashMap.put("app_code", context.getString(R.string.app_code));
    }

    /**
     * send mobile number to server
     */
    public void sendNumber(boolean show_toast) {
        this.show_toast = show_toast;
        AsyncConnection asyncConnection = new AsyncConnection(context, this);
        asyncConnection.doConnect(URL_SEND_NUMBER, REQUEST_TYPE, hashMap);
    }

    /**
     * send the number again after a delay, or fail when no retries are left
     */
    private void restartSendNumberToDorsa() {
        if (repeat_count > 1) {
            repeat_count--;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendNumber(show_toast);
                }
            }, delay);
        } else {
            onFailedGetNumber();
        }
    }

    /**
     * notify listener that sending number is finished
     */
    private void finishGetNumber() {
        if (changeState != null) {
            changeState.onFinishSendNumberToDorsa();
        }
    }

    /**
     * next step after getting number
     */
    private void onSuccessGetNumber() {
        finishGetNumber();
    }

    /**
     * next step after fail getting number and reset sp
     */
    private void onFailedGetNumber() {
        SPManager.getInstance(context).setMobileNumber(null);
        finishGetNumber();
    }

    /**
     * control get response
     * @param response  response that give from server
     */
    @Override
    public void getResponsePost(String response) {
        ResponseControl responseControl = new ResponseControl(context, "SendNumberToDorsa");
        int status = responseControl.checkResponse(response, show_toast);
        if (status == ResponseControl.RESULT_SUCCESS) {
            onSuccessGetNumber();
        } else {
            restartSendNumberToDorsa();
        }
    }

    @Override
    public void getResponseGet(String response) {

    }
}
