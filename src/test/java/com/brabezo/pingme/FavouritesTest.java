/*
 * Drives the favourites feature in Robolectric: saving a pinged host, listing rows, opening,
 * editing and deleting one, and refusing empty fields. Each test opens a database handle before it
 * runs and closes it after, seeding rows through Mysqldata that the screens then read.
 * Show_Table's text is compared to check exactly what was stored. The expected texts rely on ids
 * starting at 1 in each test.
 */
package com.brabezo.pingme;

import static com.brabezo.pingme.Steps.awaitPing;
import static com.brabezo.pingme.Steps.click;
import static com.brabezo.pingme.Steps.dialog;
import static com.brabezo.pingme.Steps.fillDialog;
import static com.brabezo.pingme.Steps.idle;
import static com.brabezo.pingme.Steps.message;
import static com.brabezo.pingme.Steps.open;
import static com.brabezo.pingme.Steps.press;
import static com.brabezo.pingme.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest
{
    /**
     * Used by the setup and teardown and by tests that seed or inspect rows directly.
     */
    private Mysqldata data;

    @Before
    public void openDatabase()
    {
        data = new Mysqldata(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void closeDatabase()
    {
        data.close();
    }

    /**
     * Reads only the rows the list has laid out, joining each row's two text views as "name
     * address;" with no separator between rows; an empty list gives "".
     */
    private static String shown(ListView list)
    {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.textView1)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.textView2)).getText()).append(";");
        }
        return rows.toString();
    }

    @Test
    public void savePingedHostFromHome() throws Exception
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        type(activity, R.id.addresstext, "localhost");
        click(activity, R.id.button);
        // The favourite button sits in a layout that the ping result reveals, so the test waits
        // for the result before pressing it.
        awaitPing(activity.findViewById(R.id.valuetext));

        click(activity, R.id.fav);
        // The add dialog opens with the address already typed on the home screen.
        assertEquals("localhost", ((EditText) dialog().findViewById(R.id.eaddress)).getText().toString());
        fillDialog("Loopback", "localhost");

        assertEquals("New Favourite Added", message());
        // Only name and address were given, so the last two columns read null, and the first row
        // has id 1.
        assertEquals("  1 Pingme Loopback localhost null null\n", data.Show_Table());
    }

    @Test
    public void listShowsRowsAndAddsNewOnes()
    {
        // Seeded before the activity starts, so the list shows the row as soon as the favourites
        // screen opens.
        data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.nav_fav);
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals("Loopback localhost;", shown(list));

        click(activity, R.id.fav);
        fillDialog("Home", "127.0.0.1");
        assertEquals("New Favourite Added", message());
        // The new row appears in the same list view after the existing one, without reopening the
        // screen.
        assertEquals("Loopback localhost;Home 127.0.0.1;", shown(list));
    }

    @Test
    public void rowOpensItsScreenAndUpClosesIt()
    {
        long id = data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.nav_fav);
        ListView list = activity.findViewById(R.id.listView1);
        // Passes the id Add_Pingme returned as the item id, as a tap on the row would.
        list.performItemClick(list.getChildAt(0), 0, id);

        // The click only records the intent, so the test builds the detail activity from it to
        // check what it shows.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Data_View.class.getName(), started.getComponent().getClassName());
        Data_View screen = Robolectric.buildActivity(Data_View.class, started).setup().get();
        assertEquals("Loopback", ((TextView) screen.findViewById(R.id.nametext)).getText().toString());
        assertEquals("localhost", ((TextView) screen.findViewById(R.id.addresstext)).getText().toString());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Ping Me", toolbar.getTitle());
        assertEquals("My Favourite", toolbar.getSubtitle());

        // Presses the toolbar's navigation button, which the toolbar holds as an ImageButton
        // child.
        for (int i = 0; i < toolbar.getChildCount(); i++)
        {
            if (toolbar.getChildAt(i) instanceof ImageButton)
            {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editUpdatesRowAndScreen()
    {
        long id = data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        // Builds the detail screen straight from the row id, without going through the list.
        Data_View screen = open(id);

        click(screen, R.id.bedit);
        AlertDialog edit = dialog();
        assertEquals("Update Favourite", ((TextView) edit.findViewById(R.id.textView5)).getText().toString());
        assertEquals("Loopback", ((EditText) edit.findViewById(R.id.ename)).getText().toString());
        assertEquals("localhost", ((EditText) edit.findViewById(R.id.eaddress)).getText().toString());
        fillDialog("Home", "127.0.0.1");

        assertEquals("Favourite Updated", message());
        assertEquals("Home", ((TextView) screen.findViewById(R.id.nametext)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) screen.findViewById(R.id.addresstext)).getText().toString());
        // The row keeps id 1; only the name and address change.
        assertEquals("  1 Pingme Home 127.0.0.1 null null\n", data.Show_Table());
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes()
    {
        long id = data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        // The main screen is left on the favourites list and then stopped, so bringing it back
        // later shows whether the list reloads on resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.nav_fav);
        main.pause().stop();
        Data_View screen = open(id);

        click(screen, R.id.bdelete);
        // The negative answer leaves the screen open and the row stored.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        assertEquals("  1 Pingme Loopback localhost null null\n", data.Show_Table());

        click(screen, R.id.bdelete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // With no rows left, the table text is a single space.
        assertEquals(" ", data.Show_Table());

        // Restarting and resuming mimics returning from the detail screen; idle lets posted work
        // run before the list is read.
        main.restart().resume();
        idle();
        assertEquals("", shown(main.get().findViewById(R.id.listView1)));
    }

    @Test
    public void emptyNameOrAddressStoresNothing()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        type(activity, R.id.addresstext, "localhost");
        click(activity, R.id.fav);
        // An empty name with a filled address is refused from the home screen's dialog, then the
        // reverse from the list screen's dialog.
        fillDialog("", "localhost");
        assertEquals("Invalid Data", message());

        click(activity, R.id.nav_fav);
        click(activity, R.id.fav);
        fillDialog("Loopback", "");
        assertEquals("Invalid Data", message());
        assertEquals(" ", data.Show_Table());

        long id = data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        Data_View screen = open(id);
        click(screen, R.id.bedit);
        // An edit with both fields empty is refused and the old row stays as it was.
        fillDialog("", "");
        assertEquals("Invalid Data", message());
        assertEquals("  1 Pingme Loopback localhost null null\n", data.Show_Table());
    }

    @Test
    public void databaseRules()
    {
        // A null in the second field makes the insert fail, which Add_Pingme reports as -1.
        assertEquals(-1, data.Add_Pingme("Pingme", null, "", "", "", "", "Loopback", "localhost"));

        data.Add_Pingme("Pingme", "", "", "", "", "", "Loopback", "localhost");
        data.Add_Pingme("Other", "", "", "", "", "", "Home", "127.0.0.1");
        data.Add_Pingme("Pingme", "", "", "", "", "", "Local", "::1");
        assertEquals("  1 Pingme Loopback localhost null null\n 2 Other Home 127.0.0.1 null null\n"
                + " 3 Pingme Local ::1 null null\n", data.Show_Table());

        // Deletes by the first field, so both "Pingme" rows go and the "Other" row keeps id 2.
        data.Delete_all_mysqldata("Pingme");
        assertEquals("  2 Other Home 127.0.0.1 null null\n", data.Show_Table());
    }
}
