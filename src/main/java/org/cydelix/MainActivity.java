package org.cydelix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pritevel.tubemp3.R;

import org.cydelix.fragments.RadioFragment;
import org.cydelix.fragments.ScanLocalMusicFragment;

/**
 * The launcher: the radio grid above the device's music.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// A recreated activity gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.radio_container, new RadioFragment())
					.add(R.id.local_container, new ScanLocalMusicFragment())
					.commit();
		}
	}
}
