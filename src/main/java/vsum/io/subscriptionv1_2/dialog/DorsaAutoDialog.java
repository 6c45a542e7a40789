/*
 * Activity shown as a dialog that asks the user to agree to purchase by message. Touching outside
 * and Back are both blocked, so it closes only through its two controls. Accept needs a network
 * connection; it then runs GetDetailSms, logs, and reports success to
 * PurchaseMode.iFinishPurchaseActivity. Cancel logs and reports failure. Both controls close the
 * activity, and opening it writes purchase state 1.
 */
package vsum.io.subscriptionv1_2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import vsum.io.subscriptionv1_2.R;
import vsum.io.subscriptionv1_2.control.CheckNetwork;
import vsum.io.subscriptionv1_2.logs.SendLog;
import vsum.io.subscriptionv1_2.sms.GetDetailSms;
import vsum.io.subscriptionv1_2.sp.SPManager;
import vsum.io.subscriptionv1_2.static_values.PurchaseMode;
import vsum.io.subscriptionv1_2.utils.GetFont;

/**
 * this dialog show when is ready to start purchase by message
 */

public class DorsaAutoDialog extends AppCompatActivity {

    private Context context;
    private ImageView image_cancel;
    private Button button_accept;
    private TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        setFinishOnTouchOutside(false);
        Log.e("SubscriptionPurchase", "DorsaAutoDialog");

        init();

        button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.getInstance(context).isInternetAvailable()) {
                    // Disabling the button before finishDorsaAuto stops a second tap from running
                    // GetDetailSms and the success callback again.
                    button_accept.setEnabled(false);
                    button_accept.setClickable(false);
                    finishDorsaAuto();
                } else {
                    // Without a connection nothing is sent and the dialog stays open, so the user
                    // can try again.
                    Toast.makeText(v.getContext(), getResources().getString(R.string.internet_off), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendLog(context).sendInfo("on_click_cancel_in_auto");
                // The listener is a static field that may be null, in which case the dialog closes
                // without any callback.
                if (PurchaseMode.iFinishPurchaseActivity != null)
                    PurchaseMode.iFinishPurchaseActivity.onFinishFailed();
                finish();
            }
        });
    }

    private void finishDorsaAuto() {
        new GetDetailSms(context).getDetail(true);
        new SendLog(context).sendInfo("on_click_agree_in_auto");
        // Success is reported after GetDetailSms has been started and the agreement logged, and
        // just before the activity finishes.
        if (PurchaseMode.iFinishPurchaseActivity != null)
            PurchaseMode.iFinishPurchaseActivity.onFinishSuccess();
        finish();
    }

    private void init() {
        context = this;


        // As in DeActiveDialog, state 1 makes later DetectPurchase.detect calls skip the SIM-based
        // tables.
        SPManager.getInstance(context).setStatePurchase(1);

        image_cancel = (ImageView) findViewById(R.id.button_cancel);
        button_accept = (Button) findViewById(R.id.button_accept);
        desc = (TextView) findViewById(R.id.text_decs);

        desc.setText(getResources().getString(R.string.text_buy));

        setFont();
    }

    /**
     * set font to text view ro button
     */
    private void setFont() {
        button_accept.setTypeface(GetFont.getInstance(this).get());
        desc.setTypeface(GetFont.getInstance(this).get());
    }

    /**
     * The empty body blocks Back, so the user has to choose accept or cancel.
     */
    @Override
    public void onBackPressed() {

    }
}
