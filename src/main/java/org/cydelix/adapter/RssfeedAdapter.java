/*
 * Binds a list of RssFeedDetails items to grid cells, one cell per item. Each cell shows the
 * item's title and an image that ImageLoader fetches from the item's URL. Cells are inflated once
 * and then reused through convertView.
 */
package org.cydelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevel.tubemp3.R;

import java.util.List;

import org.cydelix.java.RssFeedDetails;
import org.cydelix.lazy.ImageLoader;

public class RssfeedAdapter extends BaseAdapter {
    
	/**
	 * The adapter holds this list as given and reads it on every call, so its size and order
	 * decide what the grid shows.
	 */
	List<RssFeedDetails> feedList;
	Activity activity;
    ImageLoader loader;
	public RssfeedAdapter(Activity act,List<RssFeedDetails> feedList){
    	inflater = LayoutInflater.from(act);
    	this.feedList= feedList;
    	activity=act;
    	loader = new ImageLoader(act,70,true);
    }
	LayoutInflater inflater;
	@Override
	public int getCount() {
		return feedList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled cell keeps its earlier title and image until they are set again below.
    	if(convertView==null){
    		convertView = inflater.inflate(R.layout.song_gridview_items, parent,false);
    	}
    	
    	String urltitle=feedList.get(position).getTitle();
    	TextView txtTitle=(TextView)convertView.findViewById(R.id.lcSongTitle);
    	ImageView img=(ImageView)convertView.findViewById(R.id.lcSongImage);
    	// Text and image are set only when the item's title is non-null.
    	if(urltitle!=null){
    		txtTitle.setText(""+feedList.get(position).getTitle());
    		loader.DisplayImage(""+feedList.get(position).getUrl(), img);
    	}
    	return convertView;
	}

}
