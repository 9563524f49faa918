/*
 * Lists the saved players stored in the "savedgame" table, shows an ad banner above them, lets the
 * user add a player through a dialog, and returns the chosen player to the launching activity as a
 * result. onCreate opens DatabaseMgr, fills the list fields through addListItems and binds them
 * with the two setViewAdapter methods; the list is filled again whenever the window regains focus.
 * Tapping or long-pressing a row builds a context menu, and onContextItemSelected stores the row
 * index in intSelectedPosition before menuChoice acts on it. listPlayers and listPlayersId are
 * parallel lists, so the same index gives a row's display strings and its database id.
 * AlertDialogFragment writes its EditText and RadioGroup into this activity's fields, and saveData
 * later reads them.
 */
package com.pribera.android.alienspresident.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class SavedGameAmz extends Activity  {

	/**
	 * SUCCESS is sent by menuChoice when a row is chosen to play, and FAILED is sent by onCreate
	 * when the list is empty.
	 */
	public static final int RETURN_CODE_SUCCESS = 1;
	public static final int RETURN_CODE_FAILED = 2;
	public static final int RETURN_CODE_EDIT = 3;
	
	// menu items
	public static final int MENU_PLAY = 2;
	public static final int MENU_SUBMIT_SCORE = 3;
	public static final int MENU_SELECT_LEVEL = 4;
	public static final int MENU_DELETE_DIALOG = 5;
	/**
	 * Some ids repeat across menus (MENU_PLAY and MENU_NEW_PLAYER are both 2). They stay distinct
	 * in practice because option items go to applyOptionMenuChoice and context items go to
	 * menuChoice.
	 */
	public static final int MENU_DELETE = 21;
	public static final int MENU_NEW_PLAYER = 2;
	public static final int MENU_RETURN = 3;
	public static final int MENU_CREATE_PLAYER = 21;
	
	//Dialogs Ids
	public static final int DIALOG_NEWPLAYER = 10;
	
	/**
	 * Is 1 only when the launching intent carries "amz_gc" equal to 1, and 0 otherwise. A value of
	 * 1 hides both sign-in bars and drops "Submit Score" from the context menu.
	 */
	int amzGameCircle;
	Context mContext;
	
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;
	
	ListView listViewHeader = null;
	ListView listViewPlayers = null;
	
	DatabaseMgr dbMgr;
	
	/**
	 * Holds the "_id" of each row at the same index as its entry in listPlayers, so deletes can
	 * map a list position to a database row.
	 */
	ArrayList<Integer> listPlayersId;
	ArrayList<HashMap<String, String>> listPlayers;
	SimpleAdapter adapterPlayers;
	ArrayList<HashMap<String, String>> listHeader;
	SimpleAdapter adapterHeader;
	
	/**
	 * Set from the context menu info both when the menu is built and when an item is picked.
	 * menuChoice then reads it, and so does the delete confirmation callback later on.
	 */
	int intSelectedPosition;
	
	RadioGroup radioDiff;
	EditText editDialog;
	
	AlertDialog alertDialog;
	AlertDialog.Builder builder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Init data
		mContext = this;

		getIntent().getIntExtra( "ads", -1 );
		
		////////////////////////////////////////////////////////////
		if ( selectAdSize() == AdSize.FULL_BANNER ) {
			setContentView(R.layout.players_ad_medium);
		} else {
			setContentView(R.layout.players_ad_small);
		}
		
	    AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    ////////////////////////////////////////////////////////////
		
		//Enabled Sign On Sign Off Status
		if ( getIntent().getIntExtra( "amz_gc", -1 ) == 1 ) {
			amzGameCircle = 1;
		} else {
			amzGameCircle = 0;
		}
		
		if ( amzGameCircle == 1 ) {
			// Called with false, but with amzGameCircle equal to 1 this takes the branch that
			// hides both bars, so the argument has no effect here.
			updateUiSignOnBar(false);
		}
		
		// set up a click listener for everything we care about
		ButtonAction handler = new ButtonAction();

		findViewById(R.id.btnCreateTeam).setOnClickListener(handler);
		findViewById(R.id.btnReturn).setOnClickListener(handler);
			
		//Set table ui adapter
		dbMgr = new DatabaseMgr(this);
		// The handle stays open until onDestroy, because every reload and delete goes through it.
		dbMgr.open(); // get db handle

		// create header
		listViewHeader = (ListView) findViewById(R.id.headerPlayers);
		listViewPlayers = (ListView) findViewById(R.id.listPlayers);
		
		listHeader = new ArrayList<HashMap<String, String>>();
		listPlayers = new ArrayList<HashMap<String, String>>();
		listPlayersId = new ArrayList<Integer>();

		// Fills both list fields from the database before any adapter exists. setViewAdapter reads
		// listPlayers, so this call must come first.
		addListItems();
		setViewAdapterHeader();
		setViewAdapter();

		// Setup Context Menu
		listViewPlayers.setOnItemClickListener( new ItemClickListener() );
		listViewPlayers.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu( ContextMenu mainMenu,
					 final View view,
					 final ContextMenu.ContextMenuInfo menuInfo) {
			
				// Context menu default
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			intSelectedPosition = info.position;
	            
			// info.position indexes listPlayers directly, which relies on the list view and
			// listPlayers holding rows in the same order.
			final String strName = listPlayers.get(intSelectedPosition).get("player");
			final String strLevel = listPlayers.get(intSelectedPosition).get("level");
			
			mainMenu.setHeaderTitle(strName);
		        
			mainMenu.add(0, MENU_PLAY, 0, "Play Game" );
			if ( amzGameCircle != 1 )mainMenu.add(0, MENU_SUBMIT_SCORE, 0, "Submit Score" );
			mainMenu.add(0, MENU_DELETE, 0, "Delete Player" );
			}
		} );

		Intent intent = new Intent();
		// With zero rows the caller receives RETURN_CODE_FAILED with an empty intent. A later
		// setResult from menuChoice would replace it, but an empty list offers no row to choose.
		if ( adapterPlayers.getCount() < 1 ) setResult(RETURN_CODE_FAILED, intent);
		
	}

	/**
	 * Converts the screen height to inches as heightPixels / ydpi. For example, 1920 px at 480 dpi
	 * gives 4.0 inches, which is above 3 and so returns FULL_BANNER; 800 px at 320 dpi gives 2.5
	 * inches and returns SMART_BANNER. Both branches above 3 inches give the same result.
	 */
	public AdSize selectAdSize() {
		float ydpi = getResources().getDisplayMetrics().ydpi;
		float heightInch = (float) getResources().getDisplayMetrics().heightPixels / ydpi;
		
		if ( heightInch > 4 ) {
			return AdSize.FULL_BANNER;
		} else if ( heightInch > 3 ) {
			return AdSize.FULL_BANNER;
		} else {
			return AdSize.SMART_BANNER;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Closes the handle opened in onCreate. Without this the database connection would outlive
		// the activity.
		dbMgr.close();  // close db handle
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * With amzGameCircle set to 1 both bars are hidden no matter what signedIn is. Otherwise
	 * exactly one bar is shown, chosen by signedIn.
	 */
	private void updateUiSignOnBar(boolean signedIn) {
		if ( amzGameCircle == 1 ) {
			findViewById(R.id.bar_sign_in).setVisibility(View.GONE);
			findViewById(R.id.bar_sign_out).setVisibility(View.GONE);
		} else {
			// we need to update the visibility of the sign - in bar
			findViewById(R.id.bar_sign_in).setVisibility(signedIn ? View.GONE : View.VISIBLE);
			findViewById(R.id.bar_sign_out).setVisibility(signedIn ? View.VISIBLE : View.GONE);
		}
	}
	
	@Override  
	public void onWindowFocusChanged(boolean hasFocus) {  
        if(hasFocus) {  
            // Reloads from the database each time focus returns, for example after the create or
            // delete dialog closes, so new and removed players appear without an explicit refresh.
            addListItems();
            setViewAdapterHeader();
    		setViewAdapter();
        }  
        super.onWindowFocusChanged(hasFocus);  
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
	   return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection here
		return applyOptionMenuChoice(item) || super.onOptionsItemSelected( item );
	}
	
	/**
	 * Returns true only for ids it handles. Any other id returns false, which lets
	 * onOptionsItemSelected fall through to the superclass.
	 */
	public boolean applyOptionMenuChoice( MenuItem item ) {
		// Handle item selection here
		switch ( item.getItemId() ) {
		case MENU_NEW_PLAYER:
			showCreateDialog();
			return true;
		case MENU_DELETE:
			return true;
		case MENU_RETURN:
			finish();
			return true;
		default:
			return false;
		}
	}
	
	private class ButtonAction implements View.OnClickListener, View.OnFocusChangeListener {

		@Override
		public void onClick(View view) {

			// Tells the two buttons apart by comparing view identity with the views found by id.
			if ( view == (View) findViewById(R.id.btnReturn) ) finish();
			else if ( view == (View) findViewById(R.id.btnCreateTeam) ) showCreateDialog();
		}
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
		}
	}
	
	/**
	 * Returns silently without saving when the dialog views were never set, when the name is blank
	 * after trimming, or when no difficulty is checked. The name is stored trimmed, so "  Bob " is
	 * saved as "Bob".
	 */
	private void saveData() {
		
		if ( editDialog == null ) return;
		
		String strPlayerName = editDialog.getText().toString();
		
		if ( strPlayerName.trim().length() == 0 ) return;

		int intRadioChecked = radioDiff.getCheckedRadioButtonId();
		
		if ( intRadioChecked == -1 ) return;
		
		// Normal or Easy
		int difficulty = 0;
		// Any checked button other than radioEasy is stored as 0, which addListItemsDB later shows
		// as "Normal".
		if ( intRadioChecked == R.id.radioEasy ) difficulty = 1;
		
		dbMgr.newSavedGame( strPlayerName.trim(), difficulty );
		
		// rebuild list
		addListItems();
		setViewAdapter();
	}
	
	private void setViewAdapter() {
		
		findViewById(R.layout.list_players);
		// A new adapter is created on every call, so the list view always shows the current
		// contents of listPlayers. The "kills" value is put in each row map but is not in the from
		// array, so it is never displayed.
		adapterPlayers = new SimpleAdapter(this, listPlayers,
							R.layout.list_players,
							new String[] { "player","diff","level","score","mode","money" },
							new int[] { R.id.textSavedPlayers, R.id.textSavedDiff, R.id.textSavedLevel, R.id.textSavedScore, R.id.textSavedMode, R.id.textSavedMoney });

		listViewPlayers.setAdapter(adapterPlayers);
	}

	private void setViewAdapterHeader() {

		// The header is a one-row list whose values are column titles under the same keys the
		// player rows use, so the titles line up with the row columns.
		HashMap<String, String> mapString = new HashMap<String, String>();

		mapString.put("player","Players");
		mapString.put("level","Level");
		mapString.put("score","Score");
		mapString.put("money","Money");
		mapString.put("kills","Kills");
		mapString.put("mode","Mode");
		mapString.put("diff","Difficulty");

		listHeader.clear();
		listHeader.add(mapString);
		
		// Any exception while building the header adapter is ignored, which leaves the header
		// empty instead of stopping the activity.
		try {
			adapterHeader = new SimpleAdapter(this, listHeader,
						R.layout.list_header_players,
						new String[] { "player","diff","level","score","mode","money" },
						new int[] { R.id.textSavedPlayers, R.id.textSavedDiff, R.id.textSavedLevel, R.id.textSavedScore, R.id.textSavedMode, R.id.textSavedMoney });

			listViewHeader.setAdapter(adapterHeader);
		} catch (Exception e) {
		}
	}
	
	private void addListItemsDB() {
		
		Cursor c = null;
		String strPlayer, strDiff, strLevel, strScore, strMoney, strKills, strMode;
		
		// Both lists are cleared together before filling, so a reload neither duplicates rows nor
		// lets the ids drift out of step with the display rows.
		listPlayers.clear();
		listPlayersId.clear();
		
		HashMap<String, String> mapString = new HashMap<String, String>();
		
		try {
			c = dbMgr.fetchAllFields( "savedgame" );
			if (c != null && c.moveToFirst()) {
				// Loops getCount times, moving forward once per pass, starting from the first row
				// confirmed by moveToFirst.
				for ( int x = 0; x < c.getCount(); x++) {

					strPlayer = c.getString(c.getColumnIndex("name"));
					int intLevel = c.getInt(c.getColumnIndex("level"));
					int intKills = c.getInt(c.getColumnIndex("kills"));
					int intMoney = c.getInt(c.getColumnIndex("money"));
					int intScore = c.getInt(c.getColumnIndex("score"));
					
					int intDifficulty = c.getInt(c.getColumnIndex("difficulty"));
					
					strDiff = "Normal";
					// Only a stored difficulty of 1 is shown as "Easy"; every other value is shown
					// as "Normal".
					if ( intDifficulty == 1 ) strDiff = "Easy";
					
					strMode = "Story";
					strLevel = String.valueOf(intLevel);
					// A level of 33 or above is labelled as challenge mode, so level 33 shows
					// "Chlg" and level 32 shows "Story".
					if ( intLevel >= 33 ) strMode = "Chlg";
					
					strScore = String.valueOf(intScore);
					// Money is shown with a dollar prefix, so a stored 150 becomes "$150".
					strMoney = "$" + String.valueOf(intMoney);
					strKills = String.valueOf(intKills);
					
					// Each row gets a fresh map; reusing one map would make every entry in the
					// list point to the last row.
					mapString = new HashMap<String, String>();
					
					mapString.put("player",strPlayer);
					mapString.put("level",strLevel);
					mapString.put("score",strScore);
					mapString.put("money",strMoney);
					mapString.put("kills",strKills);
					mapString.put("mode",strMode);
					mapString.put("diff",strDiff);

					listPlayers.add( mapString );
					
					listPlayersId.add( c.getInt(c.getColumnIndex("_id")) );


					c.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString() );
		} finally {
			// The cursor is closed even when reading a column throws.
			if ( c != null ) c.close();
		}
	}
	
	private void deleteListItem( int intRowId ) {

		try {
			// The list is rebuilt only when deleteEntry reports success, so a failed delete leaves
			// the displayed rows as they were.
			if ( dbMgr.deleteEntry( "savedgame", intRowId ) ) {
				// rebuild list
				addListItems();
				setViewAdapter();
			}
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE:" + e.toString() );
		}
		
	} 
	
	private void addListItems() {
		addListItemsDB();
	}
	
	
	// Implementation of interfaces //
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A plain tap opens the same context menu as a long press, so both gestures reach the
			// same actions.
			openContextMenu(view);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		intSelectedPosition = info.position;
	    return applyMenuChoice(item) || super.onContextItemSelected( item );
	}

	public boolean applyMenuChoice( MenuItem item ) {

		// These guards stop list lookups when there are no rows or no row is selected.
		if ( adapterPlayers.getCount() < 1 ) return false;
		if ( intSelectedPosition == -1 ) return false;
			
		return menuChoice( item.getItemId() );
	}
	
	public boolean menuChoice( int intMenuItem ) {

		if ( adapterPlayers.getCount() < 1 ) return false;
		if ( intSelectedPosition == -1 ) return false;
			
		// Reuses the launching intent as the result and adds the chosen row's values to it.
		// ".diff" carries the display text "Easy" or "Normal", not the stored number.
		Intent intent = getIntent();
		switch ( intMenuItem ) {
			case MENU_PLAY:
				intent.setAction( "playgame" );
				intent.putExtra(".player", listPlayers.get(intSelectedPosition).get("player"));
				intent.putExtra(".diff", listPlayers.get(intSelectedPosition).get("diff"));
				setResult(RETURN_CODE_SUCCESS, intent);
				finish();
				return true;
			case MENU_SELECT_LEVEL:
				intent.setAction( "playgame" );
				intent.putExtra(".player", listPlayers.get(intSelectedPosition).get("player"));
				// ".level" is the level as a decimal string taken from the row map.
				intent.putExtra(".level", listPlayers.get(intSelectedPosition).get("level"));
				setResult(RETURN_CODE_SUCCESS, intent);
				finish();
				return true;
			case MENU_DELETE_DIALOG:

			    AlertDialog.Builder builder = new AlertDialog.Builder(SavedGameAmz.this);
			    builder.setTitle("Delete Warning");
			    builder.setMessage("Are you sure you want to delete player - " + listPlayers.get(intSelectedPosition).get("player") + "?")
			    		.setCancelable(false)
			    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    			@Override
			    			public void onClick(DialogInterface dialog, int id) {
			    				// Runs after the dialog closes and depends on intSelectedPosition
			    				// still pointing at the same row; it re-enters menuChoice to
			    				// perform the delete.
			    				menuChoice( MENU_DELETE );
			    			}
			    		})
			    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    			@Override
			    			public void onClick(DialogInterface dialog, int id) {
			    				dialog.cancel();
			    			}
			    		});
				
			    AlertDialog alert = builder.create();
			    alert.show();
				
				return true;
			case MENU_DELETE:
				// Converts the list position to the database "_id" through the parallel
				// listPlayersId list.
				deleteListItem( listPlayersId.get(intSelectedPosition) );				
				return true;
			// Ids without a case, including MENU_SUBMIT_SCORE, reach this point and return false,
			// so onContextItemSelected hands them to the superclass.
			default: break;
		}
		
		return false;
	}

	public void processDialog( DialogInterface dialog, int which ) {
		// The data is saved before the dialog is dismissed, because saveData reads the dialog's
		// views.
		saveData();
		dialog.dismiss();
	}

	public static class AlertDialogFragment extends DialogFragment {
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Get the layout inflater
	        final SavedGameAmz activity = (SavedGameAmz) getActivity();
	        LayoutInflater inflater = activity.getLayoutInflater();

	        // Inflate and set the layout for the dialog
	        // Pass null as the parent view because its going in the dialog layout

	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        View view = inflater.inflate(R.layout.dialog_addplayer, null);

	        // Stores the inflated views on the activity because saveData reads them from there,
	        // not from the fragment.
	        activity.editDialog = (EditText) view.findViewById(R.id.edit);
	        activity.radioDiff = (RadioGroup) view.findViewById(R.id.radioGroupDiff);
	        
	        // Add action buttons
	        builder.setView(view)
	                .setPositiveButton("Create", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int id) {
	                    	activity.processDialog( dialog, id );
	                    }
	                })
	                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int id) {
	                    	// user cancelled the dialog
	                        dialog.cancel();
	                    }
	                });
	        
	        return builder.create();
	        
	    }
	}

	void showCreateDialog() {
		
	    // Create the fragment and show it as a dialog.
	    DialogFragment newFragment = new AlertDialogFragment();
	    // The fragment builds its views in onCreateDialog, so editDialog and radioDiff stay null
	    // until the first dialog is created.
	    newFragment.show(getFragmentManager(), "dialog");
	    
	}


}
