/*
 * Exercises pinging from the home screen and from a favourite's detail screen. It covers success
 * and timeout with their text colours, an empty address, no active network, and a command that
 * cannot start. Pings run in the background, so those results are polled through awaitPing. The
 * empty-address and no-network cases are checked right after the click, since their outcome shows
 * at once.
 */
package com.brabezo.pingme;

import static com.brabezo.pingme.Steps.awaitPing;
import static com.brabezo.pingme.Steps.click;
import static com.brabezo.pingme.Steps.message;
import static com.brabezo.pingme.Steps.open;
import static com.brabezo.pingme.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ping runs the machine's /system/bin/ping: only loopback and names that cannot resolve. */
@RunWith(RobolectricTestRunner.class)
public class PingTest
{
    @Test
    public void pingFromHomeShowsResultAndFavouriteButton() throws Exception
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView result = activity.findViewById(R.id.valuetext);

        type(activity, R.id.addresstext, "localhost");
        click(activity, R.id.button);
        // The status area is shown as soon as the ping starts, before any result arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutstatus).getVisibility());
        assertEquals("Connected", awaitPing(result));
        assertEquals(Color.rgb(0, 51, 0), result.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutfav).getVisibility());

        // Names under the reserved .invalid domain cannot resolve, and the screen reports that as
        // a timeout.
        type(activity, R.id.addresstext, "nohost.invalid");
        click(activity, R.id.button);
        assertEquals("Request timeout!!", awaitPing(result));
        assertEquals(Color.rgb(127, 0, 0), result.getCurrentTextColor());
    }

    @Test
    public void pingFromFavouritePingsItsAddress() throws Exception
    {
        // Only seeds the row; the handle is closed before the screen opens it by id.
        Mysqldata data = new Mysqldata(RuntimeEnvironment.getApplication()).open();
        long id = data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        data.close();
        Data_View activity = open(id);

        click(activity, R.id.button);
        assertEquals("Connected", awaitPing(activity.findViewById(R.id.valuetext)));
    }

    @Test
    public void emptyAddressSaysInvalidData()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.button);

        assertEquals("Invalid Data", message());
        // Both the status and favourite areas stay hidden when the address is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutstatus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutfav).getVisibility());
    }

    @Test
    public void noNetworkOffersWirelessSettings()
    {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection on either screen.
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        type(home, R.id.addresstext, "localhost");
        click(home, R.id.button);
        assertSnackOpensWirelessSettings(home);
        assertEquals(View.GONE, home.findViewById(R.id.layoutstatus).getVisibility());

        // Started without a favourite id; the snackbar is still expected when its ping button is
        // pressed.
        Data_View favourite = Robolectric.setupActivity(Data_View.class);
        click(favourite, R.id.button);
        assertSnackOpensWirelessSettings(favourite);
    }

    @Test
    public void pingThatCannotStartShowsErrorAndTimeout() throws Exception
    {
        // A NUL character makes Java refuse to start the process with this IOException. The app
        // shows the exception text in a dialog, and the result still ends as a timeout.
        String error = "java.io.IOException: invalid null character in command";
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        type(home, R.id.addresstext, "local\0host");
        click(home, R.id.button);
        assertEquals("Request timeout!!", awaitPing(home.findViewById(R.id.valuetext)));
        assertEquals(error, message());

        Mysqldata data = new Mysqldata(RuntimeEnvironment.getApplication()).open();
        Data_View favourite = open(data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "local\0host"));
        data.close();
        click(favourite, R.id.button);
        assertEquals("Request timeout!!", awaitPing(favourite.findViewById(R.id.valuetext)));
        assertEquals(error, message());
    }

    /**
     * Finds the snackbar by its text id and presses the action button beside the text. It then
     * checks that the action opens wireless settings and that the bar is removed.
     */
    private static void assertSnackOpensWirelessSettings(Activity activity)
    {
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Sorry, No Internet Connection!!!", text.getText().toString());
        ((ViewGroup) text.getParent()).getChildAt(1).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, activity.findViewById(R.id.snackbar_text));
    }
}
