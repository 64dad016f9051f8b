package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import webservice.GPSReceiverService;

/**
 * Starts the web service stand-in on a free port, points the app's settings at it and starts the
 * app as the driver whose phone number the device reports.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String DRIVER_PHONE = "01012345678";

    GPSReceiverService service;
    ProxySelector systemProxySelector = ProxySelector.getDefault();
    Set<Thread> threadsBefore;

    @Before
    public void startServiceAndApp() throws Exception {
        // As on the device (targetSdk 22), a connection opened on the main thread fails.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) throw new NetworkOnMainThreadException();
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        service = new GPSReceiverService(0);
        SystemInformation.GPSReceiverWebService = service.baseUrl() + GPSReceiverService.SERVICE_PATH;
        SystemInformation.UploadImageURL = service.baseUrl() + GPSReceiverService.UPLOAD_PATH;
        SystemInformation.SignImageURL = service.baseUrl() + GPSReceiverService.SIGN_PATH;
        SystemInformation.DataRefreshNeend = 0;

        DriverApplication application = (DriverApplication) RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number(DRIVER_PHONE);
        application.onCreate();
        threadsBefore = Thread.getAllStackTraces().keySet();
    }

    @After
    public void stopService() throws Exception {
        // The app's work off the main thread (its AsyncTasks, and its threads, which have default
        // names) ends, and what it posted runs, before the next test.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0 && Thread.getAllStackTraces().keySet().stream().noneMatch(
                thread -> !threadsBefore.contains(thread) && thread.getName().startsWith("Thread-")));
        shadowOf(Looper.getMainLooper()).idle();
        service.stop();
        ProxySelector.setDefault(systemProxySelector);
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

    /** The intent that this activity started last, which must be for that screen. */
    static Intent startedIntent(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that this activity asked for, as Android would. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, startedIntent(from, screen)).setup().get();
    }

    /** The list, once the screen's loading has given it rows. */
    static ListView loadedList(Activity activity, int id) throws Exception {
        ListView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    /** The orders of the delivery list's row, opened as the driver does from the home screen. */
    static ORDER_NUMBERListActivity openOrders(int row) throws Exception {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu01).performClick();
        TransportListActivity transports = open(home, TransportListActivity.class);
        loadedList(transports, R.id.ListView_Allcation).performItemClick(null, row, 0);
        return open(transports, ORDER_NUMBERListActivity.class);
    }

    /** Sets a date through the button's date picker, as the driver does. */
    static void pickDate(Activity activity, int buttonId, int daysFromToday) {
        activity.findViewById(buttonId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers "예" in the confirm dialog on screen. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String latestDialogTitle() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Waits until the screen's work, off the main thread, has shown a dialog with that title. */
    static void waitForDialog(String title) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && latestDialogTitle().equals(title));
    }
}
