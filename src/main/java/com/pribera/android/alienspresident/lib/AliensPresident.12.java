package com.pribera.android.alienspresident.lib;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;
import com.pribera.android.games.lib.misc.TextFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class AliensPresident extends MainProcessAbstract implements
		 com.pribera.android.games.lib.elements.AnimatedMenu.MenuListener{
	
	int screenWidth;
	
	//worlds
	private final static int CONST_WORLD_FENCE = 0;
	/**
	 * paintNuke loads this world once the explosion animation is dead.
	 */
	private final static int CONST_WORLD_NUKE = 8; 
	
	private final static int CONST_PROCESSING_PRES_JUMP2 = 10;
	
	/**
	 * This is compared against a count of logic calls, not against time.
	 */
	private final static int CONST_PROCESSING_END = 400;
	
	private final static int CONST_TEXT_AMMO_ID = 1;
	private final static int CONST_TEXT_HEALTH_ID = 0;
	private final static int CONST_TEXT_LIVES_ID = 2;
	private final static int CONST_TEXT_MONEY_ID = 3;
	private final static int CONST_TEXT_TITLE_ID = 4;
	private final static int CONST_TEXT_FOOTER_ID = 5;
	
	//animation timers
	private final static int CONST_ALIEN_ANIMATIONS = 300;
	/**
	 * This and CONST_ALIEN_ANIMATIONS are compared against sums of getLogicDeltaTime().
	 */
	private final static int CONST_NUKE_FB_ANIMATION = 600;

	//objects shown on canvas
	ArrayList<HashMap<String, Long>> listCanvasDrawOrder;
	
    int intWorldFade = 0;
    
    int intCurrentWorld = 0;
    
    boolean bInitialized = false;
    boolean bGameSarted = false;
    
    int intStartLevel = 1;
    
    int intScoreMoney = 0;
    int intScoreKills = 0;
    int intScoreGame = 0;
    
    boolean bPresJumping = false;
    boolean bPresInShelter = false;
    boolean bProcessingPresJump = false;
    int intProcessingPresJumpCnt = 0;
    
    int intPresHealth = 100;
    
    boolean bInStore = false;
    
    boolean bFireNuke;
    
    long longPlaceAliensDelta = 0;
    long longNukeFbAnimationDelta = 0;
    
	//world objects
    SpriteStatic objBG;
    SpriteStatic objMoon;
    SpriteAnimatedPhysics objRollGate;
    SpriteStatic objGateKeypad;
    SpriteStatic objGateKeysCheck;
    SpriteStatic objGateKeypadPillar;
    SpriteStatic objRollGateFrontPillars;
    SpriteAnimatedPhysics objTipArrowUpDown;
    SpriteAnimatedPhysics objTipArrowRightLeft;
    SpriteAnimatedPhysics objTipArrowLeftRight;
    SpriteStatic objFence;
    SpriteStatic objWalkway;
    SpriteAnimatedPhysics objAlien;
    SpriteAnimatedPhysics objAlienEggs;
    SpriteAnimatedPhysics objAlienHatch;
    SpriteAnimatedPhysics objAlienShip;
    SpriteAnimatedPhysics objAlienBloodSplat;
    SpriteStatic objAlienShipEnergyBall;
    SpriteAnimatedPhysics objMiscSacks;
    SpriteAnimatedPhysics objMiscBoxes;
    SpriteAnimatedPhysics objMiscBarrels;
    SpriteAnimatedPhysics objMiscMailbox;
    SpriteStatic objSkybeamJump;
    SpriteStatic objSkyAtennaMast;
    SpriteAnimatedPhysics objMiscAwards;
    SpriteAnimatedPhysics objMiscNukeFootball;
    SpriteAnimatedPhysics objNukeExplosion;
    
    SpriteStatic objScoreLevel;
    TextBoard textScores;
    SpriteStatic objScoreHealth;
    SpriteStatic objScoreAmmo;
    SpriteStatic objScoreKills;
    SpriteStatic objScoreMoney;
    
    SpriteStatic objGunShowTable;
    SpriteAnimatedPhysics objPresGolfClub;
    SpriteAnimatedPhysics objPresArmBack;
    SpriteAnimatedPhysics objPresArmFront;
    SpriteAnimatedPhysics objPresFlashHG;
    SpriteAnimatedPhysics objPresFlashSG;
    SpriteAnimatedPhysics objPresFlashGL;
    SpriteAnimatedPhysics objPresFlashM16;
    SpriteAnimatedPhysics objPresFlashMini;
    
    SpriteAnimatedPhysics objPresident;
    SpriteStatic objCodePaper;
    
    SpriteStatic objPresBloodScreen;
    SpriteAnimatedPhysics objPresBloodSpray;
    SpriteAnimatedPhysics objAlienEggBloodSpray;
    
    SpriteStatic objButtonMove;
    SpriteStatic objButtonStop;
    SpriteStatic objButtonCycle;
    SpriteStatic objButtonAction;
    SpriteStatic objButtonMelee;
    SpriteAnimatedPhysics objButtonNuke;
    SpriteStatic objButtonShoot;
    
    AnimatedMenu amStart;
    AnimatedMenu amMain;
    AnimatedMenu amOptions;
    AnimatedMenu amPause;
    
    AnimatedMenu amGplayControl;
    
    SpriteStatic objBuyFirstAid;
    SpriteStatic objBuyShotGun;
    SpriteStatic objBuyM16;
    SpriteStatic objBuyMiniGun;
    SpriteStatic objBuyRpg;
    SpriteStatic objBuyAmmoHandGun;
    SpriteStatic objBuyAmmoShotGun;
    SpriteStatic objBuyAmmoMiniGun;
    SpriteStatic objBuyAmmoM16;
    SpriteStatic objBuyAmmoRpg;
    
    SpriteAnimatedPhysics objExplosion;
    
    SpriteStatic objSubwayEntranceBack;
    SpriteAnimatedPhysics objSubwayEntranceFront;
    
    SpriteAnimatedPhysics objCatLadder;
    
    SpriteStatic objPresCheck;
    SpriteStatic objShelterGrey;
    SpriteStatic objShelterRed;
    
    TextBoard tbRadioComm;
    
    SpriteStatic objPresJumpShadow;
    
    class MapComparator implements Comparator<Map<String, Long>> {
        private final String key;
     
        public MapComparator(String key) {
            this.key = key;
        }
     
        public int compare(Map<String, Long> first,
                Map<String, Long> second) {
            // Every map in the list must hold a value under the key. A missing key gives null, and
            // calling compareTo on it throws. Order is ascending, so smaller values come first.
            return first.get(key).compareTo(second.get(key));
        }
    }

    MainView _mainView;
    Context _context;
    
    public LoopTask loopTask;
    
    private void setObjectsDropFrame(boolean bDropFrame) {
    	
    	//Not drawing yet, then skip all of this
    	if (!bGameSarted && !tbRadioComm.getVisible(0) && loopTask.getMessage() > 0) {
    		return;
    	}
    	
    	objBG.setDropFrame(bDropFrame);
    	
    	objMoon.setDropFrame(bDropFrame);
    	
        objRollGate.setDropFrame(bDropFrame);
        objGateKeypad.setDropFrame(bDropFrame);
        objGateKeysCheck.setDropFrame(bDropFrame);
        objGateKeypadPillar.setDropFrame(bDropFrame);
        objRollGateFrontPillars.setDropFrame(bDropFrame);
        
        objTipArrowUpDown.setDropFrame(bDropFrame);
        objTipArrowRightLeft.setDropFrame(bDropFrame);
        objTipArrowLeftRight.setDropFrame(bDropFrame);
        
        objFence.setDropFrame(bDropFrame);
        objWalkway.setDropFrame(bDropFrame);
        objAlien.setDropFrame(bDropFrame);
        objAlienEggs.setDropFrame(bDropFrame);
        objAlienHatch.setDropFrame(bDropFrame);
        objAlienShip.setDropFrame(bDropFrame);
        
        objAlienShipEnergyBall.setDropFrame(bDropFrame);
        objAlienBloodSplat.setDropFrame(bDropFrame);
        
        objPresBloodScreen.setDropFrame(bDropFrame);
        
        objMiscSacks.setDropFrame(bDropFrame);
        objMiscBoxes.setDropFrame(bDropFrame);
        objMiscBarrels.setDropFrame(bDropFrame);
        objMiscMailbox.setDropFrame(bDropFrame);
        
        objSubwayEntranceBack.setDropFrame(bDropFrame);
        objSubwayEntranceFront.setDropFrame(bDropFrame);
        
        objCatLadder.setDropFrame(bDropFrame);
        
        objSkybeamJump.setDropFrame(bDropFrame);
        objSkyAtennaMast.setDropFrame(bDropFrame);
        
        objMiscAwards.setDropFrame(bDropFrame);
        
        objPresGolfClub.setDropFrame(bDropFrame);
        objPresArmBack.setDropFrame(bDropFrame);
        objPresArmFront.setDropFrame(bDropFrame);
        objPresFlashHG.setDropFrame(bDropFrame);
        objPresFlashSG.setDropFrame(bDropFrame);
        objPresFlashM16.setDropFrame(bDropFrame);
        objPresFlashMini.setDropFrame(bDropFrame);
        objPresFlashGL.setDropFrame(bDropFrame);
        
        objPresident.setDropFrame(bDropFrame);
        objPresBloodSpray.setDropFrame(bDropFrame);
        objAlienEggBloodSpray.setDropFrame(bDropFrame);
        
        objButtonMove.setDropFrame(bDropFrame);
        objButtonStop.setDropFrame(bDropFrame);
        objButtonCycle.setDropFrame(bDropFrame);
        objButtonAction.setDropFrame(bDropFrame);
        objButtonMelee.setDropFrame(bDropFrame);
        objButtonNuke.setDropFrame(bDropFrame);
        objButtonShoot.setDropFrame(bDropFrame);
        
        objGunShowTable.setDropFrame(bDropFrame);
        
        objBuyAmmoHandGun.setDropFrame(bDropFrame);
        objBuyAmmoM16.setDropFrame(bDropFrame);
        objBuyAmmoMiniGun.setDropFrame(bDropFrame);
        objBuyAmmoShotGun.setDropFrame(bDropFrame);
        objBuyAmmoRpg.setDropFrame(bDropFrame);
        
        objBuyFirstAid.setDropFrame(bDropFrame);
        objBuyM16.setDropFrame(bDropFrame);
        objBuyMiniGun.setDropFrame(bDropFrame);
        objBuyShotGun.setDropFrame(bDropFrame);
        objBuyRpg.setDropFrame(bDropFrame);
        
        objExplosion.setDropFrame(bDropFrame);
        
        objPresCheck.setDropFrame(bDropFrame);
        objShelterGrey.setDropFrame(bDropFrame);
        objShelterRed.setDropFrame(bDropFrame);
        
        objCodePaper.setDropFrame(bDropFrame);
        
        objScoreAmmo.setDropFrame(bDropFrame);
        objScoreHealth.setDropFrame(bDropFrame);
        objScoreKills.setDropFrame(bDropFrame);
        objScoreLevel.setDropFrame(bDropFrame);
        objScoreMoney.setDropFrame(bDropFrame);
        
    }
    
    private void adjustScoreboardYpos(int intSpacingFromTop) {
    	//adjust spacing from top
        objScoreHealth.setYpos(0, intSpacingFromTop + 1);
        // Ammo sits 1 pixel below health, and money sits 1 pixel below kills. A spacing of 10 with
        // a health height of 30 puts health at 11 and ammo at 42.
        objScoreAmmo.setYpos(0, (objScoreHealth.getYpos(0) + objScoreHealth.getHeight() + 1));
        
        objScoreKills.setYpos(0, intSpacingFromTop + 1);
        objScoreMoney.setYpos(0, (objScoreKills.getYpos(0) + objScoreKills.getHeight() + 1));
        
        // The level icon uses a 5 pixel offset, while the menus use the raw spacing.
        objScoreLevel.setYpos(0, intSpacingFromTop + 5);
        
        amStart.setYposMenu(intSpacingFromTop);
        amMain.setYposMenu(intSpacingFromTop);
        amOptions.setYposMenu(intSpacingFromTop);
        amPause.setYposMenu(intSpacingFromTop);
    }

	/**
	 * Painting score information board
	 * @param c
	 */
	public void paintObjectsPost(Canvas c) {

		// The kill count goes into the slot whose id is CONST_TEXT_LIVES_ID.
		textScores.setBoardText(CONST_TEXT_LIVES_ID, String.valueOf(intScoreKills), Paint.Align.RIGHT);
		textScores.setBoardText(CONST_TEXT_MONEY_ID, 
				TextFormat.FormatDollarSign(String.valueOf(intScoreMoney)).trim(),
				Paint.Align.RIGHT);
		
		textScores.setBoardText(CONST_TEXT_HEALTH_ID, String.valueOf(intPresHealth), Paint.Align.LEFT);
        
        //ammo remaining
        textScores.setBoardText(CONST_TEXT_AMMO_ID, String.valueOf(AmmunitionRemaining()), Paint.Align.LEFT);
        
       
        //Show Level and Game score
        //only in store or within play
        boolean bShowText = bInStore || amGplayControl.getVisible();
        objScoreLevel.setVisible(0, bShowText);
        textScores.setVisible(CONST_TEXT_FOOTER_ID, bShowText);
        textScores.setVisible(CONST_TEXT_TITLE_ID, bShowText);
        if (bShowText) {
        	if (bInStore) { 
        		// In the store the title shows one more than intStartLevel, so level 1 shows "L
        		// 2".
        		textScores.setBoardText(CONST_TEXT_TITLE_ID, "L " + String.valueOf(intStartLevel + 1), 
        				ConvertToScaleGameObjUpToHD(20), Color.CYAN,
        				Paint.Align.LEFT);
        	}else {
        		textScores.setBoardText(CONST_TEXT_TITLE_ID, "L " + String.valueOf(intStartLevel), 
        				ConvertToScaleGameObjUpToHD(20), Color.CYAN,
        				Paint.Align.LEFT);
        	}
    		// Footer text is set only while the board is shown; the hidden text keeps its last
    		// value.
    		textScores.setBoardText(CONST_TEXT_FOOTER_ID, String.valueOf(intScoreGame), Paint.Align.CENTER);
        	
        	textScores.setBoardFooter(_context.getResources().getString(R.string.BOARD_FOOTER));
        }
	}
	
	private boolean IsPlaceAliensDeltaReached(boolean bClear) {
		
		// Clearing sets the timer to 0 before the test, so a clearing call always returns false.
		if (bClear) {
			longPlaceAliensDelta = 0;
		}
		
		return longPlaceAliensDelta >= CONST_ALIEN_ANIMATIONS;
	}
	
	private boolean IsNukeFootbalAnimationDeltaReached(boolean bClear) {
		
		// Clearing sets the timer to 0 before the test, so a clearing call always returns false.
		if (bClear) {
			longNukeFbAnimationDelta = 0;
		}
		
		return longNukeFbAnimationDelta >= CONST_NUKE_FB_ANIMATION;
	}
	
	
	/**
	 * Determine if the logic should be processed or not
	 * Based on fading, text boards, etc
	 */
	private void ProcessLogic() {
		// All game logic, loopTask.run() included, pauses while a fade is running.
		if (intWorldFade > 0) {
			return;
		}
		// Logic also pauses while the radio board has items and item 0 has misc value 1.
		if (tbRadioComm.getCurrentItemsCount() > 0 && 
				tbRadioComm.getMisc(0) == 1) {
			return;
		}
		ProcessShelterEntry();
		ProcessPresidentPos(false);
		ProcessWorldAction();
		processAlienShip();
		processAlienActions();
		ProcessFireWeapon();
		loopTask.run();
	}

	public void calculateLogic() {
			
		// Nothing runs before initialization, timers included.
		if (!bInitialized) {
			return;
		}

		ProcessLogic();

	    
		// These timers are reset only after ProcessLogic has run. A timer that reached its limit
		// last frame therefore reads as reached for exactly one ProcessLogic call. With 16 per
		// frame, 19 additions reach 304, and the next call sees it reached before the reset to 0
		// plus 16.
		if (longPlaceAliensDelta >= CONST_ALIEN_ANIMATIONS) {
			longPlaceAliensDelta = 0;
		}
		// Time accumulates even when ProcessLogic returned early during a fade or a radio message.
		longPlaceAliensDelta += _mainView.getLogicDeltaTime();
		
		if (longNukeFbAnimationDelta >= CONST_NUKE_FB_ANIMATION) {
			longNukeFbAnimationDelta = 0;
		}
		longNukeFbAnimationDelta += _mainView.getLogicDeltaTime();
		
		//During Presidential Jump
		if (bProcessingPresJump) { 
			// This counts logic calls, not elapsed time. The block runs on the 401st call while
			// jumping.
			intProcessingPresJumpCnt ++;
			if (intProcessingPresJumpCnt > CONST_PROCESSING_END) {
				// bProcessingPresJump stays set here, so the count starts again from 0 if it is
				// not cleared elsewhere.
				intProcessingPresJumpCnt = 0;
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, CONST_PROCESSING_PRES_JUMP2);
				//unlock alien direction
				if (!bFireNuke) {
					// While a nuke is being fired, the alien direction stays locked.
					objAlien.setLockDirection(false);
					
				}
			}
		}else {
			// Any partial count is dropped as soon as jump processing stops, so each jump counts
			// from 0.
			intProcessingPresJumpCnt = 0;
		}
		
	}

	public void paintSplash(Canvas canvas) {
		if (screenWidth == 0) {
		}
	}
	
	/**
	 * Show and run through the Nuke Explosion
	 * @param c
	 */
	private void paintNuke(Canvas c) {
		objNukeExplosion.drawLayers(c);
		// Once the explosion is dead, the nuke world is loaded and the aliens are placed. Clearing
		// bFireNuke also lets the jump timer unlock alien direction again.
		if (objNukeExplosion.getIsDead(0)) {
			//load the nuke world
			loadWorld(CONST_WORLD_NUKE);
			
			PlaceNukedAliensOnGround();
			bFireNuke = false;
		}
	}
	
	private void paintFade(Canvas c) {
		if (intWorldFade > 0) {
			//fade out
			intWorldFade = intWorldFade - 3;
			c.drawARGB(intWorldFade, 0, 0, 0);
			//Allow Game to Start
			if (intWorldFade < 105) {
				intWorldFade = 0;
			}
		}
	}
	
	//Draw the objects in the sorted order
	private void paintObjectsOrder(Canvas c) {
		for (int i = 0; i < listCanvasDrawOrder.size();i++) {
			// Null entries are skipped. Every other entry must hold both "item" and "object", or
			// unboxing throws.
			if (listCanvasDrawOrder.get(i) == null) {
				continue;
			}
			long lItem = listCanvasDrawOrder.get(i).get("item");
			long lObjectCode = listCanvasDrawOrder.get(i).get("object");
			// While the president is in the shelter, neither he nor his jump shadow is drawn.
			if (lObjectCode == objPresident.getClassIdNum()) {
				//skip draw President if he is in shelter
				if (bPresInShelter) {
					continue;
				}
				//paint jump shadow
				addCanvasObjectItem(objPresJumpShadow, 25, 0);
				//Painting President Custom
				if (bInStore) {
					addCanvasObjectItem(objPresident, 45, (int)lItem);
				}else {
					addCanvasObjectItem(objPresident, 25, (int)lItem);
				}
			}else if (lObjectCode == objAlien.getClassIdNum()) {
				addCanvasObjectItem(objAlien, 25, (int)lItem);
			}else if (lObjectCode == objAlienEggs.getClassIdNum()) {
				addCanvasObjectItem(objAlienEggs, 25, (int)lItem);
			}else if (lObjectCode == objAlienHatch.getClassIdNum()) {
				addCanvasObjectItem(objAlienHatch, 25, (int)lItem);
			}else if (lObjectCode == objMiscAwards.getClassIdNum()) {
				addCanvasObjectItem(objMiscAwards, 25, (int)lItem);
			}else if (lObjectCode == objMiscBarrels.getClassIdNum()) {
				addCanvasObjectItem(objMiscBarrels, 25, (int)lItem);
			}else if (lObjectCode == objMiscBoxes.getClassIdNum()) {
				addCanvasObjectItem(objMiscBoxes, 25, (int)lItem);
			}else if (lObjectCode == objMiscMailbox.getClassIdNum()) {
				addCanvasObjectItem(objMiscMailbox, 25, (int)lItem);
			}else if (lObjectCode == objMiscSacks.getClassIdNum()) {
				addCanvasObjectItem(objMiscSacks, 25, (int)lItem);
			}else if (lObjectCode == objSubwayEntranceFront.getClassIdNum()) {
				addCanvasObjectItem(objSubwayEntranceFront, 25, (int)lItem);
			}else if (lObjectCode == objMiscNukeFootball.getClassIdNum()) {
				addCanvasObjectItem(objMiscNukeFootball, 25, (int)lItem);
			}
		}
	}
	
	private void paintObjectsDrawOrder(Canvas c) {
		
		//prepare draw order
		listCanvasDrawOrder.clear();
		
		//President base area, offset while jumping
		//This section allows to overlap Alien and other objects behind/infront of president
		int intPresZorder = (int)(objPresident.getHeight() * 0.40f);
		int intPresJump = 0; 
		if (bPresJumping) {
			intPresJump = (int) (objPresident.getPointValue(0) - objPresident.getYpos(0));
		}
		intPresZorder = intPresZorder + intPresJump;
		listCanvasDrawOrder.addAll(objPresident.prepDrawOrderExternal(intPresZorder));
		//Main Alienz
		if (objAlien.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objAlien.prepDrawOrderExternal(0));
		}
		if (objAlienEggs.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objAlienEggs.prepDrawOrderExternal(0));
		}
		if (objAlienHatch.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objAlienHatch.prepDrawOrderExternal(0));
		}
		//Area Objects
		if (objMiscBarrels.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objMiscBarrels.prepDrawOrderExternal(0));
		}
		if (objMiscSacks.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objMiscSacks.prepDrawOrderExternal(0));
		}
		if (objMiscBoxes.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objMiscBoxes.prepDrawOrderExternal(0));
		}
		if (objMiscMailbox.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objMiscMailbox.prepDrawOrderExternal(0));
		}
		if (objMiscAwards.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objMiscAwards.prepDrawOrderExternal(0));
		}
		if (objSubwayEntranceFront.getCurrentItemsCount() > 0) {
			listCanvasDrawOrder.addAll(objSubwayEntranceFront.prepDrawOrderExternal(0));
		}
		
		//football only show on correct world
		if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 0 &&
				intCurrentWorld == CONST_WORLD_FENCE) {
			if (objMiscNukeFootball.getCurrentItemsCount() > 0) {
				listCanvasDrawOrder.addAll(objMiscNukeFootball.prepDrawOrderExternal(0));
			}
		}else if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 2 &&
				intCurrentWorld == 2) {
			if (objMiscNukeFootball.getCurrentItemsCount() > 0) {
				listCanvasDrawOrder.addAll(objMiscNukeFootball.prepDrawOrderExternal(0));
			}
		}else if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
			if (objMiscNukeFootball.getCurrentItemsCount() > 0) {
				listCanvasDrawOrder.addAll(objMiscNukeFootball.prepDrawOrderExternal(0));
			}
		}
		
		//Sort on z-level
		if (listCanvasDrawOrder.size() > 1) {
			// Collections.sort is stable, so entries with equal zpos keep the order they were
			// added in. The president goes in first, then aliens, eggs, hatch, misc objects and
			// the football.
			Collections.sort(listCanvasDrawOrder, new MapComparator("zpos"));
		}
		
		
		//paint the drawing order
		paintObjectsOrder(c);
		
	}

	private void paintObjectsStore(Canvas c) {
		//Adjust Store objects, only when walking
		if (bInStore && !IsAtWalkwayStart() && !IsAtWalkwayEnd() &&
				loopTask.getCurrentDirection() != 0) {
			//first aid, guns, etc
			adjustObjCurrentPosX(objGunShowTable);
			adjustObjCurrentPosX(objBuyFirstAid);
			adjustObjCurrentPosX(objBuyShotGun);
			adjustObjCurrentPosX(objBuyM16);
			adjustObjCurrentPosX(objBuyMiniGun);
			adjustObjCurrentPosX(objBuyRpg);
			adjustObjCurrentPosX(objBuyAmmoHandGun);
			adjustObjCurrentPosX(objBuyAmmoShotGun);
			adjustObjCurrentPosX(objBuyAmmoM16);
			adjustObjCurrentPosX(objBuyAmmoMiniGun);
			adjustObjCurrentPosX(objBuyAmmoRpg);
		}
	}

}
