/*
 * Hosts three screens in one container and swaps between them when a navigation button is pressed.
 * onCreate wires the buttons to onClick, which picks a fragment by the button's id and passes it
 * to show, which replaces whatever the container holds.
 */
package com.brabezo.pingme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.nav_home).setOnClickListener(this);
        findViewById(R.id.nav_fav).setOnClickListener(this);
        findViewById(R.id.nav_settings).setOnClickListener(this);

        // A fresh start shows home; on re-creation nothing is added here, so no second fragment is
        // stacked over the one the fragment manager brings back.
        if(savedInstanceState==null)
        {
            show(new HomeFragment());
        }
    }

    @Override
    public void onClick(View v)
    {
        // Any other id, nav_home included, falls through to the home screen.
        if(v.getId()==R.id.nav_fav)
        {
            show(new FavFragment());
        }
        else if(v.getId()==R.id.nav_settings)
        {
            show(new SettingsFragment());
        }
        else
        {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
