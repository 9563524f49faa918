package com.pribera.android.alienspresident.lib;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.HashMap;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener
{
	SpriteStatic objBuyShotGun;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyRpg;
	SpriteAnimatedPhysics objCatLadder;
	SpriteStatic objWalkway;
	SpriteAnimatedPhysics objAlien;
	
	SpriteAnimatedPhysics objPresident;
	SpriteAnimatedPhysics objPresLegs;
	SpriteStatic objPresCheck;
	SpriteStatic objGateKeypad;
	
	SpriteStatic objButtonAction;
	SpriteStatic objButtonCycle;
	SpriteStatic objButtonMelee;
	SpriteAnimatedPhysics objButtonNuke;
	SpriteStatic objButtonShoot;
	
	TextBoard tbRadioComm;
	
	public int WALK_SPEED_PRES = 3;
	public int WALK_SPEED_PRES_ADJ = 1;
	
	int intAliensOnGroundMax, intPresYpos;
	int[] intAmmunitionRemainingByWeapon;
	
	MediaPlayer playerAlienFighter = null;

	int buttonStyle = 1;
	boolean bPlaySounds = true, bPlayMusic = true;
	boolean bPlayingShipSound = false;
	boolean bDisplayingSplash = true;

	public SoundPlayer soundPlayer;

	boolean bInitialized = false;
	public LoopTask loopTask;
	
	boolean bShootThruShelters = false;
	boolean bCodeUsed = false;
	String CheatCode = "";
	boolean bPaused = false;
	boolean bGameSarted = false;
	boolean bMainMenu = false;
	int intStartLevel = 1;
	int intScoreMoney = 0;
	
	DatabaseMgr dbMgr;
	String strSavedPlayer;
	int intCurrentWeapon = 0;
	boolean bCheatAlienNoAttack = false;
	boolean bPresInShelter = false;
	boolean bProcessingPresJump = false;
	int intPresHealth = 100;
	float _fScaleGameObjectFractionHD;
	
	boolean bInStore = false;
	
	boolean bSecCodeEntered = false;
	
	int gameType = 0;
	
	Context _context;
	
	DatabaseSystem dbSystem;

	AnimatedMenu amGplayControl, amOptions, amGplayLeaders, amGplayAchieve;
	boolean bGplayAutoSignIn;
	boolean isDebuggable;
	
	ActivityAbstract _mainActivity;
	
	public void onControllerJoyStick(float x, float y)
	{
		// Vertical dead zone of ±0.4. Horizontal uses ±0.3 below.
		float fVert = 0.4f;
		float fVertNeg = 0 - fVert;
					
		float fX = x / 1.0f;
		float fY = y / 1.0f;
		
		if (bMainMenu)
		{
			int intDirection;
			if (fY < fVertNeg) //up
			{
				intDirection = -1;
			}
			else if (fY == fVertNeg) //not moving
			{
				intDirection = 0;
			}
			else //moving down
			{
				intDirection = 1;
			}
		}

		if (bGameSarted)
		{
			// Stick input is ignored while the story board, gate keypad, security code or message
			// 2 or 3 is up. Message 1 is dismissed by any movement.
			if (tbRadioComm.getCurrentItemsCount() > 0) // story board is showing -- bail
			{
				return;
			}
			if (objGateKeypad.getVisible(0))
			{
				return;
			}
			
			if (bSecCodeEntered)
			{
				return;
			}
			
			if (loopTask.getMessage() == 2 || loopTask.getMessage() == 3)
			{
				return;
			}
			else
			{
				if (loopTask.getMessage() == 1)
				{
					loopTask.hideMessage();
				}
				
				// The president moves only when outside a shelter, not jumping, and alive.
				if (!bPresInShelter && !bProcessingPresJump && intPresHealth > 0)
				{
					boolean bCheckStationary = true;
					
					if (fX < -0.3f)
					{
						loopTask.setCurrentDirection(-1);
						bCheckStationary = false;
					}
					else if (fX > 0.3f)
					{
						loopTask.setCurrentDirection(1);							
						bCheckStationary = false;
					}
					
					if (fY < fVertNeg) //up
					{
						objPresCheck.setDirectionY(0, 1);
					}
					else if (fY > fVert) //down
					{
						objPresCheck.setDirectionY(0, 2);
					}
					else
					{
						objPresCheck.setDirectionY(0, 0);							
						
						// Stops only when neither axis is outside its dead zone.
						if (bCheckStationary)
						{
							JoyStickStop(true, false);
						}
					}
					
					// Beyond 0.5 the walk speed is full (3). Otherwise it is 3 - 1 = 2. The
					// vertical threshold is 0.6.
					if (Math.abs(fX) > 0.5f)
					{
						loopTask.setSpeed(WALK_SPEED_PRES);
					}
					else
					{
						loopTask.setSpeed(WALK_SPEED_PRES - WALK_SPEED_PRES_ADJ);
					}
					
					if (Math.abs(fY) > 0.6f)
					{
						objPresCheck.setSpeed(0, WALK_SPEED_PRES);
					}
					else
					{
						objPresCheck.setSpeed(0, WALK_SPEED_PRES - WALK_SPEED_PRES_ADJ);
					}
					
				}
			}
		}
	}
	
	
	public void onControllerButton(int intEvent, int intExtra)
	{
		int intPointerX = -1;
		int intPointerY = -1;
		
		switch (intEvent) {
			
			case KeyEvent.KEYCODE_BUTTON_A: //a
				// In the store, A does not shoot; it sets direction 1 instead.
				if (bInStore)
				{
					//buy weapon
					loopTask.setCurrentDirection(1);
					break;
				}
				// Each gamepad button presses the centre of its on-screen button as pointer 0. A
				// button at x 100 with width 64 is pressed at x 132.
				intPointerX = (int)objButtonShoot.getXpos(0) + (int)(objButtonShoot.getWidth() / 2);
				intPointerY = (int)objButtonShoot.getYpos(0) + (int)(objButtonShoot.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_B: //b
				intPointerX = (int)objButtonMelee.getXpos(0) + (int)(objButtonMelee.getWidth() / 2);
				intPointerY = (int)objButtonMelee.getYpos(0) + (int)(objButtonMelee.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_X: //x
				intPointerX = (int)objButtonCycle.getXpos(0) + (int)(objButtonCycle.getWidth() / 2);
				intPointerY = (int)objButtonCycle.getYpos(0) + (int)(objButtonCycle.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_Y: //y
				intPointerX = (int)objButtonAction.getXpos(0) + (int)(objButtonAction.getWidth() / 2);
				intPointerY = (int)objButtonAction.getYpos(0) + (int)(objButtonAction.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
		}
	}
	
	// debug-only swipe gestures
	public void onTouchSwipe(int intX, int intY, int intSwipe)
	{
		// Swipe gestures act only in debuggable builds.
		if (isDebuggable == false) return;
		
		if (intSwipe == 14)
		{
			if (intX > 200)
			{
				handler.sendEmptyMessage(48);
			}	
		}
		else if (intSwipe == 11)
		{
			if (intX > 200)
			{
				
				// The %name% tokens and %tab/%line markers are left in the text for DisplayBoard.
				// Board 25 shows the level stats.
				String strMsg = "";
				strMsg += "\nLevel Completed: %level% ";
				strMsg += "\n%line:.75 ";
				strMsg += "\nScore";
				strMsg += "%tab:.75";
				strMsg += "%score% ";
				strMsg += "\nAccuracy";
				strMsg += "%tab:.75";
				strMsg += "%accu%% ";
				strMsg += "\nAliens Killed";
				strMsg += "%tab:.75";
				strMsg += "%akills% ";
				strMsg += "\nEggs Destroyed";
				strMsg += "%tab:.75";
				strMsg += "%ekills% ";
				strMsg += "\nHatchlings Destroyed";
				strMsg += "%tab:.75";
				strMsg += "%hkills% ";
				strMsg += "\nMoney Earned";
				strMsg += "%tab:.75";
				strMsg += "$%money% ";
				strMsg += "\n \n%line:.75 ";
					
				//display board with the level completion stats
				DisplayBoard(25, strMsg, false);				
			}
		}
		
	}

	private int GetPlayEffect(int intSound)
	{
		
		int intSoundPlay = -1;
		
		if (intSound == R.raw.sound_minigun) intSoundPlay = -1;
		if (intSound == R.raw.sound_handgun)
		{
			// Weapon index 3 has no per-shot effect and returns -1. The other indices map as 0
			// handgun, 1 shotgun, 2 M16, 4 RPG, 5 golf strike. Any sound other than sound_handgun
			// also yields -1.
			if (intCurrentWeapon == 3) 
			{
				intSoundPlay = -1;
			}
			else if (intCurrentWeapon == 1) 
			{
				intSoundPlay = R.raw.sound_shotgun;
			}
			else if (intCurrentWeapon == 2) 
			{
				intSoundPlay = R.raw.sound_m16;
			}
			else if (intCurrentWeapon == 4) 
			{
				intSoundPlay = R.raw.sound_rpg;
			}
			else if (intCurrentWeapon == 5) 
			{
				intSoundPlay = R.raw.sound_golfstrike;
			}
			else
			{
				intSoundPlay = R.raw.sound_handgun;
			}
		}
		
		return intSoundPlay;
	}	
	
	private void PlayMusic()
	{
		// Music waits until the splash is gone and initialisation is done, even when re-enabled
		// from the options menu.
		if (bDisplayingSplash) return;
		
		if (bInitialized == false) return;
		
		if (bPlayMusic == false) return;
			
		soundPlayer.playMusic(R.raw.sound_theme);
	}
	
	private void PlaySound(int intSound)
	{
		// The theme bypasses the effects switch. Music is governed by bPlayMusic inside PlayMusic.
		if (bPlaySounds == false && intSound != R.raw.sound_theme) return;
		
		int intSoundPlay = intSound;
				
		if (intSound == R.raw.sound_handgun)
		{
			intSoundPlay = GetPlayEffect(intSound);
			
			soundPlayer.playEffect(intSoundPlay);
		}
		else
		{
			if (intSoundPlay == R.raw.sound_theme)
			{
				PlayMusic();
			}
			else
			{
				soundPlayer.playEffect(intSoundPlay);				
			}
		}
		
	}
		
	private void PlaySoundAlienShip(boolean bOn)
	{
		// bPlayingShipSound mirrors isPlaying after every call, so repeated on or off requests do
		// nothing. The sound is paused, not stopped, so seekTo(0) and start can replay it without
		// preparing again.
		if (playerAlienFighter == null) return;
		
		if (bOn)
		{
			if (bPlayingShipSound) return;
			
			if (playerAlienFighter.isPlaying() == false)
			{
				playerAlienFighter.seekTo(0);
				playerAlienFighter.start();
			}
			bPlayingShipSound = playerAlienFighter.isPlaying();
		}
		else
		{
			if (bPlayingShipSound == false) return;

			if (playerAlienFighter.isPlaying())
			{
				playerAlienFighter.pause();
			}
			bPlayingShipSound = playerAlienFighter.isPlaying();
		}
	}
	
	private boolean JumpCode(String strCode)
	{
		int intLevel;
		
		// The length check means "jump" is followed by at least one character. Any "level..." code
		// is handed to LevelCode.
		if (strCode.length() < 5) return false;
		
		if (strCode.startsWith("level"))
		{
			return LevelCode(strCode);
		}
		else if (!strCode.startsWith("jump")) return false;
				
		String strSub = strCode.substring(4);
		try 
		{
			// Levels above 1 are stored one lower, so "jump5" gives intStartLevel 4. "jump1",
			// "jump0" and negative numbers such as "jump-3" are kept as parsed.
			intLevel = Integer.valueOf(strSub);
			if (intLevel > 1)
			{
				intLevel--;
			}
		} 
		catch (NumberFormatException e)
		{
			return false;
		}
		
		CheatCode = "";
		GameStart();

		objBuyShotGun.setPointValue(0, 1);
		objBuyM16.setPointValue(0, 2);
		objBuyMiniGun.setPointValue(0, 3);
		objBuyRpg.setPointValue(0, 4);
		// Indices 0 to 4 are written, so intAmmunitionRemainingByWeapon must hold at least five
		// entries.
		intAmmunitionRemainingByWeapon[0] = 10000;
		intAmmunitionRemainingByWeapon[1] = 10000;
		intAmmunitionRemainingByWeapon[3] = 10000;
		intAmmunitionRemainingByWeapon[2] = 10000;
		intAmmunitionRemainingByWeapon[4] = 10000;
		
		intStartLevel = intLevel;
		LevelComplete(500 / 2);
		
		return true;
	}
	
	private boolean LevelCode(String strCode)
	{
		int intLevel;
		
		// Six characters guarantee at least one after "level". "level3" gives intStartLevel 2, and
		// "level1" stays 1.
		if (strCode.length() < 6) return false;
		
		if (!strCode.startsWith("level")) return false;
				
		String strSub = strCode.substring(5);
		try 
		{
			intLevel = Integer.valueOf(strSub);
			
			if (intLevel > 1)
			{
				intLevel--;
			}
		} 
		catch (NumberFormatException e)
		{
			return false;
		}
				
		CheatCode = "";
		GameStart();

		intStartLevel = intLevel;
		LevelComplete(500 / 2);
		
		return true;
	}
	
	public boolean CheckForCheatCode(String code)	
	{
		// Codes must match exactly and are case-sensitive. Only the emptiness test ignores
		// surrounding spaces.
		if (code.trim().length() > 0)
		{
			CheatCode = code;
			
			// This branch leaves CheatCode set to the code.
			if (code.compareTo("skipl") == 0)
			{
				bCodeUsed = true;
				LevelComplete(500);
			}
			else if (CheatCode.compareTo("uhealth") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				
				intPresHealth = 10000;
				PlaySound(R.raw.sound_sale);
			}
			else if (CheatCode.compareTo("umoney") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				
				intScoreMoney = 10000;
				PlaySound(R.raw.sound_sale);
			}
			else if (CheatCode.compareTo("uammo") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				
				//set all ammo higher
				intAmmunitionRemainingByWeapon[0] = 10000;
				intAmmunitionRemainingByWeapon[1] = 10000;
				intAmmunitionRemainingByWeapon[3] = 10000;
				intAmmunitionRemainingByWeapon[2] = 10000;
				intAmmunitionRemainingByWeapon[4] = 10000;
				PlaySound(R.raw.sound_ammo);
			}
			else if (CheatCode.compareTo("upow") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				
				//set all weapons bought
				objBuyShotGun.setPointValue(0, 1);
				objBuyM16.setPointValue(0, 2);
				objBuyMiniGun.setPointValue(0, 3);
				objBuyRpg.setPointValue(0, 4);

				intAmmunitionRemainingByWeapon[0] = 10000;
				intAmmunitionRemainingByWeapon[1] = 10000;
				intAmmunitionRemainingByWeapon[3] = 10000;
				intAmmunitionRemainingByWeapon[2] = 10000;
				intAmmunitionRemainingByWeapon[4] = 10000;
				PlaySound(R.raw.sound_ammo);
			}
			else if (CheatCode.compareTo("noattack") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				bCheatAlienNoAttack = true;
				PlaySound(R.raw.sound_alien_attack);
			}
			else if (CheatCode.compareTo("attack") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				bCheatAlienNoAttack = false;
				PlaySound(R.raw.sound_alien_attack);
			}
			else if (CheatCode.compareTo("noaliens") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				// -1 caps aliens on the ground below zero, and the aliens already placed are
				// removed as well.
				intAliensOnGroundMax = -1;
				objAlien.removePlacementAll();
				PlaySound(R.raw.sound_alien_attack);
			}
			else if (CheatCode.compareTo("sshoot") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				bShootThruShelters = true;
			}
			else if (CheatCode.compareTo("loadsky") == 0)
			{
				
				// This branch and "falldrop" neither set bCodeUsed nor clear CheatCode.
				loadWorld(2);
				
				//move pres to sky
				intPresYpos = (int)(objWalkway.getYpos(0) - objPresident.getHeight() - objPresLegs.getHeight() / 2 + (objWalkway.getHeight() * .25f));
				objPresident.setYpos(0, intPresYpos);
				objPresCheck.setYpos(0, (int) (intPresYpos + (objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight()) / 2));
				objCatLadder.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);
				
				JoyStickStop(true, true);
				
				
			}
			else if (CheatCode.compareTo("falldrop") == 0)
			{
				PlaySound(R.raw.sound_pres_gotme);

				//set pres to begin drop failure
				
				loadWorld(2);
				
				// Starts the fall from twice the president's height above the top edge. A height
				// of 100 gives y = -200.
				intPresYpos = (int) (-1 * (objPresident.getHeight() * 2));
				objPresident.setPointValue(0, 4);
				ProcessPresidentFalls(4, R.raw.sound_pres_dead_2);
			}
			else if (CheatCode.compareTo("unuke") == 0)
			{
				bCodeUsed = true;
				CheatCode = "";
				
				objButtonNuke.setVisible(0, true);
				objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 4);
				// The nuke animation set is read back from the misc value just stored, so both
				// must stay in step.
				objButtonNuke.setCurrentAnimationSetAlive(0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), -1, -1, -1, false);
			}
			else
			{
				bCodeUsed = JumpCode(CheatCode);
			}
		}
		
		// Returns the sticky bCodeUsed flag, which nothing here resets. Blank input, or a failed
		// code after an earlier success, still returns true.
		return bCodeUsed;
	}
	
	private void StartGame(boolean bNew)
	{
		HashMap<Integer, String> values = dbMgr.fetchSavedGameArray(strSavedPlayer);
		
		int intGameType = 0;
		
		// The new record is created under the quick-game name but fetched again by strSavedPlayer.
		// So it is only found when strSavedPlayer already holds that same name, as menu id 2 sets
		// it.
		if (values.size() == 0) // no saved record for the player -- create one
		{
			if (bNew)
			{
				String strPlayerName = _context.getResources().getString(R.string.MENU_TEXT_QUICK);
				dbMgr.newSavedGame(strPlayerName, intGameType);
				values = dbMgr.fetchSavedGameArray(strSavedPlayer);
			}
			if (values.size() == 0) return;
		}
		
		gameType = 0;
		
		Integer fieldKey;
		fieldKey = 3;
		if (!values.containsKey(fieldKey)) return;
		
		// Field 3 holds the game type: 0 starts fresh, anything else resumes through
		// PlayLastLevel. A non-numeric value throws NumberFormatException.
		intGameType = Integer.valueOf(values.get(fieldKey));
		
		if (intGameType == 0)
		{
			GameStart();
		}
		else
		{
			PlayLastLevel(values);
		}		
	}
	
	public void ChangeGplusMenuImageAmz(boolean blnSignedIn)
	{
		if (bInitialized == false) return;
		
		if (blnSignedIn)
		{
			 // Leaderboards stay hidden in both states on this path, and item 0 is left checked
			 // either way.
			 amGplayControl.setItemVisible(0, true);
			 amGplayControl.setVisible(true);
			 amGplayAchieve.setVisible(true);
			 amGplayLeaders.setVisible(false);
			 amGplayControl.setItemChecked(0, true);
		}
		else
		{
			 amGplayControl.setItemVisible(0, false);
			 amGplayControl.setVisible(false);
			 amGplayAchieve.setVisible(false);
			 amGplayLeaders.setVisible(false);
			 
			 amGplayControl.setItemChecked(0, true);
		}
	}
	
	public void ChangeGplusMenuImage(boolean blnSignedIn)
	{
		if (bInitialized == false) return;
		
		// Non-Gplay builds use the other menu layout.
		if (!_mainActivity.isGplay())
		{
			ChangeGplusMenuImageAmz(blnSignedIn);
			return;
		}
		
		if (blnSignedIn)
		{
			 amGplayControl.setItemChecked(0, true);
			 amGplayControl.LoadItemBtnImage(R.drawable.menu_gplay_signout, _fScaleGameObjectFractionHD);
			 amGplayControl.LoadItemBtnSelImage(R.drawable.menu_gplay_signout_sel, _fScaleGameObjectFractionHD);
			 amGplayLeaders.setVisible(true);
			 amGplayAchieve.setVisible(true);
		}
		else
		{
			 amGplayControl.setItemChecked(0, false);
			 amGplayControl.LoadItemBtnImage(R.drawable.menu_gplay_signin, _fScaleGameObjectFractionHD);
			 amGplayControl.LoadItemBtnSelImage(R.drawable.menu_gplay_signin_sel, _fScaleGameObjectFractionHD);
			 
			 amGplayControl.getItemVisible(0);
			 
			 amGplayLeaders.setVisible(false);
			 amGplayAchieve.setVisible(false);
		}
		
		// Item 0 is hidden while signing in or out (menu id 42). This shows it again.
		amGplayControl.setItemVisible(0, true);
		
	}
	
	public Boolean menuAction(int intMenuId)
	{
		// Unknown ids return false so the caller can handle them.
		switch (intMenuId) {
			// Continues an existing save only. No record is created when none exists.
			case 1002:
				StartGame(false);
				break;
			case 2:
				strSavedPlayer = _context.getResources().getString(R.string.MENU_TEXT_QUICK);
				StartGame(true);
				break;
			case 44:
				
				PlaySound(R.raw.sound_menu_sel);
				_mainActivity.showAchievements();
				break;
				
			case 42:
				PlaySound(R.raw.sound_menu_sel);
				
				if (_mainActivity.isGplay())
				{	if (!_mainActivity.isSignedInToLeaderNetwork())
					{
						// The choice is persisted, so the next launch signs in again or not.
						bGplayAutoSignIn = true;
						amGplayControl.setItemVisible(0, false);
						_mainActivity.signInToLeaderNetwork();
						dbSystem.settingNew("gplay_auto_signin", true);
						
					}
					else
					{
						bGplayAutoSignIn = false;
						amGplayControl.setItemVisible(0, false);
						_mainActivity.signOutLeaderNetwork();
						dbSystem.settingNew("gplay_auto_signin", false);
						
						amGplayLeaders.setVisible(false);
						amGplayAchieve.setVisible(false);
						ChangeGplusMenuImage(false);						
					}
				}
				else
				{
					_mainActivity.showLeaderboards();					
				}
				
				break;
				
			case 16:
				_mainActivity.signOutLeaderNetwork();
				amGplayLeaders.setVisible(false);
				amGplayAchieve.setVisible(false);
				ChangeGplusMenuImage(false);
				break;
				
			case 43:

				PlaySound(R.raw.sound_menu_sel);

				_mainActivity.showLeaderboards();
				break;
				
			case 15:
				MenuOptions();
				break;
			case 14:
				DisplayInstructions();
				break;
			case 24:
				buttonStyle = 0;
				
				// Keeps the two button-style options mutually exclusive.
				amOptions.setCommandIsChecked(24, buttonStyle == 0);
				amOptions.setCommandIsChecked(25, buttonStyle == 1);
				
				setButtonType(buttonStyle);
			
				break;
			case 25:
				buttonStyle = 1;
				
				amOptions.setCommandIsChecked(24, buttonStyle == 0);
				amOptions.setCommandIsChecked(25, buttonStyle == 1);

				setButtonType(buttonStyle);
				
				break;
				
			case 26:
				
				if (bPlayMusic)
				{
					bPlayMusic = false;
					soundPlayer.stopMusic();
				}
				else
				{
					bPlayMusic = true;
					
					PlayMusic();					
				}
				amOptions.setCommandIsChecked(26, bPlayMusic);
				
				break;
				
			case 27:
				
				bPlaySounds = ToggleBool(bPlaySounds);
				amOptions.setCommandIsChecked(27, bPlaySounds);
				
				break;
			case 4:
				GameResume();
				break;
			case 3:
				OpenMenu();
				break;
			case 33:
				loopTask.setCurrentDirection(1);
				break;
			
			case 7:
				pauseGame();
				break;
				
			case 5:
				// Leaving from the store resets the level and reloads world 0 before the game is
				// finished.
				if (bInStore)
				{
					StoreEnable(false);
					ResetLevelValues();
					loadWorld(0);
				}
				loopTask.showMessageBlink(3, 5000);
				bPaused = false;
				GameFinish(true);
				break;
				
			case 12:
				//open the saved games screen
				if (_mainActivity.isGplay())
				{
					Intent intent = new Intent(_context, SavedGame.class);
					
					if (_mainActivity.isAdVersion())
					{
						intent.putExtra("ads", 1);
					}
					else
					{
						intent.putExtra("ads", 0);
					}
					
					// The result comes back under request code 1301.
					_mainActivity.startActivityForResult(intent, 1301);
				}
				else
				{
					Intent intent = new Intent(_context, SavedGameAmz.class);
					
					if (_mainActivity.isAdVersion())
					{
						intent.putExtra("ads", 1);
						// The "amz_gc" extra is sent only for ad builds.
						intent.putExtra("amz_gc", 1);
					}
					else
					{
						intent.putExtra("ads", 0);
					}
					
					_mainActivity.startActivityForResult(intent, 1301);
				}		
					break;
					
			case 32:
				setPresidentWeapon(true);
				break;
			
			case 8:
				//go back in one dialog
				onKeyDown(4, null);
				
				break;
			default:
				return false;
		}
		
		return true;
	}
	
	public void pauseGame()
	{
		if (bGameSarted)
		{
			bPaused = true;
			// The ship loop is paused before the game finishes and the main menu shows.
			PlaySoundAlienShip(false);
			
			
			if (bGameSarted)
			{
				GameFinish(true);
			}
			ShowMainMenu(); 
			loopTask.hideMessage();
		}		
	}
}
