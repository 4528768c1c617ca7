/*
 * Checks the song list screen: its song and ad rows, the ad turn a row tap may wait for, the
 * search box and each row's share box. songList() reaches the screen from home for each test.
 * rows() idles the main looper so that posted work, such as the native ad's load, has run before
 * rows are read.
 */
package com.dalveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ListTest extends AppTestBase {

    /** Home's Start, then the song list it opens. */
    static list songList() throws Exception {
        MainActivity home = home();
        // The home Start tap opens the list at once and raises the app's counter to 1.
        home.findViewById(R.id.btnStart).performClick();
        return open(shadowOf(home).getNextStartedActivity(), list.class);
    }

    static ListView rows(list screen) {
        ListView listView = screen.findViewById(R.id.listview);
        // Work posted to the main looper, such as the native ad's load, runs only when the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return listView;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void rowsShowSongsAndAdRows() throws Exception {
        list screen = songList();
        ListView listView = rows(screen);
        assertEquals(8, listView.getAdapter().getCount());
        View song = listView.getChildAt(1);
        assertEquals("Song 1", ((TextView) song.findViewById(R.id.txttitle)).getText());
        assertNotNull(((ImageView) song.findViewById(R.id.imgthumb)).getDrawable());
        // Row 0 is the first ad row and sits at the very top; row 5, the second ad row, is a
        // separate view.
        View ad = listView.getChildAt(0);
        assertEquals("Sponsored (stand-in ad)", ((TextView) ad.findViewById(R.id.native_ad_title)).getText());
        assertEquals(0, ad.getTop());
        assertNotSame(ad, listView.getChildAt(5));
    }

    @Test
    public void tapOpensSongThroughBothAdTurns() throws Exception {
        list screen = songList();
        ListView listView = rows(screen);
        // The counter is 1 after the home Start tap, and at 1 a row tap waits for the looper
        // before opening details.
        assertEquals(1, screen.mApp.adcounterGlobal);
        listView.performItemClick(null, 2, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsList.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("Position", -1));

        assertEquals(2, screen.mApp.adcounterGlobal);
        // At 2 the next tap opens Song 3's details at once and moves the counter to 3.
        listView.performItemClick(null, 3, 0);
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("Position", -1));
        assertEquals(3, screen.mApp.adcounterGlobal);

        assertTrue(screen.onSupportNavigateUp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchHitOpensItsSongAndEmptyQueryShowsAll() throws Exception {
        list screen = songList();
        SearchView search = screen.findViewById(R.id.action_search);
        // Matching ignores case, so the query leaves only Song 5.
        search.setQuery("sOnG 5", false);
        ListView listView = rows(screen);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        // The lone hit opens with position 6, Song 5's index in the full list, not its row 0 in
        // the filtered one.
        assertEquals(6, shadowOf(screen).getNextStartedActivity().getIntExtra("Position", -1));

        search.setQuery("", false);
        // Clearing the query leaves search mode and brings back all eight rows.
        assertFalse(screen.isSearch);
        assertEquals(8, rows(screen).getAdapter().getCount());
    }

    @Test
    public void shareBoxSharesItsSong() throws Exception {
        list screen = songList();
        ((CheckBox) rows(screen).getChildAt(1).findViewById(R.id.btnCheckShare)).setChecked(true);
        // The share box starts its chooser through the application, so the intent is read from the
        // application's shadow.
        Intent chooser = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is Song 1's watch address built from vid1, a newline, and the shareApp
        // string.
        assertEquals("https://www.youtube.com/watch?v=vid1\nApp: " + screen.getString(R.string.shareApp),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
