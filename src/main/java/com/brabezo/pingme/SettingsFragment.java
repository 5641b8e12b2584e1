/*
 * Shows the settings screen with links to social profiles, the store listing, other apps, a share
 * action and the installed version. onCreateView inflates the layout, looks up each view and
 * registers this fragment as the one click listener for all nine clickable views. onClick then
 * tells them apart by comparing the clicked view with the stored references and starts a matching
 * view or share intent. The version label is filled in later, in onActivityCreated, once the
 * hosting activity is available for the package lookup.
 */
package com.brabezo.pingme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingsFragment extends Fragment implements View.OnClickListener{

    View v;
    /**
     * Filled in onCreateView; onClick compares the clicked view against these references, so they
     * must point at the same view objects that carry the listener.
     */
    TextView txt_otherapp,txt_shareapp,txt_rate,txt_subscribe,txt_app_ver,txt_love_india;
    ImageView facebook,google,twit,inst,wordpress;
    /**
     * versionName and versionCode start with defaults that stay on screen when the package lookup
     * in getVersionInfo fails; url is reused by each link branch in onClick.
     */
    String url,hert_syb="\u2764",versionName="1";int versionCode=4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in v so all findViewById lookups below run against it.
        v=inflater.inflate(R.layout.fragment_settings,null);
        txt_otherapp=(TextView)v.findViewById(R.id.txt_otherapp);
        txt_shareapp=(TextView)v.findViewById(R.id.txt_shareapp);
        txt_rate=(TextView)v.findViewById(R.id.txt_rate);
        txt_subscribe=(TextView)v.findViewById(R.id.txt_subscribe);
        facebook=(ImageView) v.findViewById(R.id.facebook);
        google=(ImageView) v.findViewById(R.id.google);
        twit=(ImageView)v.findViewById(R.id.twitter);
        inst=(ImageView)v.findViewById(R.id.instagram);
        wordpress=(ImageView)v.findViewById(R.id.wordpress);
        txt_love_india=(TextView)v.findViewById(R.id.txt_love_india);
        txt_app_ver=(TextView)v.findViewById(R.id.txt_app_ver);

        // One listener serves every clickable view, so a new clickable view needs both a
        // registration here and its own branch in onClick.
        txt_subscribe.setOnClickListener(this);
        txt_shareapp.setOnClickListener(this);
        txt_rate.setOnClickListener(this);
        txt_otherapp.setOnClickListener(this);
        facebook.setOnClickListener(this);
        google.setOnClickListener(this);
        wordpress.setOnClickListener(this);
        twit.setOnClickListener(this);
        inst.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because it calls getActivity() for the package
        // manager and package name.
        getVersionInfo();
        txt_love_india.setText("Made with "+hert_syb+" in India");
        // Shown as name and code joined by a slash, for example 1/4 when the defaults are still in
        // place.
        txt_app_ver.setText(versionName+"/"+versionCode);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference identity, and at most one branch runs per click.
        if(v==facebook)
        {
            url="https://www.facebook.com/exampledev";
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        }
        else if(v==twit)
        {
            url="https://twitter.com/exampledev";
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        }
        else if(v==inst)
        {
            Uri uri = Uri.parse("http://instagram.com/_u/exampledev");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is missing, which the catch turns into a
            // browser visit.
            likeIng.setPackage("com.instagram.android");

            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                // Instagram app not installed, open the profile in a browser
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/exampledev/")));
            }
        }
        else if(v==wordpress)
        {
            url="http://www.exampledev.example";
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        }
        else if(v==google)
        {
            url="https://plus.google.com/000000000000000000000";
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        }

        else if(v==txt_rate) {
            // The market scheme needs a store app to handle it; any exception falls back to the
            // web listing of the same package id.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brabezo.pingme")));
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brabezo.pingme")));
            }
        }
        else if(v==txt_subscribe)
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.youtube.com/c/exampledev?sub_confirmation=1"));
            startActivity(intent);
        }

        else if(v==txt_otherapp)
        {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=exampledev"));
            startActivity(intent);
        }
        else if(v==txt_shareapp) {
            // Delegated so the share intent is built in one place.
            share_app();
        }
    }

    private void getVersionInfo() {

        try {
            // Flag 0 asks for basic package info only, enough for versionName and versionCode.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plain-text subject and message through a system chooser, so the user picks the
     * target app and no specific receiver is required.
     */
    public void share_app()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Hi Iam using this amazing app called Ping for Ping Server or Host Download this app from Google Play Store https://play.google.com/store/apps/details?id=com.brabezo.pingme";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ping Me App");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share App via"));
    }


}
