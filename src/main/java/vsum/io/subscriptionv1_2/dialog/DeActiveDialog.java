/*
 * Activity shown as a dialog that tells the user how to cancel the service. It builds one
 * description from five string resources, hides the cancel image and the bottom layout, applies
 * the shared font, and logs that it was shown. Opening it also writes purchase state 1.
 */
package vsum.io.subscriptionv1_2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vsum.io.subscriptionv1_2.R;
import vsum.io.subscriptionv1_2.logs.SendLog;
import vsum.io.subscriptionv1_2.sp.SPManager;
import vsum.io.subscriptionv1_2.utils.GetFont;

/**
 * this dialog show to user when want cancel service
 */

public class DeActiveDialog extends AppCompatActivity {

    private Context context;
    private ImageView image_cancel;
    private Button button_accept;
    private TextView desc;
    private String text_decs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        init();

        new SendLog(this).sendInfo("showDeActiveDialog");

    } //end onCreate

    private void init() {
        context = this;

        // Because state 1 is nonzero, later DetectPurchase.detect calls skip the SIM-based tables.
        SPManager.getInstance(context).setStatePurchase(1);
        // The parts are joined with single spaces in a fixed order: text 1, code, text 2, number,
        // text 3.
        text_decs = getResources().getString(R.string.de_active_text_1) + " " + getResources().getString(R.string.de_active_code) + " " + getResources().getString(R.string.de_active_text_2) + " " + getResources().getString(R.string.de_active_number) + " " + getResources().getString(R.string.de_active_text_3);

        image_cancel = (ImageView) findViewById(R.id.button_cancel);
        button_accept = (Button) findViewById(R.id.button_accept);
        desc = (TextView) findViewById(R.id.text_decs);
        desc.setText(text_decs);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        linearLayout.setVisibility(View.GONE);
        image_cancel.setVisibility(View.GONE);

        setFont();
    }


    /**
     * set font to text view ro button
     */
    private void setFont() {
        button_accept.setTypeface(GetFont.getInstance(this).get());
        desc.setTypeface(GetFont.getInstance(this).get());
    }
}
