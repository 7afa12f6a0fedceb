package org.cydelix.strPlayer;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.pritevel.tubemp3.R;

/**
 * The player shared by the radio and local music screens: shows a title and plays a source until
 * the screen goes.
 */
public class PlayerActivity extends Activity {

	private MediaPlayer mediaPlayer;

	protected void play(String title, String source) {
		setContentView(R.layout.player);
		((TextView) findViewById(R.id.playerTitle)).setText(title);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(this, Uri.parse(source));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mediaPlayer.prepareAsync();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
