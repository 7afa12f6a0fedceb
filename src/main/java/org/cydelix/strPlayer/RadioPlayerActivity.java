/*
 * Opens the player on one station from the radio fragment's static station list, using the index
 * passed in the launching intent and playing the station's stream URL under its name.
 */
package org.cydelix.strPlayer;

import android.os.Bundle;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.java.RadioStation;

/**
 * Plays the station at the "position" extra of RadioFragment.stationsList.
 */
public class RadioPlayerActivity extends PlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, the first station plays.
		RadioStation station = RadioFragment.stationsList.get(getIntent().getIntExtra("position", 0));
		play(station.getName(), station.getUrl());
	}
}
