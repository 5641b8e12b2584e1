package com.brabezo.pingme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the screen, shared by the tests. */
final class Steps
{
    private Steps()
    {
    }

    static void idle()
    {
        // Robolectric holds posted work, such as a dialog or a ping result, until the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        // Idling after each click lets the work it posted run before the test asserts.
        idle();
    }

    static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a favourite's screen as its list row does. */
    static Data_View open(long id)
    {
        // IdCode carries the id as a string, not a long.
        Intent intent = new Intent().putExtra("IdCode", String.valueOf(id));
        return Robolectric.buildActivity(Data_View.class, intent).setup().get();
    }

    static AlertDialog dialog()
    {
        // This is the dialog shown last, even if it has been dismissed since.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message()
    {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Fills the favourite dialog that is showing and presses its positive button. */
    static void fillDialog(String name, String address)
    {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.ename)).setText(name);
        ((EditText) dialog.findViewById(R.id.eaddress)).setText(address);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static void press(int button)
    {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Waits for the background ping to end and its result to show. */
    static String awaitPing(TextView result) throws InterruptedException
    {
        // Polls 200 times with 50 ms between, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++)
        {
            idle();
            if (!result.getText().toString().equals("Ping..."))
            {
                return result.getText().toString();
            }
            // The sleep gives the background ping time to run, which idling alone does not do.
            Thread.sleep(50);
        }
        fail("no ping result");
        // Never reached, because fail throws.
        return null;
    }
}
