/*
 * Robolectric tests for two classes in the subscription library. DetectPurchase.detect turns a
 * requested purchase kind into the kind allowed by the operator name and by state stored in
 * SPManager. ResponseControl.checkResponse turns a server reply's status into a result constant
 * and a toast. Singletons are cleared before and after each test with
 * PurchaseFlowTest.resetSingletons, so DetectPurchase.getInstance builds a new instance in this
 * test's Context. sim() sets the operator name first and only then gets the instance.
 */
package vsum.io.subscriptionv1_2.control;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import vsum.io.subscriptionv1_2.PurchaseFlowTest;
import vsum.io.subscriptionv1_2.R;
import vsum.io.subscriptionv1_2.services.CheckRegisterService;
import vsum.io.subscriptionv1_2.sp.SPManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * DetectPurchase's choice of purchase and ResponseControl's reading of Dorsa's statuses
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseControlTest {

    private Application app;

    @After
    public void tearDown() throws Exception {
        PurchaseFlowTest.resetSingletons();
    }

    @Before
    public void setUp() throws Exception {
        PurchaseFlowTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    private DetectPurchase sim(String operator) {
        // The operator name is set before getInstance, so the new instance is made with this
        // operator name in place.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName(operator);
        return DetectPurchase.getInstance(app);
    }

    @Test
    public void hamrahAvalSimGetsDorsaAuto() {
        DetectPurchase detect = sim("TCI");
        // For this operator, an auto request stays DORSA_AUTO and an other-operators SMS request
        // is also turned into DORSA_AUTO.
        assertEquals(DetectPurchase.DORSA_AUTO, detect.detect(DetectPurchase.DORSA_AUTO));
        assertEquals(DetectPurchase.DORSA_AUTO, detect.detect(DetectPurchase.SMS_OTHERS));
        assertEquals(DetectPurchase.DORSA_MANUAL, detect.detect(DetectPurchase.SMS_IRANCELL));
        assertEquals(DetectPurchase.SMS_HAMRAH_AVAL, detect.detect(DetectPurchase.SMS_MODULE_SUCCESS));
    }

    @Test
    public void irancellSimGetsManualOrCharkhoneh() {
        DetectPurchase detect = sim("MTN Irancell");
        assertEquals(DetectPurchase.DORSA_MANUAL, detect.detect(DetectPurchase.DORSA_AUTO));
        // Requests made for another operator's path are mapped to this operator's own ones.
        assertEquals(DetectPurchase.CHARKHONEH, detect.detect(DetectPurchase.SMS_HAMRAH_AVAL));
        assertEquals(DetectPurchase.SMS_IRANCELL, detect.detect(DetectPurchase.SMS_OTHERS));
    }

    @Test
    public void otherSimGetsManual() {
        DetectPurchase detect = sim("RighTel");
        assertEquals(DetectPurchase.DORSA_MANUAL, detect.detect(DetectPurchase.DORSA_AUTO));
        assertEquals(DetectPurchase.SMS_OTHERS, detect.detect(DetectPurchase.SMS_MODULE_SUCCESS));
        // NO_PURCHASE comes back unchanged.
        assertEquals(DetectPurchase.NO_PURCHASE, detect.detect(DetectPurchase.NO_PURCHASE));
    }

    @Test
    public void storedPurchaseStateWinsOverTheSim() {
        DetectPurchase detect = sim("MCI");
        SPManager sp = SPManager.getInstance(app);
        // A stored purchase state overrides the kind that was requested.
        sp.setStatePurchase(DetectPurchase.DORSA_MANUAL);
        assertEquals(DetectPurchase.DORSA_MANUAL, detect.detect(DetectPurchase.DORSA_AUTO));

        sp.setStatePurchase(DetectPurchase.SMS_HAMRAH_AVAL);
        // Each step below keeps the state set before it, so each later condition shown wins over
        // the earlier ones: a running CheckRegisterService, then an access token, then SMS state 1
        // with SMS_HAMRAH_AVAL stored.
        sp.setStateSms(1);
        assertEquals(DetectPurchase.SMS_MODULE_SUCCESS, detect.detect(DetectPurchase.DORSA_AUTO));

        sp.setAccessToken("token");
        assertEquals(DetectPurchase.RECEIVED_ACCESS_TOKEN, detect.detect(DetectPurchase.DORSA_AUTO));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CheckRegisterService.class);
        // The shadow ActivityManager lists CheckRegisterService as running, which is the condition
        // for SERVICE_IS_RUN.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertEquals(DetectPurchase.SERVICE_IS_RUN, detect.detect(DetectPurchase.DORSA_AUTO));
    }

    private void assertStatus(String response, int result, int toast) {
        // A new ResponseControl with tag "test" is made for each check; the true argument lets it
        // show toasts, and the last test shows that false shows none.
        assertEquals(result, new ResponseControl(app, "test").checkResponse(response, true));
        // A toast of 0 means no resource, and the latest toast text is then expected to be empty.
        assertEquals(toast == 0 ? "" : app.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusesGiveTheirResultAndToast() {
        assertStatus("{\"status\":\"0\"}", ResponseControl.RESULT_SUCCESS, R.string.okbye);
        assertStatus("{\"status\":\"POL0501\"}", ResponseControl.RESULT_NO_CHARGE, R.string.donthavesharj);
        assertStatus("{\"status\":\"POL0103\"}", ResponseControl.RESULT_FAILED, R.string.numbererror);
        assertStatus("{\"status\":\"SVC0002\"}", ResponseControl.RESULT_FAILED, R.string.inputeerror);
        assertStatus("{\"status\":\"XYZ\"}", ResponseControl.RESULT_FAILED, R.string.errorserver);
        // POL0505 counts as success, like status "0".
        assertStatus("{\"status\":\"POL0505\"}", ResponseControl.RESULT_SUCCESS, 0);
    }

    @Test
    public void unreadableOrMissingResponseFails() {
        // A reply that is not JSON and a null reply both give RESULT_FAILED.
        assertStatus("<html>", ResponseControl.RESULT_FAILED, 0);
        assertStatus(null, ResponseControl.RESULT_FAILED, 0);
        // The count is taken first to show that with toasts off, a null reply adds no toast.
        int toasts = ShadowToast.shownToastCount();
        assertEquals(ResponseControl.RESULT_FAILED, new ResponseControl(app, "test").checkResponse(null, false));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
