/*
 * Drives the contacts and directions screens from the home menu under Robolectric and checks the
 * intents they start, without launching a map or a dialer. Each test opens a screen with a
 * MainMenuActivity button and counts the rows in its list. It then taps a row through tap and
 * checks the action and URI of the next started intent.
 */
package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.raldavio.Medels.ManagerVO;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 11, 12 and 13: the company's sites on the map, and the contacts to call. */
public class ContactsTest extends AppTestBase {

    /** Taps the row and returns what the screen started for it. */
    static Intent tap(Activity screen, int row) {
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, row, 0);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each tap's
        // intent can be read only once. It returns null when the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void directionsOpenTheMapOnTheTappedSite() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu02).performClick();
        NorooDirectionsActivity screen = open(home, NorooDirectionsActivity.class);

        assertEquals(8, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
        Intent map = tap(screen, 2);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URI is decoded before the comparison, because the screen percent-encodes the site
        // name with Uri.encode.
        assertEquals("geo:0,0?q=대전지점", Uri.decode(map.getData().toString()));
    }

    @Test
    public void aSiteListsOnlyItsContactsAndATapDialsTheNumber() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu03).performClick();
        NorooFactoryListActivity sites = open(home, NorooFactoryListActivity.class);
        ((ListView) sites.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        NorooManagerListActivity contacts = open(sites, NorooManagerListActivity.class);

        ListView list = contacts.findViewById(R.id.listview);
        // Only two contacts belong to the site in row 2, and the loop below checks that each name
        // starts with that site's name.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((ManagerVO) list.getAdapter().getItem(i)).Name.startsWith("대전지점"));
        }
        Intent dial = tap(contacts, 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000009", dial.getData().toString());
    }

    @Test
    public void allContactsFromMenu04DialTheTappedContact() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu04).performClick();
        ManagerListActivity contacts = open(home, ManagerListActivity.class);

        // 18 rows means the whole contact list, with no filtering by site.
        assertEquals(18, ((ListView) contacts.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("tel:01000000002", tap(contacts, 1).getData().toString());
    }
}
