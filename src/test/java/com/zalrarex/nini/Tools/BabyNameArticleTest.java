/*
 * Drives the baby-name letter grid and the article list under Robolectric against the rows the app
 * copies from its bundled database. It also checks that running that copy step twice adds no
 * duplicate rows. The tap helper can click a row and then reads one text view from every adapter
 * row. Each assertion therefore compares a pipe-joined string of what the list holds after the
 * click. Each screen test sets up MenuActivity before building the screen it checks.
 */
package com.zalrarex.nini.Tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.Article.ArticleActivity;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.myclasses.DataBaseHelper;
import com.zalrarex.nini.myclasses.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** BabyName and ArticleActivity on the rows taken from assets/nini.db. */
@RunWith(RobolectricTestRunner.class)
public class BabyNameArticleTest {

    /** Taps position (none if -1); gives view id's text in each row, joined by "|". */
    private static String tap(AdapterView<?> list, int position, int id) {
        // Passing -1 skips the click, so the helper only reads the current rows; the click passes
        // a null view and id 0, so a listener can rely only on the position.
        if (position >= 0) {
            list.performItemClick(null, position, 0);
        }
        String rows = "";
        // Rows are rebuilt through getView with no convert view, so the result follows the
        // adapter, including rows not on screen; a list with no rows gives the empty string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            rows += (i == 0 ? "" : "|") + text.getText();
        }
        return rows;
    }

    @Test
    public void aLetterListsOnlyItsNames() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        BabyName baby = Robolectric.buildActivity(BabyName.class).setup().get();
        GridView grid = (GridView) baby.findViewById(R.id.gridletters);
        ListView names = (ListView) baby.findViewById(R.id.listnames);

        // "ا" holds no name of "آ"
        tap(grid, 1, R.id.grid_text);
        // After cell 1 is tapped the list holds these four names; the meaning check keeps only the
        // first row, and the pipe is escaped because split takes a regular expression.
        assertEquals("امید|الهام|ایلیا|ارغوان", tap(names, -1, R.id.txtname));
        assertEquals("آرزو، امیدواری", tap(names, -1, R.id.txtmeaning).split("\\|")[0]);
        TextView cell = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_text);
        // The tapped cell's background must be a ColorDrawable of the banafsh colour, read from a
        // freshly built cell view.
        assertEquals(baby.getResources().getColor(R.color.banafsh), ((ColorDrawable) cell.getBackground()).getColor());

        tap(grid, 0, R.id.grid_text);
        // Tapping cell 0 leaves six rows, so each tap replaces the list's names rather than adding
        // to them.
        assertEquals(6, names.getAdapter().getCount());
        // "ث" has no stored name
        tap(grid, 5, R.id.grid_text);
        // An empty letter leaves zero rows instead of keeping the previous letter's names.
        assertEquals(0, names.getAdapter().getCount());
    }

    @Test
    public void articlesListTitlesAndOpenOne() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        ArticleActivity articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        ListView list = (ListView) articles.findViewById(R.id.listarticle);
        String titles = tap(list, -1, R.id.txtsection);
        // Reading without a click gives the five article titles.
        assertEquals(5, titles.split("\\|").length);

        String title = titles.split("\\|")[1];
        // Tapping row 1 opens that article in the same list: its title goes to txttitlearticle and
        // the rows become four section names, read through the same view id.
        String sections = tap(list, 1, R.id.txtsection);
        assertEquals(title, ((TextView) articles.findViewById(R.id.txttitlearticle)).getText().toString());
        assertEquals(4, sections.split("\\|").length);
        // The second section's body in txtsectiontext must equal DBHelper.main_display for the
        // table "article", the tapped title and that section name.
        assertEquals(new DBHelper(articles).main_display("article", title, sections.split("\\|")[1]),
                tap(list, -1, R.id.txtsectiontext).split("\\|")[1]);

        // Back from the sections must put the very same title list back into the same ListView.
        articles.onBackPressed();
        assertEquals(titles, tap(list, -1, R.id.txtsection));
    }

    @Test
    public void getExternalTakesEachRowOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Creating, opening and copying the external database twice must still leave the counts of
        // one copy, 58 names and 20 rows.
        for (int i = 0; i < 2; i++) {
            DataBaseHelper helper = new DataBaseHelper(context);
            helper.createDataBase();
            helper.openDataBase();
            helper.getExternal();
        }
        // as many rows as nini.sql
        DBHelper db = new DBHelper(context);
        assertEquals(58, db.getAllNames().size());
        assertEquals(20, (int) db.numberOfRows());
    }
}
