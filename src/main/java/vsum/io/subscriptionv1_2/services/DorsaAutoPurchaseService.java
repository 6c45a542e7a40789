package vsum.io.subscriptionv1_2.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * while it runs, DetectPurchase starts no purchase
 */
public class DorsaAutoPurchaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
