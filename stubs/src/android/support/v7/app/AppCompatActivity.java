/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: only the members
 * the app calls, each handed to the platform's Activity.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity
{
    public void setSupportActionBar(Toolbar toolbar)
    {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar()
    {
        return getActionBar();
    }

    /**
     * Returns the platform manager; appcompat returns the support one.
     */
    public FragmentManager getSupportFragmentManager()
    {
        return getFragmentManager();
    }
}
