/*
 * Supplies built-in radio station lists per category and holds a filter for .mp3 file names.
 * getRadioStations reads the category text at the given index of RadioFragment.categories and
 * compares it with the four constants in turn. It then returns a new list of RadioStation entries,
 * each built from a display name, a stream address and the same drawable. RadioFragment calls it
 * whenever a dropdown entry is picked and hands the list to RadioListAdapter.
 */
package org.cydelix.java;

import com.pritevel.tubemp3.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.cydelix.fragments.RadioFragment;

public class SongsManager {

	/**
	 * These values must equal the entries of RadioFragment.categories. Categories are matched
	 * by string, not by index.
	 */
	public static final String LIVE_MUSIC = "Live Music";
	public static final String CLASSIC_MUSIC = "Classic Music";
	public static final String LOVE_MUSIC = "Love Music";
	public static final String ONLINE_MUSIC = "Online Music";

	/**
	 * position must lie from 0 to RadioFragment.categories.length - 1, or the array access
	 * throws. An entry matching no constant yields an empty list. Each call builds a new list.
	 */
	public List<RadioStation> getRadioStations(int position) {

		// Starts empty. Only the one branch that matches adds stations.
		List<RadioStation> radioStations = new ArrayList<RadioStation>();
		
		// The branches are tested in order, and the first equal constant wins. Since the four
		// constants differ, at most one branch runs.
		if (RadioFragment.categories[position].equals(LIVE_MUSIC)) {
			
			// Each entry is a display name, a stream address and the shared radiostation icon.
			// This branch adds 13 stations.
			radioStations.add(new RadioStation("Mp3 Easy Hits","http://us1.internet-radio.com:8180",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 4Reasons","http://85.214.92.103:8000",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 The 1960s","http://uk2.internet-radio.com:8008",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Love Plus","http://uk4.internet-radio.com:8085",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Gem Wave ","http://77.67.106.13:10407",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Box UK","http://uk2.internet-radio.com:31076",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Champion","http://uk3.internet-radio.com:8060/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Classic Rock","http://uk4.internet-radio.com:8004/live",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Jay Network","http://205.164.41.50:8028",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Deevee Auto","http://uk2.internet-radio.com:8058",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Dublins ABC","http://184.172.56.62:8128",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Fromage","http://46.32.226.251:8010",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Fun Tower","http://67.225.170.218:8008",R.drawable.radiostation));

		} else if (RadioFragment.categories[position].equals(CLASSIC_MUSIC)) {
			
			// Classic Music adds 5 stations.
			radioStations.add(new RadioStation("Mp3 Love Songs","http://uk2.internet-radio.com:8143/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Only Funk","http://87.98.163.222:80/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Magic Oldies","http://us1.internet-radio.com:15919/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 70vibe","http://80.85.84.114:8223/stream",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Hitz Top","http://69.4.234.186:9080",R.drawable.radiostation));
			
		} else if (RadioFragment.categories[position].equals(LOVE_MUSIC)) {
			
			// Love Music adds 4 stations.
			radioStations.add(new RadioStation("Mp3 WiFi Web","http://65.249.134.212:8008/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 LadyLinQ","http://us1.internet-radio.com:8336/stream",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Motown Magic","http://uk3.internet-radio.com:8126/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 ASK","http://188.165.0.195:80",R.drawable.radiostation));

		}else if (RadioFragment.categories[position].equals(ONLINE_MUSIC)) {
			
			// Online Music adds 4 stations.
			radioStations.add(new RadioStation("Mp3 Leesburg ","http://162.243.112.4:9006/",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Shanson Kiev","http://217.20.164.170:8002",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 Narodni","http://173.192.137.34:8030",R.drawable.radiostation));
			radioStations.add(new RadioStation("Mp3 The Retro Attic","http://184.164.135.70:8054/",R.drawable.radiostation));
		}
		// List order is the order in which RadioFragment's grid shows the stations, and tapped
		// positions index into it.
		return radioStations;
	}

	// Class to filter files which are having .mp3 extension
	class FileExtensionFilter implements FilenameFilter {
		/**
		 * The directory argument is ignored. Only names ending exactly in ".mp3" or ".MP3" pass,
		 * so "song.Mp3" is rejected.
		 */
		public boolean accept(File dir, String name) {
			return (name.endsWith(".mp3") || name.endsWith(".MP3"));
		}
	}

}
