package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.raldavio.Medels.ManagerVO;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 11, 12 and 13: the company's sites on the map, and the contacts to call. */
public class ContactsTest extends AppTestBase {

    @Test
    public void directionsOpenTheMapOnTheTappedSite() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu02).performClick();
        NorooDirectionsActivity screen = open(home, NorooDirectionsActivity.class);

        ListView sites = screen.findViewById(R.id.listview);
        assertEquals(8, sites.getAdapter().getCount());
        sites.performItemClick(null, 2, 0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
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
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((ManagerVO) list.getAdapter().getItem(i)).Name.startsWith("대전지점"));
        }
        list.performItemClick(null, 1, 0);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000009", dial.getData().toString());
    }

    @Test
    public void allContactsFromMenu04DialTheTappedContact() {
        MainMenuActivity home = Robolectric.setupActivity(MainMenuActivity.class);
        home.findViewById(R.id.Button_Menu04).performClick();
        ManagerListActivity contacts = open(home, ManagerListActivity.class);

        ListView list = contacts.findViewById(R.id.listview);
        assertEquals(18, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000002", dial.getData().toString());
    }
}
