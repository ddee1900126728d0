package com.cyvitro.cyvitro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ORMLiteHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file for your application
    private static final String DATABASE_NAME = "mca.db";
    /**
     * Raising this calls onUpgrade, which is empty, on existing databases; onCreate runs only when
     * the file is new.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TAG = "ORM Lite Helper";
    public static SQLiteDatabase db;
    public static ORMLiteHelper ormLiteHelper;

    /**
     * Built on first use through the no-arg constructor, so BaseApplication.mContext must already
     * be set.
     */
    public static ORMLiteHelper getInstance() {
        if (ormLiteHelper == null) {
            ormLiteHelper = new ORMLiteHelper();
        }
        return ormLiteHelper;
    }

    public ORMLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens the writable database once and keeps it in the static db field, which all instances
     * share.
     */
    public ORMLiteHelper() {
        super(BaseApplication.mContext, DATABASE_NAME, null, DATABASE_VERSION);
        if (db == null) {
            db = getWritableDatabase();
        }

    }

    /**
     * Uses the given name and version instead of mca.db and DATABASE_VERSION.
     */
    public ORMLiteHelper(String databaseName, SQLiteDatabase.CursorFactory factory,
                         int databaseVersion) {
        super(BaseApplication.mContext, databaseName, factory, databaseVersion);
    }

    /**
     * This is called when the database is first created. Usually you should
     * call createTable statements here to create the tables that will store
     * your data.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {

        // Only the DictTable table is created. A failure is printed and swallowed, and the
        // database still counts as created.
        try {
            TableUtils.createTable(connectionSource, DictTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * This is called when your application is upgraded and it has a higher
     * version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when there is no connection source. DaoManager caches DAOs per class, so
     * repeated calls reuse one DAO.
     */
    @SuppressWarnings("unchecked")
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
            throws SQLException {
        if (connectionSource != null) {
            return (D) DaoManager.createDao(connectionSource, clazz);
        }
        return null;
    }

    @Override
    public void close() {
        super.close();
    }
}
