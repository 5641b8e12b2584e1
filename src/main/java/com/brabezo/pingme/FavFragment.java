/*
 * Lists the favourites stored under the "Pingme" key and lets the user add new ones. onCreateView
 * builds a Mysqldata helper and calls show_fav, which binds the cursor from Fetchlistmenudata to
 * the list through a SimpleCursorAdapter. onResume calls show_fav again, so edits and deletes made
 * in Data_View appear on return. Tapping a row starts Data_View with that row's _id as the IdCode
 * extra. The fav button opens a save dialog that stores through Add_Pingme and then refreshes the
 * list.
 */
package com.brabezo.pingme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class FavFragment extends Fragment implements View.OnClickListener
{
    Button fav;
    Mysqldata showdata;
    ListView listView;
    View v;
    /**
     * Kept between refreshes so the previous adapter's cursor can be released before a new adapter
     * replaces it.
     */
    private SimpleCursorAdapter dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.fragment_fav, null);

        fav = (Button) v.findViewById(R.id.fav);

        fav.setOnClickListener(this);

        showdata = new Mysqldata(getContext());

        show_fav();


        return v;
    }


    @Override
    public void onClick(View v)
    {
        // The identity check limits the save dialog to the fav button, even though this fragment
        // is the listener.
        if(v==fav)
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


    /**
     * open and close bracket only the adapter rebuild in DisplayListView.
     */
    public void show_fav()
    {
        showdata.open();
        DisplayListView();
        showdata.close();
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
     * Binds columns data1 and data2 of each row to textView1 and textView2 in fav_menulist.
     * SimpleCursorAdapter also requires an _id column, which the click handler reads.
     */
    private void DisplayListView()
    {
        Cursor cursor=showdata.Fetchlistmenudata("Pingme");

        // The desired columns to be bound
        String[] columns = new String[]
                {
                        "data1","data2"
                };

        // the XML defined views which the data will be bound to
        int[] to = new int[]
                {
                        R.id.textView1,
                        R.id.textView2

                };

        if (dataAdapter != null)
        {
            // changeCursor(null) closes the old adapter's cursor, so repeated refreshes from
            // onResume and saves do not leave earlier cursors open.
            dataAdapter.changeCursor(null);
        }
        // Flag 0 registers no content observer, so the list changes only when show_fav runs again.
        dataAdapter=new SimpleCursorAdapter(
                getContext(),
                R.layout.fav_menulist,
                cursor,
                columns,
                to,
                0);

        listView = (ListView)v.findViewById(R.id.listView1);
        registerForContextMenu(listView);

        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The adapter's item is its cursor moved to the tapped row. The _id is passed as a
                // string because Data_View reads IdCode with getString.
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                String IdCode=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                Bundle b = new Bundle();
                b.putString("IdCode",IdCode);
                Intent intent=new Intent(getContext(),Data_View.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * Save needs both fields non-empty. It stores the pair, shows a confirmation and reloads the
     * list; blank input only shows "Invalid Data".
     */
    public void save_fav()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.diaglogbox, null);
        alert.setView(dialogView);

        final EditText editname = (EditText) dialogView.findViewById(R.id.ename);

        final EditText editaddress = (EditText) dialogView.findViewById(R.id.eaddress);

        alert.setTitle("Ping Me");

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
                        show_fav();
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


    public void save_fav(String ename, String eaddress)
    {
        showdata.open();
        // The row is stored under the same "Pingme" key that DisplayListView fetches, which is why
        // the new favourite appears after show_fav.
        showdata.Add_Pingme("Pingme","","","","","",ename,eaddress);
        showdata.close();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The list reloads on every resume, picking up changes made in Data_View.
        show_fav();
    }
}
