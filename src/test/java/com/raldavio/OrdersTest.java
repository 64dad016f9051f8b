/*
 * Robolectric tests of a delivery's order list, ORDER_NUMBERListActivity, opened by openOrders
 * with a delivery position, and of the headers screen that a long press on an order opens. The
 * tests check the rows the service returns, which buttons are enabled, and the Transport rows
 * after a confirmed action. serverTransport finds a Transport row by its Transport_ID and fails
 * the test if no row matches.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

/** Jobs 5 and 7: the orders of a delivery, their statuses, and an order's headers. */
public class OrdersTest extends AppTestBase {

    Map<String, String> serverTransport(String id) {
        for (Map<String, String> row : service.table("Transport")) {
            if (row.get("Transport_ID").equals(id)) return row;
        }
        throw new AssertionError(id);
    }

    @Test
    public void loadingCompleteConfirmedUpdatesTheTransportAndDisablesTheButton() throws Exception {
        ORDER_NUMBERListActivity screen = openOrders(0);
        ListView list = loadedList(screen, R.id.ListView_001);
        // Delivery 0 holds two orders with ORD-1 first. The adapter's items are
        // EOM_PT_PICK_TOTAL_V objects, so the cast reads ORDER_NUMBER directly.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ORD-1", ((EOM_PT_PICK_TOTAL_V) list.getAdapter().getItem(0)).ORDER_NUMBER);

        screen.findViewById(R.id.Button_LoadingComplete).performClick();
        // Before confirm, Driver_Status is still "0", which shows the button only asks for
        // confirmation and sends nothing yet.
        assertEquals("0", serverTransport("1001").get("Driver_Status"));
        confirm();
        waitForDialog("상차완료 성공");
        assertEquals("4", serverTransport("1001").get("Driver_Status"));
        assertFalse(screen.findViewById(R.id.Button_LoadingComplete).isEnabled());
    }

    @Test
    public void deliveryCompleteIsEnabledOnlyWhenEveryOrderIsAtSixOrMore() throws Exception {
        ORDER_NUMBERListActivity open = openOrders(0);
        loadedList(open, R.id.ListView_001);
        // Delivery 0 has an order below status 6, so delivery complete is off. Delivery 1, whose
        // orders are all at 6 or more, has it on.
        assertFalse(open.findViewById(R.id.Button_AlightComplete).isEnabled());

        ORDER_NUMBERListActivity delivered = openOrders(1);
        loadedList(delivered, R.id.ListView_001);
        assertTrue(delivered.findViewById(R.id.Button_AlightComplete).isEnabled());
        delivered.findViewById(R.id.Button_AlightComplete).performClick();
        confirm();
        waitForDialog("하차완료 성공");
        // A confirmed delivery complete leaves the transport's Status at "7".
        assertEquals("7", serverTransport("1002").get("Status"));
    }

    @Test
    public void aFailedRefreshEmptiesTheOrdersAndTellsTheListView() throws Exception {
        ORDER_NUMBERListActivity screen = openOrders(0);
        ListView list = loadedList(screen, R.id.ListView_001);
        // GPSReceiverService is a static field, so it stays pointed at this path, which the
        // service does not serve, for the rest of the test, and every later request fails.
        SystemInformation.GPSReceiverWebService = service.baseUrl() + "/missing";
        screen.onRefresh();
        // The count reaches 0 only if the failed refresh clears the data and notifies the
        // ListView; stale rows would keep the wait from ending.
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void longPressOnAnOrderListsItsHeaders() throws Exception {
        ORDER_NUMBERListActivity screen = openOrders(0);
        ListView orders = loadedList(screen, R.id.ListView_001);
        // The long-click listener is called directly, with no row view, for the first order.
        orders.getOnItemLongClickListener().onItemLongClick(orders, null, 0, 0);

        ORDER_NUMBERActivity headers = open(screen, ORDER_NUMBERActivity.class);
        ListView list = loadedList(headers, R.id.ListView_001);
        // That order has two headers, and the second one's HEADER_ID is H-12.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("H-12", ((EOM_PT_ORDER_HEADERS_V) list.getAdapter().getItem(1)).HEADER_ID);
    }
}
