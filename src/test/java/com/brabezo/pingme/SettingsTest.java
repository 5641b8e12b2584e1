/*
 * Checks the settings screen: its fixed texts, its version text, the view intents its links start,
 * and the share chooser. The Before method opens the screen and keeps the activity's shadow, whose
 * queue of started intents each test reads in order. onlyBrowser narrows what can handle a link,
 * so the fallback that follows a failed start can be seen.
 */
package com.brabezo.pingme;

import static com.brabezo.pingme.Steps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    private MainActivity activity;
    /**
     * getNextStartedActivity takes recorded intents off one at a time, so a null afterwards means
     * nothing else was started.
     */
    private ShadowActivity started;

    @Before
    public void openSettings()
    {
        activity = Robolectric.setupActivity(MainActivity.class);
        started = shadowOf(activity);
        click(activity, R.id.nav_settings);
    }

    /**
     * Clicks a link and returns the address of the intent it started, failing if that intent's
     * action is not VIEW.
     */
    private String opens(int id)
    {
        click(activity, id);
        Intent intent = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Leaves only a browser able to take a link, as on a phone with no store or Instagram app. */
    private void onlyBrowser()
    {
        // Registers a made-up activity that accepts only https view intents in the default
        // category.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
        // With activity checking on, starting an intent that nothing can handle throws, as on a
        // device, so the app's fallback path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void showsTextAndManifestVersion()
    {
        assertEquals("Made with \u2764 in India",
                ((TextView) activity.findViewById(R.id.txt_love_india)).getText().toString());
        assertEquals("1.1/5", ((TextView) activity.findViewById(R.id.txt_app_ver)).getText().toString());
    }

    @Test
    public void linksOpenTheirAddresses()
    {
        assertEquals("https://www.facebook.com/exampledev", opens(R.id.facebook));
        assertEquals("https://twitter.com/exampledev", opens(R.id.twitter));
        assertEquals("http://www.exampledev.example", opens(R.id.wordpress));
        assertEquals("https://plus.google.com/000000000000000000000", opens(R.id.google));
        assertEquals("https://www.youtube.com/c/exampledev?sub_confirmation=1", opens(R.id.txt_subscribe));
        assertEquals("https://play.google.com/store/search?q=exampledev", opens(R.id.txt_otherapp));

        // This link is addressed to one package, so it is checked apart from the plain view links.
        click(activity, R.id.instagram);
        Intent app = started.getNextStartedActivity();
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals("http://instagram.com/_u/exampledev", app.getDataString());
    }

    @Test
    public void instagramFallsBackToItsWebPage()
    {
        onlyBrowser();
        // The first intent now has no handler, so only the https page is started; the null shows
        // no other intent was recorded.
        assertEquals("https://www.instagram.com/exampledev/", opens(R.id.instagram));
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void rateOpensStoreThenWebPage()
    {
        // Before checking is turned on, any intent counts as started, so the store-scheme link is
        // seen first.
        assertEquals("market://details?id=com.brabezo.pingme", opens(R.id.txt_rate));

        onlyBrowser();
        // After onlyBrowser the store scheme has no handler, so the https details page is opened
        // instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.brabezo.pingme", opens(R.id.txt_rate));
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void shareOffersChooserOfPlainText()
    {
        click(activity, R.id.txt_shareapp);
        Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent the user picks a target for travels inside the chooser as its extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Ping Me App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi Iam using this amazing app called Ping for Ping Server or Host Download this app"
                + " from Google Play Store https://play.google.com/store/apps/details?id=com.brabezo.pingme",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
