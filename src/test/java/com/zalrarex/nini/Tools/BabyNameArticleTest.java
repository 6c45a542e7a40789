package com.zalrarex.nini.Tools;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.Article.ArticleActivity;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.jsonparser.Name.Names;
import com.zalrarex.nini.myclasses.DataBaseHelper;
import com.zalrarex.nini.myclasses.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * BabyName and ArticleActivity on the rows that the first launch takes from assets/nini.db.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyNameArticleTest {

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
    }

    private static String row(ListAdapter adapter, int position, int id, View parent) {
        View row = adapter.getView(position, null, (ViewGroup) parent);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLetterListsOnlyItsNames() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        BabyName baby = Robolectric.buildActivity(BabyName.class).setup().get();
        GridView grid = (GridView) baby.findViewById(R.id.gridletters);
        ListView names = (ListView) baby.findViewById(R.id.listnames);

        // "ا" (position 1) holds none of the names with "آ"
        tap(grid, 1);
        assertEquals(1, BabyName.selectedIndex);
        View cell = grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_text);
        assertEquals(baby.getResources().getColor(R.color.banafsh), ((ColorDrawable) cell.getBackground()).getColor());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            shown.add(row(names.getAdapter(), i, R.id.txtname, names));
        }
        assertEquals(Arrays.asList("امید", "الهام", "ایلیا", "ارغوان"), shown);
        assertEquals("آرزو، امیدواری", row(names.getAdapter(), 0, R.id.txtmeaning, names));
        assertEquals("پسر", row(names.getAdapter(), 0, R.id.txtgender, names));
        assertTrue(row(names.getAdapter(), 0, R.id.txtroot, names).contains("فارسی"));

        tap(grid, 0);
        assertEquals(6, names.getAdapter().getCount());
        // "ث" has no stored name
        tap(grid, 5);
        assertEquals(0, names.getAdapter().getCount());
    }

    @Test
    public void articlesListTitlesAndOpenOne() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        ListView list = (ListView) articles.findViewById(R.id.listarticle);
        TextView title = (TextView) articles.findViewById(R.id.txttitlearticle);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("تغذیه در بارداری", row(list.getAdapter(), 1, R.id.txtsection, list));

        tap(list, 1);
        assertEquals("تغذیه در بارداری", title.getText().toString());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("ریزمغذی‌های مهم", row(list.getAdapter(), 1, R.id.txtsection, list));
        DBHelper db = new DBHelper(articles);
        assertEquals(db.main_display("article", "تغذیه در بارداری", "ریزمغذی‌های مهم"),
                row(list.getAdapter(), 1, R.id.txtsectiontext, list));

        articles.onBackPressed();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void getExternalTakesEachRowOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int run = 0; run < 2; run++) {
            DataBaseHelper helper = new DataBaseHelper(context);
            helper.createDataBase();
            helper.openDataBase();
            helper.getExternal();
        }
        SQLiteDatabase prebuilt = SQLiteDatabase.openDatabase(context.getDatabasePath("nini.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        DBHelper db = new DBHelper(context);
        ArrayList<Names> names = db.getAllNames();
        assertEquals(DatabaseUtils.queryNumEntries(prebuilt, "names"), names.size());
        assertEquals(DatabaseUtils.queryNumEntries(prebuilt, "article"), db.numberOfRows());
        prebuilt.close();
    }
}
