/*
 * Opens the player on one song from the static list that the local music fragment fills, using the
 * index passed in the launching intent and playing the song's URI under its title.
 */
package org.cydelix.strPlayer;

import android.os.Bundle;

import org.cydelix.fragments.ScanLocalMusicFragment;
import org.cydelix.java.Song;

/**
 * Plays the song at the "position" extra of ScanLocalMusicFragment.songList.
 */
public class LocalMusicPlayerActivity extends PlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives position 0; the shared list must already hold that index.
		Song song = ScanLocalMusicFragment.songList.get(getIntent().getIntExtra("position", 0));
		play(song.getTitle(), song.getUri());
	}
}
