/*
 * Tests the device-music part of the launcher: the loading dialog, filtering through the search
 * box, playing or showing the file of a tapped row, button sizing and cleanup. Songs are inserted
 * with Start.addSong and loaded by running the held AsyncTask work. The static
 * ScanLocalMusicFragment.songList keeps every song in order, Alpha at 0 and Beta at 1, while the
 * list view shows only the filtered rows, so the tests check that each row maps back to the right
 * songList index.
 */
package org.cydelix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritevel.tubemp3.R;

import org.cydelix.MainActivity;
import org.cydelix.Start;
import org.cydelix.strPlayer.LocalMusicPlayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScanLocalMusicFragmentTest {

	private MediaPlayer player;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Each new MediaPlayer replaces the field, so it always holds the most recently created
		// one.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
		// Every source reports 1000 ms long with no preparation delay, so preparing finishes on
		// the next looper idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Launches the app with the songs Alpha and Beta on the device. */
	private ActivityController<MainActivity> launch() {
		Start.addSong("Alpha");
		Start.addSong("Beta");
		ActivityController<MainActivity> controller = Start.launch();
		activity = controller.get();
		return controller;
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.localSongList);
	}

	private ScanLocalMusicFragment fragment() {
		return (ScanLocalMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.local_container);
	}

	/** The titles that the list's rows show. */
	private String titles() {
		String titles = "";
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so the text read back is what the current
			// filter leaves.
			titles += ((TextView) list().getAdapter().getView(i, null, list())).getText() + " ";
		}
		return titles.trim();
	}

	private void search(String text) {
		((EditText) activity.findViewById(R.id.edit_search_music)).setText(text);
	}

	/** Checks that the player plays songList's entry at position. */
	private void assertPlays(int position) {
		// Idling lets the asynchronous prepare finish and start playback before the state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DataSource.toDataSource(ScanLocalMusicFragment.songList.get(position).getUri()), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void startShowsLoadingThenListsSongs() {
		Start.addSong("Alpha");
		Start.addSong("Beta");
		activity = Start.startLoading().get();
		// The held background work keeps the progress dialog showing until load runs.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading...", shadowOf(loading).getMessage().toString());
		Start.load();
		assertFalse(loading.isShowing());
		assertEquals("Alpha Beta", titles());
	}

	@Test
	public void typingAndLeavingWhileFirstLoadRunsDoNotCrash() {
		Start.addSong("Alpha");
		// Clearing the static list, which tests share, makes this launch behave as the first load.
		ScanLocalMusicFragment.songList = null;
		ActivityController<MainActivity> controller = Start.startLoading();
		activity = controller.get();
		search("a");
		// Before loading finishes the list has no adapter, and typing into the search box must
		// cope with that.
		assertNull(list().getAdapter());
		// Only the background half runs here; its posted result is applied at the idle below,
		// after the activity has been destroyed.
		Start.background.get(0).run();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noMusicLeavesListEmptyAndScreenLeavesCleanly() {
		ActivityController<MainActivity> controller = Start.launch();
		activity = controller.get();
		// With no songs inserted, the list never gets an adapter.
		assertNull(list().getAdapter());
		controller.pause().stop().destroy();
	}

	@Test
	public void searchFiltersByAnyPartOfTitleIgnoringCase() {
		launch();
		// ET matches only Beta, case ignored; the empty query then restores every song in its
		// original order.
		search("ET");
		assertEquals("Beta", titles());
		search("");
		assertEquals("Alpha Beta", titles());
	}

	@Test
	public void tappedRowOfFilteredListPlaysItsSong() {
		launch();
		search("be");
		// Row 0 of the filtered list is Beta, which sits at index 1 of songList, so the player
		// must get that entry.
		list().performItemClick(null, 0, 0);
		LocalMusicPlayerActivity screen = Robolectric.buildActivity(LocalMusicPlayerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Beta", ((TextView) screen.findViewById(R.id.playerTitle)).getText().toString());
		assertPlays(1);
	}

	@Test
	public void longPressedRowOfFilteredListShowsItsFile() {
		launch();
		search("be");
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is the file name; the store may add text before the extension, so the pattern
		// allows anything except a slash there.
		assertTrue(shadowOf(dialog).getTitle().toString().matches("Beta[^/]*\\.mp3"));
		assertEquals(ScanLocalMusicFragment.songList.get(1).getUri(), shadowOf(dialog).getMessage().toString());
		// Pressing OK dismisses the dialog, and the idle lets the dismissal take effect.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void playSongPlaysSongAtPosition() {
		launch();
		// playSong takes a songList index directly, so no filter is involved.
		fragment().playSong(1);
		assertPlays(1);
	}

	@Test
	public void buttonsAreQuarterWidthUpTo480PxAndFixedBeyond() {
		launch();
		// The qualifiers change the configuration under the running fragment; at mdpi one dp is
		// one px, and the buttons stay square.
		RuntimeEnvironment.setQualifiers("w480dp-mdpi");
		assertEquals(116, fragment().getBtnParams().width);
		assertEquals(116, fragment().getBtnParams().height);
		// One dp wider switches to the fixed size of 150.
		RuntimeEnvironment.setQualifiers("w481dp-mdpi");
		assertEquals(150, fragment().getBtnParams().width);
		assertEquals(150, fragment().getBtnParams().height);
	}

	@Test
	public void leavingScreenClearsList() {
		ActivityController<MainActivity> controller = launch();
		ListAdapter adapter = list().getAdapter();
		controller.pause().stop().destroy();
		// The adapter held from before destroy must have no rows left after the screen goes.
		assertEquals(0, adapter.getCount());
	}
}
