/*
 * Walks through the app screen by screen. Each turn of the loop builds the activity the current
 * intent names, prints its title, its texts and any new dialogs, then waits up to five seconds for
 * the next start. The walk ends at the first screen that starts nothing. Toasts are printed and
 * cleared each turn. dialogsPrinted carries across turns so that no dialog is printed twice. After
 * the walk, the app's row list is printed, ad marker rows included.
 */
package com.dalveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import videoapi.VideoApiServer;

/**
 * The app's start, with Robolectric as its host: serves a data file (-Dvideos=FILE, the sample by
 * default) through the video API replacement, launches the manifest's launcher activity and
 * follows each activity that a screen starts, printing every screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    private static VideoApiServer server;
    /**
     * Robolectric's list of shown dialogs keeps earlier ones, so print starts past this many.
     */
    private static int dialogsPrinted;

    /** Before the app is created, so that myApp reads the setting. */
    @BeforeClass
    public static void serve() throws IOException {
        // The path comes from the videos system property, relative to the working directory, with
        // the bundled sample as default.
        server = new VideoApiServer(Path.of(System.getProperty("videos", "stubs/videoapi/videos.json")));
        System.setProperty("videoapi.url", server.apiUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // The manifest's launcher intent, as a home screen would use it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalveria");
        while (intent != null) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            print(activity);
            // null when nothing starts within the five-second wait, which ends the loop.
            intent = AppTestBase.awaitStart(activity);
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                // Reset so the next turn reports only its own toasts; only the latest toast's text
                // is printed.
                ShadowToast.reset();
            }
            // A screen that finishes without starting another, such as Start after a failed load,
            // is marked closed.
            if (intent == null && activity.isFinishing()) {
                System.out.println("  (closed)");
            }
        }
        StringBuilder rows = new StringBuilder("Song list rows:");
        for (Model model : ((myApp) RuntimeEnvironment.getApplication()).aryList) {
            rows.append(" [").append(model.name).append("]");
        }
        System.out.println(rows);
    }

    private static void print(Activity activity) {
        // Idle first so that posted work, such as ad loads, shows up in the printed views.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        texts(activity.getWindow().getDecorView(), "  ");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Only the dialogs not printed on earlier screens; one dismissed since it was shown is
        // still listed.
        for (Dialog dialog : dialogs.subList(dialogsPrinted, dialogs.size())) {
            System.out.println("  dialog" + (dialog.isShowing() ? ":" : " (shown, now dismissed):"));
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        dialogsPrinted = dialogs.size();
    }

    private static void texts(View view, String indent) {
        // Empty texts are skipped; buttons and other TextView subclasses print under their own
        // class names.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, with the same indent at every depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
