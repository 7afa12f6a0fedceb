/*
 * Lists the device's music tracks from the media store. The user can filter them by title, open
 * one in LocalMusicPlayerActivity, or long-press one for a LongClickDialog on its URI. When the
 * activity is created, LoadTrackList queries the store off the UI thread behind a progress dialog,
 * saves the result in the static songList and binds it to the list. Each keystroke in the search
 * box builds a new filtered adapter over songList, and clicks map the shown row back to its index
 * in songList. onDetach clears the current adapter.
 */
package org.cydelix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pritevel.tubemp3.R;

import java.util.ArrayList;
import java.util.List;

import org.cydelix.adapter.LocalSongListAdapter;
import org.cydelix.java.Song;
import org.cydelix.strPlayer.LocalMusicPlayerActivity;
import org.cydelix.viewscomponents.LongClickDialog;

public class ScanLocalMusicFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	/**
	 * Action set on the Intent that opens LocalMusicPlayerActivity with a songList index.
	 */
	public static final String ACTION="local_playlist";
	/**
	 * Static. LoadTrackList fills it in the background, and search, playSong, onItemClick and
	 * LocalMusicPlayerActivity read it.
	 */
	public static  List<Song> songList;
	
	private ListView localSongList;
	private EditText searchItem;
	/**
	 * Created in onActivityCreated and used only by playSong.
	 */
	private MediaPlayer mediaPlayer;
	private LocalSongListAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The player is created first and then the load starts. The load returns at once, and its
		// results arrive later in onPostExecute.
		mediaPlayer = new MediaPlayer();
		new LoadTrackList().execute();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scan_lm_activity_layout, container,false);
		localSongList = (ListView) view.findViewById(R.id.localSongList);
		searchItem = (EditText) view.findViewById(R.id.edit_search_music);
		// The filter reruns on every text change, so the list always matches the box's current
		// text.
		searchItem.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setSearchSong(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		return view;
	}
	public void setSearchSong(String songName){
		// songList is null until the first load finishes: there is nothing to search yet.
		if(songList==null){
			return;
		}
		List<Song> searchMusicList = new ArrayList<Song>();
		 for (Song song : songList) {
	            // Matching is case-insensitive and by substring, so "love" matches "Endless Love".
	            // An empty search text matches every song, because indexOf of "" is 0.
	            if (song.getTitle().toLowerCase().indexOf(songName.toLowerCase())!=-1) {
	            	searchMusicList.add(song);
	            }
	        }
		 // Only the adapter is replaced here. Click listeners come from updateUI, so they exist
		 // only if the first load found at least one song.
		 adapter = new LocalSongListAdapter(getActivity(),searchMusicList);
		 localSongList.setAdapter(adapter);
	}
	public void updateUI(List<Song> result) {
    	adapter = new LocalSongListAdapter(getActivity(),result);
    	localSongList.setAdapter(adapter);
    	localSongList.setOnItemClickListener(this);
    	localSongList.setOnItemLongClickListener(this);
	}
	private List<Song> getTrackList() {
		List<Song> songList = new ArrayList<Song>();
    	String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.TITLE};
    	// Keeps only the rows the media store flags as music.
    	String selection = MediaStore.Audio.Media.IS_MUSIC + "!=0";
    	String sortOrder = null + " ASC";
    	Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null,sortOrder );
    	// The cursor walks from the first row until it passes the last. On an empty result the
    	// loop body never runs.
    	cursor.moveToFirst();
    	while (!cursor.isAfterLast()) {
    		Song song = new Song();
    		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
    		song.setTitle(cursor.getString(columnIndex));
    		columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
    		// The DATA column holds the file location. playSong and the long-press dialog read it
    		// back through getUri.
    		song.setUri(cursor.getString(columnIndex));
    		songList.add(song);
    	    cursor.moveToNext();
    	}
    	return songList;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	    Intent intent = new Intent(getActivity(), LocalMusicPlayerActivity.class);
	    intent.setAction(ACTION);
	    // The row's position is in the shown, maybe filtered, list: hand on its song's index in songList.
	    intent.putExtra("position", songList.indexOf(adapter.getItem(position)));
	    startActivity(intent);	
	}
	/**
	 * position indexes the full songList, not the filtered view. A failing setDataSource only
	 * prints its stack trace, and prepareAsync still runs.
	 */
	public void playSong(int position){
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(getActivity(),Uri.parse(songList.get(position).getUri()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.prepareAsync();
	    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	    	// Playback starts only after asynchronous preparation finishes.
	    	public void onPrepared(MediaPlayer mp) {
	    		mediaPlayer.start();
	    	}
	    });
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// The URI comes from the adapter, so in a filtered list it belongs to the row actually
		// pressed.
		new LongClickDialog(getActivity(), adapter.getItem(position).getUri()).showDialog();
		return false;
	}
	
	class LoadTrackList extends AsyncTask<Void, Void, List<Song>>{

		/**
		 * Created in onPreExecute on the UI thread and dismissed in onPostExecute.
		 */
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Loading...");
			dialog.show();
			super.onPreExecute();
			
		}
		@Override
		protected List<Song> doInBackground(Void... params) {
			// The static songList is written on the background thread before the result goes to
			// onPostExecute.
			songList = getTrackList();
			return songList;
		}
		@Override
		protected void onPostExecute(List<Song>result) {
			// The screen was left (back, rotation) while loading: its views and dialog are gone.
			if(getActivity()==null){
				return;
			}
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			// With no tracks found, no adapter is set and the list stays empty.
			if(result.size()>0){
				updateUI(result);
			}
			super.onPostExecute(result);
		}
	}
	
	 /**
	  * Square button sizes from screen width. For widths up to 480 pixels, four buttons share the
	  * width less 16 pixels: 480 gives (480-16)/4 = 116. Wider screens use a fixed 150.
	  */
	 public LinearLayout.LayoutParams getBtnParams() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
	    int width = dm.widthPixels;
        LinearLayout.LayoutParams localParams;  
        if(width<=480){
        	int dimen=(width-16)/4;
        	localParams = new LinearLayout.LayoutParams(dimen, dimen);
        	Log.i("dimen",""+dimen);
        }else{
        	localParams = new LinearLayout.LayoutParams(150,150);
        }
        return localParams;
    }

	@Override
	public void onDetach() {
		// no adapter exists when no songs were found and nothing was searched
		if(adapter!=null){
			adapter.clearAll();
		}
		super.onDetach();
	}
}
