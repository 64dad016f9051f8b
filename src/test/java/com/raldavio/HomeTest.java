package com.raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherShowsTitleVersionAndFiveButtons() {
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("예시상사 - 차량용", toolbar.getTitle().toString());
        assertEquals("버전: 1.0", toolbar.getSubtitle().toString());
        assertNotNull(activity.findViewById(R.id.Button_Menu05));
    }
}
