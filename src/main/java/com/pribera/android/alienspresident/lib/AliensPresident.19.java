package com.pribera.android.alienspresident.lib;
import android.database.Cursor;
import android.util.Log;
import android.widget.EditText;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.SoundPlayer;
import java.util.Random;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener{

	public static Random random;
	
	public int WALK_SPEED_PRES = 3;
	public int WALK_SPEED_ALIEN_DEFAULT = 1;
	
	boolean adjScoreboard = false;
	
	int intPresXpos;

	int intAliensCloakedIncrementCnt;
	
	public int PRES_TOP;
	int intPresYpos;
	
	int intWorldFade = 0;
	int intCurrentWorld = 0;
	boolean bShootThruShelters = false;
	boolean bCodeUsed = false;
	
	boolean bShowingInterstitialAd;
	int intGameStartedCount;
	
	boolean bPaused = false;
	boolean bGameSarted = false;
	boolean bMainMenu = false;
	
	int intStartLevel = 1;
	
	int intScoreMoney = 0;
	int intScoreKills = 0;

	//Miscellaneous Awards
	int intScoreEggsKills = 0;
	int intScoreHatchlingsKills = 0;
	int intScoreKillsMoneyAdj = 0;
	
	int intScoreGame = 0;
	
	int intAliensOnGroundMax;

	int intCurrentWeapon = 0;
	int intCurrentGunWeapon = 0;
	int[] intAmmunitionRemainingByWeapon;
	
	boolean bPresInShelter = false;
	boolean bProcessingPresJump = false;
	boolean bPresExploded = false;
	int intPresHealth = 100;
	
	int intCurrentAlientWalkSpeed = 1;
	int intAlientAttactCountLeft = 0;
	int intAlientAttactCountRight = 0;
	
	boolean bInStore = false;
	boolean bSecCodeEntered = false;
	
	boolean bAlienAttackFromLeft = false;
	boolean bAlienAttackFromRight = false;
	
	int gameType = 0;
	
	MainView _mainView;
	ActivityAbstract _mainActivity;
	JoypadController joypadMove;
	
	/*Buttons*/
	SpriteStatic objButtonShoot;
	SpriteStatic objButtonMelee;
	SpriteAnimatedPhysics objButtonNuke;
	
	/*buy buttons*/
	SpriteStatic objBuyShotGun;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyRpg;
	
	/*President limbs*/
	SpriteAnimatedPhysics objPresArmFront;
	SpriteAnimatedPhysics objPresArmBack;
	SpriteAnimatedPhysics objPresLegs;
	SpriteAnimatedPhysics objPresGolfClub;
	
	/*Main Character*/
	SpriteAnimatedPhysics objPresident;
	SpriteStatic objPresCheck;
	SpriteAnimatedPhysics objPresBloodSpray;
	SpriteStatic objPresBloodScreen;
	
	/*Alien Ship*/
	SpriteAnimatedPhysics objAlienShip;
	SpriteAnimatedPhysics objAlienEggBloodSpray;
	
	SpriteStatic objAlienShipEnergyBall;
	
	/*Aliens*/
	SpriteAnimatedPhysics objAlien;
	SpriteAnimatedPhysics objAlienBloodSplat;
	
	/*Audio Objects*/
	public SoundPlayer soundPlayer;
		
	/*Menus*/
	AnimatedMenu amStart;
	AnimatedMenu amGplayControl;
	AnimatedMenu amGplayLeaders;
	AnimatedMenu amGplayAchieve;
	AnimatedMenu amNextLevel;
	
	String strPlayer;
	EditText editSave;
	
    int screenHeight;
    int screenCenterX;
    
    String strSavedAccomplishments;
    
    /*Handlers & Threads*/
    public LoopTask loopTask;

    /*Database*/
    DatabaseMgr dbMgr;
    
    /**
     * Returns 0 for any award type other than 4 or 5, without the +4 base. Otherwise the range
     * widens after levels 6 and 13; e.g. type 5 above level 13 gives 4..43.
     */
    private int AwardValue(int intAwardType){
    	int intAwardValue = 0;

    	if(intAwardType == 5){
    		if(intStartLevel > 13){
    			intAwardValue = random.nextInt(40);
    		}else{
	    		if(intStartLevel > 6){
	    			intAwardValue = random.nextInt(36);
	    		}else{
	    			intAwardValue = random.nextInt(32);
	    		}
    		}  
    	}else if(intAwardType == 4){
    		if(intStartLevel > 13){
    			intAwardValue = random.nextInt(24);
    		}else{
	    		if(intStartLevel > 6){
	    			intAwardValue = random.nextInt(16);
	    		}else{
	    			intAwardValue = random.nextInt(14);
	    		}
    		}  
    	}else{
    		return 0;
    	}
    	
    	return intAwardValue + 4;
    }
    
    /**
     * Reads the "savedc" high scores and returns the score of the row at index 10, the eleventh
     * row reached. Returns 0 for a null cursor or fewer than eleven rows.
     */
    private int GetTenthScore(){
    	Cursor cData = dbMgr.fetchAllHighScores("savedc");
    	int count = 0;
    	
    	if(cData != null){
    		cData.moveToFirst();
        	for(int i = 0; i < cData.getCount(); i++){
        		// Only true once the cursor has been advanced ten times, so it sits on row index
        		// 10.
        		if(i > 9){
        			count = cData.getInt(cData.getColumnIndex("score"));
        			break;
        		}
        		
        		// Stops early when rows run out, leaving count at 0.
        		if(!cData.moveToNext()){
        			break;
        		}
        		
        	}
    	}
    	
    	return count;
    }    

    /*Setup Functions*/
    
    private void ResetPresident(){
    	
    	objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
    	objPresident.setScaleDrawAll(1f);
    	
    	/*Reset Weapon*/
		setPresidentWeapon(false);
		
		SetPresLimbsVisible(true);
		
		intPresYpos = PRES_TOP;
		
		// World 2 lowers the president by a tenth of his height.
		if(intCurrentWorld == 2){
			intPresYpos += objPresident.getHeight() * .1f;
		}
		
		// Centres the sprite; e.g. centre 400 and width 80 give x 360.
		intPresXpos = screenCenterX - (objPresident.getAnimationSpriteWidthAlive(0) / 2);

		loopTask.setCurrentDirection(1);
		objPresident.setCurrentAnimationSetAlive(0, 1, -1, 0, -1, true);
		loopTask.setCurrentDirection(0, false, true, true);
		objPresCheck.setDirectionY(0,0);
		ProcessPresidentPos(false);
    }
    
    private void DisplayInstructions(){
    	DisplayBoard(1, false);
    }
    
    private void SetPresLimbsVisible(boolean bVisible){
    	objPresLegs.setVisible(0, bVisible);
		objPresArmBack.setVisible(0, bVisible);
		objPresArmFront.setVisible(0, bVisible);
		// The club is only shown or hidden while weapon 5 is held; otherwise its visibility is
		// left as it was.
		if(intCurrentWeapon == 5){
			objPresGolfClub.setVisible(0, bVisible);
		}
    }
  
    private void setPresidentDirectionX(int intDirection){
		objPresident.setDirectionX(0, intDirection);
		// 2 mirrors the bitmap and 1 clears mirroring; any other value keeps the current mirror
		// state.
		if(intDirection == 2){
			objPresident.setDrawMirrorBitmap(0, true);			
		}else if(intDirection == 1){
			objPresident.setDrawMirrorBitmap(0, false);
		}
	}
    
    private void ResetLevelValues(){
    	intWorldFade = 0;
    	ResetPresident();
    	bSecCodeEntered = false;
    	
    	ResetPresJumpValues();
    	bProcessingPresJump = false;
    	bPresInShelter = false;
    	bAlienAttackFromLeft = false;
    	bAlienAttackFromRight = false;
    	
    	intAlientAttactCountLeft = 0;
    	intAlientAttactCountRight = 0;

    	bPresExploded = false;
    	objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
    	objPresBloodScreen.removePlacementAll();
    	objAlienShipEnergyBall.removePlacementAll();
		
		ReleaseGameObjects();
    	
		ProcessPresidentPos(true);
    }
    
    private void SetInitialValues(){
    	intWorldFade = 0;
    	ResetPresident();
    	
    	intCurrentWeapon = 0;
    	intCurrentGunWeapon = 0;
    	
    	objBuyShotGun.setPointValue(0, 0);
		objBuyM16.setPointValue(0, 0);
		objBuyMiniGun.setPointValue(0, 0);
		objBuyRpg.setPointValue(0, 0);
		
    	objButtonNuke.setVisible(0, false);
    	objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
    	
    	intPresHealth = 100;
    	bSecCodeEntered = false;
    	
    	ResetPresJumpValues();
    	bProcessingPresJump = false;
    	bPresInShelter = false;
    	bAlienAttackFromLeft = false;
    	bAlienAttackFromRight = false;
    	
    	intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT;
    	intAliensCloakedIncrementCnt = 0;
    	
    	objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
    	objPresBloodScreen.removePlacementAll();
    	objAlienShipEnergyBall.removePlacementAll();
    	
    	StoreEnable(false);

    	intScoreMoney = 0;
    	intScoreKills = 0;
    	intScoreKillsMoneyAdj = 0;
    	
    	intAlientAttactCountLeft = 0;
    	intAlientAttactCountRight = 0;

    	bPresExploded = false;
    	intScoreGame = 0;
    	
    	intScoreEggsKills = 0;
    	intScoreHatchlingsKills = 0;
    	
    	strSavedAccomplishments = ":";
    	
    	// Game type 0 starts with 100 rounds in slot 0 only and buy buttons at point value 0. Any
    	// other type preloads every slot and gives the buy buttons values 1-4. The array needs at
    	// least five entries.
    	if(gameType == 0){
	    	intAmmunitionRemainingByWeapon[0] = 100;
	    	intAmmunitionRemainingByWeapon[1] = 0;
	    	intAmmunitionRemainingByWeapon[3] = 0;
	    	intAmmunitionRemainingByWeapon[2] = 0;
	    	intAmmunitionRemainingByWeapon[4] = 0;
    	}else{
    		objBuyShotGun.setPointValue(0, 1);
    		objBuyM16.setPointValue(0, 2);
    		objBuyMiniGun.setPointValue(0, 3);
    		objBuyRpg.setPointValue(0, 4);
    		intAmmunitionRemainingByWeapon[0] = 1000;
	    	intAmmunitionRemainingByWeapon[1] = 1000;
	    	intAmmunitionRemainingByWeapon[3] = 2000;
	    	intAmmunitionRemainingByWeapon[2] = 1000;
	    	intAmmunitionRemainingByWeapon[4] = 1000;
    	}
    	
    }
   
    public void GameStart(){
    	// Runs only when no game is active or the game is paused, so a running game is not reset.
    	if(!bGameSarted || bPaused){
    		soundPlayer.stopMusic();
    		
        	bCodeUsed = false;
        	
        	// -1 marks an unset limit, replaced by a default of 6.
        	if(intAliensOnGroundMax == -1){
        		intAliensOnGroundMax = 6;
        	}
        	
        	bShootThruShelters = false;
	        
	        HideMainMenu();
	        
	        intStartLevel = 1;
			// Must come before SetAlienPlacements so the level-1 placement starts from cleared
			// state.
			SetInitialValues();
			SetAlienPlacements(intStartLevel);
			
	        loopTask.setSpeed(WALK_SPEED_PRES);
	        loopTask.showMessageBlink(1, 3000);
	        bGameSarted = true;
    	}
    }
    
    public void GameStartResumeLevel(){
    	StopMinigun();
    	
    	JoyStickStop(true, false);
      
    	objAlien.removePlacementAll();
    	objAlienShip.removePlacementAll();
    	objAlienBloodSplat.removePlacementAll();
    	objAlienEggBloodSpray.removePlacementAll();
    	objPresBloodScreen.removePlacementAll();
    	objPresBloodSpray.removePlacementAll();
    	
    	intCurrentAlientWalkSpeed = 0;
    	
    	intAlientAttactCountLeft = 0;
    	intAlientAttactCountRight = 0;
    	
    	bAlienAttackFromLeft = false;
    	bAlienAttackFromRight = false;

    	bPresExploded = false;
    	bSecCodeEntered = false;
    	objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
    	// Unlike LevelComplete, this reopens the store and loads world 9 after clearing the field.
    	StoreEnable(true);
    	
    	loadWorld(9);
    	_mainView._activity.sendHandlerEmptyMessage(18);
    }
    
    public void LevelComplete(int intLevel){
    	StopMinigun();
    	
    	JoyStickStop(true, false);
   
    	objAlien.removePlacementAll();
    	objAlienShip.removePlacementAll();
    	objAlienBloodSplat.removePlacementAll();
    	objAlienEggBloodSpray.removePlacementAll();
    	objPresBloodScreen.removePlacementAll();
    	objPresBloodSpray.removePlacementAll();
    	
    	intCurrentAlientWalkSpeed = 0;
    	
    	intAlientAttactCountLeft = 0;
    	intAlientAttactCountRight = 0;
    	
    	bAlienAttackFromLeft = false;
    	bAlienAttackFromRight = false;

    	bPresExploded = false;
    	bSecCodeEntered = false;
    	
    	objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
    	
    	// The level number is passed as the message argument, where other calls pass a duration.
    	loopTask.showMessageBlink(2, intLevel);
    }
    
    public void GameNextLevel(){
    	// Ad version only: every third call sends message 15 instead of advancing. Calls one and
    	// two advance at once, and the counter then restarts at 0.
    	if(_mainActivity.isAdVersion()){
    		intGameStartedCount++;
        	if(intGameStartedCount > 2){
        		intGameStartedCount = 0;
    			bShowingInterstitialAd = true; 
    			Log.d("AlienPres", "Setting InterAd to True");
    			_mainView._activity.sendHandlerEmptyMessage(15);
    		}else{
    			GameNextLevelNow();
    		}
    	}else{
    		GameNextLevelNow();
    	}
    }
    
    public void GameNextLevelNow(){
   
    	if(bGameSarted){
	    	bPaused = false;
	    	
	    	soundPlayer.stopMusic();
	    	
	    	HideMainMenu();
	    	// Runs before the level increment; unlike SetInitialValues it keeps weapons,
	    	// ammunition and scores.
	    	ResetLevelValues();
	    	intStartLevel++;
			// Integer division: levels 2-3 give 0, 4-7 give 1, 8-11 give 2.
			intScoreKillsMoneyAdj = intStartLevel / 4;
			
			loadWorld(0);
			SetAlienPlacements(intStartLevel);
	    	
	    	loopTask.showMessageBlink(1, 2800);
    	}
    }

    public void GameResume(){
    	// Runs only when no game is active. Reshows the next-level menu if the player left off in
    	// the store.
    	if(!bGameSarted){
    		bPaused = false;
        	soundPlayer.stopMusic();
            HideMainMenu();
    
            loopTask.setSpeed(WALK_SPEED_PRES);
            loopTask.showMessageBlink(1, 3000);
            bGameSarted = true;
            
            if(bInStore){
		    	amNextLevel.setVisible(true);
		    }
    	}
    }
    
    public void GameFinish(boolean bWon){
    	if(bGameSarted){
    		StopMinigun();
    		
    		// A win and a loss pass different direction flags to the loop task.
    		if(bWon){
    			loopTask.setCurrentDirection(0, false, true, true);
    		}else{
    			loopTask.setCurrentDirection(0, true, false, true);
    		}
			objPresCheck.setDirectionY(0,0);
	    	bGameSarted = false;
	    	ShowMainMenu();
    	}
    }
    
    /*Highscore Rutines*/
    private void ShowHighScoreInput(){
    	loopTask.showMessageBlink(3, 4000);
    	GameFinish(false);
    }
    
    public void SaveHighScore(){
    	if(!bPaused){
    		if(bGameSarted){
    			strPlayer = editSave.getText().toString();
    			
    			// A blank or whitespace-only name saves nothing and leaves the menu hidden.
    			if(strPlayer.trim().length() == 0){
    				return;
    			}else{
    				// Stores kills and level, not intScoreGame.
    				dbMgr.createHighScoreEntry(strPlayer, intScoreKills, intStartLevel, "savedc");
    				loopTask.showMessageBlink(3, 2000);
    			}
    			
    			ShowMainMenu();
    		}
    	}
    }
    
    /*Menus*/
    public void ShowMainMenu(){
    	// Hiding first clears every menu and, in the ad version, resets the pause controls before
    	// they are shown again below.
    	HideMainMenu();
    	
    	bMainMenu = true;
    	if(_mainActivity.isAdVersion()){
    		drawPauseControls(true);
    	}

    	PlayMusic();
    }
    
    public void HideMainMenu(){
    	bMainMenu = false;
    	
    	amStart.setVisible(false);
    	amGplayControl.setVisible(false);
    	amGplayLeaders.setVisible(false);
    	amGplayAchieve.setVisible(false);
    	
    	if(_mainActivity.isAdVersion()){
    		drawPauseControls(false);
    		adjScoreboard = false;
    		_mainActivity.sendHandlerEmptyMessage(6);
    	}
    }
    
    private void drawPauseControls(Boolean bShow){
    	objButtonMelee.setDrawPause(bShow);
    	objButtonShoot.setDrawPause(bShow);
    	
    	if(bShow){
    		// Raises the joypad further while paused controls are shown; e.g. height 720 and outer
    		// height 100 give y 580, against 605 when hidden.
    		joypadMove.setPositionY(screenHeight - joypadMove.getOutterHeight() * 1.4f);
    	}else{
    		joypadMove.setPositionY(screenHeight - joypadMove.getOutterHeight() * 1.15f);
    	}
    }
 
}
