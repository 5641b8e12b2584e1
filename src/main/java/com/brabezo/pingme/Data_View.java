/*
 * Shows one saved favourite and lets the user ping its address, edit it or delete it. onCreate
 * reads the IdCode extra, or uses "1" when the intent has no extras, and then show_data fills the
 * name and address views from Mysqldata. The ping button copies the displayed address into url and
 * starts executeCommand. That method's background task runs the system ping, and onPostExecute
 * writes the outcome into valuetext. Edit and delete go through dialogs that open the shared
 * showdata helper, change the record keyed by IdCode and close it; an edit is followed by
 * show_data, and a delete finishes the activity.
 */
package com.brabezo.pingme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class Data_View extends AppCompatActivity
{
    Button bdelete,bedit,ping;
    Toolbar toolbar;
    /**
     * One helper serves every database step on this screen, and each use brackets its calls
     * between open() and close().
     */
    Mysqldata showdata = new Mysqldata(this);
    TextView tname,taddress,valuetext;
    LinearLayout status_layout;
    /**
     * IdCode is the key for every read, update and delete here. url holds the address captured
     * when ping is pressed and is read later on the worker thread.
     */
    String IdCode = "",url;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        bdelete = (Button)findViewById(R.id.bdelete);
        bedit  = (Button)findViewById(R.id.bedit);
        ping = (Button)findViewById(R.id.button);
        tname = (TextView)findViewById(R.id.nametext);
        taddress = (TextView)findViewById(R.id.addresstext);
        valuetext = (TextView)findViewById(R.id.valuetext);
        status_layout = (LinearLayout)findViewById(R.id.layoutstatus);

        // The status row stays hidden until a ping starts, so no result text shows before the
        // first attempt.
        status_layout.setVisibility(View.GONE);

        // A toolbar setup failure only produces a toast, so the rest of onCreate still wires up
        // the screen.
        try
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.app_name));
            getSupportActionBar().setSubtitle("My Favourite");
        }
        catch (Exception e)
        {
            Toast.makeText(this,e.toString(),Toast.LENGTH_LONG).show();
        }

        try
        {
            // With extras present but no IdCode key, getString returns null, and that null becomes
            // the key show_data queries with.
            if(this.getIntent().getExtras()!=null)
            {
                IdCode = this.getIntent().getExtras().getString("IdCode");
            }
            else
            {
                IdCode = "1";
            }
        }
        catch (Exception e)
        {
            error_message("Invalid Choice try again!!!");
        }

        // This must come after IdCode is set, because IdCode is the lookup key.
        show_data();

        ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if(isNetworkAvailable())
                    {
                        status_layout.setVisibility(View.VISIBLE);
                        // The host comes from the displayed text, which is whatever show_data last
                        // loaded, including "Unknown" after a failed read.
                        url = taddress.getText().toString();
                        valuetext.setTextColor(Color.BLACK);
                        valuetext.setText("Ping...");
                        executeCommand();
                    }
                    else
                    {
                        // When offline, the status row is hidden and the snackbar offers a
                        // shortcut to the network settings instead of running ping.
                        status_layout.setVisibility(View.GONE);
                        showSnack("Sorry, No Internet Connection!!!");
                    }
                }
                catch (Exception e)
                {
                    error_message("Invalid Choice!!!");
                }
            }
        });

        bdelete.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    deletekey();
                }
                catch (Exception e)
                {
                    error_message("Invalid Choice!!!");
                }
            }
        });


        bedit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    update_fav();
                }
                catch (Exception e)
                {
                    error_message("Invalid Choice!!!");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // The toolbar's up arrow just finishes this activity and returns to the screen that
            // started it.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reads the name and address for IdCode into the two views. On any exception it closes the
     * helper, shows an alert and puts "Unknown" in both views.
     */
    public void show_data()
    {
        try
        {
            showdata.open();
            tname.setText(showdata.Show_Pingme_Name(IdCode));
            taddress.setText(showdata.Show_Pingme_Address(IdCode));
            showdata.close();
        }
        catch (Exception e)
        {
            showdata.close();
            error_message("Error In Reading Data");
            tname.setText("Unknown");
            taddress.setText("Unknown");
        }
    }

    /**
     * Asks for confirmation first. Only YES reaches deletemysqldatafun; NO only dismisses the
     * dialog.
     */
    public void deletekey()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Ping Me");
        builder.setMessage("Are You Sure Want To Delete?");
        builder.setPositiveButton("YES",new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int which)
            {
                deletemysqldatafun();
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("NO",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }


    /**
     * finish() sits inside the try, so the activity closes only after the delete and close calls
     * return. A failure keeps the screen open and shows the exception text in a plain dialog.
     */
    public void deletemysqldatafun()
    {
        try
        {
            showdata.open();
            showdata.Delete_mysqldata(IdCode);
            showdata.close();
            finish();
        }
        catch (Exception e)
        {
            Dialog msgbox=new Dialog(this);
            msgbox.setTitle("Ping Me");
            TextView textmsg=new TextView(this);
            textmsg.setText(e.toString());
            msgbox.setContentView(textmsg);
            msgbox.show();
        }
    }

    /**
     * Single-button alert used by every handler on this screen. OK has no listener, so it only
     * dismisses.
     */
    public void error_message(String msg)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Alert!!!");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", null);
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Runs one ping off the UI thread. doInBackground yields true only when the ping process exits
     * with 0, and onPostExecute then runs on the UI thread to show the outcome.
     */
    public void executeCommand()
    {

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
                    // false before exec, so the value is never handed to ping as an option; the
                    // status then reads "Request timeout!!".
                    String host = url == null ? "" : url.trim();
                    if (host.length() == 0 || host.startsWith("-"))
                    {
                        return false;
                    }
                    // The arguments go in as an array, so no shell splits the host. With -c 1,
                    // ping sends a single packet and exits; for example, host "example.com" gives
                    // the command ping -c 1 example.com.
                    mIpAddrProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", host});


                    // Blocks the worker thread until ping ends. Only the exit status is used, and
                    // the process output is never read.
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
                    // The alert is posted with runOnUiThread because dialogs must be built on the
                    // UI thread. Execution then falls through to return false, so the status also
                    // shows the timeout text.
                    e.printStackTrace();
                    runOnUiThread(new Runnable()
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
                    // rgb(0, 51, 0) is a dark green for success. Any false result, whether a
                    // failed ping, a rejected host or an exception, gets dark red rgb(127, 0, 0)
                    // and the same "Request timeout!!" text.
                    valuetext.setTextColor(Color.rgb(0, 51, 0));
                    valuetext.setText("Connected");
                }
                else
                {
                    valuetext.setTextColor(Color.rgb(127, 0, 0));
                    valuetext.setText("Request timeout!!");
                }
            }

        }.execute(null, null, null);
    }

    /**
     * Reuses the diaglogbox layout, prefilled with the name and address currently shown. Update
     * writes through the two-argument update_fav only when both fields are non-empty, then calls
     * show_data so the views show the stored values.
     */
    public void update_fav()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.diaglogbox, null);
        alert.setView(dialogView);

        final EditText editname = (EditText) dialogView.findViewById(R.id.ename);

        final EditText editaddress = (EditText) dialogView.findViewById(R.id.eaddress);

        TextView textname = (TextView) dialogView.findViewById(R.id.textView5);

        alert.setTitle("Ping Me");

        // The same layout serves the add dialogs, so its heading is relabelled here.
        textname.setText("Update Favourite");

        editname.setText(tname.getText().toString());

        editaddress.setText(taddress.getText().toString());

        alert.setPositiveButton("Update", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int whichButton)
            {

                try
                {
                    String ename = editname.getText().toString();
                    String eaddress= editaddress.getText().toString();

                    if(ename.length()!=0 && eaddress.length()!=0)
                    {
                        update_fav(ename,eaddress);
                        show_data();
                        error_message("Favourite Updated");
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
     * Returns true only when an active network exists and reports connected. It checks the local
     * link, not whether the host answers.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Writes the edited pair for IdCode. Exceptions are not caught here; they reach the dialog's
     * catch, which shows "Error in Saving Data!!!".
     */
    public void update_fav(String ename,String eaddress)
    {
        showdata.open();
        showdata.Update_Pingme(IdCode,ename,eaddress);
        showdata.close();
    }


    private void showSnack(String message)
    {
        // The snackbar is anchored on the floatingActionButton view, and its Settings action opens
        // the wireless settings through network_settings.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.floatingActionButton), message, Snackbar.LENGTH_LONG)
                .setAction("Settings", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        network_settings();
                    }
                });

        // Text and background colours are changed by reaching into the snackbar's own
        // snackbar_text view and root view.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbar.setActionTextColor(Color.BLUE);
        textView.setTextColor(Color.RED);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.bg_button_color));
        snackbar.show();
    }

    /**
     * Opens the system wireless settings screen; the user returns here with Back.
     */
    public void network_settings( )
    {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }
}
