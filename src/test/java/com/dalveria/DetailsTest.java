/*
 * Drives the song details screen and the full-details player screen the way a user reaches them:
 * launch, home, song list, then a tap on a song row. details() builds that path for each test on
 * top of ListTest.songList(). Each test then reads views, the intents the screens start and the ad
 * counter on the app object. The counter carries over from the earlier screens, so whether a tap
 * needs a main-looper idle before anything starts depends on how many taps came before it.
 */
package com.dalveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppTestBase {

    /** Home, the song list, and a tap on row 2 (Song 2), through the Facebook interstitial. */
    static DetailsList details() throws Exception {
        // The list holds the six served songs plus two ad rows, eight in all: ad, Song 1 to Song
        // 4, ad, Song 5, Song 6. So row 2 is Song 2.
        list screen = ListTest.songList();
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        // With the counter at 1 this tap starts nothing until the main looper runs its posted
        // work, so the details screen can only be read after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(screen).getNextStartedActivity(), DetailsList.class);
    }

    @Test
    public void detailsListShowsSongOverTheList() throws Exception {
        DetailsList details = details();
        assertEquals("Song 2", ((TextView) details.findViewById(R.id.txtviewtitle)).getText());
        assertEquals("Song 2", details.getSupportActionBar().getTitle());
        assertNotNull(((ImageView) details.findViewById(R.id.imgbtnthmb)).getDrawable());
        assertNotNull(((ImageView) details.findViewById(R.id.imgplay)).getDrawable());
        ListView rows = details.findViewById(R.id.listview);
        // Same eight rows as the song list, so the list under the song header is the whole
        // category, not only the chosen song.
        assertEquals(8, rows.getAdapter().getCount());
        // Row 1 is Song 1, so its description reads About song 1 even though the screen is about
        // Song 2.
        TextView description = rows.getAdapter().getView(1, null, rows).findViewById(R.id.txtDesc);
        assertEquals("About song 1", description.getText());
    }

    @Test
    public void thumbnailOpensThisSongAndRowOpensItsOwnThroughBothAdTurns() throws Exception {
        DetailsList details = details();
        // The counter reached 2 through the home Start tap and the list tap.
        assertEquals(2, details.mApp.adcounterGlobal);
        details.findViewById(R.id.imgbtnthmb).performClick();
        // At counter 2 the thumbnail opens the player at once, carrying the song's list index 2.
        assertEquals(2, shadowOf(details).getNextStartedActivity().getIntExtra("Position", -1));

        ListView rows = details.findViewById(R.id.listview);
        // Index 6 is Song 5, and this tap starts nothing until the looper is idled; across the
        // thumbnail tap and this one the counter moves from 2 to 4.
        rows.performItemClick(null, 6, 0);
        assertNull(shadowOf(details).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertEquals(FullDetails.class.getName(), full.getComponent().getClassName());
        assertEquals(6, full.getIntExtra("Position", -1));
        assertEquals(4, details.mApp.adcounterGlobal);

        // Pausing and resuming gives the list a new adapter, and the thumbnail must still open
        // index 2 afterwards.
        Adapter before = rows.getAdapter();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        assertNotSame(before, rows.getAdapter());
        details.findViewById(R.id.imgbtnthmb).performClick();
        assertEquals(2, shadowOf(details).getNextStartedActivity().getIntExtra("Position", -1));
        // Up navigation is handled and finishes the screen.
        assertTrue(details.onSupportNavigateUp());
        assertTrue(details.isFinishing());
    }

    @Test
    public void fullDetailsShowsDescriptionAndLoadsTheVideo() throws Exception {
        DetailsList details = details();
        // The play icon starts the full-details screen with the same position as the thumbnail.
        details.findViewById(R.id.imgplay).performClick();
        ActivityController<FullDetails> controller =
                Robolectric.buildActivity(FullDetails.class, shadowOf(details).getNextStartedActivity()).setup();
        FullDetails full = controller.get();
        // txtTitle shows the song's description, while the action bar carries its name.
        assertEquals("About song 2", ((TextView) full.findViewById(R.id.txtTitle)).getText());
        assertEquals("Song 2", full.getSupportActionBar().getTitle());
        Fragment player = full.getSupportFragmentManager().findFragmentById(R.id.frameYouTube);
        assertTrue(player instanceof CustomYoutubeFragment);
        // The player fragment's view is a TextView naming the video id, vid2, which songs() served
        // as the url field.
        assertEquals("Video: vid2", ((TextView) player.getView()).getText());

        full = controller.recreate().get();
        // After recreation the manager holds exactly one fragment, so no second player is added
        // next to the restored one.
        assertEquals(1, full.getSupportFragmentManager().getFragments().size());
        player = full.getSupportFragmentManager().findFragmentById(R.id.frameYouTube);
        assertEquals("Video: vid2", ((TextView) player.getView()).getText());
        assertTrue(full.onSupportNavigateUp());
        assertTrue(full.isFinishing());
    }

    @Test
    public void playerReportsPlayThenPauseAndStopThroughDestroy() throws Exception {
        DetailsList details = details();
        details.findViewById(R.id.imgplay).performClick();
        final List<String> events = new ArrayList<>();
        // Not set up yet, so the callback below is registered before the player fragment attaches.
        ActivityController<FullDetails> controller =
                Robolectric.buildActivity(FullDetails.class, shadowOf(details).getNextStartedActivity());
        // The listener must be on the fragment from attach onward, or the play reported during
        // setup would be missed. false keeps the callback to this manager's own fragments, not
        // nested ones.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                        ((CustomYoutubeFragment) f).setPlayPauseListener(new CustomYoutubeFragment.CustomYoutubePlayerView() {
                            public void onYoutubePlay() {
                                events.add("play");
                            }

                            public void onYoutubePause() {
                                events.add("pause");
                            }

                            public void onYoutubeStop() {
                                events.add("stop");
                            }
                        });
                    }
                }, false);
        // setup() creates, starts and resumes the activity, which adds the player and starts the
        // video.
        CustomYoutubeFragment player = (CustomYoutubeFragment) controller.setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frameYouTube);
        assertTrue(player.getYoutubePlayer().isPlaying());
        // destroy() reports pause and then stop, in that order after the earlier play, and leaves
        // the player not playing.
        player.destroy();
        assertEquals(List.of("play", "pause", "stop"), events);
        assertFalse(player.getYoutubePlayer().isPlaying());
    }
}
