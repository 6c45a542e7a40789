package com.zalrarex.nini.myclasses;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zalrarex.nini.jsonparser.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * The prebuilt database shipped as assets/nini.db (baby names and articles). On first launch
 * MenuActivity copies it into the app's database folder, opens it and takes its rows into
 * DBHelper's names and article tables.
 */
public class DataBaseHelper {

    private static final String DB_NAME = "nini.db";

    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        myContext = context;
    }

    /**
     * Copies the asset only when no file of that name is in the database folder yet.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
            InputStream in = myContext.getAssets().open(DB_NAME);
            OutputStream out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
        }
    }

    /**
     * Opens the copied file read-only; Android's SQLiteException is handed on as the
     * java.sql.SQLException that MenuActivity catches.
     */
    public void openDataBase() throws SQLException {
        try {
            myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /**
     * Inserts each names and article row that DBHelper does not hold yet, then closes both
     * databases. openDataBase must have succeeded first.
     */
    public void getExternal() {
        DBHelper mydb = new DBHelper(myContext);
        Cursor names = myDataBase.rawQuery("select title, meaning, root, gender from names", null);
        while (names.moveToNext()) {
            String title = names.getString(0);
            String meaning = names.getString(1);
            String root = names.getString(2);
            String gender = names.getString(3);
            if (!mydb.if_row_is_in_db_name("names", title, meaning, root, gender)) {
                mydb.insertNames(title, meaning, root, gender);
            }
        }
        names.close();

        Cursor article = myDataBase.rawQuery("select title, name, description from article", null);
        while (article.moveToNext()) {
            String title = article.getString(0);
            String name = article.getString(1);
            String description = article.getString(2);
            if (!mydb.if_row_is_in_db("article", title, name, description)) {
                mydb.insertArticle(title, name, description);
            }
        }
        article.close();
        myDataBase.close();
        mydb.close();
    }
}
