/*
 * Opens a SQLite menu database that ships prebuilt in the app's assets and reads it into a
 * two-level tree of HoroscopeNode. The constructor stores the databases directory in the static
 * databasePath before creating the helper. It must do so first, because the helper's
 * getWritableDatabase copies the asset file there when no file exists and only then lets
 * SQLiteOpenHelper open it. getCategories builds the top level from category_parent rows with
 * status 1 and attaches each parent's child rows through getChildren. When SQLiteOpenHelper finds
 * an older stored version, onUpgrade deletes the file and copies the asset again.
 */
package cclk.studio.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cclk.studio.model.HoroscopeNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MenuDatabase {
    public SQLiteDatabase database;
    /**
     * Static and set by each constructor. The helper's file checks read it, so they depend on a
     * MenuDatabase having been constructed first.
     */
    private static String databasePath = "";
    private MenuDbHelper helper;

    public MenuDatabase(Context context) {
        // getParent() gives the databases directory; the trailing slash lets a file name be
        // appended directly.
        databasePath = context.getDatabasePath(MenuDbHelper.DATABASE_NAME).getParent() + "/";

        helper = new MenuDbHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Closes the database, then the helper. Synchronized on this instance so concurrent callers
     * close in turn.
     */
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        if (helper != null) {
            helper.close();
        }
    }

    public ArrayList<HoroscopeNode> getCategories() {
        ArrayList<HoroscopeNode> list = new ArrayList<HoroscopeNode>();
        try {
            // Only rows with status 1 are loaded. Any query or column failure is caught and
            // logged, and the list collected up to that point is returned, possibly empty.
            String query = "SELECT * FROM category_parent where status = 1";
            Cursor c = database.rawQuery(query, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    HoroscopeNode node = new HoroscopeNode();

                    int id = c.getInt(c.getColumnIndex("id"));
                    // The row id is stored through setLevel, and the same id keys the child lookup
                    // below, so each parent row runs one further query.
                    node.setLevel(id);
                    node.setTitle(c.getString(c.getColumnIndex("name")));
                    node.setIcon(c.getString(c.getColumnIndex("icon")));

                    ArrayList<HoroscopeNode> children = getChildren(id);
                    node.setChildren(children);

                    c.moveToNext();
                    list.add(node);
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<HoroscopeNode> getChildren(int parent_id) {
        ArrayList<HoroscopeNode> list = new ArrayList<HoroscopeNode>();
        try {
            String query = "SELECT * FROM category_child where parent_id = " + parent_id + " and status = 1";
            Cursor c = database.rawQuery(query, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    HoroscopeNode node = new HoroscopeNode();

                    int id = c.getInt(c.getColumnIndex("id"));
                    node.setLevel(id);
                    node.setTitle(c.getString(c.getColumnIndex("name")));
                    node.setIcon(c.getString(c.getColumnIndex("icon")));
                    // Child rows also carry a description, stored as the node summary; they are
                    // given no children of their own.
                    node.setSummary(c.getString(c.getColumnIndex("description")));
                    list.add(node);

                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private class MenuDbHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "db_main_menu.db";
        public static final int DATABASE_VERSION = 2;
        private Context context;

        public MenuDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            copyDatabaseIfMissing();
            return super.getWritableDatabase();
        }

        /**
         * A failed copy is only logged, and the open goes ahead regardless.
         */
        public void copyDatabaseIfMissing() {
            if (!databaseExists()) {
                try {
                    copyFromAssets();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        private boolean databaseExists() {
            return new File(databasePath + DATABASE_NAME).exists();
        }

        private void copyFromAssets() throws IOException {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(DATABASE_NAME);
            OutputStream outputStream;
            String outputFileName = databasePath + DATABASE_NAME;
            File databaseFile = new File(outputFileName);

            // Creates the databases directory first, since it may not exist yet on a fresh
            // install, then streams the asset in 1 KB chunks.
            databaseFile.getParentFile().mkdirs();
            databaseFile.createNewFile();
            outputStream = new FileOutputStream(databaseFile);

            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                context.deleteDatabase(DATABASE_NAME);
                copyDatabaseIfMissing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
