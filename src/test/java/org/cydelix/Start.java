/*
 * Drives the whole app under Robolectric. Songs are inserted into the simulated media store, the
 * network is switched through the connectivity shadow, and the launcher starts with AsyncTask work
 * held back in a list. launch is startLoading followed by load, and the other tests reuse these
 * helpers to reach the same states. print walks the view tree depth first and prints each visible,
 * non-empty text.
 */
package org.cydelix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a phone would, with Robolectric as the device, and prints the text that the
 * screen shows: mvn -q test -Dtest=Start -Dsongs="Alpha,Beta"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** What the app hands to AsyncTask, run by load(). */
	public static List<Runnable> background = new ArrayList<Runnable>();

	@Test
	public void run() {
		// The property holds titles separated by commas; empty pieces, as from an unset property
		// or a doubled comma, add no song.
		for (String title : System.getProperty("songs", "").split(",")) {
			if (!title.isEmpty()) {
				addSong(title);
			}
		}
		setNetwork(true);
		print(launch().get().getWindow().getDecorView());
	}

	public static void addSong(String title) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		// The display name becomes the file name, which the long-press test expects to start with
		// the title and end in .mp3.
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
		values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static void setNetwork(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Passing null as the active network is what checkNetworkConnection reads as offline.
		shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Launches the launcher activity and lets the song list load. */
	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = startLoading();
		load();
		return controller;
	}

	/** Launches the launcher activity, leaving the song list loading. */
	public static ActivityController<MainActivity> startLoading() {
		// Cleared first because the list is static and outlives each launch within one test run.
		background.clear();
		// Tasks are collected instead of run, so the screen stays in its loading state until
		// load() is called.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	public static void load() {
		for (Runnable task : background) {
			// Each held task runs here on the test thread, in the order it was submitted.
			task.run();
		}
		// Idling the main looper applies the results that the tasks posted back to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void print(View view) {
		// Hidden text views and empty ones are skipped, while every group's children are still
		// visited in order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
