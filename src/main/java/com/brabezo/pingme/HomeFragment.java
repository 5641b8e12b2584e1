/*
 * Pings an address typed by the user and offers to save it as a favourite. The submit button hides
 * the keyboard, checks the field and connectivity, copies the text into url and starts
 * executeCommand. Its background task runs one system ping, and onPostExecute shows the outcome
 * and reveals the favourite row. That row's button opens a dialog prefilled from url, and Save
 * stores the name and address through Mysqldata under the "Pingme" key that FavFragment lists. url
 * is shared by the click handler, the worker thread and the save dialog.
 */
package com.brabezo.pingme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    Button submite,fav;
    EditText addresstext;
    View v;
    TextView valuetext;
    LinearLayout fav_layout,status_layout;
    Mysqldata showdata;
    /**
     * Holds the address of the last started ping. save_fav prefills from it, so text edited after
     * the ping is not what the dialog shows.
     */
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.fragment_home, null);

        valuetext = (TextView)v.findViewById(R.id.valuetext);
        addresstext = (EditText)v.findViewById(R.id.addresstext);
        submite = (Button) v.findViewById(R.id.button);
        fav = (Button) v.findViewById(R.id.fav);
        fav_layout = (LinearLayout)v.findViewById(R.id.layoutfav);
        status_layout = (LinearLayout)v.findViewById(R.id.layoutstatus);

        // The favourite row stays hidden until a ping result arrives, so there is nothing to save
        // before a ping.
        valuetext.setText("");
        fav_layout.setVisibility(View.GONE);
        status_layout.setVisibility(View.GONE);

        submite.setOnClickListener(this);
        fav.setOnClickListener(this);

        showdata = new Mysqldata(getContext());
        return v;
    }


    @Override
    public void onClick(View v)
    {
        if(v==submite)
        {
            try
            {
                // Runs before any branch, so the keyboard is dismissed whatever the outcome.
                closeKeyboard(getActivity(),addresstext.getWindowToken());

                // Whitespace-only text passes this check. doInBackground trims it to empty and
                // returns false without running ping, so the status reads "Request timeout!!".
                if(addresstext.getText().length()==0)
                {
                    error_message("Invalid Data");
                    // Hiding both rows removes a previous result and its save option.
                    fav_layout.setVisibility(View.GONE);
                    status_layout.setVisibility(View.GONE);
                }
                else if(isNetworkAvailable())
                {
                    status_layout.setVisibility(View.VISIBLE);
                    valuetext.setTextColor(Color.BLACK);
                    valuetext.setText("Ping...");
                    url = addresstext.getText().toString();
                    executeCommand();
                }
                else
                {
                    showSnack("Sorry, No Internet Connection!!!");
                    fav_layout.setVisibility(View.GONE);
                    status_layout.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                error_message("Sorry Error Occurred!!!");
            }
        }
        else if(v==fav)
        {
            try
            {
                save_fav();
            }
            catch (Exception e)
            {
                error_message("Invalid Data");
            }

        }
    }

    public void error_message(String msg)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Alert!!!");
        alert.setMessage(msg);
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * Static, so it needs only a context and a window token. Any exception, including one from a
     * null context, is swallowed and the keyboard stays as it was.
     */
    public static void closeKeyboard(Context c, IBinder windowToken)
    {
        try
        {
            InputMethodManager mgr = (InputMethodManager) c
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(windowToken, 0);
        }
        catch (Exception e)
        {

        }
    }

    public void executeCommand()
    {

        // Runs one ping off the UI thread; the result is true only when the ping process exits
        // with 0.
        new AsyncTask<Void, Void, Boolean>()
        {

            @Override
            protected Boolean doInBackground(Void... params)
            {
                Runtime runtime = Runtime.getRuntime();
                Process mIpAddrProcess = null;
                int mExitValue = -1;
                try
                {
                    // A null url becomes "". An empty host, or one starting with "-", returns
                    // false before exec, so the value never reaches ping as an option.
                    String host = url == null ? "" : url.trim();
                    if (host.length() == 0 || host.startsWith("-"))
                    {
                        return false;
                    }
                    // Passing an argument array means no shell parses the host, and -c 1 limits
                    // ping to one packet.
                    mIpAddrProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", host});


                    // Blocks the worker thread until ping exits; only the exit status is used.
                    mExitValue = mIpAddrProcess.waitFor();

                    if (mExitValue == 0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }


                }
                catch (final InterruptedException | IOException e)
                {
                    e.printStackTrace();
                    // The alert is posted through the host activity's UI thread because it cannot
                    // be built on the worker thread. The method then returns false, so the timeout
                    // text also appears.
                    getActivity().runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            error_message(e.toString());
                        }
                    });
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean status)
            {
                if (status)
                {
                    // Dark green rgb(0, 51, 0) marks success. Every false outcome gets dark red
                    // rgb(127, 0, 0) and "Request timeout!!".
                    valuetext.setTextColor(Color.rgb(0, 51, 0));
                    valuetext.setText("Connected");
                }
                else
                {
                    valuetext.setTextColor(Color.rgb(127, 0, 0));
                    valuetext.setText("Request timeout!!");
                }
                // The favourite row appears after either result, so an address that did not answer
                // can still be saved.
                fav_layout.setVisibility(View.VISIBLE);
            }

        }.execute(null, null, null);
    }

    /**
     * Returns true only when an active network exists and reports connected. It does not test
     * whether the host answers.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showSnack(String message)
    {
        // The snackbar is anchored on this fragment's floatingActionButton2, and its Settings
        // action calls network_settings.
        Snackbar snackbar = Snackbar.make(v.findViewById(R.id.floatingActionButton2), message, Snackbar.LENGTH_LONG)
                .setAction("Settings", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        network_settings();
                    }
                });

        // Colours are restyled by reaching into the snackbar's own snackbar_text view and root
        // view.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbar.setActionTextColor(Color.BLUE);
        textView.setTextColor(Color.RED);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.bg_button_color));
        snackbar.show();
    }

    public void network_settings( )
    {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }


    /**
     * Unlike the save dialog in FavFragment, the address field here is prefilled with url. Save
     * still requires both fields to be non-empty, and the list in FavFragment is refreshed by that
     * fragment's onResume, not here.
     */
    public void save_fav()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.diaglogbox, null);
        alert.setView(dialogView);

        final EditText editname = (EditText) dialogView.findViewById(R.id.ename);

        final EditText editaddress = (EditText) dialogView.findViewById(R.id.eaddress);

        alert.setTitle("Ping Me");

        editaddress.setText(url);

        alert.setPositiveButton("Save", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int whichButton)
            {

                try
                {
                    String ename = editname.getText().toString();
                    String eaddress= editaddress.getText().toString();

                    if(ename.length()!=0 && eaddress.length()!=0)
                    {
                        save_fav(ename,eaddress);
                        error_message("New Favourite Added");
                    }
                    else
                    {
                        error_message("Invalid Data");
                    }
                }
                catch (Exception e)
                {
                    error_message("Error in Saving Data!!!");
                }
            }

        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Canceled.
            }
        });

        alert.show();
    }


    /**
     * Stores the pair under the "Pingme" key that FavFragment fetches, so the favourite shows in
     * that list.
     */
    public void save_fav(String ename, String eaddress)
    {
        showdata.open();
        showdata.Add_Pingme("Pingme","","","","","",ename,eaddress);
        showdata.close();
    }
}
