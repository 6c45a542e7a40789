/*
 * Robolectric tests for the subscription check that MenuActivity starts. A local DorsaServer is
 * started for each test and its URL is put in the system property dorsa.url. The singletons'
 * static ourInstance fields are cleared before and after each test, so each one is rebuilt with
 * this test's Context and phone state. sim() sets the operator name and line number on the shadow
 * TelephonyManager. The tests then check whether MenuActivity starts DorsaAutoDialog, and one
 * follows the accept click through the server's answers and the timed retries until the stored
 * number is cleared.
 */
package vsum.io.subscriptionv1_2;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalrarex.nini.myclasses.MenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import dorsa.DorsaServer;
import vsum.io.subscriptionv1_2.control.CheckNetwork;
import vsum.io.subscriptionv1_2.control.DetectPurchase;
import vsum.io.subscriptionv1_2.control.DetectSimCart;
import vsum.io.subscriptionv1_2.dialog.DorsaAutoDialog;
import vsum.io.subscriptionv1_2.sp.SPManager;
import vsum.io.subscriptionv1_2.static_values.AccountState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * the subscription check and the Dorsa number request as MenuActivity starts them
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    private Application app;
    private DorsaServer dorsa;

    /** the singletons keep the first Context (and its SIM): each test, and the tests after, get their own */
    public static void resetSingletons() throws Exception {
        // Each listed class must declare a static field named ourInstance; if one does not,
        // getDeclaredField throws and the test fails in setup.
        for (Class<?> c : new Class<?>[]{SPManager.class, DetectPurchase.class, DetectSimCart.class, CheckNetwork.class}) {
            Field f = c.getDeclaredField("ourInstance");
            f.setAccessible(true);
            // A null receiver is used because the field is static, and setting it to null makes
            // the next getInstance build a new instance.
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        dorsa = new DorsaServer();
        dorsa.start(0);
        // The URL is read only after start and stored before any activity is built, so the code
        // under test can read dorsa.url.
        System.setProperty("dorsa.url", dorsa.getUrl());
        app = RuntimeEnvironment.getApplication();
        // Both phone permissions are granted so the code is allowed to read the operator and the
        // line number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
        dorsa.stop();
        // The property is cleared so that later tests do not reach a server that has already
        // stopped.
        System.clearProperty("dorsa.url");
    }

    private void sim(String operator) {
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setNetworkOperatorName(operator);
        // This number is the one that accepting the dialog stores in SPManager.
        shadowOf(manager).setLine1Number("09121234567");
    }

    /** waits for the stand-in's answer on the background thread, then runs the main looper */
    private void awaitToasts(int count) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, waiting for the answer from the background
        // thread; each idle runs what that thread posted to the main looper.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, ShadowToast.shownToastCount());
        // In this flow, each answer must show the donthavesharj toast.
        assertEquals(app.getString(R.string.donthavesharj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mciSimSendsItsNumberThreeTimesAndClearsItOnNoCharge() throws Exception {
        sim("MCI");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(DorsaAutoDialog.class.getName(), intent.getComponent().getClassName());

        DorsaAutoDialog dialog = Robolectric.buildActivity(DorsaAutoDialog.class, intent).setup().get();
        // The count is taken before the click, so each wait counts only the toasts this flow adds.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.button_accept).performClick();
        // The number is stored as soon as accept is clicked, before any answer arrives.
        assertEquals("09121234567", SPManager.getInstance(app).getMobileNumber());
        awaitToasts(toasts + 1);

        // POL0501 is tried again after 20 s, twice
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // After the first retry the number is still kept.
        awaitToasts(toasts + 2);
        assertEquals("09121234567", SPManager.getInstance(app).getMobileNumber());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        awaitToasts(toasts + 3);
        // The third no-charge answer (toasts + 3) clears the stored number.
        assertNull(SPManager.getInstance(app).getMobileNumber());
    }

    @Test
    public void irancellSimStartsNoDialog() {
        sim("Irancell");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // With this operator name, MenuActivity starts no screen at all.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void activeAccountStartsNoDialog() {
        sim("MCI");
        // An active account stored in SPManager stops the dialog, even with the same operator name
        // that opens it in the first test.
        SPManager.getInstance(app).setStateAccount(AccountState.ACCOUNT_ACTIVE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
