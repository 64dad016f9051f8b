/*
 * Stand-in for the phone (see README, "Stand-ins"): starts the app the way Android does, from the
 * manifest's MAIN/LAUNCHER entry, inside Robolectric, with the web service stand-in listening at
 * the address of the app's settings. It prints what the screens show and writes screenshots to
 * target/screenshots. Run it with the README's start command.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavio.DriverApplication;
import com.raldavio.R;
import com.raldavio.SystemInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import webservice.GPSReceiverService;

/**
 * The phone number the device reports is fixed here. On a real phone,
 * TelephonyManager.getLine1Number reports the SIM's number, and that may be null or empty. The
 * main looper also does not run by itself here, as it does on a device: it only runs where idle()
 * is called, so the list below is polled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** The device's own phone number: a driver of the stand-in's seed data. */
    static final String DEVICE_PHONE = "01012345678";

    @Test
    public void start() throws Exception {
        GPSReceiverService service = new GPSReceiverService(new URL(SystemInformation.GPSReceiverWebService).getPort());
        try {
            DriverApplication application = (DriverApplication) RuntimeEnvironment.getApplication();
            shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(DEVICE_PHONE);
            // Robolectric has already run Application.onCreate once while setting up the app.
            // Android runs it only once, but here it runs again so that it reads the number set
            // just before.
            application.onCreate();

            Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            Toolbar toolbar = home.findViewById(R.id.toolbar);
            System.out.println("Screen: " + home.getClass().getSimpleName());
            System.out.println("Title: " + toolbar.getTitle());
            System.out.println("Subtitle: " + toolbar.getSubtitle());
            for (int id : new int[] {R.id.Button_Menu01, R.id.Button_Menu02, R.id.Button_Menu03, R.id.Button_Menu04, R.id.Button_Menu05}) {
                System.out.println("Button: " + home.findViewById(id).getContentDescription());
            }
            screenshot(home, "home.png");

            // The driver taps the first button: the delivery list, from the web service stand-in.
            home.findViewById(R.id.Button_Menu01).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            Activity deliveries = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ListView list = deliveries.findViewById(R.id.ListView_Allcation);
            for (long end = System.currentTimeMillis() + 10000; list.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Screen: " + deliveries.getClass().getSimpleName());
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("Row: " + ((TextView) row.findViewById(R.id.TextView_AlightLocation)).getText()
                        + " " + ((TextView) row.findViewById(R.id.TextView_LoadingLocation)).getText()
                        + " " + ((TextView) row.findViewById(R.id.TextView_Status)).getText());
            }
            screenshot(deliveries, "deliveries.png");
        } finally {
            service.stop();
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
