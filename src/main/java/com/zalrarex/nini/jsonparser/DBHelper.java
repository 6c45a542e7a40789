/*
 * Creates and serves one SQLite database holding five text tables: article, weeks, month, year and
 * names. Each table is keyed by an integer id. Callers add rows through the insert methods and can
 * first test whether matching content is already stored with the if_..._in_db scans or
 * check_empty_db. They read data back through the title lookups or the getAll methods, which turn
 * rows into Weeks and Names objects. Every method opens the database itself through
 * getWritableDatabase or getReadableDatabase, so the only required step is construction.
 * SQLiteOpenHelper runs onCreate on the first open and onUpgrade when the version passed to super
 * rises.
 */
package com.zalrarex.nini.jsonparser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalrarex.nini.jsonparser.Name.Names;
import com.zalrarex.nini.jsonparser.Week.Weeks;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * File name handed to SQLiteOpenHelper; changing it makes the helper open a new, empty
     * database instead of the existing one.
     */
    public static final String DATABASE_NAME = "MyDBName.db";
    public static final String Article_TABLE_NAME = "article";
    /**
     * The column constants must match the literal names in the create statements in onCreate,
     * because the getAll methods look columns up by these constants through getColumnIndex.
     */
    public static final String Article_COLUMN_ID = "id";
    public static final String Article_COLUMN_TITLE = "title";
    public static final String Article_COLUMN_NAME= "name";
    public static final String Article_COLUMN_DESCRIPTION = "description";

    public static final String Weeks_TABLE_NAME = "weeks";
    public static final String Weeks_COLUMN_ID = "id";
    public static final String Weeks_COLUMN_TITLE = "title";
    public static final String Weeks_COLUMN_NAME= "name";
    public static final String Weeks_COLUMN_DESCRIPTION = "description";
    public static final String Weeks_COLUMN_PHOTO = "photo";
    public static final String Weeks_COLUMN_FLAG = "flag";

    public static final String Month_TABLE_NAME = "month";
    public static final String Month_COLUMN_ID = "id";
    public static final String Month_COLUMN_TITLE = "title";
    public static final String Month_COLUMN_NAME= "name";
    public static final String Month_COLUMN_DESCRIPTION = "description";
    public static final String Month_COLUMN_PHOTO = "photo";

    public static final String Year_TABLE_NAME = "year";
    public static final String Year_COLUMN_ID = "id";
    public static final String Year_COLUMN_TITLE = "title";
    public static final String Year_COLUMN_DESCRIPTION = "description";

    public static final String Names_TABLE_NAME = "names";
    public static final String Names_COLUMN_ID = "id";
    public static final String Names_COLUMN_TITLE = "title";
    public static final String Names_COLUMN_MEANING= "meaning";
    public static final String Names_COLUMN_ROOT = "root";
    public static final String Names_COLUMN_GENDER = "gender";


    private HashMap hp;

    public DBHelper(Context context)
    {
        // Version 1. Raising this number makes SQLiteOpenHelper call onUpgrade on the next open,
        // which drops every table with its data.
        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // In SQLite, "id integer primary key" is an alias of the rowid, so inserts that leave id
        // out get the next rowid. No other column is unique, so the schema accepts rows whose
        // content repeats.
        db.execSQL(
                "create table article " +
                        "(id integer primary key,title text,name text," +
                        "description text)"
        );
        db.execSQL(
                "create table weeks " +
                        "(id integer primary key,title text,name text," +
                        "description text,photo text,flag text)"
        );
        db.execSQL(
                "create table month " +
                        "(id integer primary key,title text,name text," +
                        "description text,photo text)"
        );
        db.execSQL(
                "create table year " +
                        "(id integer primary key,title text," +
                        "description text)"
        );
        db.execSQL(
                "create table names " +
                        "(id integer primary key,title text,meaning text," +
                        "root text,gender text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All five tables are dropped before onCreate rebuilds them, so an upgrade keeps no stored
        // rows.
        db.execSQL("DROP TABLE IF EXISTS article");
        db.execSQL("DROP TABLE IF EXISTS weeks");
        db.execSQL("DROP TABLE IF EXISTS month");
        db.execSQL("DROP TABLE IF EXISTS year");
        db.execSQL("DROP TABLE IF EXISTS names");
        onCreate(db);
    }

    /**
     * The row id from insert is not passed back; the method returns true in every case.
     */
    public boolean insertArticle (String title, String name, String description) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("name", name);
        contentValues.put("description", description);
        db.insert("article", null, contentValues);
        return true;
    }

    public boolean insertWeeks (String title, String name, String description,
                                String photo,String flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("name", name);
        contentValues.put("description", description);
        contentValues.put("photo", photo);
        contentValues.put("flag", flag);
        // CONFLICT_REPLACE can only react to a clash on id, and id is never supplied here. Each
        // call therefore appends a new row rather than replacing one with the same title.
        db.insertWithOnConflict("weeks", null, contentValues,SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    public boolean insertMonth (String title, String name, String description,
                                String photo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("name", name);
        contentValues.put("description", description);
        contentValues.put("photo", photo);
        // As in insertWeeks, the only unique column is id, which is left out, so every call adds a
        // row.
        db.insertWithOnConflict("month", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    /**
     * The year table has no name column, so only title and description are stored.
     */
    public boolean insertYear (String title, String description) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("description", description);
        db.insertWithOnConflict("year", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    public boolean insertNames (String title, String meaning, String root,
                                String gender) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("meaning", meaning);
        contentValues.put("root", root);
        contentValues.put("gender", gender);
        // Plain insert with no conflict clause; repeated names are kept unless the caller checks
        // first with if_row_is_in_db_name.
        db.insert("names", null, contentValues);
        return true;
    }

    /**
     * Reads every row of the table and compares the chosen column with name in Java rather than
     * through a WHERE clause. The scan stops at the first equal value and returns true; an empty
     * table or no equal value returns false. Example: titles "A", "B" with name "B" become true on
     * the second row. The table and column names are pasted into the query, so they must exist.
     */
    public boolean if_title_is_in_db (String table,String column_name,String name){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag=false;
        Cursor res =  db.rawQuery( "select * from "+table, null );
        while (res.moveToNext()) {
            String title = res.getString(res.getColumnIndex(column_name));
            if(title.equals(name)){
                flag=true;
                break;
            }else{
                flag=false;
            }
        }
        res.close();
        return flag;
    }

    /**
     * Matches a row only when title, name and description all equal the given values. It therefore
     * needs a table with all three columns: article, weeks or month.
     */
    public boolean if_row_is_in_db (String table,String json_title,String json_name,String json_description){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag=false;
        Cursor res =  db.rawQuery( "select * from "+table, null );
        while (res.moveToNext()) {
            String title = res.getString(res.getColumnIndex("title"));
            String name = res.getString(res.getColumnIndex("name"));
            String description = res.getString(res.getColumnIndex("description"));
            if(title.equals(json_title) && name.equals(json_name) && description.equals(json_description)){
                flag=true;
                break;
            }else{
                flag=false;
            }
        }
        res.close();
        return flag;
    }

    /**
     * Version of the row check for tables without a name column, such as year; only title and
     * description must match.
     */
    public boolean if_row_is_in_db_year (String table,String json_title,String json_description){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag=false;
        Cursor res =  db.rawQuery( "select * from "+table, null );
        while (res.moveToNext()) {
            String title = res.getString(res.getColumnIndex("title"));
            String description = res.getString(res.getColumnIndex("description"));
            if(title.equals(json_title) && description.equals(json_description)){
                flag=true;
                break;
            }else{
                flag=false;
            }
        }
        res.close();
        return flag;
    }

    /**
     * Row check for the names table; all four of title, meaning, root and gender must match for
     * true.
     */
    public boolean if_row_is_in_db_name (String table,String json_title,String json_meaning,String json_root,String json_gender){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag=false;
        Cursor res =  db.rawQuery( "select * from "+table, null );
        while (res.moveToNext()) {
            String title = res.getString(res.getColumnIndex("title"));
            String meaning = res.getString(res.getColumnIndex("meaning"));
            String root = res.getString(res.getColumnIndex("root"));
            String gender = res.getString(res.getColumnIndex("gender"));
            if(title.equals(json_title) && meaning.equals(json_meaning) && root.equals(json_root)
                    && gender.equals(json_gender)){
                flag=true;
                break;
            }else{
                flag=false;
            }
        }
        res.close();
        return flag;
    }

    /**
     * Returns the open cursor, positioned before its first row. The caller must move it and close
     * it; an id with no row gives an empty cursor.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from article where id="+id+"", null );
        return res;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts every row of article as a long, which is narrowed to int here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, Article_TABLE_NAME);
        return numRows;
    }

    public boolean updateArticle (Integer id, String title, String name ,String description) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("name", name);
        contentValues.put("description", description);
        // Rows are chosen by id through a bound argument; an id with no row changes nothing and
        // true is still returned.
        db.update("article", contentValues, "id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Integer deleteArticle (Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows deleted: 1 for an existing id, 0 when the id is not present.
        return db.delete("article",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }


    /**
     * Because id is the primary key, "group by ID" leaves each row in its own group; SQL column
     * names ignore case, so "ID" matches id. The count is therefore the number of rows with this
     * exact title. String.valueOf turns a null title into the text "null", which never matches a
     * NULL title.
     */
    public Integer Story_count(String table,String title) {
        SQLiteDatabase db= this.getReadableDatabase();

        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? group by ID",new String[] { String.valueOf(title) });
        int count = cu.getCount();
        cu.close();
        return count;
    }




    /**
     * Returns the photo of the first row in the result for this title. Only weeks and month have a
     * photo column.
     */
    public String get_photo(String table,String title){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? group by ID",new String[] { String.valueOf(title) });
        String photo;
        cu.moveToFirst();
        photo=cu.getString(cu.getColumnIndex("photo"));
        cu.close();
        return photo;

    }
    /**
     * Same lookup as get_photo but reads flag, which exists only in the weeks table.
     */
    public String get_flag(String table,String title){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? group by ID",new String[] { String.valueOf(title) });
        String flag;
        cu.moveToFirst();
        flag=cu.getString(cu.getColumnIndex("flag"));
        cu.close();
        return flag;

    }


    /**
     * row is a zero-based position among the rows with this title, and field is a zero-based
     * column index in create-statement order. For article, that order is 0 id, 1 title, 2 name and
     * 3 description. Example: ("article", 1, "X", 3) returns the description of the second article
     * titled "X".
     */
    public String Story_display(String table, int row, String title,int field)
    {

        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? group by ID",new String[] { String.valueOf(title) });
        String val;
        cu.moveToPosition(row);
        val=cu.getString(field);
        cu.close();
        return val;

    }


    /**
     * Column 2 depends on the table's layout. It is name in article, weeks and month; description
     * in year; and meaning in names.
     */
    public String display_text(String table,String sea){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? "  ,new String[] { String.valueOf(sea) });
        String text;
        cu.moveToFirst();
        text=cu.getString(2);
        cu.close();
        return text;

    }

    /**
     * Filters on both title and name; column 3 is description in article, weeks and month, the
     * tables that have both columns.
     */
    public String main_display(String table,String sea,String name){
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor cu=db.rawQuery("select * from "+table+" where "
                +"title"+"=? and "+"name"+"=? "  ,new String[] { String.valueOf(sea), String.valueOf(name) });
        String text;
        cu.moveToFirst();
        text=cu.getString(3);
        cu.close();
        return text;

    }

    /**
     * Builds the distinct article titles in cursor order by checking each title against the list
     * built so far. Example: titles A, B, A give [A, B]. The check is linear per row, so the work
     * grows with the square of the row count.
     */
    public ArrayList<String> getAllArticle() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from article", null );
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            if(array_list==null){
                array_list.add(res.getString(res.getColumnIndex(Article_COLUMN_TITLE)));
            }else {
                // add each title only once
                boolean flag = true;
                for (String row:array_list) {
                    if(res.getString(res.getColumnIndex(Article_COLUMN_TITLE)).equals(row)){
                        flag=false;
                        break;
                    }else{
                        flag=true;
                    }
                }
                if(flag){
                    array_list.add(res.getString(res.getColumnIndex(Article_COLUMN_TITLE)));
                }
            }
            res.moveToNext();
        }
        res.close();
        Log.e("array_size",""+array_list.size());
        return array_list;
    }

    /**
     * Produces one Weeks per distinct title. It keeps the photo and flag of the first row seen
     * with that title; later rows with the same title are dropped even if their photo or flag
     * differ.
     */
    public ArrayList<Weeks> getAllWeeks() {
        ArrayList<Weeks> array_list = new ArrayList<Weeks>();
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from weeks", null );
        int count = res.getCount();
        Log.e("count",""+count);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            Weeks weeks = new Weeks();
            boolean flag=true;
            // The title is stored through setName4 and later compared against getName4 to detect
            // repeats.
            weeks.setName4(res.getString(res.getColumnIndex(Weeks_COLUMN_TITLE)));
            weeks.setPhoto(res.getString(res.getColumnIndex(Weeks_COLUMN_PHOTO)));
            weeks.setFlag(res.getString(res.getColumnIndex(Weeks_COLUMN_FLAG)));
            if(array_list==null){
                array_list.add(weeks);
            }else
            {
                for (Weeks row:array_list) {
                    if(res.getString(res.getColumnIndex(Weeks_COLUMN_TITLE)).equals(row.getName4())){
                        flag=false;
                        break;
                    }else{
                        flag=true;
                    }
                }
                if(flag){
                   array_list.add(weeks);
                }
            }
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
    /**
     * Same distinct-by-title walk as getAllWeeks over the month table; month has no flag column,
     * so setFlag is never called.
     */
    public ArrayList<Weeks> getAllMonth() {
        ArrayList<Weeks> array_list = new ArrayList<Weeks>();
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from month", null );
        int count = res.getCount();
        Log.e("count",""+count);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            Weeks weeks = new Weeks();
            boolean flag=true;
            weeks.setName4(res.getString(res.getColumnIndex(Month_COLUMN_TITLE)));
            weeks.setPhoto(res.getString(res.getColumnIndex(Month_COLUMN_PHOTO)));
            if(array_list==null){
                array_list.add(weeks);
            }else
            {
                for (Weeks row:array_list) {
                    if(res.getString(res.getColumnIndex(Month_COLUMN_TITLE)).equals(row.getName4())){
                        flag=false;
                        break;
                    }else{
                        flag=true;
                    }
                }
                if(flag){
                    array_list.add(weeks);
                }
            }
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Only the title of each distinct year row is kept; description is not read into the Weeks
     * object.
     */
    public ArrayList<Weeks> getAllYear() {
        ArrayList<Weeks> array_list = new ArrayList<Weeks>();
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from year", null );
        int count = res.getCount();
        Log.e("count",""+count);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            Weeks weeks = new Weeks();
            boolean flag=true;
            weeks.setName4(res.getString(res.getColumnIndex(Year_COLUMN_TITLE)));
            if(array_list==null){
                array_list.add(weeks);
            }else
            {
                for (Weeks row:array_list) {
                    if(res.getString(res.getColumnIndex(Year_COLUMN_TITLE)).equals(row.getName4())){
                        flag=false;
                        break;
                    }else{
                        flag=true;
                    }
                }
                if(flag){
                    array_list.add(weeks);
                }
            }
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Unlike the other getAll methods, this copies every row with all four fields and does no
     * removal of repeated titles.
     */
    public ArrayList<Names> getAllNames() {
        ArrayList<Names> array_list = new ArrayList<Names>();
        SQLiteDatabase db= this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from names", null );
        int count = res.getCount();
        Log.e("count_names",""+count);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            Names names = new Names();
            names.setName3(res.getString(res.getColumnIndex(Names_COLUMN_TITLE)));
            names.setMeaning(res.getString(res.getColumnIndex(Names_COLUMN_MEANING)));
            names.setRoot(res.getString(res.getColumnIndex(Names_COLUMN_ROOT)));
            names.setGender(res.getString(res.getColumnIndex(Names_COLUMN_GENDER)));
            array_list.add(names);
            res.moveToNext();
        }
        res.close();
        Log.e("array_name_size",""+array_list.size());
        return array_list;
    }

    public boolean check_empty_db (String table){
        boolean isempty;
        SQLiteDatabase db = this.getWritableDatabase();
        // count(*) always yields exactly one row, so moveToFirst succeeds even for an empty table
        // and getInt(0) reads the count.
        String countQuery = "SELECT count(*) FROM " + table;
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int icount = cursor.getInt(0);
        cursor.close();
        // True only for a count of zero; any stored row makes it false.
        if (icount > 0) {
            isempty=false;
        }else{
            isempty=true;
        }
       return isempty;
    }
}
