/*
 * Exercises the radio part of the launcher through the real activity. The action bar's list
 * navigation picks a category, the grid shows that category's stations, and tapping a station
 * opens RadioPlayerActivity only while the network is up. Cells are built straight from the grid's
 * adapter, not taken from the laid-out grid, so any position can be read.
 */
package org.cydelix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevel.tubemp3.R;

import org.cydelix.MainActivity;
import org.cydelix.Start;
import org.cydelix.strPlayer.RadioPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

	private static GridView grid(Activity activity) {
		return (GridView) activity.findViewById(R.id.song_grid_view);
	}

	private static View cell(Activity activity, int position) {
		// A null convertView makes each call inflate a fresh cell.
		return grid(activity).getAdapter().getView(position, null, grid(activity));
	}

	private static String title(View view) {
		return ((TextView) view.findViewById(R.id.lcSongTitle)).getText().toString();
	}

	@Test
	public void startShowsCategoriesAndFirstCategoryStations() {
		MainActivity activity = Start.launch().get();
		ActionBar bar = activity.getActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		// The action bar lists four categories, and the first, selected at start, fills the grid
		// with 13 stations.
		assertEquals(4, bar.getNavigationItemCount());
		assertEquals(13, grid(activity).getAdapter().getCount());
		assertEquals("Mp3 Fun Tower", title(cell(activity, 12)));
		ImageView image = (ImageView) cell(activity, 12).findViewById(R.id.lcSongImage);
		// The drawable shadow records the resource the image came from, so the station picture is
		// checked without comparing pixels.
		assertEquals(R.drawable.radiostation, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pickedCategoryFillsGridAndOutlivesRecreate() {
		ActivityController<MainActivity> controller = Start.launch();
		// Selecting a category posts work to the main looper, so the grid changes only after the
		// idle below.
		controller.get().getActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, grid(controller.get()).getAdapter().getCount());
		assertEquals("Mp3 Love Songs", title(cell(controller.get(), 0)));
		// Recreating destroys and rebuilds the activity; the picked category's stations must still
		// be shown afterwards.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mp3 Love Songs", title(cell(controller.get(), 0)));
	}

	@Test
	public void tappedStationPlaysWithNetworkAndWarnsWithout() {
		MediaPlayer[] player = new MediaPlayer[1];
		// The array captures the player that PlayerActivity creates, so its shadow's state can be
		// read later.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
		// Every source reports 1000 ms long with no preparation delay, so prepareAsync completes
		// on the next looper idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Start.setNetwork(true);
		MainActivity activity = Start.launch().get();
		// Position 1 with id 1 reaches the grid's click listener the same way a user tap would.
		grid(activity).performItemClick(null, 1, 1);
		ActivityController<RadioPlayerActivity> screen = Robolectric.buildActivity(RadioPlayerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mp3 4Reasons", ((TextView) screen.get().findViewById(R.id.playerTitle)).getText().toString());
		assertEquals(DataSource.toDataSource("http://85.214.92.103:8000"), shadowOf(player[0]).getDataSource());
		// STARTED shows that onPrepared ran and called start.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		screen.destroy();
		// END is the state after release, which onDestroy performs.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());

		Start.setNetwork(false);
		// With the network down the same tap starts nothing and shows a dialog titled Caution
		// instead.
		grid(activity).performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Caution", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
