/*
 * Checks that the main screen opens on home and that each navigation button swaps the container's
 * content, by looking for a view that only that screen holds.
 */
package com.brabezo.pingme;

import static com.brabezo.pingme.Steps.click;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void startsOnHomeAndSwitchesScreens()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.addresstext));

        click(activity, R.id.nav_fav);
        assertNotNull(activity.findViewById(R.id.listView1));
        // A null result shows the home fragment was replaced, not left underneath the list.
        assertNull(activity.findViewById(R.id.addresstext));

        click(activity, R.id.nav_settings);
        assertNotNull(activity.findViewById(R.id.txt_app_ver));

        click(activity, R.id.nav_home);
        assertNotNull(activity.findViewById(R.id.addresstext));
    }
}
