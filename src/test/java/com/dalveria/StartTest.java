/*
 * Tests the launch screen, which requests the song data, builds the app's row list and opens home.
 * Each test writes the shared data file before building Start, because the request goes out when
 * Start is set up and the test order is not fixed. A progress dialog covers the request; a failure
 * toasts and ends Start without opening home.
 */
package com.dalveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launchLoadsSongsWithAdRowsAndOpensHome() throws Exception {
        serve(songs(9));
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // The Loading dialog is up as soon as setup returns.
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(spinner).getMessage());

        open(awaitStart(start), MainActivity.class);
        List<String> names = new ArrayList<>();
        for (Model model : start.mApp.aryList) {
            names.add(model.name);
        }
        // An fbad marker row comes before each run of up to four songs: with nine songs the
        // markers sit at 0, 5 and 10, giving twelve rows.
        assertEquals(List.of("fbad", "Song 1", "Song 2", "Song 3", "Song 4", "fbad", "Song 5", "Song 6",
                "Song 7", "Song 8", "fbad", "Song 9"), names);
        // The served url field becomes the row's id, and description becomes its Desc.
        assertEquals("vid1", start.mApp.aryList.get(1).id);
        assertEquals("About song 9", start.mApp.aryList.get(11).Desc);
        assertFalse(spinner.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void emptyListToastsAndStillOpensHome() throws Exception {
        // An empty category still opens home, with a toast and no rows at all, not even a marker.
        serve("{\"Party Songs\":[]}");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        open(awaitStart(start), MainActivity.class);
        assertEquals("Please start app again", ShadowToast.getTextOfLatestToast());
        assertTrue(start.mApp.aryList.isEmpty());
    }

    @Test
    public void recreatedSplashLoadsOnceAndRelaunchKeepsOneCopy() throws Exception {
        // Served again because another test may have left a different file.
        serve(songs(6));
        // Only created, then recreated before the request can finish.
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class).create();
        Start first = controller.get();
        Start start = controller.recreate().get();
        open(awaitStart(start), MainActivity.class);
        // Only the recreated Start opens home, and the list has 8 rows: 6 songs and 2 markers.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(8, start.mApp.aryList.size());
        // A second launch through home() must not add a second copy of the rows.
        home();
        assertEquals(8, start.mApp.aryList.size());
    }

    @Test
    public void unreadableReplyOrFailedRequestToastsAndCloses() throws Exception {
        // An item with no description makes the reply unreadable: no home, a toast, and Start
        // closes.
        serve("{\"Party Songs\":[{\"name\":\"No description\",\"url\":\"vid1\"}]}");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNull(awaitStart(start));
        assertEquals("Please start app again", ShadowToast.getTextOfLatestToast());
        assertFalse(spinner.isShowing());
        assertTrue(start.isFinishing());

        // A file that is not JSON makes the server fail, so the request itself fails.
        serve("not JSON, so the server fails and the request with it");
        start = Robolectric.buildActivity(Start.class).setup().get();
        spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNull(awaitStart(start));
        // Toasts add up over the test, so the second failure makes two.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(spinner.isShowing());
        assertTrue(start.isFinishing());
    }
}
