package com.pribera.android.alienspresident.lib;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;

/**
 * Builds the president as one composite sprite (body, legs, arms, golf club and one muzzle flash
 * per weapon) and keeps the jump shadow, blood spray and jump step values that go with it.
 */
public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
	int intCurrentPresident = 0;
	
	SpriteStatic objPresJumpShadow;
	SpriteAnimatedPhysics objPresBloodSpray;			//Used to create Blood particle effect
	
	SpriteAnimatedPhysics objPresident;
    SpriteAnimatedPhysics objPresLegs;
    SpriteAnimatedPhysics objPresArmFront;			//Simply facing the front of the president's "Front" arm
    SpriteAnimatedPhysics objPresArmBack;			//Rotating component of the back arm
    SpriteAnimatedPhysics objPresGolfClub;
    SpriteAnimatedPhysics objPresFlashHG;			//Weapon flash/fire animation for the handgun
    SpriteAnimatedPhysics objPresFlashSG;
    SpriteAnimatedPhysics objPresFlashM16;
    SpriteAnimatedPhysics objPresFlashMini;
    SpriteAnimatedPhysics objPresFlashGL;

    float _fScaleGameObjectFractionHD;

	int intPresJumpSteps;
	float fPresJumpIncrement;
		
	float fPresShadowJumpIncrement;
	
	public int PRES_TOP;

    int screenWidth;

	/**
	 * Returns false, before the shadow, blood spray, flash frames and placement are set up, when
	 * loading leaves the back arm with fewer than 5 alive animation sets. screenWidth, PRES_TOP
	 * and _fScaleGameObjectFractionHD must be set before this is called.
	 */
	public boolean initilizePresidentsObjects(){

		//Define the President
		objPresident = new SpriteAnimatedPhysics(1, this);
		objPresident.setAnimationAliveLoop(true);
		objPresident.setAnimationDeltaDefault(25);
		objPresident.setFirstFrameIsIdleAlive(true);
		objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
		objPresident.setCenterScaleDrawingX(true);
		
		//Define the Legs
		objPresLegs = new SpriteAnimatedPhysics(1, this);
		objPresLegs.setAnimationAliveLoop(true);
		objPresLegs.setFirstFrameIsIdleAlive(true);
		
		//Define the Front arm
		objPresArmFront = new SpriteAnimatedPhysics(1, this);
		objPresArmFront.setAnimationAliveLoop(true);
		objPresArmFront.setFirstFrameIsIdleAlive(true);
		objPresArmFront.setDefaultRotatePoint(1);
		
		//Define the back arm
		objPresArmBack = new SpriteAnimatedPhysics(1, this); //Arm with Handgrip 
		objPresArmBack.setAnimationAliveLoop(true);
		objPresArmBack.setFirstFrameIsIdleAlive(true);
		objPresArmBack.setDefaultRotatePoint(6);
		
		//Define Golf Club
		objPresGolfClub = new SpriteAnimatedPhysics(1, this);
		objPresGolfClub.setAnimationAliveLoop(true);
		objPresGolfClub.setFirstFrameIsIdleAlive(true);
		
		//Define Weapon Flash for Pistol
		objPresFlashHG = new SpriteAnimatedPhysics(1, this);
		objPresFlashHG.setAnimationAliveLoop(false);
		objPresFlashHG.setAnimationDeltaDefault(50);
		objPresFlashHG.setDeadCounterMax(0);
		objPresFlashHG.setPauseAnimationChildExclude(true);
        objPresFlashHG.setIdleAnimationChildExclude(true);
        objPresFlashHG.setScaleDrawAll(1.2f);

		//Define Weapon Flash for shotgun
		objPresFlashSG = new SpriteAnimatedPhysics(1, this);
		objPresFlashSG.setAnimationAliveLoop(false);
		objPresFlashSG.setAnimationDeltaDefault(50);
		objPresFlashSG.setDeadCounterMax(0);
		objPresFlashSG.setPauseAnimationChildExclude(true);
        objPresFlashSG.setIdleAnimationChildExclude(true);

		//Define Weapon Flash for M16
		objPresFlashM16 = new SpriteAnimatedPhysics(1, this);
		objPresFlashM16.setAnimationAliveLoop(false);
		objPresFlashM16.setAnimationDeltaDefault(50);
		objPresFlashM16.setDeadCounterMax(0);
		objPresFlashM16.setPauseAnimationChildExclude(true);
        objPresFlashM16.setIdleAnimationChildExclude(true);

		//Define Weapon Flash for Minigun
		objPresFlashMini = new SpriteAnimatedPhysics(1, this);
		// Loops, unlike the other flashes, which play once.
		objPresFlashMini.setAnimationAliveLoop(true);
		objPresFlashMini.setAnimationDeltaDefault(50);
		objPresFlashMini.setDeadCounterMax(0);
		objPresFlashMini.setPauseAnimationChildExclude(true);
		objPresFlashMini.setIdleAnimationChildExclude(true);

		//Define Weapon Flash for Grenade Launcher
		objPresFlashGL = new SpriteAnimatedPhysics(1, this);
		objPresFlashGL.setAnimationAliveLoop(false);
		objPresFlashGL.setAnimationDeltaDefault(50);
		objPresFlashGL.setDeadCounterMax(0);
		objPresFlashGL.setPauseAnimationChildExclude(true);
		objPresFlashGL.setIdleAnimationChildExclude(true);
		
		//Apply Parent Child relational
		objPresArmBack.addChild(objPresFlashHG, 100,false);
		objPresArmFront.addChild(objPresFlashM16,100,false);
		objPresArmFront.addChild(objPresFlashSG,100,false);
		objPresArmFront.addChild(objPresFlashMini,100,false);
		objPresArmFront.addChild(objPresFlashGL,100,false);
		
		objPresident.addChild(objPresLegs,101,false);
		objPresident.addChild(objPresGolfClub,101,false);
		objPresident.addChild(objPresArmFront,100,false);
		objPresident.addChild(objPresArmBack,101,false);
		
		
		//Start President with idle system
		objPresident.setAnimationIdle(true,false,true,true);
		
		
		// Must run before any getWidth, getHeight or getAnimationSprite size call below, because
		// every offset and jump value is derived from the loaded bitmaps.
		LoadPresidentBitmaps(intCurrentPresident);
		
		if (objPresArmBack.getAnimationSetsAlive()<5) return false;
	
		//Shadow shown under the president while jumping
		objPresJumpShadow = new SpriteStatic(1,R.drawable.obama_jump_shadow,0,this,_fScaleGameObjectFractionHD);
		objPresJumpShadow.spawnPlacement(0,0,0);
		objPresJumpShadow.setScaleDrawAll(2.8f);
		// Kept hidden until a jump shows it.
		objPresJumpShadow.setVisible(0,false);
		
		//Blood Spray Effect
		objPresBloodSpray = new SpriteAnimatedPhysics(8, this);
		objPresBloodSpray.setDeadCounterMax(20);
		objPresBloodSpray.setAnimationDeltaDefault(50);
		objPresBloodSpray.addAnimationSpriteAliveXmlAtlas(R.drawable.obama_attack_normal,R.raw.obama_attack_normal,null,_fScaleGameObjectFractionHD);

		//Jump steps and increments scaled from the president's and shadow's heights
		intPresJumpSteps = (int)(objPresident.getHeight()*1/(objPresident.getHeight()*.07f));
		// Each step moves 7% of the body height, e.g. 200 px gives 14 px, so 14 steps rise 196 px.
		fPresJumpIncrement = objPresident.getHeight()*.07f;
		// Shrinks by 0.07 twice, e.g. a 100 px shadow gives 0.49 px per step.
		fPresShadowJumpIncrement = objPresJumpShadow.getHeight()*.07f*.07f;
		
		//Manual Placements of the end point on a animation set
		//Back arm, flash effect for hand gun
		int intOffsetX = (int)(objPresArmBack.getWidth()*-.457f);
		int intOffsetY = (int)(objPresArmBack.getHeight()*-0.202f);
		objPresFlashHG.addAnimationSpriteAlive(R.drawable.flash_handgun_1,intOffsetX,intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX = (int)(objPresArmBack.getWidth()*-.7f);
		intOffsetY = (int)(objPresArmBack.getHeight()*-0.372f);
		objPresFlashHG.addAnimationSpriteAlive(R.drawable.flash_handgun_2,intOffsetX,intOffsetY,_fScaleGameObjectFractionHD);
		
		// The front arm flashes are sized from frame 1 of the front arm sets 2, 3, 4 and 5
		// (shotgun, M16, minigun, grenade launcher). The handgun flash uses the back arm's current
		// size instead.
		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(2,1)*-0.431f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(2,1)*0.165f);
		objPresFlashSG.addAnimationSpriteAlive(R.drawable.flash_shotgun_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(2, 1)*-0.664f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(2, 1)*0f);
		objPresFlashSG.addAnimationSpriteAlive(R.drawable.flash_shotgun_2, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);

		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(3,1)*-0.334f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(3,1)*0.153);
		objPresFlashM16.addAnimationSpriteAlive(R.drawable.flash_m16_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX= (int)(objPresArmFront.getAnimationSpriteWidthAlive(3, 1)*-0.557f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(3, 1)*-0.090f);
		objPresFlashM16.addAnimationSpriteAlive(R.drawable.flash_m16_2, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);

		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(4,1)*-.337f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(4,1)*0.51f);
		// The minigun repeats the same bitmap at three offsets. It is the only flash set to loop,
		// so the flicker keeps going while it fires.
		objPresFlashMini.addAnimationSpriteAlive(R.drawable.flash_mini_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(4,1)*-.347f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(4,1)*0.55f);
		objPresFlashMini.addAnimationSpriteAlive(R.drawable.flash_mini_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(4,1)*-.337f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(4,1)*0.62f);
		objPresFlashMini.addAnimationSpriteAlive(R.drawable.flash_mini_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);


		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(5,1)*-0.399f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(5,1)*0.108);
		objPresFlashGL.addAnimationSpriteAlive(R.drawable.flash_gl_1, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);
		intOffsetX = (int)(objPresArmFront.getAnimationSpriteWidthAlive(5,1)*-0.534f);
		intOffsetY = (int)(objPresArmFront.getAnimationSpriteHeightAlive(5,1)*-0.01);
		objPresFlashGL.addAnimationSpriteAlive(R.drawable.flash_gl_2, intOffsetX, intOffsetY,_fScaleGameObjectFractionHD);

		//Used for default placement
		objPresident.spawnPlacement(screenWidth / 6, PRES_TOP);
		objPresLegs.spawnPlacement(screenWidth / 6, PRES_TOP);
		objPresArmFront.spawnPlacement(screenWidth / 6, PRES_TOP);
		objPresArmBack.spawnPlacement(screenWidth / 6, PRES_TOP);
		this.setPresidentDirectionX(2);
		return true;
	}

}
