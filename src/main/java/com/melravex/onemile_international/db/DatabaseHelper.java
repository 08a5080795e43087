package com.melravex.onemile_international.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melravex.greendao.DaoMaster;

/**
 * Opens the app database; the tables are created on first open. Schema version 1 has no upgrade
 * step.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    /**
     * name is the database file name; opening goes through greenDAO's DaoMaster.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
