package com.raldavio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import webservice.GPSReceiverService;

/**
 * Starts the web service stand-in on a free port, points the app's settings at it and starts the
 * app as the driver whose phone number the device reports.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String DRIVER_PHONE = "01012345678";

    GPSReceiverService service;

    @Before
    public void startServiceAndApp() throws Exception {
        service = new GPSReceiverService(0);
        SystemInformation.GPSReceiverWebService = service.baseUrl() + GPSReceiverService.SERVICE_PATH;
        SystemInformation.UploadImageURL = service.baseUrl() + GPSReceiverService.UPLOAD_PATH;
        SystemInformation.SignImageURL = service.baseUrl() + GPSReceiverService.SIGN_PATH;
        SystemInformation.DataRefreshNeend = 0;

        DriverApplication application = (DriverApplication) RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number(DRIVER_PHONE);
        application.onCreate();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds, as the device would; fails after 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("Timed out");
    }
}
