package vsum.io.subscriptionv1_2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import vsum.io.subscriptionv1_2.control.DetectPurchase;
import vsum.io.subscriptionv1_2.dialog.DorsaAutoDialog;
import vsum.io.subscriptionv1_2.interfaces.ICheckSubscribe;
import vsum.io.subscriptionv1_2.interfaces.IFinishPurchaseActivity;
import vsum.io.subscriptionv1_2.sp.SPManager;
import vsum.io.subscriptionv1_2.static_values.AccountState;
import vsum.io.subscriptionv1_2.static_values.PurchaseMode;

/**
 * base of the screen that checks the subscription: reports the stored account state to an
 * ICheckSubscribe and starts the purchase dialog that fits the sim cart
 */
public abstract class PurchaseActivity extends AppCompatActivity implements IFinishPurchaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseMode.iFinishPurchaseActivity = this;

        if (this instanceof ICheckSubscribe) {
            int state = SPManager.getInstance(this).getStateAccount();
            int result = 0;
            if (state == AccountState.ACCOUNT_ACTIVE) {
                result = 1;
            } else if (state == AccountState.ACCOUNT_NOT_CHECK) {
                result = -1;
            }
            ((ICheckSubscribe) this).onFinishCheckSubscribe(result);
        }
    }

    /**
     * start the purchase for this mode; only DORSA_AUTO has a screen in this library
     */
    protected void runPurchase(int mode) {
        if (DetectPurchase.getInstance(this).detect(mode) == DetectPurchase.DORSA_AUTO) {
            startActivity(new Intent(this, DorsaAutoDialog.class));
        }
    }
}
