/*
 * Robolectric tests of DriverSendLocationActivity. The first test covers its GPS tracker switch,
 * whose stored value the home toolbar's icon shows. The second covers its send button, which posts
 * the last known GPS location. gpsIcon runs the main looper's queued work before reading the icon,
 * so pending menu updates are applied first. The second test sends once with no known location,
 * then sets one through the LocationManager shadow and sends again, checking both the failure
 * toast and the stored row.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 10: the GPS tracker setting and sending the device's location. */
public class SendLocationTest extends AppTestBase {

    static int gpsIcon(MainMenuActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon can
        // be compared with R.drawable ids.
        return shadowOf(toolbar.getMenu().findItem(R.id.menu_sendlocation).getIcon()).getCreatedFromResId();
    }

    @Test
    public void theSwitchStoresThePreferenceThatTheHomeGpsIconFollows() {
        ActivityController<MainMenuActivity> home = Robolectric.buildActivity(MainMenuActivity.class).setup();
        // With the switch never set, the icon is the location-off drawable.
        assertEquals(R.drawable.ic_location_off_black_32dp, gpsIcon(home.get()));
        shadowOf(home.get()).clickMenuItem(R.id.menu_sendlocation);
        DriverSendLocationActivity screen = open(home.get(), DriverSendLocationActivity.class);

        ((Switch) screen.findViewById(R.id.Switch_UseGPSTracker)).setChecked(true);
        screen.finish();
        // Finishing the settings screen and taking home through pause, stop, restart, start and
        // resume matches the driver returning to it. The icon is then expected to show the value
        // the switch stored.
        home.pause().stop().restart().start().resume();
        assertEquals(R.drawable.ic_gps_on, gpsIcon(home.get()));
    }

    @Test
    public void theKnownLocationIsSentForTheDriverAndNoneGivesAToast() throws Exception {
        DriverSendLocationActivity screen = Robolectric.setupActivity(DriverSendLocationActivity.class);
        screen.findViewById(R.id.Button_SendLocation).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no last known location, the send gives this toast and adds no DriverLocation row.
        assertEquals("현재 위치를 알 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(service.table("DriverLocation").isEmpty());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.3943);
        location.setLongitude(126.9568);
        LocationManager locationManager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // After this call, getLastKnownLocation for GPS_PROVIDER on this manager returns this
        // location.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        screen.findViewById(R.id.Button_SendLocation).performClick();
        waitForDialog("위치 전송 성공");

        Map<String, String> sent = service.table("DriverLocation").get(0);
        // The row holds the driver's phone number. The coordinates travel as text and must parse
        // back to the values set here within 1e-9.
        assertEquals(DRIVER_PHONE, sent.get("strDriver_TelephoneNumber"));
        assertEquals(37.3943, Double.parseDouble(sent.get("strLatitude")), 1e-9);
        assertEquals(126.9568, Double.parseDouble(sent.get("strLongitude")), 1e-9);
    }
}
