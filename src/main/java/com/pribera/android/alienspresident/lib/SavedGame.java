/*
 * Shows the player's saved games in a list read from the "savedgame" table and hands the chosen
 * one back to the calling activity as an activity result. onCreate picks a layout with or without
 * a banner ad from the "ads" extra, opens the saved-game and settings databases, and fills
 * listPlayers together with listPlayersId, whose entries share indexes with the list rows. Tapping
 * a row opens a context menu whose action reads intSelectedPosition. That action either finishes
 * with RETURN_CODE_SUCCESS and the player's name and difficulty, or deletes the row by its
 * database id and redraws the list. Sign-in, leaderboard and achievement work goes through the
 * superclass and an Accomplishments helper, and an "amz_gc" extra of 1 hides the sign-on bars.
 */
package com.pribera.android.alienspresident.lib;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pribera.android.games.lib.abstracts.GplayAbstract;
import com.pribera.android.games.lib.misc.Accomplishments;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class SavedGame extends GplayAbstract implements CreateUserDialogFragment.CreateUserDialogFragmentListener {	
	/**
	 * Menu ids overlap: 2 and 3 mean new player and return to applyOptionMenuChoice, but play and
	 * submit score to menuChoice, so the meaning of an id depends on which handler receives it.
	 */
	public static final int MENU_NEW_PLAYER = 2;
	public static final int MENU_PLAY = 2;	
	public static final int MENU_RETURN = 3;	
	public static final int MENU_SUBMIT_SCORE = 3;
	public static final int MENU_SELECT_LEVEL = 4;
	public static final int MENU_DELETE_DIALOG = 5;	//delete player dialog
	/**
	 * Result codes passed to setResult: success carries the chosen player in the intent extras,
	 * and failed is set in onCreate when no saved game exists.
	 */
	public static final int RETURN_CODE_SUCCESS = 1;
	public static final int RETURN_CODE_FAILED = 2;
	public static final int RETURN_CODE_EDIT = 3;	
	/**
	 * Both values are 21; MENU_DELETE is the id the context menu adds and menuChoice deletes on,
	 * while the options menu consumes it without doing anything.
	 */
	public static final int MENU_CREATE_PLAYER = 21;	
	public static final int MENU_DELETE = 21;	
	public static final int DIALOG_NEWPLAYER = 10;	    
	final int RC_RESOLVE = 5000, RC_UNUSED = 5001; 
	Resources mRes;
	Context mContext;	
	ListView listViewHeader = null;
	ListView listViewPlayers = null;
	ArrayList<HashMap<String, String>> listHeader;
	ArrayList<HashMap<String, String>> listPlayers;
	ArrayList<Integer> listPlayersId;
	SimpleAdapter adapterHeader;
	SimpleAdapter adapterPlayers;
	/**
	 * Index of the last picked row in listPlayers and listPlayersId, written by the context menu
	 * and row buttons and read by menuChoice; -1 is treated as no selection.
	 */
	int intSelectedPosition;
	/**
	 * Copy of the "amz_gc" intent extra, -1 when the extra is absent; only the value 1 changes
	 * behaviour in this class.
	 */
	int amzGameCircle;
	AlertDialog.Builder builder;
	AlertDialog alertDialog;
	
	//Saved games and settings databases
    DatabaseMgr dbMgr;
    DatabaseSystem dbSystem;
	//get accomplishments
	Accomplishments _accomplishments;

	Button btnPlay;   

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int ix, long rowid) {
		}
	};

	//Play the saved game whose row holds the clicked button
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Two getParent steps are needed because the button sits directly inside the row view,
			// and the row sits directly inside the ListView.
			View row = (View) v.getParent();
			intSelectedPosition = ((ListView) row.getParent()).getPositionForView(row);
			menuChoice(MENU_PLAY);
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mContext = this;
	    mRes = getResources();  
	    // The content view must be set before any findViewById below, since every later lookup
	    // searches the layout inflated here.
	    if(getIntent().getIntExtra("ads", -1) == 1) {
	    	//Show with Ads
		    if(selectAdSize() == AdSize.FULL_BANNER) {
		    	setContentView(R.layout.players_ad_medium);
		    }
		    else
		    {
		    	setContentView(R.layout.players_ad_small);    	
		    }
		    AdView adView = (AdView) this.findViewById(R.id.adView);	        
		    adView.setAdListener(new AdListener() {
		    	@Override
		    	public void onAdFailedToLoad(int errorCode) {
		    		super.onAdFailedToLoad(errorCode);
		    	}
		    	@Override
		    	public void onAdLoaded() {
		    		super.onAdLoaded();
		    	}
		    	@Override
		    	public void onAdOpened() {
		    		super.onAdOpened();
		    	}
		    }
		    );
		    //Color sets ad background to be transparent
	        adView.setBackgroundColor(0);
		    adView.loadAd(new AdRequest.Builder().build());			    	    
	    }
	    else
	    {
	    	setContentView(R.layout.players);
	    }
	    
	    // Read before updateUiSignOnBar, which checks this field to decide whether to hide both
	    // sign-on bars.
	    amzGameCircle = getIntent().getIntExtra("amz_gc", -1);
	    if(amzGameCircle == 1) {
	    	updateUiSignOnBar(false);
	    }
	    
	    _accomplishments  = new Accomplishments(this);
	    
	    //Trap the returns and save button triggers
	    ButtonAction buttonAction = new ButtonAction();		
	    findViewById(R.id.btnCreateTeam).setOnClickListener(buttonAction);
		findViewById(R.id.btnReturn).setOnClickListener(buttonAction);
		//Google Play account buttons
        findViewById(R.id.btn_sign_in).setOnClickListener(buttonAction);
        findViewById(R.id.btn_show_achievements).setOnClickListener(buttonAction);
        findViewById(R.id.btn_show_leaderboards).setOnClickListener(buttonAction);
        findViewById(R.id.btn_sign_out).setOnClickListener(buttonAction);
				
	    //Initialize the SQL database
		dbMgr = new DatabaseMgr(this);
		dbMgr.open();
		
	    //Initialize settings database
		dbSystem = new DatabaseSystem(this);
		// The flag is written true by the sign-in button and false by sign-out, so after a sign-in
		// the next launch of this screen signs in automatically.
		if(dbSystem.settingFindBoolean("gplay_auto_signin"))
		{
			Log.d("Seasons", "Auto signon = True");
	        signInToLeaderNetwork();
		} else 
		{
			Log.d("Seasons", "Auto signon = False");
		}	    
	    //Setup and draw the list view of saved teams
		listViewHeader = (ListView)findViewById(R.id.headerPlayers);	
		listViewPlayers = (ListView)findViewById(R.id.listPlayers);
		listHeader = new ArrayList<HashMap<String, String>>();	    
		listPlayers = new ArrayList<HashMap<String, String>>();
		listPlayersId = new ArrayList<Integer>();
		// Rows must be loaded before the adapters are built, because setViewAdapter binds
		// listPlayers as it is at that moment.
		addListItems();	//fill and draw the list
		//Setup the listView so that it calls the context menu when a list item is clicked
	    setViewAdapterHeader();
		setViewAdapter();	//fill and draw the list
	    listViewPlayers.setOnItemClickListener(new ItemClickListener());
	    listViewPlayers.setOnCreateContextMenuListener(
	            new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
			                ContextMenu.ContextMenuInfo menuInfo) {

						AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
						// Keeps the tapped row's index so the chosen menu action can later look up
						// that row's name, difficulty and id.
						intSelectedPosition = info.position;
						String player = listPlayers.get(intSelectedPosition).get("player");
						String level = listPlayers.get(intSelectedPosition).get("level");
						menu.setHeaderTitle(player);
						int intLevel = Integer.valueOf(listPlayers.get(intSelectedPosition).get("level")).intValue();
						menu.add(0, MENU_PLAY, 0, mRes.getString(R.string.SAVE_MENU_PLAYER_PLAY));
						menu.add(0, MENU_DELETE, 0, mRes.getString(R.string.SAVE_MENU_PLAYER_DEL)); //delete
					}
		});
	    
	    //if there are no records in the list, then set result to return failed!
		Intent intent = new Intent();
		if(adapterPlayers.getCount() < 1) {
			this.setResult(RETURN_CODE_FAILED, intent);        
		}
	}
	
	//Return the most appropriate ad size based on screen size
	public AdSize selectAdSize() {
		float xdpi = getResources().getDisplayMetrics().xdpi;
		float widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Width in inches is pixels divided by horizontal dpi; for example 1600 px at 240 dpi
		// gives about 6.67 inches, above 5, so FULL_BANNER is returned.
		float screenwidthinch = widthPixels/xdpi;
		Log.d("AVP3 SaveGame", "SelectAdSize; ScreenWidth-Inches: " + String.valueOf(screenwidthinch));
		if(screenwidthinch > 5) {
			return AdSize.FULL_BANNER;
		} else {
			return AdSize.FLUID;
		}
	}
	
    @Override
    protected void onDestroy() {
        dbMgr.close();
		Log.d("Seasons", "Is SignedOn = " + String.valueOf(isSignedInToLeaderNetwork()));
        dbSystem.close();	// close settings DB
	    setGplay(false);
	    super.onDestroy();
    }

	private void updateUiSignOnBar(boolean signedIn) {
    	// With "amz_gc" equal to 1 both bars stay hidden whatever the sign-in state; otherwise
    	// exactly one of the two bars is visible.
    	if (amzGameCircle == 1) {
    		findViewById(R.id.bar_sign_in).setVisibility(View.GONE);
            findViewById(R.id.bar_sign_out).setVisibility(View.GONE);    		
    	} else {
            findViewById(R.id.bar_sign_in).setVisibility(signedIn ? View.GONE : View.VISIBLE);
            findViewById(R.id.bar_sign_out).setVisibility(signedIn ? View.VISIBLE : View.GONE);
    	}
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Reloads from the database each time the window regains focus, for example after the
    	// new-player dialog closes, so the list reflects any new or deleted rows.
    	if (hasFocus) {
    		addListItems();	//fill and draw the list
    		setViewAdapterHeader();
    		setViewAdapter();	//fill and draw the list
    	}
    	super.onWindowFocusChanged(hasFocus);
    }	    
    
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}
    @Override
    public  boolean onCreateOptionsMenu(Menu menu) {
    	// Ids 2 and 3 here are routed through applyOptionMenuChoice, which reads them as new
    	// player and return.
    	menu.add(Menu.NONE, MENU_NEW_PLAYER, Menu.NONE, mRes.getString(R.string.SAVE_MENU_PLAYER_NEW));		//New player
    	menu.add(Menu.NONE, MENU_RETURN, Menu.NONE, mRes.getString(R.string.SAVE_MENU_PLAYER_RET));				//Return
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      if (applyOptionMenuChoice(item)) {
        return true;
      }
      return super.onOptionsItemSelected(item);
    }    
    
    public boolean applyOptionMenuChoice(MenuItem item) {
        // Returns true only for ids it consumes, so onOptionsItemSelected passes any other id on
        // to the superclass.
        switch (item.getItemId()) {
        case MENU_NEW_PLAYER:
        	showNewUserDialog();
        	return true;
        case MENU_RETURN:
        	this.finish();
        	return true;      	
        case MENU_DELETE:
        	return true;      	
      }
      return false;
    }    
    
    private void saveData(String name, int difficulty) {
    	// A name of only spaces is skipped; the stored name is trimmed.
    	if(name.trim().isEmpty())
    		return;
	    dbMgr.newSavedGame(name.trim(), difficulty);
	    addListItems();
	    setViewAdapter();
    }

    /**
     * Builds a fresh adapter over listPlayers on each call, so callers refill listPlayers first;
     * the six keys map in order onto the six text views.
     */
    private void setViewAdapter() { //Draw	    
	    final int layout = R.layout.list_players;	    
	    findViewById(layout);
	    adapterPlayers = new SimpleAdapter(this, listPlayers, layout, new String[] {"player", "diff", "level", "score", "mode", "money"}, new int[] {R.id.textSavedPlayers, R.id.textSavedDiff, R.id.textSavedLevel, R.id.textSavedScore, R.id.textSavedMode, R.id.textSavedMoney } );
	    listViewPlayers.setAdapter(adapterPlayers);	    
    }    

    /**
     * The header row holds localized column titles; "kills" is stored but not among the keys bound
     * to the header view.
     */
    private void setViewAdapterHeader() { //Draw	    
    	HashMap<String, String> temp = new HashMap<String, String>();
    	temp.put("player", mRes.getString(R.string.TEXT_PLAYERS));
    	temp.put("level", mRes.getString(R.string.TEXT_LEVEL));
    	temp.put("score", mRes.getString(R.string.TEXT_SCORE));
    	temp.put("money", mRes.getString(R.string.TEXT_MONEY));
    	temp.put("kills", mRes.getString(R.string.TEXT_KILLS));
    	temp.put("mode", mRes.getString(R.string.TEXT_MODE));
    	temp.put("diff", mRes.getString(R.string.TEXT_DIFFICULTY));
    	// Clearing first keeps the header list at exactly one row however often focus returns.
    	listHeader.clear();
    	listHeader.add(temp);
		try {	    
	    final int layout = R.layout.list_header_players;	    
	    adapterHeader = new SimpleAdapter(this, listHeader, layout, new String[] {"player", "diff", "level", "score", "mode", "money"}, new int[] {R.id.textSavedPlayers, R.id.textSavedDiff, R.id.textSavedLevel, R.id.textSavedScore, R.id.textSavedMode, R.id.textSavedMoney } );
	    listViewHeader.setAdapter(adapterHeader);
		}catch(Exception ex) {
		}
    }
    
    private void addListItemsDB() {
		// Both lists are cleared together so that row i in listPlayers and id i in listPlayersId
		// always describe the same saved game.
		listPlayers.clear();
		listPlayersId.clear();
	    HashMap<String, String> temp = new HashMap<String, String>();		 
	    Cursor myCursor = null;
	    try{
	    	myCursor = dbMgr.fetchAllFields("savedgame");
	    	// An empty table or a null cursor leaves both lists empty, which onCreate then reports
	    	// as RETURN_CODE_FAILED.
	    	if (myCursor != null && myCursor.moveToFirst())
	    	{
	    		for(int i=0; i<myCursor.getCount(); i++) 
	    		{
		    		String name, diff, mode;
	    			int score, difficulty, kills, money, level;
	    			name = myCursor.getString(myCursor.getColumnIndex("name"));
		    		level = myCursor.getInt(myCursor.getColumnIndex("level"));		    		
	    			kills = myCursor.getInt(myCursor.getColumnIndex("kills"));
	    			money = myCursor.getInt(myCursor.getColumnIndex("money"));
	    			score = myCursor.getInt(myCursor.getColumnIndex("score"));
	    			difficulty = myCursor.getInt(myCursor.getColumnIndex("difficulty"));
	    			
	    			//Constants with diff level
	    			diff = "Normal";
	    			if(difficulty == 1)
	    				diff = "Easy";
	    			mode =  "Story";
	    			if(level >= 33)
	    				mode = "Chlg";
			
	    			temp = new HashMap<String, String>();	    			    			    			
	    			temp.put("player", name);
	    			temp.put("level", String.valueOf(level));
	    			temp.put("score", String.valueOf(score));
	    			temp.put("money", "$" + String.valueOf(money));
	    			temp.put("kills", String.valueOf(kills));
	    			temp.put("mode", mode);
	    			temp.put("diff", diff);
	    			listPlayers.add(temp);

	    			// Appended right after the row's map so the database id shares its index with
	    			// the displayed row.
	    			listPlayersId.add(myCursor.getInt(myCursor.getColumnIndex("_id")));

	    			// The loop runs getCount times and advances once per pass, visiting each row
	    			// exactly once.
	    			myCursor.moveToNext();
	    		}
	    	}
	    }
        catch (Exception e) {
            Log.e("ERROR", "ERROR IN CODE:" + e.toString());   
        }
        finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            if (myCursor != null)
                myCursor.close();
        }
    }
    
    private void deleteListItem(int id)
    {
        try 
        {
        	// The list is reloaded and rebound only when the database reports the row as deleted;
        	// a failed delete leaves the display unchanged.
        	if(dbMgr.deleteEntry("savedgame", id))
        	{
        		addListItems();	//fill the array for the list
        		setViewAdapter();	//fill and draw the list
        	}
        } catch (Exception e) 
        {
            Log.e("ERROR", "ERROR IN CODE:" + e.toString());   
        }        
    	
    }
    
    private void addListItems() {
	    //This is where we need to fill the array to display	    
    	addListItemsDB();
    }                  
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position comes from the menu info of the clicked item, so the action applies to the
		// row the menu was opened on.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();		
		intSelectedPosition = info.position;
		if (applyMenuChoice(item)) {
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	public boolean applyMenuChoice(MenuItem item) {
		// Both guards return false so the call falls through to the superclass when there is no
		// row to act on.
		if(adapterPlayers.getCount() < 1)
			return false;    	
		if(intSelectedPosition == -1)
			return false;
		
		return menuChoice(item.getItemId());
	}
	
	public boolean menuChoice(int itemId) {
		if(adapterPlayers.getCount() < 1)
			return false;    	
		if(intSelectedPosition == -1)
			return false;    	        
        // The activity's own launching intent is reused as the result intent, so extras it already
        // carried are returned along with the new ones.
        Intent intent = getIntent();    	
    	String player;
    	String diff;
    	String level;
    	String score;
    	String kills;
        switch (itemId) {
	      // Returns the player name and difficulty text ("Easy" or "Normal") under ".player" and
	      // ".diff", then closes the screen.
	      case MENU_PLAY:
	    	  	intent.setAction("playgame");
	    	  	player = listPlayers.get(intSelectedPosition).get("player");
	    	  	diff = listPlayers.get(intSelectedPosition).get("diff");
	    		intent.putExtra(".player", player);
	    		intent.putExtra(".diff", diff);
	    	  	setResult(RETURN_CODE_SUCCESS, intent);	    	    
	      	    finish();	    
	      	  	return true;
	      // Like play, but sends the level as text under ".level" in place of the difficulty.
	      case MENU_SELECT_LEVEL:
    	  	intent.setAction("playgame");
    	  	player = listPlayers.get(intSelectedPosition).get("player");
    	  	level = listPlayers.get(intSelectedPosition).get("level");
    		intent.putExtra(".player", player);
    		intent.putExtra(".level", level);
    	  	setResult(RETURN_CODE_SUCCESS, intent);	    	    
      	    finish();	    
      	  	return true;	      	  	
	      case MENU_DELETE_DIALOG:
              final AlertDialog.Builder alert = new AlertDialog.Builder(this);
              alert.setTitle(mRes.getString(R.string.SAVE_MENU_PLAYER_DEL_TITLE));
              // The message is the localized prompt followed by the player's name and a question
              // mark; the dialog cannot be dismissed without choosing a button.
              alert.setMessage(mRes.getString(R.string.SAVE_MENU_PLAYER_DEL_MSG) + listPlayers.get(intSelectedPosition).get("player") + "?").setCancelable(false).setPositiveButton(mRes.getString(R.string.TEXT_YES), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                	  // Runs when Yes is pressed and deletes the row at intSelectedPosition as it
                	  // stands at that moment.
                	  menuChoice(MENU_DELETE);
                  }
              }).setNegativeButton(mRes.getString(R.string.TEXT_CANCEL), new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                  }
              });
              alert.create().show();
	      	  return true;	      	  	
	      case MENU_DELETE:
	      		// Maps the list position to the database _id through the parallel listPlayersId
	      		// list.
	      		deleteListItem(listPlayersId.get(intSelectedPosition));
	      	  	return true;	      	  	
	      case MENU_SUBMIT_SCORE:
	    	// When not signed in, the case breaks and menuChoice returns false.
	    	if(isSignedInToLeaderNetwork())				
			{
				score = listPlayers.get(intSelectedPosition).get("score");
				level = listPlayers.get(intSelectedPosition).get("level");
				kills = listPlayers.get(intSelectedPosition).get("kills");
				diff = listPlayers.get(intSelectedPosition).get("diff");
				if(score.length() > 0) {
					// diff holds "Easy" or "Normal" as built in addListItemsDB, so the ignore-case
					// match selects the easy leaderboard only for difficulty 1.
					if(diff.compareToIgnoreCase("easy") == 0) {
						queueLeaderboard(R.string.leaderboard_high_scores__easy_difficulty, mRes.getString(R.string.TEXT_LB_SCORE_EASY), Integer.valueOf(score));
					} else {
						queueLeaderboard(R.string.leaderboard_high_scores__normal_difficulty, mRes.getString(R.string.TEXT_LB_SCORE_NORMAL), Integer.valueOf(score));
					}
					
					//LeaderBoard for Kills
					queueLeaderboard(R.string.leaderboard_most_kills, mRes.getString(R.string.TEXT_LB_MOST_KILLS), Integer.valueOf(kills));
					
					// Level achievements are queued before pushAccomplishments so they go out
					// together with the scores queued above.
					if(level.length() > 0)
						setLevelAchievement(Integer.valueOf(level));

					pushAccomplishments();
				}
				return true;
			}
	    	break;
      }
      return false;
	}

    public void ShowAchievementsRequestedGplus() {  	
    	if (isSignedInToLeaderNetwork()) {
    		showAchievements();
    	} else {
	      showAlertDialog("Error", getString(R.string.achievements_not_available));
    	}
    }
    public void ShowLeaderboardsRequestedGplus() {  	
    	if (isSignedInToLeaderNetwork()) {
    		showLeaderboards();
    	} else {
	      showAlertDialog("Error", getString(R.string.leaderboards_not_available));
    	}
    }
    
	/**
	 * Routes a plain tap on a row to the same context menu a long press would show.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener
	{
		//Open the context menu for the tapped row
		@Override
	    public void onItemClick(AdapterView<?> av, View v, int ix, long rowid)
	    {
	    	openContextMenu(v);
	    }			
	}
	    
	private class ButtonAction implements View.OnClickListener, View.OnFocusChangeListener {
		@Override
		public void onClick(View v) {
			// Buttons are told apart by comparing the clicked view with each found view by
			// identity.
			if (v == findViewById(R.id.btnReturn))
			{
				SavedGame.this.finish();
			}
			else if (v == findViewById(R.id.btnCreateTeam))
			{
				showNewUserDialog();
			}
			else if (v == findViewById(R.id.btn_sign_in))
			{
				if (amzGameCircle == 1) {
				} else
				{
					signInToLeaderNetwork();
					// Saving the flag makes onCreate sign in on later launches; sign-out below
					// stores false to stop that.
					dbSystem.settingNew("gplay_auto_signin", true);
				}
			}
			else if (v == findViewById(R.id.btn_sign_out))
			{
				if (amzGameCircle == 1) {
				} else
				{
					signOutLeaderNetwork();
					dbSystem.settingNew("gplay_auto_signin", false);
				}
			}
			else if (v == findViewById(R.id.btn_show_achievements))
			{
            	ShowAchievementsRequestedGplus();
			}
			else if (v == findViewById(R.id.btn_show_leaderboards))
			{
				ShowLeaderboardsRequestedGplus();
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
		}
		
	}
	
    @Override
	public void unlockAchievement(int achievementId, String methodName) {
    	if(amzGameCircle == 1) {
    	}
	}
    
    @Override
	public void submitLeaderboardScore(int leaderboadResId, int player_score) {
		if (amzGameCircle == 1) {
		}
	}
    
    @Override
	public void queueLeaderboard(int resourceGameId, String methodName, int player_score) {
		// Queuing is delegated to the Accomplishments instance created in onCreate, so this must
		// not be called before onCreate.
		_accomplishments.queueLeaderboard(resourceGameId, methodName, player_score);
	}
	
	@Override
	public void queueAchievement(int achievementId, String methodName) {
		_accomplishments.queueAchievement(achievementId, methodName);		
	}    
	
    /**
     * Each threshold is checked on its own; for example level 18 queues the space ship (17 and up)
     * and invisible aliens (10 and up) achievements but not hatchlings, which needs 19.
     */
    public void setLevelAchievement(int level) {
    	if(level >= 17)
    		queueAchievement(R.string.achievement_alien_space_ship, mRes.getString(R.string.TEXT_LBA_ALIEN_SSHIP));
    	if(level >= 10)
    		queueAchievement(R.string.achievement_invisible_aliens, mRes.getString(R.string.TEXT_LBA_INV_ALIENS));
		if(level >= 19)
			queueAchievement(R.string.achievement_alien_hatchlings, mRes.getString(R.string.TEXT_LBA_HACTHLINGS));
    }
    
    private void showNewUserDialog() {
        FragmentManager fm = getFragmentManager();
        // The dialog reports back through onDialogAction, which this activity implements as the
        // listener.
        CreateUserDialogFragment editNameDialog = CreateUserDialogFragment.newInstance(mContext.getResources().getString(R.string.TEXT_NEW_PLAYER));
        editNameDialog.show(fm, "fragment_edit_name");
    }    

    @Override
	public void onUpdateLeaderNetworkStatus(boolean isActive) {
		// Keeps the sign-in and sign-out bars in step with the reported network state.
		updateUiSignOnBar(isActive);		
	}

	@Override
	public void onDialogAction(String inputText, int diff) {
		// The entered name and chosen difficulty from the new-player dialog go straight to
		// saveData, which ignores blank names.
		saveData(inputText, diff);
	}

	@Override
	public void onMessageHandler(Message msg) {
		
	}    
}
