/*
 * Checks the three transport lists against the service that AppTestBase runs. It tests which TMS
 * numbers each screen shows for the driver's phone number, what a tap selects, how a date range
 * over sixty days is refused, and that a failed refresh empties the list. Screens are opened from
 * the home screen, as the driver would open them, or started directly when the path there does not
 * matter. Lists are read only after loadedList sees rows, because loading runs off the main
 * thread.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webservice.GPSReceiverService;

/** Jobs 2, 3 and 4: the driver's deliveries, completed deliveries and current allocations. */
public class DeliveryListTest extends AppTestBase {

    /**
     * Reads each adapter item as a Transport and keeps their order, so it only suits lists whose
     * adapter holds Transport rows.
     */
    static List<String> tmsNumbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers.add(((Transport) list.getAdapter().getItem(i)).TRANSFER_TMS_NO);
        }
        return numbers;
    }

    @Test
    public void deliveryListShowsOnlyThisDriversTransportsInTheWindowAndATapOpensTheirOrders() throws Exception {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu01).performClick();
        TransportListActivity screen = open(home, TransportListActivity.class);

        ListView list = loadedList(screen, R.id.ListView_Allcation);
        // TMS1005 is absent here but is listed by MainActivity below, which shows every transport
        // of the driver.
        assertEquals(Arrays.asList("TMS1001", "TMS1002", "TMS1003", "TMS1006"), tmsNumbers(list));
        // getView builds row 0 afresh with no recycled view, so the test can read its status text
        // as it is displayed.
        TextView status = list.getAdapter().getView(0, null, list).findViewById(R.id.TextView_Status);
        assertEquals("배차완료", status.getText().toString());

        list.performItemClick(null, 1, 0);
        startedIntent(screen, ORDER_NUMBERListActivity.class);
        assertEquals("TMS1002", SystemInformation.SelectedTransport.TRANSFER_TMS_NO);
    }

    @Test
    public void aRangeOverSixtyDaysShowsAToastAndCallsNothing() throws Exception {
        TransportListActivity screen = Robolectric.setupActivity(TransportListActivity.class);
        loadedList(screen, R.id.ListView_Allcation);
        // Records the call count before the refresh, so any request sent by the refused refresh
        // would show up as a difference.
        int calls = service.operations.size();

        // Moving the start 70 days back makes the search range longer than the 60-day limit.
        pickDate(screen, R.id.Button_SearchDateAllocation_Start, -70);
        screen.onRefresh();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("최대 조회기간은 60일입니다."));
        assertEquals(calls, service.operations.size());
    }

    @Test
    public void aFailedRefreshEmptiesEachListAndTellsItsListView() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(TransportListActivity.class, TransportListCompleteActivity.class, MainActivity.class)) {
            SystemInformation.GPSReceiverWebService = service.baseUrl() + GPSReceiverService.SERVICE_PATH;
            Activity screen = Robolectric.setupActivity(type);
            ListView list = loadedList(screen, R.id.ListView_Allcation);
            // An unknown path makes the next call fail, so the refresh has to clear the rows that
            // are already loaded.
            SystemInformation.GPSReceiverWebService = service.baseUrl() + "/missing";
            ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
            // getCount reads the ListView itself, so this waits until the adapter has told its
            // view that the list was emptied.
            waitFor(() -> list.getCount() == 0);
        }
    }

    @Test
    public void completedListShowsOnlyCompletedDeliveries() throws Exception {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu05).performClick();
        TransportListCompleteActivity screen = open(home, TransportListCompleteActivity.class);

        assertEquals(Arrays.asList("TMS1003", "TMS1006"), tmsNumbers(loadedList(screen, R.id.ListView_Allcation)));
    }

    @Test
    public void completedListOverSixtyDaysShowsADialog() throws Exception {
        TransportListCompleteActivity screen = Robolectric.setupActivity(TransportListCompleteActivity.class);
        loadedList(screen, R.id.ListView_Allcation);

        // Here the end moves 40 days ahead instead of the start moving back. This screen reports
        // the over-range case with a dialog, not a toast.
        pickDate(screen, R.id.Button_SearchDateAllocation_End, 40);
        screen.onRefresh();
        waitForDialog("배차내역 조회 실패");
    }

    @Test
    public void currentAllocationsListEveryTransportOfTheDriverAndATapOpensTheirOrders() throws Exception {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        // MainActivity is started with the intent that the home screen's drawer item would send,
        // built by HomeTest.drawerItem.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, HomeTest.drawerItem(home, R.id.nav_transport)).setup().get();

        ListView list = loadedList(screen, R.id.ListView_Allcation);
        assertEquals(Arrays.asList("TMS1001", "TMS1002", "TMS1003", "TMS1005", "TMS1006"), tmsNumbers(list));
        list.performItemClick(null, 0, 0);
        startedIntent(screen, ORDER_NUMBERListActivity.class);
        assertEquals("TMS1001", SystemInformation.SelectedTransport.TRANSFER_TMS_NO);
    }
}
