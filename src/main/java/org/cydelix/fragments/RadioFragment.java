/*
 * Shows radio stations in a grid, grouped by a category picked from an action-bar dropdown.
 * Attaching installs the dropdown over categories. Picking an entry stores its index in the static
 * LAST_SELECTED_NAV, gets that category's stations from SongsManager into the static stationsList
 * and rebinds the grid. When the activity is created again, a stored index rebuilds the grid at
 * once. Tapping a station starts RadioPlayerActivity with the tapped position, or shows a warning
 * dialog when there is no network connection.
 */
package org.cydelix.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.pritevel.tubemp3.R;

import java.util.List;

import org.cydelix.adapter.RadioListAdapter;
import org.cydelix.java.InternetConnection;
import org.cydelix.java.RadioStation;
import org.cydelix.java.SongsManager;
import org.cydelix.java.ViewUtils;
import org.cydelix.strPlayer.RadioPlayerActivity;

public class RadioFragment extends Fragment implements AdapterView.OnItemClickListener,ActionBar.OnNavigationListener{
	
    /**
     * Action set on the Intent that opens RadioPlayerActivity, sent along with the position extra.
     */
    public static final String ACTION = "radio_list";
    
    /**
     * -1 means no category has been picked yet. Because the field is static, the choice outlives
     * this fragment instance.
     */
    private static int LAST_SELECTED_NAV=-1;
	/**
	 * SongsManager matches these entries by their text, and the dropdown index picks the entry, so
	 * texts and order must agree with its constants.
	 */
	public static String[] categories = {"Live Music","Classic Music","Love Music","Online Music"};
	/**
	 * Replaced by each updateUI call and shared statically, so code outside this fragment can read
	 * the current category's stations.
	 */
	public static List<RadioStation> stationsList;
	private GridView radioStationsListView;
	
	private RadioListAdapter adapter;
	
	@Override
	public void onAttach(Activity activity) {
		setUpAction(activity);
		super.onAttach(activity);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// updateUI needs radioStationsListView, which onCreateView sets before this callback runs.
		if(LAST_SELECTED_NAV!=-1){
			updateUI(LAST_SELECTED_NAV);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.listview, container,false);
		radioStationsListView = (GridView)view.findViewById(R.id.song_grid_view);
		// ViewUtils sets the column count for the current activity.
		radioStationsListView.setNumColumns(ViewUtils.getInstance().getNoOfColumns(getActivity()));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(InternetConnection.checkNetworkConnection(getActivity())){
	    Intent i = new Intent(getActivity(),RadioPlayerActivity.class);
	    i.setAction(ACTION);
	    // The grid's adapter is built on stationsList itself, so this position is also the
	    // station's index in stationsList.
	    i.putExtra("position", position);
	    startActivity(i);	
		}else{
	    	showDialog(getActivity());
	    }
	}
	private void setUpAction(Activity activity) {
		ArrayAdapter<String> navigator_adapter = new ArrayAdapter<String>(
				getActivity(),android.R.layout.simple_dropdown_item_1line, categories);
        ActionBar actionBar = activity.getActionBar();
        // List mode puts a dropdown of categories in the action bar; picking one calls
        // onNavigationItemSelected.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(navigator_adapter, this);
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		LAST_SELECTED_NAV = itemPosition;
		updateUI(itemPosition);
		return false;	
	}
	private void updateUI(int position) {
		// Each call builds a fresh list. For example, index 1 selects "Classic Music" and yields
		// five stations.
		stationsList = new SongsManager().getRadioStations(position);
		adapter = new RadioListAdapter(getActivity(), stationsList);
		radioStationsListView.setAdapter(adapter);
		// The click listener is attached only here, so the grid ignores taps until a category has
		// been picked.
		radioStationsListView.setOnItemClickListener(this);
	}
	
	/**
	 * Static, so it can be called without a fragment instance. It shows a one-button dialog that
	 * only dismisses itself.
	 */
	public static void showDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
		builder.setMessage("It seems like your internet connection is not active\n" +
		 "Enable it..");  
		builder.setTitle("Caution");  
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int which) {  
			      dialog.dismiss();  
			        }  
			    });    
		builder.create().show();
	}
}
