/*
 * Stores contact-like records in one local SQLite table and exposes insert, update, lookup,
 * listing and delete calls over it. The nested helper creates the table on first use and rebuilds
 * it on a schema version change. A caller builds the class with a Context, calls open() to get a
 * writable database, then uses the data methods and finally close(). Each method after open()
 * works on the shared database handle that open() sets, so none of them can run before it. Records
 * are grouped by name_id1, which the list and bulk-delete calls filter on.
 */
package com.brabezo.pingme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Mysqldata {

    public static final String KEY_ID="_id";
    public static final String KEY_NAMEID1 = "name_id1";
    public static final String KEY_NAMEID2 = "name_id2";
    public static final String KEY_NAMEID3 = "name_id3";
    public static final String KEY_NAMEID4 = "name_id4";
    public static final String KEY_FAV1 = "fav1";
    public static final String KEY_FAV2 = "fav2";
    public static final String KEY_DATA1 = "data1";
    public static final String KEY_DATA2 = "data2";
    public static final String KEY_DATA3 = "data3";
    public static final String KEY_DATA4 = "data4";
    public static final String KEY_DATA5 = "data5";
    public static final String KEY_DATA6 = "data6";
    public static final String KEY_DATA7 = "data7";
    public static final String KEY_DATA8 = "data8";
    public static final String KEY_DATA9 = "data9";
    public static final String KEY_DATA10 = "data10";
    public static final String KEY_DATA11 = "data11";
    public static final String KEY_DATA12 = "data12";
    public static final String KEY_DATA13 = "data13";
    public static final String KEY_DATA14 = "data14";
    public static final String KEY_DATA15 = "data15";
    public static final String KEY_DATA16 = "data16";
    public static final String KEY_DATA17 = "data17";
    public static final String KEY_DATA18 = "data18";
    public static final String KEY_DATA19 = "data19";
    public static final String KEY_DATA20 = "data20";

    public static final String DATABASE_NAME = "Brabezo_Pingme";
    public static final String DATABASE_TABLE = "Pingme";
    public static final int DATABASE_VERSION = 1;
    /**
     * Kept so open() can build the helper later; the constructor does no database work.
     */
    private final Context ourinfo_Context;
    /**
     * Null until open() runs, so every query, insert, update and delete method depends on open()
     * having been called first.
     */
    private SQLiteDatabase ourinfo_Database;
    private Pingme_Helper ourinfo_Helper;
    public Mysqldata(Context c)
    {
        ourinfo_Context=c;
    }
    /**
     * Returns this so a caller can chain construction, opening and a first query in one
     * expression.
     */
    public Mysqldata open() throws SQLException {
        ourinfo_Helper=new Pingme_Helper(ourinfo_Context);
        ourinfo_Database = ourinfo_Helper.getWritableDatabase();
        return this;
    }
    /**
     * Closing the helper closes the database it handed out; the handle in ourinfo_Database must
     * not be used again until open() is called once more.
     */
    public void close()
    {
        ourinfo_Helper.close();
    }
    /**
     * Bound to DATABASE_NAME and DATABASE_VERSION, so raising the version makes the platform call
     * onUpgrade on the next open.
     */
    public static class Pingme_Helper extends SQLiteOpenHelper
    {
        public Pingme_Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Six identifier and favourite columns are NOT NULL and the twenty data columns may be
            // null; _id is assigned by SQLite on insert.
            db.execSQL("CREATE TABLE "+DATABASE_TABLE+"("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +KEY_NAMEID1+" TEXT NOT NULL, "+KEY_NAMEID2+" TEXT NOT NULL, "+KEY_NAMEID3+" TEXT NOT NULL, "
                    +KEY_NAMEID4+" TEXT NOT NULL, "+KEY_FAV1+" TEXT NOT NULL, "+KEY_FAV2+" TEXT NOT NULL, "
                    +KEY_DATA1+" TEXT, "+KEY_DATA2+" TEXT, "+KEY_DATA3+" TEXT, "
                    +KEY_DATA4+" TEXT, "+KEY_DATA5+" TEXT, "+KEY_DATA6+" TEXT, "
                    +KEY_DATA7+" TEXT, "+KEY_DATA8+" TEXT, "+KEY_DATA9+" TEXT, "
                    +KEY_DATA10+" TEXT, "+KEY_DATA11+" TEXT, "+KEY_DATA12+" TEXT, "
                    +KEY_DATA13+" TEXT, "+KEY_DATA14+" TEXT, "+KEY_DATA15+" TEXT, "
                    +KEY_DATA16+" TEXT, "+KEY_DATA17+" TEXT, "+KEY_DATA18+" TEXT, "
                    +KEY_DATA19+" TEXT, "+KEY_DATA20+" TEXT"+");");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops every stored row before recreating the schema, so a version change loses all
            // existing data rather than migrating it.
            db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
            onCreate(db);
        }
    }


    /**
     * Fills only data1 and data2 among the data columns and leaves the other eighteen null;
     * returns the new _id, or -1 when the insert fails, for example when a NOT NULL column gets
     * null.
     */
    public long Add_Pingme(
            String nameid1,String nameid2, String nameid3, String nameid4, String fav1, String fav2,
            String name, String address
    ) throws SQLException {
        ContentValues adddata = new ContentValues();
        adddata.put(KEY_NAMEID1, nameid1);
        adddata.put(KEY_NAMEID2, nameid2);
        adddata.put(KEY_NAMEID3, nameid3);
        adddata.put(KEY_NAMEID4, nameid4);
        adddata.put(KEY_FAV1, fav1);
        adddata.put(KEY_FAV2, fav2);
        adddata.put(KEY_DATA1, name);
        adddata.put(KEY_DATA2, address);
        return ourinfo_Database.insert(DATABASE_TABLE,null,adddata);
    }

    /**
     * Rewrites only data1 and data2 of the row whose _id equals idCode; no matching row means
     * nothing changes and no error is raised.
     */
    public void Update_Pingme(String idCode,
                       String name,
                       String address
    ) throws  SQLException
    {

        ContentValues Insupdate = new ContentValues();
        Insupdate.put(KEY_DATA1, name);
        Insupdate.put(KEY_DATA2, address);
        ourinfo_Database.update(DATABASE_TABLE,Insupdate,KEY_ID+" = ?",new String[]{String.valueOf(idCode)});
    }
    /**
     * Matches on the primary key, so at most one row comes back; the loop keeps the last value
     * seen and the method returns "" when no row matches.
     */
    public String Show_Pingme_Name(String idcode)
    {
        String mysqlresult="";
        String[] columns=new String[]{KEY_ID,KEY_NAMEID1,KEY_DATA1 };
        Cursor readdata = ourinfo_Database.query(DATABASE_TABLE, columns, KEY_ID + " = ?", new String[]{String.valueOf(idcode)}, null, null, null);
        int data1 = readdata.getColumnIndex(KEY_DATA1);
        for (readdata.moveToFirst(); !readdata.isAfterLast(); readdata.moveToNext()) {
            mysqlresult = readdata.getString(data1);
        }
        readdata.close();
        return mysqlresult;
    }

    /**
     * Works like Show_Pingme_Name but reads data2, again returning "" when the id is not found.
     */
    public String Show_Pingme_Address(String idcode)
    {
        String mysqlresult="";
        String[] columns=new String[]{KEY_ID,KEY_NAMEID1,KEY_DATA2 };
        Cursor readdata = ourinfo_Database.query(DATABASE_TABLE, columns, KEY_ID + " = ?", new String[]{String.valueOf(idcode)}, null, null, null);
        int data2 = readdata.getColumnIndex(KEY_DATA2);
        for (readdata.moveToFirst(); !readdata.isAfterLast(); readdata.moveToNext()) {
            mysqlresult = readdata.getString(data2);
        }
        readdata.close();
        return mysqlresult;
    }

    /**
     * Joins every row into one text block, starting from a single space; an empty table yields
     * just " ".
     */
    public String Show_Table()
    {
        String mysqlresult=" ";
        String[] columns=new String[]{KEY_ID,KEY_NAMEID1,KEY_DATA1,KEY_DATA2,KEY_DATA3,KEY_DATA4 };
        Cursor readdata=ourinfo_Database.query(DATABASE_TABLE, columns, null, null, null, null, null);
        int idcode=readdata.getColumnIndex(KEY_ID);
        int nameid=readdata.getColumnIndex(KEY_NAMEID1);
        int data1=readdata.getColumnIndex(KEY_DATA1);
        int data2=readdata.getColumnIndex(KEY_DATA2);
        int data3=readdata.getColumnIndex(KEY_DATA3);
        int data4=readdata.getColumnIndex(KEY_DATA4);
        for(readdata.moveToFirst();!readdata.isAfterLast();readdata.moveToNext())
        {
            // Each row adds a space and then six space-separated values and a newline, so a row
            // with _id 3, name_id1 a, data1 n, data2 x, data3 p and data4 q appends "  3 a n x p
            // q" plus a newline.
            mysqlresult=mysqlresult+" "+readdata.getString(idcode)+" "+readdata.getString(nameid)+
                    " "+readdata.getString(data1)+" "+readdata.getString(data2)+
                    " "+readdata.getString(data3)+" "+readdata.getString(data4)+"\n";
        }
        readdata.close();
        return mysqlresult;
    }

    /**
     * Returns rows whose name_id1 equals filter, already moved to the first row so a caller can
     * read it at once; the caller owns the cursor and must close it.
     */
    public Cursor Fetchlistmenudata (String filter) {
        Cursor mCursor =
                ourinfo_Database.query(DATABASE_TABLE,
                        new String[] {
                                KEY_ID,
                                KEY_NAMEID2,KEY_DATA1,KEY_DATA2
                        },
                        KEY_NAMEID1+" = ?",new String[]{String.valueOf(filter)},
                        null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Removes the single row with the given _id.
     */
    public void Delete_mysqldata(String idCode) throws SQLException
    {
        ourinfo_Database.delete(DATABASE_TABLE, KEY_ID + " = ?", new String[]{String.valueOf(idCode)});
    }


    /**
     * Removes every row sharing this name_id1, the same grouping that Fetchlistmenudata filters
     * on.
     */
    public void Delete_all_mysqldata(String nameid1) throws SQLException
    {
        ourinfo_Database.delete(DATABASE_TABLE, KEY_NAMEID1 + " = ?", new String[]{String.valueOf(nameid1)});
    }


}
