package com.pribera.android.alienspresident.lib;
import android.content.Context;
import android.database.Cursor;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.HashMap;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {		
	public int BOARD_MESSAGE_WINDOW_LEFT = 40;
	public int BOARD_MESSAGE_WINDOW_TOP = 20;

	float _fScaleGameObjectFraction = 1f;
		
	public int WALK_SPEED_PRES = 3;

	Context _context;
	ActivityAbstract _mainActivity;
	int intDifficulty = 0;
	boolean bCodeUsed = false;

	boolean bGameSarted = false;
	int intStartLevel = 1;

	DatabaseMgr dbMgr;

	SpriteAnimatedPhysics objButtonNuke;
	SpriteStatic objBuyShotGun;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyRpg;
	SpriteAnimatedPhysics objMiscNukeFootball;

	int intScoreMoney = 0;
	int intScoreKills = 0;
	int intScoreEggsKills = 0;
	int intScoreHatchlingsKills = 0;
	int intScoreGame = 0;
	int intScoreGameInRnd = 0;

	// 0 default, 1 shotgun, 2 m16, 3 mini gun, 4 rpg, 5 always available
	int intAmmunitionRemainingByWeapon[];

	int intCurrentWeapon = 0;

	int intPresHealth = 100;
	String strSavedAccomplishments;
	String strSavedPlayer;

	TextBoard tbRadioComm;
	public SoundPlayer soundPlayer;

	int screenWidth;
	int screenHeight;
	int screenCenterX;
	int screenCenterY;
	int gameType = 0;
		
	int intAliensOnGroundMax;
	int intShotsFiredInRnd;
	int intAliensHitsInRnd;
	int intAliensKilledInRnd;
	int intAlienEggsKilledInRnd;
	int intAlienHatchlingsKilledInRnd;
	int intMoneyInRnd;
	
	public LoopTask loopTask;

	private void setLevelAchievement(int intAchievement) {
		// Thresholds are checked independently, not in ascending order; a level of 19 or more
		// queues all three.
		if (intAchievement >= 17)
			_mainActivity.queueAchievement(R.string.achievement_invisible_aliens, "Invisible Aliens");
	
		if (intAchievement >= 10)
			_mainActivity.queueAchievement(R.string.achievement_alien_space_ship, "Alien Space Ship");
	
		if (intAchievement >= 19)
			_mainActivity.queueAchievement(R.string.achievement_alien_hatchlings, "Aliens Hatchlings");
	}

	private void PostAccomplishmentNuke(boolean pushAccomplishments) {
		// Stages are cumulative: a higher stage queues every lower part as well, but only the
		// highest part reached is saved.
		if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 3) {
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_1st_part, "Nuke Trigger 1st Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_2nd_part, "Nuke Trigger 2nd Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_3rd_part, "Nuke Trigger 3rd Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_final_part, "Nuke Trigger Final Part");
	
			SaveAccomplishment(R.string.achievement_nuke_trigger_final_part);
		} else if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 2) {
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_1st_part, "Nuke Trigger 1st Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_2nd_part, "Nuke Trigger 2nd Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_3rd_part, "Nuke Trigger 3rd Part");
	
			SaveAccomplishment(R.string.achievement_nuke_trigger_3rd_part);
		} else if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 1) {
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_1st_part, "Nuke Trigger 1st Part");
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_2nd_part, "Nuke Trigger 2nd Part");
	
			SaveAccomplishment(R.string.achievement_nuke_trigger_2nd_part);
		} else if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 0) {
			_mainActivity.queueAchievement(R.string.achievement_nuke_trigger_1st_part, "Nuke Trigger 1st Part");
	
			SaveAccomplishment(R.string.achievement_nuke_trigger_1st_part);
		}
	
		if (pushAccomplishments)
			_mainActivity.pushAccomplishments();
	}

	private void PostAccomplishmentKills(boolean pushAccomplishments) {
		if (intScoreEggsKills > 99) {
			_mainActivity.queueAchievement(R.string.achievement_100_eggs_destroyed, "100 Eggs Destroyed");
			SaveAccomplishment(R.string.achievement_100_eggs_destroyed);
		}

		if (intScoreHatchlingsKills > 99) {
			_mainActivity.queueAchievement(R.string.achievement_100_hatchlings_destroyed, "100 Hatchlings Destroyed");
			SaveAccomplishment(R.string.achievement_100_hatchlings_destroyed);
		}

		if (intScoreKills > 999) {
			_mainActivity.queueAchievement(R.string.achievement_1000_alien_kills, "1000 Aliens Kills");
			SaveAccomplishment(R.string.achievement_1000_alien_kills);
		}

		if (pushAccomplishments && intScoreEggsKills > 99 || intScoreKills > 999)
			_mainActivity.pushAccomplishments();
	}

	private void PostAccomplishmentNukeCase(boolean pushAccomplishments) {
		boolean bPushNow = false;

		// The football is flagged through its dynamic value, the detonation through its point
		// value; accomplishments are pushed only if one of them was queued.
		if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
			_mainActivity.queueAchievement(R.string.achievement_nuclear_football, "Nuclear Football");
			SaveAccomplishment(R.string.achievement_nuclear_football);

			bPushNow = true;
		}

		if (objMiscNukeFootball.getPointValue(0) == 1) {
			_mainActivity.queueAchievement(R.string.achievement_nuke_detonated, "Nuke Detonated");
			SaveAccomplishment(R.string.achievement_nuke_detonated);
			bPushNow = true;
		}

		if (pushAccomplishments && bPushNow)
			_mainActivity.pushAccomplishments();
	}

	private void ProcessAccomplishments(float fFiringPercentageStart, boolean bAllGuns) {
		setLevelAchievement(intStartLevel);

		PostAccomplishmentKills(false);
		
		//FIRING ACCURACY
		if (fFiringPercentageStart >= 0.90f){
			if (intStartLevel >= 4)
				_mainActivity.queueAchievement(R.string.achievement_marksman_badge, "Marksman Badge");
			
			if (intStartLevel >= 7)
				_mainActivity.queueAchievement(R.string.achievement_expert_marksman, "Expert Marksman");

			SaveAccomplishment(R.string.achievement_marksman_badge);
			SaveAccomplishment(R.string.achievement_expert_marksman);
		} else if (fFiringPercentageStart >= 0.75f){
			_mainActivity.queueAchievement(R.string.achievement_marksman_badge, "Marksman Badge");
			SaveAccomplishment(R.string.achievement_marksman_badge);
		}
				
		if (bAllGuns){
			_mainActivity.queueAchievement(R.string.achievement_all_the_guns, "All the Guns");
			SaveAccomplishment(R.string.achievement_all_the_guns);
		}
		
		PostAccomplishmentNuke(false);

		// Leaderboards get nothing for a zero score; difficulty 1 goes to the easy board, every
		// other value to the normal board.
		if (intScoreGame > 0){
			if (intDifficulty == 1)
				_mainActivity.submitLeaderboardScore(R.string.leaderboard_high_scores__easy_difficulty, intScoreGame);
			else
				_mainActivity.submitLeaderboardScore(R.string.leaderboard_high_scores__normal_difficulty, intScoreGame);
			
			_mainActivity.submitLeaderboardScore(R.string.leaderboard_most_kills, intScoreKills);
		}
		
		if (strSavedAccomplishments == null)
			strSavedAccomplishments = ":";
	}

	private float calcFiringAccuracy() {
		// Float division never throws: no shots fired gives NaN (or Infinity if there were hits),
		// and NaN fails both accuracy thresholds in ProcessAccomplishments.
		return ((float) intAliensHitsInRnd / (float) intShotsFiredInRnd);
	}

	private int calcScore() {
		// Accuracy is truncated after multiplying by kills, e.g. 0.5 accuracy and 20 kills gives
		// 10; add 20 kills, 4 eggs, 2 hatchlings and 50 money / 5 = 10 for 46. With no shots
		// fired, 0/0 is NaN and the int cast turns that part into 0.
		int intRetScore = (int) (calcFiringAccuracy() * (float) intAliensKilledInRnd);
		intRetScore = intRetScore + intAliensKilledInRnd + intAlienEggsKilledInRnd + intAlienHatchlingsKilledInRnd + (intMoneyInRnd / 5); //money / 5 is as much as a kill

		return intRetScore;
	}

	/**
	 * Each early return comes before any score or kill total is touched, so a skipped save leaves
	 * all running totals unchanged.
	 */
	public void SaveLastLevelData() {
		if (gameType != 0)
			return;
		
		if (bCodeUsed)
			return;

		if (intScoreKills == 0)
			return;
			
		if (strSavedPlayer == null)
			return;

		int intThisScore = calcScore();

		// The running game score must be updated before ProcessAccomplishments, which submits it
		// to the leaderboard.
		intScoreGame = intScoreGame + intThisScore;
		intScoreGameInRnd = intThisScore;
		intScoreEggsKills = intScoreEggsKills + intAlienEggsKilledInRnd;
		intScoreHatchlingsKills = intScoreHatchlingsKills + intAlienHatchlingsKilledInRnd;

		int intShotgunAmmo = intAmmunitionRemainingByWeapon[1];
		int intM16Ammo = intAmmunitionRemainingByWeapon[2];
		int intMiniGunAmmo = intAmmunitionRemainingByWeapon[3];
		int intRpgAmmo = intAmmunitionRemainingByWeapon[4];

		// A buy button's point value equals its weapon slot once bought, so a bought gun with no
		// ammo left is still saved with 1 round and counts toward All the Guns.
		if (objBuyShotGun.getPointValue(0) == 1 && intShotgunAmmo == 0)
			intShotgunAmmo = 1;

		if (objBuyM16.getPointValue(0) == 2 && intM16Ammo == 0)
			intM16Ammo = 1;

		if (objBuyMiniGun.getPointValue(0) == 3 && intMiniGunAmmo == 0)
			intMiniGunAmmo = 1;

		if (objBuyRpg.getPointValue(0) == 4 && intRpgAmmo == 0)
			intRpgAmmo = 1;

		boolean bAllGuns = true;
		if (intShotgunAmmo == 0 || intM16Ammo == 0 || intMiniGunAmmo == 0 || intRpgAmmo == 0)
			bAllGuns = false;

		// Runs before the database write because it replaces a null accomplishments string with
		// ":".
		ProcessAccomplishments(calcFiringAccuracy(), bAllGuns);

		dbMgr.updateSavedGame(strSavedPlayer, intScoreKills, intScoreMoney, intStartLevel, intPresHealth, intAmmunitionRemainingByWeapon[0], 
								intShotgunAmmo, intM16Ammo, intMiniGunAmmo, intRpgAmmo, 
								objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), intScoreGame,
								intScoreEggsKills, intScoreHatchlingsKills, strSavedAccomplishments);

		_mainActivity.pushAccomplishments();
	}

	private int getSavedIntValue(Cursor cur, String strColumnName) {
		int intRetVal = 0;
		// getColumnIndex returns -1 for an absent column, which reads as 0 here.
		if (cur.getColumnIndex(strColumnName) < 0) {
			return 0;
		}

		intRetVal = cur.getInt(cur.getColumnIndex(strColumnName));

		return intRetVal;
	}
	
	private void PlayLastLevel(HashMap<Integer, String> hmSavedGame){
		// Integer.valueOf throws NumberFormatException if a key is absent from the map or its
		// value is not numeric.
		intScoreKills = Integer.valueOf(hmSavedGame.get(1));

		intScoreMoney = Integer.valueOf(hmSavedGame.get(2));
		intStartLevel = Integer.valueOf(hmSavedGame.get(3));
		intDifficulty = Integer.valueOf(hmSavedGame.get(11));
		intPresHealth = Integer.valueOf(hmSavedGame.get(4));

		intScoreGame = Integer.valueOf(hmSavedGame.get(12));
		intScoreEggsKills = Integer.valueOf(hmSavedGame.get(13));
		intScoreHatchlingsKills = Integer.valueOf(hmSavedGame.get(15));

		strSavedAccomplishments = hmSavedGame.get(14);

		intAmmunitionRemainingByWeapon[5] = 1; //always have this
		intAmmunitionRemainingByWeapon[0] = Integer.valueOf(hmSavedGame.get(5));
		intAmmunitionRemainingByWeapon[1] = Integer.valueOf(hmSavedGame.get(6));
		intAmmunitionRemainingByWeapon[2] = Integer.valueOf(hmSavedGame.get(7));
		intAmmunitionRemainingByWeapon[3] = Integer.valueOf(hmSavedGame.get(8));
		intAmmunitionRemainingByWeapon[4] = Integer.valueOf(hmSavedGame.get(9));

		// The saved nuke stage also picks the animation set, so the button shows the stage
		// reached; stage 0 hides it.
		objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, Integer.valueOf(hmSavedGame.get(10)).intValue());
		if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 0){
			objButtonNuke.setVisible(0, true);
			objButtonNuke.setCurrentAnimationSetAlive(0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), -1, -1, -1, false);
		} else
			objButtonNuke.setVisible(0, false);
		
		objBuyShotGun.setPointValue(0, 0); //reset, set again below if any ammo left
		objBuyM16.setPointValue(0, 0);
		objBuyMiniGun.setPointValue(0, 0);
		objBuyRpg.setPointValue(0, 0);
		
		if (intAmmunitionRemainingByWeapon[1] > 0)
			objBuyShotGun.setPointValue(0, 1);
	
		if (intAmmunitionRemainingByWeapon[2] > 0)
			objBuyM16.setPointValue(0, 2);
	
		if (intAmmunitionRemainingByWeapon[3] > 0)	
			objBuyMiniGun.setPointValue(0, 3);
	
		if (intAmmunitionRemainingByWeapon[4] > 0)
			objBuyRpg.setPointValue(0, 4);
			
		// Every resume starts on the default weapon, and the shot delay is recalculated for it.
		intCurrentWeapon = 0;

		setShotDelay();

		loopTask.setSpeed(WALK_SPEED_PRES);
		bGameSarted = true;
		// Clearing the flag lets this restored game be saved again by SaveLastLevelData.
		bCodeUsed = false;
		
		// -1 means no maximum was set yet; the resumed level then allows 6.
		if (intAliensOnGroundMax == -1)
			intAliensOnGroundMax = 6;
				
		soundPlayer.stopMusic();
		
		// All state is restored before the level resumes, so the level starts from the loaded
		// values.
		HideMainMenu();
		GameStartResumeLevel();
	}

	public void SetScreenSize(int inScrWidth, int inScrHeight) {
		// A zero dimension keeps the previous size, so the centers never collapse to 0.
		if (inScrWidth == 0 || inScrHeight == 0)
			return;

		screenWidth = inScrWidth;
		screenHeight = inScrHeight;

		// Integer division, e.g. a width of 1281 gives a center of 640.
		screenCenterX = screenWidth / 2;
		screenCenterY = screenHeight / 2;
	}

	private void DisplayBoardPlayerStats(){
		tbRadioComm.setTextSizeForItem(0, ConvertToScaleGameObjUpToHD(20));
		
		float fAccuracy = calcFiringAccuracy();
		
		String strMessage = "\nLevel Completed: %level% \n%line:.75 ";
		strMessage = strMessage + "\n" + "Score" + "%tab:.75" + "%score% ";
		// After %accu% is replaced, the trailing % stays as a literal sign, e.g. 0.834 shows as
		// "83%".
		strMessage = strMessage + "\n" + "Accuracy" + "%tab:.75" + "%accu%% ";
		strMessage = strMessage + "\n" + "Aliens Killed" + "%tab:.75" + "%akills% ";
		strMessage = strMessage + "\n" + "Eggs Destroyed" + "%tab:.75" + "%ekills% ";
		strMessage = strMessage + "\n" + "Hatchlings Destroyed" + "%tab:.75" + "%hkills% ";
		strMessage = strMessage + "\n" + "Money Earned" + "%tab:.75" + "$%money% ";
		
		strMessage = strMessage + "\n" + " " + "\n" + "%line:.75 ";
		
		// Board 25 passes its text directly, so no BoardMessages lookup or empty-message check
		// applies.
		DisplayBoard(25, strMessage.replace("%level%", String.valueOf(intStartLevel)).replace("%akills%", String.valueOf(intAliensKilledInRnd)).
				replace("%ekills%", String.valueOf(intAlienEggsKilledInRnd)).replace("%hkills%", String.valueOf(intAlienHatchlingsKilledInRnd)).
				replace("%accu%", String.valueOf(Math.round(fAccuracy * 100))).replace("%money%", String.valueOf(intMoneyInRnd)).
				replace("%score%", String.valueOf(calcScore())), 
				false);
	}
	
	private void DisplayBoardPlayerStatsX(){
		tbRadioComm.setTextSizeForItem(0, ConvertToScaleGameObjUpToHD(20));

		float fAccuracy = calcFiringAccuracy();
		
		String strPadding = String.valueOf(ConvertToScaleGameObjUpToHD(40));
		
		String strMessage = "\nLevel Completed: %level% \n%line:35 ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Score", ".", 430) + "%score% ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Accuracy", ".", 430) + "%accu%% ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Aliens Killed", ".", 430) + "%akills% ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Eggs Destroyed", ".", 430) + "%ekills% ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Hatchlings Destroyed", ".", 430) + "%hkills% ";
		strMessage = strMessage + "\n" + tbRadioComm.AdjustTextToMatchDrawWidth("Money Earned", ".", 430) + "$%money% ";
		
		strMessage = strMessage + "\n" + " " + "\n" + "%line:35 ";
		DisplayBoard(25, strMessage.replace("%level%", String.valueOf(intStartLevel)).replace("%akills%", String.valueOf(intAliensKilledInRnd)).
				replace("%ekills%", String.valueOf(intAlienEggsKilledInRnd)).replace("%hkills%", String.valueOf(intAlienHatchlingsKilledInRnd)).
				replace("%accu%", String.valueOf(Math.round(fAccuracy * 100))).replace("%money%", String.valueOf(intMoneyInRnd)).
				replace("%score%", String.valueOf(calcScore())), 
				false);
	}

	/**
	 * An empty message skips the sound as well as the board.
	 */
	private void DisplayBoard(int intBoardID, int intWithSoundHashID, boolean boolNuke){
		if (BoardMessages.getMessage(intBoardID).length() == 0)
			return;

		DisplayBoard(intBoardID, boolNuke);
		PlaySound(intWithSoundHashID);
	}

	private void DisplayBoard(int intBoardID, boolean boolNuke){
		String strMessage = BoardMessages.getMessage(intBoardID);
		if (strMessage.length() == 0)
			return;

		DisplayBoard(intBoardID, strMessage, boolNuke);
	}
	
	private void DisplayBoard(int intBoardID, String strMessage, boolean boolNuke){
		// Boards 12, 13 and 14 have their own images; every other board uses the default image,
		// reloaded only when a different image is loaded.
		if (intBoardID == 12)
			tbRadioComm.LoadMainBitmap(R.drawable.board_alien_eggs, _fScaleGameObjectFraction);
		else if (intBoardID == 13)
			tbRadioComm.LoadMainBitmap(R.drawable.board_invisble_alien, _fScaleGameObjectFraction);
		else if (intBoardID == 14)
			tbRadioComm.LoadMainBitmap(R.drawable.board_alien_ship, _fScaleGameObjectFraction);
		else {
			if (tbRadioComm.getImageRID() != R.drawable.board_sec_defense)
				tbRadioComm.LoadMainBitmap(R.drawable.board_sec_defense, _fScaleGameObjectFraction);
		}
			
		// Clearing first keeps a single placement, so index 0 used below is always this message.
		tbRadioComm.removePlacementAll();
		
		tbRadioComm.spawnPlacement(BOARD_MESSAGE_WINDOW_LEFT, BOARD_MESSAGE_WINDOW_TOP, 0.0f); //board message text
			tbRadioComm.setBoardText(0, strMessage, _context.getResources().getString(R.string.BOARD_FOOTER));
		
		tbRadioComm.setTextMessage(0, intBoardID);
		
		// The nuke flag is set on the same placement 0 after the text is in place.
		if (boolNuke)
			tbRadioComm.setMisc(0, 1);
	}
}
