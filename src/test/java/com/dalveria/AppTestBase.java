package com.dalveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import videoapi.VideoApiServer;

/**
 * Serves a data file that each test writes through the video API replacement, and points
 * myApp's apiUrl setting at it before the app is created.
 */
public abstract class AppTestBase {
    /**
     * One data file per test class. It keeps the last write for the rest of the class, so a test
     * that needs other data must serve it itself.
     */
    static Path data;
    static VideoApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        data = Files.createTempFile("videos", ".json");
        // The file is written before the server starts, so the first request already finds six
        // songs. Later writes reach the app's next request, which StartTest relies on.
        serve(songs(6));
        server = new VideoApiServer(data);
        System.setProperty("videoapi.url", server.apiUrl());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.stop();
        Files.delete(data);
    }

    static void serve(String json) throws IOException {
        Files.writeString(data, json);
    }

    /** The app's category with songs "Song 1".."Song n", video ids "vid1".. and descriptions. */
    static String songs(int n) {
        // songs(2) gives {"Party Songs":[{"name":"Song 1","url":"vid1","description":"About song
        // 1"},{...Song 2...}]}, and songs(0) gives an empty array.
        StringBuilder json = new StringBuilder("{\"Party Songs\":[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append("{\"name\":\"Song ").append(i).append("\",\"url\":\"vid")
                    .append(i).append("\",\"description\":\"About song ").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Runs the main looper (5 s at most) until the activity starts another; null if none. */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        // peek leaves the intent queued. 100 rounds of 50 ms make the 5 s limit.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // This takes the intent off the queue, so the next call sees only a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the activity that the intent names, as Android would, and checks its class. */
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent, so it reads the same extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launches Start and follows it to the home screen. */
    static MainActivity home() throws InterruptedException {
        return open(awaitStart(Robolectric.buildActivity(Start.class).setup().get()), MainActivity.class);
    }
}
