/*
 * Robolectric tests of the order detail screen, TransportActivity. The screen is reached by
 * opening the order list of delivery 0 and clicking that list's first row. Each test then checks
 * the screen's lines, buttons, subtitle and dialogs against the service's data, before and after a
 * confirmed action. serverOrder returns a row map taken directly from service.table, not a copy,
 * so a put on that map changes the row in place.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

/** Job 6: an order's lines, and its loading and unloading complete. */
public class OrderDetailTest extends AppTestBase {

    TransportActivity openFirstOrder() throws Exception {
        ORDER_NUMBERListActivity orders = openOrders(0);
        // performItemClick on position 0, with no row view, acts as a tap on the first order; open
        // then returns the activity that click started.
        loadedList(orders, R.id.ListView_001).performItemClick(null, 0, 0);
        return open(orders, TransportActivity.class);
    }

    Map<String, String> serverOrder(String number) {
        for (Map<String, String> row : service.table("EOM_PT_PICK_TOTAL_V")) {
            if (row.get("ORDER_NUMBER").equals(number)) return row;
        }
        // If no row has this ORDER_NUMBER, the test fails with the number as the failure message
        // instead of going on with null.
        throw new AssertionError(number);
    }

    @Test
    public void loadingCompleteListsTheLinesUpdatesTheOrderAndGreysTheButton() throws Exception {
        TransportActivity screen = openFirstOrder();
        ListView lines = loadedList(screen, R.id.ListView_001);
        // The first order has 3 lines, and the first line's quantity is shown as the number 10
        // followed by the 개 suffix.
        assertEquals(3, lines.getAdapter().getCount());
        TextView quantity = lines.getAdapter().getView(0, null, lines).findViewById(R.id.TextView_ORDERED_QUANTITY);
        assertEquals("10개", quantity.getText().toString());
        assertTrue(screen.findViewById(R.id.Button_LoadingComplete).isEnabled());

        screen.findViewById(R.id.Button_LoadingComplete).performClick();
        confirm();
        waitForDialog("상차완료 성공");
        // A confirmed loading complete leaves the order row with Status "4" and Status_Text
        // "상차완료".
        assertEquals("4", serverOrder("ORD-1").get("Status"));
        assertEquals("상차완료", serverOrder("ORD-1").get("Status_Text"));
        // After success the button is disabled, so it cannot be tapped twice, and the subtitle is
        // rebuilt to show the new status text.
        assertFalse(screen.findViewById(R.id.Button_LoadingComplete).isEnabled());
        assertTrue(screen.getSupportActionBar().getSubtitle().toString().contains("상차완료"));
    }

    @Test
    public void refreshFromTheMenuReloadsTheLinesWithProgressOnItsItem() throws Exception {
        TransportActivity screen = openFirstOrder();
        loadedList(screen, R.id.ListView_001);
        Toolbar bar = screen.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem refresh = bar.getMenu().findItem(R.id.menu_transport_refresh);
        // Counting the operations first lets the later check read exactly the call the refresh
        // made, whatever calls were made while the screen opened.
        int calls = service.operations.size();

        shadowOf(screen).clickMenuItem(R.id.menu_transport_refresh);
        // Right after the click, before the looper runs the reload, the refresh item shows a
        // progress action view; the view is removed when the reload ends.
        assertNotNull(refresh.getActionView());
        waitFor(() -> refresh.getActionView() == null);
        // This relies on the refresh making no other service call before the line reload.
        assertEquals("GetTransportDetailList_ORDER_LINES_V2", service.operations.get(calls));
    }

    @Test
    public void aServerAnswerOtherThanOneShowsTheFailureDialog() throws Exception {
        TransportActivity screen = openFirstOrder();
        // The order is moved to another delivery on the server meanwhile, so the server answers "0".
        serverOrder("ORD-1").put("TRANSFER_TMS_NO", "TMS9999");

        screen.findViewById(R.id.Button_AlightComplete).performClick();
        confirm();
        waitForDialog("하차완료 실패 1");
        // On failure the dialog appears and the button stays enabled, so the driver can try again.
        assertTrue(screen.findViewById(R.id.Button_AlightComplete).isEnabled());
    }
}
