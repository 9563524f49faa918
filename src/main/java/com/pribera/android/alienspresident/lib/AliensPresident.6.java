package com.pribera.android.alienspresident.lib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.TextBoard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CORE FUNCTIONAL CLASS OF AliensPresident GAME
 *
 */

public class AliensPresident extends MainProcessAbstract
        implements AnimatedMenu.MenuListener
{
	/**
	 * These are base values. initilizeObjects rescales them for the current resolution, and
	 * replaces the Y fire speed with a fraction of screen height, so read them only after that
	 * call.
	 */
	public int ALIEN_SHIP_FIRE_SPEED_X = 2;
	public int ALIEN_SHIP_FIRE_SPEED_Y = 2;
	public int ALIEN_YPOS_MAX = 110;
	public int ALIEN_YPOS_STEP = 10;
	
	//start - pres walk
	public int WALK_SPEED_PRES		 		= 3;
	public int WALK_SPEED_PRES_ADJ			= 1;
	public int WALK_SPEED_ALIEN_DEFAULT		= 1;
	public int PRES_TOP;
	
	//start - aliens
	public int ALIEN_TOP;

	//start - setup objects
	int screenHeight;
	int screenWidth;
	int screenCenterX;
	public int SHELTER_TOP;
	ArrayList<HashMap<String, Long>> listCanvasDrawOrder;
	
	
	public LoopTask loopTask;
	
	//Paint
	Paint paintBody;
	Paint paintHeading;
	
    DatabaseMgr dbMgr;
    DatabaseSystem dbSystem;

	//scaling
	float _fScaleGameObjectFractionHD;
	float _fScaleGameObjectFraction = 1.0f;
	float _fScaleWorldFraction = 1.0f;
	Context _context;

	//president state
	int[] intAmmunitionRemainingByWeapon;
	int intPresFacing;
	int intPresXpos;
	int intPresYpos;
	int intWalkwayEnds;
	int intWalkwayStart;

	//sprites
	SpriteAnimatedPhysics objAlien;
	SpriteAnimatedPhysics objAlienBloodSplat;
	SpriteAnimatedPhysics objAlienEggBloodSpray;
	SpriteAnimatedPhysics objAlienEggs;
	SpriteAnimatedPhysics objAlienHatch;
	SpriteAnimatedPhysics objAlienShip;
	SpriteStatic objAlienShipEnergyBall;
	SpriteStatic objBuyAmmoHandGun;
	SpriteStatic objBuyAmmoM16;
	SpriteStatic objBuyAmmoMiniGun;
	SpriteStatic objBuyAmmoRpg;
	SpriteStatic objBuyAmmoShotGun;
	SpriteStatic objBuyFirstAid;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyRpg;
	SpriteStatic objBuyShotGun;
	SpriteStatic objCodePaper;
	SpriteAnimatedPhysics objExplosion;
	SpriteStatic objGunShowTable;
	SpriteAnimatedPhysics objMiscAwards;
	SpriteAnimatedPhysics objMiscBarrels;
	SpriteAnimatedPhysics objMiscBoxes;
	SpriteAnimatedPhysics objMiscMailbox;
	SpriteAnimatedPhysics objMiscNukeFootball;
	SpriteAnimatedPhysics objMiscSacks;
	SpriteStatic objPresBloodScreen;
	SpriteStatic objPresCheck;
	SpriteAnimatedPhysics objPresident;
	SpriteStatic objScoreAmmo;
	SpriteStatic objScoreHealth;
	SpriteStatic objScoreKills;
	SpriteStatic objScoreLevel;
	SpriteStatic objScoreMoney;
	SpriteStatic objShelterGrey;
	SpriteStatic objShelterRed;
	SpriteStatic objSkyAtennaMast;
	SpriteStatic objSkybeamJump;
	SpriteStatic objWalkway;

	//text boards
	TextBoard textCodePaper;
	TextBoard textScores;
    
	/**
	 * Builds every sprite, text board and shop item, then places the president at screen center.
	 * It returns false as soon as a required animation set fails to load, leaving later objects
	 * unbuilt. Speed and position constants are rescaled in place, so a second call would scale
	 * them again.
	 */
	public boolean initilizeObjects()
	{
		
		WALK_SPEED_PRES = ConvertToScaleGameObjUpToHD(WALK_SPEED_PRES);		
		WALK_SPEED_PRES_ADJ = ConvertToScaleGameObjUpToHD(WALK_SPEED_PRES_ADJ);
		// Scaling 2 and halving keeps fractional scales from rounding a speed of 1 up too early.
		// Integer division can still give 0: a scaled value of 1 becomes 1/2 = 0.
		WALK_SPEED_ALIEN_DEFAULT = ConvertToScaleGameObjUpToHD(2) / 2;
		// A speed of 0 would leave aliens standing still, so 1 is the floor.
		if (WALK_SPEED_ALIEN_DEFAULT < 1)
		{
			WALK_SPEED_ALIEN_DEFAULT = 1;
		}
		ALIEN_SHIP_FIRE_SPEED_X = ConvertToScaleGameObjUpToHD(ALIEN_SHIP_FIRE_SPEED_X);
		// This depends only on screenHeight, which must already be set. On a 720 px screen, 720 *
		// 0.025 = 18.
		ALIEN_SHIP_FIRE_SPEED_Y = (int) (screenHeight * .025f);
		ALIEN_YPOS_MAX = ConvertToScaleGameObjUpToHD(ALIEN_YPOS_MAX);
		ALIEN_YPOS_STEP = ConvertToScaleGameObjUpToHD(ALIEN_YPOS_STEP);

        dbMgr = new DatabaseMgr(_context);
        dbMgr.open();
        dbSystem = new DatabaseSystem(_context);
        
		LoadSettings();
		
		objShelterRed			= new SpriteStatic(50, R.drawable.shelter_red_on, R.drawable.shelter_red_off, this, _fScaleGameObjectFractionHD);
		objShelterGrey			= new SpriteStatic(50, R.drawable.shelter_grey_on, R.drawable.shelter_grey_off, this, _fScaleGameObjectFractionHD);
		objCodePaper			= new SpriteStatic(1, R.drawable.code_paper, 0, this, _fScaleGameObjectFractionHD);
        
		textCodePaper = new TextBoard(_context, 0, 2, screenWidth, screenHeight, _fScaleGameObjectFraction);
		// The board width comes from the code-paper sprite, so that sprite must be built first.
		textCodePaper.setBoardWidth(objCodePaper.getWidth());
		textCodePaper.setDefaultTextSize(ConvertToScaleGameObjUpToHDDownFromHD((int)48));
		textCodePaper.setDefaultTextColor(0xffb60404);
		textCodePaper.setDefaultTextAlign(Paint.Align.CENTER);
		textCodePaper.setDrawRectType(0);
		textCodePaper.setBoardMargins((int)0);
		textCodePaper.setTapContinue(false);
        
        initInterfaces();
        
        initWorldObjects(_context);
        
		//sprites
		if (!initilizePresidentsObjects())
		{
			//failed
			return false;
		}

		//place objects in world
		objSkybeamJump			= new SpriteStatic(196, R.drawable.walkway_skybeam_walk_hd, R.drawable.walkway_skybeam_jump_hd, this, _fScaleWorldFraction);
		objSkyAtennaMast			= new SpriteStatic(1, R.drawable.world_atenna_mast, 0, this, _fScaleWorldFraction);

		objAlien				= new SpriteAnimatedPhysics(100, this);
		objAlien.setAnimationAliveLoop(true);
		objAlien.setAnimationDeadLoop(false);
		objAlien.setFirstFrameIsIdleAlive(true);
		objAlien.setUseDrawOrder(true);
		objAlien.setAnimationDeltaDefault(50);
		objAlien.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_walk_normal, R.raw.alien_walk_normal, null, _fScaleGameObjectFractionHD);
		objAlien.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_walk_invis, R.raw.alien_walk_invis, null, _fScaleGameObjectFractionHD);
		objAlien.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_attack_normal, R.raw.alien_attack_normal, null, _fScaleGameObjectFractionHD);
		
		objAlien.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_died_normal, R.raw.alien_died_normal, null, _fScaleGameObjectFractionHD);
		objAlien.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_died_headshot, R.raw.alien_died_headshot, null, _fScaleGameObjectFractionHD);
		objAlien.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_died_explode, R.raw.alien_died_explode, null, _fScaleGameObjectFractionHD);
		objAlien.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_died_nuked, R.raw.alien_died_nuked, null, _fScaleGameObjectFractionHD);
		objAlien.setDeadCounterMax(160.0f);
		objAlien.setbRandomSpeed(true);
		
		// Three alive and four dead atlases were added, 7 in all. A lower total means one failed
		// to load, and the game cannot run without it.
		if (objAlien.getAnimationSetsAlive() + objAlien.getAnimationSetsDead() < 7)
		{
			return false;
		}	
		
		// Feet rest a quarter of the way down the walkway image. Screen 720, walkway 80, president
		// 150 gives 720 - 60 - 150 = 510. objWalkway and objPresident must already be set when
		// this runs.
		PRES_TOP = screenHeight - (int)(objWalkway.getHeight()*0.75) - objPresident.getHeight();
		// Same baseline as the president, so aliens and president stand on the same line.
		ALIEN_TOP = screenHeight - (int)(objWalkway.getHeight()*0.75) - objAlien.getHeight();
		// The shelter bottom sinks 6 scaled pixels below the walkway top, so it overlaps the
		// walkway edge instead of floating on it.
		SHELTER_TOP = (int)objWalkway.getYpos(0) - objShelterGrey.getHeight() + (int)(6 * _fScaleGameObjectFraction);

		// This must follow the rescale above so the loop moves at the scaled walk speed. loopTask
		// must already exist.
		loopTask.setSpeed(WALK_SPEED_PRES);
		
		objAlienEggs			= new SpriteAnimatedPhysics(60, this);
		objAlienEggs.setAnimationAliveLoop(true);
		objAlienEggs.setAnimationDeadLoop(false);
		objAlienEggs.setFirstFrameIsIdleAlive(true);
		objAlienEggs.setAnimationDeltaDefault(100);
		objAlienEggs.setHitCounterMax(3.0f);
		objAlienEggs.setDeadCounterMax(320.0f);
		objAlienEggs.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_egg_normal, R.raw.alien_egg_normal, null, _fScaleGameObjectFractionHD);
		objAlienEggs.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_egg_dead, R.raw.alien_egg_dead, null, _fScaleGameObjectFractionHD);
		
		objAlienHatch			= new SpriteAnimatedPhysics(60, this);
		objAlienHatch.setAnimationAliveLoop(true);
		objAlienHatch.setAnimationDeadLoop(false);
		objAlienHatch.setAnimationDeltaDefault(50);
		objAlienHatch.setHitCounterMax(3.0f);
		objAlienHatch.setDeadCounterMax(320.0f);
		objAlienHatch.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_hatch_idle, R.raw.alien_hatch_idle, null, _fScaleGameObjectFractionHD);
		objAlienHatch.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_hatch_jump, R.raw.alien_hatch_jump, null, _fScaleGameObjectFractionHD);
		objAlienHatch.addAnimationSpriteDeadXmlAtlas(R.drawable.alien_hatch_dead, R.raw.alien_hatch_dead, null, _fScaleGameObjectFractionHD);	
		
		objAlienEggBloodSpray = new SpriteAnimatedPhysics(50, this);	
		objAlienEggBloodSpray.setDeadCounterMax(20.0f);
		objAlienEggBloodSpray.setAnimationDeltaDefault(50);
		objAlienEggBloodSpray.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_egg_blood_hit, R.raw.alien_egg_blood_hit, objAlienEggs, _fScaleGameObjectFractionHD);

		objMiscBoxes			= new SpriteAnimatedPhysics(60, this);
		objMiscBoxes.setAnimationAliveLoop(true);
		objMiscBoxes.setAnimationDeadLoop(false);
		objMiscBoxes.setFirstFrameIsIdleAlive(true);
		objMiscBoxes.setAnimationDeltaDefault(100);
		objMiscBoxes.setHitCounterMax(1.0f);
		objMiscBoxes.setDeadCounterMax(24.0f);
		objMiscBoxes.addAnimationSpriteAliveXmlAtlas(R.drawable.misc_box_normal, R.raw.misc_box_normal, null, _fScaleGameObjectFractionHD);
		objMiscBoxes.addAnimationSpriteDeadXmlAtlas(R.drawable.misc_box_explode, R.raw.misc_box_explode, null, _fScaleGameObjectFractionHD);

		objMiscSacks			= new SpriteAnimatedPhysics(60, this);
		objMiscSacks.setAnimationAliveLoop(true);
		objMiscSacks.setAnimationDeadLoop(false);
		objMiscSacks.setFirstFrameIsIdleAlive(true);
		objMiscSacks.setAnimationDeltaDefault(100);
		objMiscSacks.setHitCounterMax(1.0f);
		objMiscSacks.setDeadCounterMax(24.0f);
		objMiscSacks.addAnimationSpriteAliveXmlAtlas(R.drawable.misc_sack_normal, R.raw.misc_sack_normal, null, _fScaleGameObjectFractionHD);
		objMiscSacks.addAnimationSpriteDeadXmlAtlas(R.drawable.misc_sack_explode, R.raw.misc_sack_explode, null, _fScaleGameObjectFractionHD);
		
		objMiscBarrels			= new SpriteAnimatedPhysics(60, this);
		objMiscBarrels.setAnimationAliveLoop(true);
		objMiscBarrels.setAnimationDeadLoop(false);
		objMiscBarrels.setFirstFrameIsIdleAlive(true);
		objMiscBarrels.setAnimationDeltaDefault(100);
		objMiscBarrels.setHitCounterMax(2.0f);
		objMiscBarrels.setDeadCounterMax(24.0f);
		objMiscBarrels.addAnimationSpriteAliveXmlAtlas(R.drawable.misc_barrel_normal, R.raw.misc_barrel_normal, null, _fScaleGameObjectFractionHD);
		objMiscBarrels.addAnimationSpriteDeadXmlAtlas(R.drawable.misc_barrel_explode, R.raw.misc_barrel_explode, null, _fScaleGameObjectFractionHD);
		
		objMiscMailbox			= new SpriteAnimatedPhysics(60, this);
		objMiscMailbox.setAnimationAliveLoop(true);
		objMiscMailbox.setAnimationDeadLoop(false);
		objMiscMailbox.setAnimationDeltaDefault(100);
		objMiscMailbox.setHitCounterMax(2.0f);
		objMiscMailbox.setDeadCounterMax(24.0f);
		objMiscMailbox.addAnimationSpriteAliveXmlAtlas(R.drawable.misc_mailbox_normal, R.raw.misc_mailbox_normal, null, _fScaleGameObjectFractionHD);
		objMiscMailbox.addAnimationSpriteDeadXmlAtlas(R.drawable.misc_mailbox_explode, R.raw.misc_mailbox_explode, null, _fScaleGameObjectFractionHD);

		objMiscAwards			= new SpriteAnimatedPhysics(60, this);
		objMiscAwards.setAnimationAliveLoop(true);
		objMiscAwards.setAnimationDeadLoop(false);
		objMiscAwards.addAnimationSpriteAliveXmlAtlas(R.drawable.misc_awards, R.raw.misc_awards, null, _fScaleGameObjectFractionHD);

		objMiscNukeFootball		= new SpriteAnimatedPhysics(1, this);
		objMiscNukeFootball.setAnimationAliveLoop(true);
		objMiscNukeFootball.setAnimationDeltaDefault(50);
		objMiscNukeFootball.addAnimationSpriteAlive(R.drawable.misc_nuke_football, 0, 0, _fScaleGameObjectFractionHD);
		
		
		objPresBloodScreen		= new SpriteStatic(30, R.drawable.pres_blood_screen, 0, this, _fScaleGameObjectFractionHD);

		
		objAlienShip			= new SpriteAnimatedPhysics(2, this);
		objAlienShip.setScaleDrawAll(2);
		objAlienShip.setAnimationAliveLoop(true);
		objAlienShip.setAnimationDeltaDefault(50);
		// Without the ship image, setup stops here.
		if(!objAlienShip.addAnimationSpriteAlive(R.drawable.alien_mship, 0, 0, _fScaleGameObjectFractionHD)) {return false;}

		objAlienShipEnergyBall = new SpriteStatic(1, R.drawable.energy_ball, 0, this, _fScaleGameObjectFractionHD);
		
		objAlienBloodSplat		= new SpriteAnimatedPhysics(60, this);
		objAlienBloodSplat.setDeadCounterMax(20.0f);
		objAlienBloodSplat.setAnimationDeltaDefault(50);
		objAlienBloodSplat.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_blood_hit, R.raw.alien_blood_hit, objAlien, _fScaleGameObjectFractionHD);
		objAlienBloodSplat.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_blood_hit2, R.raw.alien_blood_hit2, objAlien, _fScaleGameObjectFractionHD);
		objAlienBloodSplat.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_blood_hs, R.raw.alien_blood_hs, objAlien, _fScaleGameObjectFractionHD);
		objAlienBloodSplat.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_blood_hit_dead, R.raw.alien_blood_hit_dead, objAlien, _fScaleGameObjectFractionHD);
		objAlienBloodSplat.addAnimationSpriteAliveXmlAtlas(R.drawable.alien_blood_hs_dead, R.raw.alien_blood_hs_dead, objAlien, _fScaleGameObjectFractionHD);
		
		// Five splat atlases were added. Any failure aborts the setup.
		if (objAlienBloodSplat.getAnimationSetsAlive()<5) {return false;}
		
		objExplosion			= new SpriteAnimatedPhysics(3, this);
		objExplosion.setDeadCounterMax(0.0f);
		objExplosion.setAnimationDeltaDefault(100);
		// Without the explosion atlas, setup stops here.
		if (!objExplosion.addAnimationSpriteAliveXmlAtlas(R.drawable.energy_explode_h50, R.raw.energy_explode_h50, null, _fScaleGameObjectFractionHD))
		{
			return false;
		}
		objExplosion.setScaleDrawAll(2);
		
		objScoreHealth = new SpriteStatic(1, R.drawable.score_health, 0, this, _fScaleGameObjectFractionHD);
		objScoreHealth.spawnPlacement(2,1,0.0f);
		objScoreAmmo = new SpriteStatic(1, R.drawable.score_ammo, 0, this, _fScaleGameObjectFractionHD);
		// Ammo sits directly below health in the left column, and money sits below kills on the
		// right.
		objScoreAmmo.spawnPlacement(2,objScoreHealth.getHeight(),0.0f);
		objScoreKills = new SpriteStatic(1, R.drawable.score_kills, 0, this, _fScaleGameObjectFractionHD);
        // The right column is offset by objScoreAmmo's width for both kills and money.
        objScoreKills.spawnPlacement(screenWidth - objScoreAmmo.getWidth()-2,1.0f,0.0f);
		objScoreMoney = new SpriteStatic(1, R.drawable.score_money, 0, this, _fScaleGameObjectFractionHD);
        objScoreMoney.spawnPlacement(screenWidth - objScoreAmmo.getWidth()-2,objScoreKills.getHeight(),0.0f);
		
        objScoreLevel = new SpriteStatic(1, R.drawable.score_level, 0, this, _fScaleGameObjectFractionHD);
        // The level badge is centered horizontally. Center 640 and width 400 give x 440.
        objScoreLevel.spawnPlacement(screenCenterX - (objScoreLevel.getWidth()/2),5.0f,0.0f);
        
		textScores = new TextBoard(_context, 0, 6, screenWidth, screenHeight, _fScaleGameObjectFraction);
		textScores.setBoardWidth((int)(objScoreLevel.getWidth() * 0.59f));
		textScores.setDefaultTextSize(ConvertToScaleGameObjUpToHD((int)21));
		textScores.setDefaultTextColor(0xff00ffff);
		textScores.setShadowLayer(10.0f, 0.0f, 0.0f, 0xfff83a1b);
		textScores.setDefaultTextAlign(Paint.Align.CENTER);
		textScores.setDefaultTextTypefaceStyle(Typeface.BOLD);
		textScores.setDrawRectType(0);
		textScores.setBoardMargins((int)0);
		textScores.setTapContinue(false);
		
		int intX = ConvertToScaleGameObjUpToHD(10);
		// The six score fields are spawned in a fixed order: health, ammo, kills, money, then two
		// fields inside the level badge. The board was created for 6, and this order gives each
		// field its index.
		textScores.spawnPlacement(objScoreHealth.getWidth() + intX, 
				objScoreHealth.getYpos(0) + (objScoreHealth.getHeight() /2) + (paintHeading.getFontSpacing()/3)
					, 0.0f);
		textScores.spawnPlacement(objScoreAmmo.getWidth() + intX, 
				objScoreAmmo.getYpos(0) + (objScoreAmmo.getHeight() /2) + (paintHeading.getFontSpacing()/3)
					, 0.0f);
		textScores.spawnPlacement(screenWidth - objScoreKills.getWidth() - intX, 
				objScoreKills.getYpos(0) + (objScoreMoney.getHeight() /2) + (paintHeading.getFontSpacing()/3)
					, 0.0f);
		textScores.spawnPlacement(screenWidth - objScoreMoney.getWidth() - intX, 
				objScoreMoney.getYpos(0) + (objScoreMoney.getHeight() /2) + (paintHeading.getFontSpacing()/3)
					, 0.0f);
		
		// The two level-badge fields start at 5.8% and 36.2% of the badge width.
		textScores.spawnPlacement(objScoreLevel.getXpos(0) + (objScoreLevel.getWidth() * 0.058f), 
				objScoreLevel.getYpos(0) + (objScoreLevel.getHeight() /2) + (paintHeading.getFontSpacing()/3)
					, 0.0f);
		textScores.spawnPlacement(objScoreLevel.getXpos(0) + (objScoreLevel.getWidth() * 0.362f), 
				objScoreLevel.getYpos(0) + (objScoreLevel.getHeight() /2) + (paintHeading.getFontSpacing()/3)
						, 0.0f);
		
		objPresCheck			= new SpriteStatic(1, 0,0,this, _fScaleGameObjectFraction );
        objPresCheck.spawnPlacement(intPresXpos,intPresYpos,0.0f);
	    objPresCheck.setSize(4, 4, 0);
	    
        objGunShowTable = new SpriteStatic(2, R.drawable.gun_show_table_h50, 0, this, _fScaleGameObjectFractionHD);
        objGunShowTable.setScaleDrawAll(2);
        //two table halves side by side, the second one mirrored
        objGunShowTable.spawnPlacement(ConvertToScaleGameObjUpToHD(6),PRES_TOP + (int)(objPresident.getHeight() * 0.17f),0.0f);
        objGunShowTable.spawnPlacement(objGunShowTable.getXpos(0) + objGunShowTable.getWidth(0),PRES_TOP + (int)(objPresident.getHeight() * 0.17f),0.0f);
        // Only index 1, the second half, is drawn mirrored.
        objGunShowTable.setdrawMirrorSprite(1,  true);
        
		//gun shop
        int intYText;
        
        // The item row sits 40% of the table height above the table, and the ammo row 94% of that
        // height below the item row. Table y 500 and height 100 give 460 and 554.
        intYText = (int)objGunShowTable.getYpos(0) - (int)(objGunShowTable.getHeight() * 0.4f);
        int intYAmmoText = intYText + (int)(objGunShowTable.getHeight() * 0.94f);
        objBuyFirstAid				= new SpriteStatic(1, R.drawable.buy_first_aid, 0, this, _fScaleGameObjectFractionHD);
        objBuyFirstAid.spawnPlacement(13,intYText,0.0f);
        // Weapons get only this value. First aid and ammo also get a point value in slot 0.
        objBuyFirstAid.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 25);
        objBuyFirstAid.setPointValue(0, 25);
        
        objBuyShotGun				= new SpriteStatic(1, R.drawable.buy_shotgun, 0, this, _fScaleGameObjectFractionHD);
        // Weapons run left to right, each 7 px after the previous item's right edge. Moving one
        // item shifts every item after it.
        objBuyShotGun.spawnPlacement((int)objBuyFirstAid.getXpos(0) + objBuyFirstAid.getWidth() + 7,intYText,0.0f);
        objBuyShotGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 350);
        
        objBuyAmmoShotGun				= new SpriteStatic(1, R.drawable.buy_ammo_shotgun, 0, this, _fScaleGameObjectFractionHD);
        // Each ammo icon sits 12 px right of its weapon's x, on the ammo row.
        objBuyAmmoShotGun.spawnPlacement((int)objBuyShotGun.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoShotGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 100);
        objBuyAmmoShotGun.setPointValue(0, 50);
        
        objBuyAmmoHandGun				= new SpriteStatic(1, R.drawable.buy_ammo_handgun, 0, this, _fScaleGameObjectFractionHD);
        // There is no handgun purchase, so handgun ammo goes in the first-aid column.
        objBuyAmmoHandGun.spawnPlacement((int)objBuyFirstAid.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoHandGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 50);
        objBuyAmmoHandGun.setPointValue(0, 100);
        
        objBuyM16				= new SpriteStatic(1, R.drawable.buy_m16, 0, this, _fScaleGameObjectFractionHD);
        objBuyM16.spawnPlacement((int)objBuyShotGun.getXpos(0) + objBuyShotGun.getWidth() + 7,intYText,0.0f);
        objBuyM16.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 900);
        
        objBuyAmmoM16				= new SpriteStatic(1, R.drawable.buy_ammo_m16, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoM16.spawnPlacement((int)objBuyM16.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoM16.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 150);
        objBuyAmmoM16.setPointValue(0, 50);
        

        objBuyMiniGun				= new SpriteStatic(1, R.drawable.buy_minigun, 0, this, _fScaleGameObjectFractionHD);
        objBuyMiniGun.spawnPlacement((int)objBuyM16.getXpos(0) + objBuyM16.getWidth() + 7,intYText,0.0f);
        objBuyMiniGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 2200);
        
        objBuyAmmoMiniGun				= new SpriteStatic(1, R.drawable.buy_ammo_minigun, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoMiniGun.spawnPlacement((int)objBuyMiniGun.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoMiniGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 400);
        objBuyAmmoMiniGun.setPointValue(0, 100);
        
        objBuyRpg				= new SpriteStatic(1, R.drawable.buy_gl, 0, this, _fScaleGameObjectFractionHD);
        objBuyRpg.spawnPlacement((int)objBuyMiniGun.getXpos(0) + objBuyMiniGun.getWidth() + 7,intYText,0.0f);
        objBuyRpg.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1600);
        
        objBuyAmmoRpg				= new SpriteStatic(1, R.drawable.buy_ammo_gl, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoRpg.spawnPlacement((int)objBuyRpg.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoRpg.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 200);
        objBuyAmmoRpg.setPointValue(0, 10);
        
        // Java zero-fills new arrays, so the loop below changes nothing. Slot 5 is the only slot
        // with a nonzero starting value.
        intAmmunitionRemainingByWeapon = new int[6];
        //set to zeros but the allowed first ammo
        for (int i = 0; i < 5; i++)
        {
        	intAmmunitionRemainingByWeapon[i] = 0;
        }
        // The loop stops at 4, so slot 5 has to be set here.
        intAmmunitionRemainingByWeapon[5] = 1;
        
        intWalkwayStart = 0;
        // The walkway spans the full screen width.
        intWalkwayEnds = screenWidth;
                
        int _paintByteNumberHeightText =  ConvertToScaleGameObjUpToHD((int)20);
        paintBody.setTextSize(_paintByteNumberHeightText);        

        intPresFacing = 0;
        intPresYpos = PRES_TOP;
        // Centering uses the width of the first alive animation. Center 640 and width 100 give x
        // 590.
        intPresXpos = (int) (screenCenterX - (objPresident.getAnimationSpriteWidthAlive(0)/2));
        
        objPresident.setXpos(0, intPresXpos);
        objPresident.setYpos(0, intPresYpos);

        	
        // This list is recreated on every init, so earlier entries are dropped.
        listCanvasDrawOrder = new ArrayList<HashMap<String, Long>>();
		// This is reached only when every checked animation set loaded.
		return true;
	}


}
