package com.pribera.android.alienspresident.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.TextBoard;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
    /**
     * These are defaults only; initInterfaces overwrites both from the screen size once the radio
     * board exists.
     */
    public int BOARD_MESSAGE_WINDOW_LEFT = 40;
    public int BOARD_MESSAGE_WINDOW_TOP = 20;
    float _fScaleGameObjectFraction = 1.0f;
    /**
     * This must be assigned before initInterfaces runs, because every HD-scaled sprite, joypad and
     * menu built there takes it.
     */
    float _fScaleGameObjectFractionHD;

    int buttonStyle = 1;

    SpriteStatic objSkybeamJump;
    SpriteStatic objSkyAtennaMast;
    SpriteAnimatedPhysics objCatLadder;
    SpriteAnimatedPhysics objRollGate;
    SpriteStatic objRollGateFrontPillars;
    SpriteStatic objGateKeypad;
    SpriteStatic objGateKeypadPillar;
    SpriteStatic objGateKeysCheck;
    SpriteAnimatedPhysics objTipArrowUpDown;
    SpriteAnimatedPhysics objTipArrowRightLeft;
    SpriteAnimatedPhysics objTipArrowLeftRight;
    SpriteAnimatedPhysics objSubwayEntranceFront;
    SpriteStatic objSubwayEntranceBack;
    SpriteAnimatedPhysics objExplosion;
    SpriteAnimatedPhysics objNukeExplosion;
    SpriteAnimatedPhysics objMiscSacks;
    SpriteAnimatedPhysics objMiscBoxes;
    SpriteAnimatedPhysics objMiscBarrels;
    SpriteAnimatedPhysics objMiscMailbox;
    SpriteAnimatedPhysics objMiscAwards;
    SpriteAnimatedPhysics objMiscNukeFootball;

    //AlienInvator specific objects
    SpriteAnimatedPhysics objAlien;
    SpriteAnimatedPhysics objAlienHatch;
    SpriteAnimatedPhysics objAlienEggs;
    SpriteStatic objAlienShipEnergyBall;
    SpriteAnimatedPhysics objAlienShip;
    SpriteAnimatedPhysics objAlienBloodSplat;
    SpriteAnimatedPhysics objAlienEggBloodSpray;
    SpriteAnimatedPhysics objPresBloodSpray;
    SpriteStatic objPresBloodScreen;

    //Shelter buildings
    SpriteStatic objShelterGrey;
    SpriteStatic objShelterRed;
    SpriteStatic objCodePaper;

    //Gun Store
    SpriteStatic objGunShowTable;
    SpriteStatic objBuyFirstAid;
    SpriteStatic objBuyM16;
    SpriteStatic objBuyRpg;
    SpriteStatic objBuyMiniGun;
    SpriteStatic objBuyShotGun;
    SpriteStatic objBuyAmmoHandGun;
    SpriteStatic objBuyAmmoShotGun;
    SpriteStatic objBuyAmmoMiniGun;
    SpriteStatic objBuyAmmoM16;
    SpriteStatic objBuyAmmoRpg;
    SpriteStatic objGO;

    //Background
    SpriteStatic objScoreMoney;
    SpriteStatic objScoreKills;
    SpriteStatic objScoreAmmo;
    SpriteStatic objScoreLevel;
    SpriteStatic objScoreHealth;
    SpriteStatic objFence;

    SpriteStatic objWalkway;

    SpriteStatic objMoon;

    SpriteStatic objBG;

    JoypadController joypadMove;
    SpriteStatic objButtonStop;
    SpriteStatic objButtonMove;
    SpriteStatic objButtonCycle;
    SpriteStatic objButtonAction;
    SpriteStatic objButtonShoot;
    SpriteStatic objButtonMelee;
    SpriteAnimatedPhysics objButtonNuke;

    AnimatedMenu amMain;
    AnimatedMenu amPause;
    AnimatedMenu amNextLevel;
    AnimatedMenu amOptions;

    AnimatedMenu amStart;
    AnimatedMenu amGplayControl;
    AnimatedMenu amGplayLeaders;
    AnimatedMenu amGplayAchieve;
    Bitmap bmpMenuBtn;
    Bitmap bmpMenuBtnSel;

    TextBoard textScores;
    TextBoard textCodePaper;
    TextBoard tbRadioComm;

    Context _context;
    ActivityAbstract _mainActivity;
    boolean bGplayAutoSignIn;

    int screenWidth;
    int screenHeight;
    int screenCenterX;

    private void initInterfaces(){
        Resources r = _context.getResources();

        joypadMove = new JoypadController(_context, R.drawable.joy_outter_hd, R.drawable.joy_inner_hd, this, _fScaleGameObjectFractionHD);
        // The joypad is inset 20% of its width from the left, and its top sits 1.15 heights above
        // the bottom edge. With a height of 200 on a 720 screen that is y = 490, leaving 30 pixels
        // below it.
        joypadMove.setPosition(joypadMove.getOutterWidth() * 0.20f,
                (float)screenHeight - (joypadMove.getOutterHeight() * 1.15f),
                0.0f, joypadMove.getOutterWidth() * 0.5f);

        //-------------------------------------------------
        objButtonShoot = new SpriteStatic(1,R.drawable.btn_green,0, this, _fScaleGameObjectFractionHD);
        objButtonCycle  = new SpriteStatic(1,R.drawable.btn_blue, 0, this, _fScaleGameObjectFractionHD);
        objButtonMelee  = new SpriteStatic(1,R.drawable.btn_red, 0, this, _fScaleGameObjectFractionHD);
        objButtonAction = new SpriteStatic(1, R.drawable.btn_yellow, 0, this, _fScaleGameObjectFractionHD);
        setButtonType(buttonStyle);

        // Created with count 2 and placed twice below, once on each side of the stop button. Copy
        // 1 is drawn mirrored, so the one left-arrow image serves both directions.
        objButtonMove = new SpriteStatic(2, R.drawable.btn_move_left,0, this, _fScaleGameObjectFractionHD);
        objButtonStop  = new SpriteStatic(1, R.drawable.btn_move_stop, 0, this, _fScaleGameObjectFractionHD);
        // The draw scale is set before any spawnPlacement so the buttons are placed at their
        // enlarged size.
        objButtonMove.setScaleDrawAll(1.2f);
        objButtonStop.setScaleDrawAll(1.2f);
        objButtonStop.spawnPlacement((int) joypadMove.getJoyCenterX() - objButtonStop.getWidth()/2, screenHeight-_mainActivity.getAdHeight()-objButtonStop.getHeight(), 0.0f);
        // Both move buttons are offset by the stop button's width, not their own. The left copy
        // starts 1.3 widths left of the joypad centre and the right copy 0.65 widths right of it,
        // leaving the stop button, centred at -0.5 widths, between them.
        objButtonMove.spawnPlacement((int) joypadMove.getJoyCenterX() - (int)(objButtonStop.getWidth() * 1.3f), screenHeight-_mainActivity.getAdHeight()-objButtonStop.getHeight(), 0.0f);
        objButtonMove.spawnPlacement((int) joypadMove.getJoyCenterX() + (int)(objButtonStop.getWidth() * 0.65f), screenHeight-_mainActivity.getAdHeight()-objButtonStop.getHeight(), 0.0f);
        objButtonMove.setdrawMirrorSprite(1, true);

        objButtonNuke = new SpriteAnimatedPhysics(1, this);
        objButtonNuke.setAnimationAliveLoop(true);
        objButtonNuke.addAnimationSpriteAlive(R.drawable.btn_nuke_1, 0.0f, 0.0f, _fScaleGameObjectFractionHD);
        objButtonNuke.addAnimationSpriteAlive(R.drawable.btn_nuke_2, 0.0f, 0.0f, _fScaleGameObjectFractionHD);
        objButtonNuke.addAnimationSpriteAlive(R.drawable.btn_nuke_3, 0.0f, 0.0f, _fScaleGameObjectFractionHD);
        objButtonNuke.addAnimationSpriteAlive(R.drawable.btn_nuke_4, 0.0f, 0.0f, _fScaleGameObjectFractionHD);
        objButtonNuke.setAnimationSetsAlive(4);
        // The nuke button sits 1.2 of its own heights above the joypad's top and starts hidden.
        objButtonNuke.spawnPlacement(ConvertToScaleGameObjUpToHD(8),
                joypadMove.getOutterYpos()-(int)(objButtonNuke.getHeight() * 1.20));
        objButtonNuke.setVisible(0, false);

        tbRadioComm = new TextBoard(_context, R.drawable.board_sec_defense, 1,
                screenWidth, screenHeight, _fScaleGameObjectFraction);
        tbRadioComm.setBoardWidth((int)(screenWidth * 0.88f));
        tbRadioComm.setDefaultTextSize(ConvertToScaleGameObjUpToHD(18));
        tbRadioComm.setBoardMargins(ConvertToScaleGameObjUpToHD(6));
        // The message-board origin is recomputed here so the board, 88% of the screen wide, sits
        // centred. On a 1280×720 screen the board is 1126 wide, so left = 640 - 563 = 77 and top =
        // 720 × 0.06 = 43.
        BOARD_MESSAGE_WINDOW_LEFT = (screenCenterX - (tbRadioComm.getBoardWidth() / 2));
        BOARD_MESSAGE_WINDOW_TOP = (int)(((float) screenHeight) * 0.06f);

        BoardMessages.initStaticMap(_context);

        float fGplayAV = 0.0f;
        if( !_mainActivity.isGplay() ) {
            amGplayControl = new AnimatedMenu(0.0f, 0.0f, 1, 3, _context, R.drawable.menu_gplay_leader, R.drawable.menu_gplay_leader_sel, _fScaleGameObjectFractionHD);
        } else {
            // With Gplay, the control button shows sign-in and the side buttons drop by 9.63% of
            // its height. Without Gplay the offset stays 0, and the control shows the leaderboard
            // image but is hidden below.
            fGplayAV = 0.096300006f;
            amGplayControl = new AnimatedMenu(0.0f, 0.0f, 1, 3, _context, R.drawable.menu_gplay_signin, R.drawable.menu_gplay_signin_sel, _fScaleGameObjectFractionHD);
        }
        amGplayControl.setMenuListener(this);
        amGplayControl.setMarginBtnGap(1);
        amGplayControl.setAutoHideMenu(false);
        // Image-only button with an empty label. Ids 42–44 identify the three Gplay buttons to the
        // menu listener.
        amGplayControl.addItem("", 42);
        amGplayControl.setXYposMenu(screenCenterX - amGplayControl.getWidth()/2,
                screenHeight-_mainActivity.getAdHeight() - (int)((float)amGplayControl.getHeight() * 1.08f));
        if( !_mainActivity.isGplay() ) {
            amGplayControl.setVisible(false);
            amGplayControl.setItemVisible(0, false);
        }


        // The leaderboard button's left edge is 1.5 control widths left of centre, and the
        // achievements button starts 0.575 widths right of it. With width 200 and centre 640 that
        // gives x = 340 and x = 755, either side of the control at 540–740.
        amGplayLeaders = new AnimatedMenu(screenCenterX - (int)((float) amGplayControl.getWidth() * 1.50f),
                amGplayControl.getYposMenu() + (int)((float) amGplayControl.getHeight() * fGplayAV), 1, 3,
                _context, R.drawable.menu_gplay_leader, R.drawable.menu_gplay_leader_sel,
                _fScaleGameObjectFractionHD);
        amGplayLeaders.setMenuListener(this);
        amGplayLeaders.setMarginBtnGap(1);
        amGplayLeaders.setAutoHideMenu(false);
        amGplayLeaders.addItem("", 43);
        amGplayLeaders.setVisible(false);


        // Both side buttons read the control's Y and size, so amGplayControl must be built and
        // positioned first.
        amGplayAchieve = new AnimatedMenu(screenCenterX + (int)((float)amGplayControl.getWidth() * 0.575f),
                amGplayControl.getYposMenu() + (int)((float) amGplayControl.getHeight() * fGplayAV), 1, 3,
                _context, R.drawable.menu_gplay_achieve, R.drawable.menu_gplay_achieve_sel,
                _fScaleGameObjectFractionHD);
        amGplayAchieve.setMenuListener(this);
        amGplayAchieve.setMarginBtnGap(1);
        amGplayAchieve.setAutoHideMenu(false);
        amGplayAchieve.addItem("", 44);
        amGplayAchieve.setVisible(false);

        //setup the buttons on start screen
        // Animated menu system
        int menuStartX = 0;
        int menuStartY = 0;

        // Auto sign-in is attempted here, after the Gplay buttons exist, and only when the flag
        // was set beforehand.
        if( bGplayAutoSignIn ) {
           _mainActivity.signInToLeaderNetwork();
        }

        bmpMenuBtn = LoadBitmapScaled(R.drawable.menu, _fScaleGameObjectFractionHD, 0, 0);
        bmpMenuBtnSel = LoadBitmapScaled(R.drawable.menu_select, _fScaleGameObjectFractionHD, 0, 0);
        // Menus are right-aligned with a 4-unit scaled margin and start 2.1 button heights from
        // the top.
        menuStartX = screenWidth - bmpMenuBtn.getWidth() - ConvertToScaleGameObjUpToHD(4);
        menuStartY = (int) (((float)bmpMenuBtn.getHeight() * 2.10f));

        int menuTextSize = ConvertToScaleGameObjUpToHDDownFromHD(64);
        amStart = new AnimatedMenu(menuStartX,menuStartY,1,4, _context, bmpMenuBtn, bmpMenuBtnSel);
        amStart.setMenuListener(this);
        amStart.setTextSize(menuTextSize, true);
        amStart.setMarginBtnGap(1);
        amStart.setColorEnabled(0xFFe7e7e7);
        amStart.addItem( r.getString(R.string.MENU_TEXT_QUICK), 2);
        amStart.addItem( r.getString(R.string.MENU_TEXT_START), 3);
        amStart.addItem( r.getString(R.string.MENU_TEXT_RESUME), 4);
        amStart.addItem( r.getString(R.string.MENU_TEXT_FINISH), 5);

        //setup the buttons on select level screen
        amMain = new AnimatedMenu(menuStartX,menuStartY,1,5, _context, bmpMenuBtn, bmpMenuBtnSel);
        amMain.setMenuListener(this);
        amMain.setTextSize(menuTextSize, true);
        amMain.setMarginBtnGap(0);
        amMain.setColorEnabled(0xFFe7e7e7);
        amMain.addItem( r.getString(R.string.MENU_TEXT_PLAY), 12);
        amMain.addItem( r.getString(R.string.MENU_TEXT_INSTRUCTIONS), 14);
        amMain.addItem(r.getString(R.string.MENU_TEXT_OPTIONS), 15);
        // Back uses id 8 here and in amOptions, so both menus report the same action to the
        // listener.
        amMain.addItem( r.getString(R.string.TEXT_BACK), 8);

        //Setup the menu for launching the next level
        menuStartX -=  bmpMenuBtn.getWidth();
        // Bottom-aligned just above the ad area.
        menuStartY = screenHeight - bmpMenuBtn.getHeight() - _mainActivity.getAdHeight();
        amNextLevel = new AnimatedMenu(menuStartX,menuStartY,1,2, _context, bmpMenuBtn, bmpMenuBtnSel);
        amNextLevel.setMenuListener(this);
        amNextLevel.setColumns(2);
        amNextLevel.setAutoHideMenu(false);
        amNextLevel.setTextSize(menuTextSize, true);
        amNextLevel.setMarginBtnGap(0);
        amNextLevel.setColorEnabled(0xFFe7e7e7);
        amNextLevel.addItem(r.getString(R.string.MENU_TEXT_CYCLE_WEAPON), 32);
        amNextLevel.addItem( r.getString(R.string.MENU_TEXT_NEXTLEVEL), 33);

        // This bitmap is loaded only to measure the checkbox width for right-aligning the options
        // menu.
        Bitmap bmp = LoadBitmapScaled(R.drawable.menu_chkbox, _fScaleGameObjectFractionHD, 0, 0);
        menuStartX = screenWidth - bmp.getWidth() - ConvertToScaleGameObjUpToHD(4);
        menuStartY = (int) (((float)bmpMenuBtn.getHeight() * 2.1f));
        amOptions = new AnimatedMenu(menuStartX,menuStartY,1,5, _context, R.drawable.menu_chkbox, R.drawable.menu_chkbox_select, _fScaleGameObjectFractionHD);
        amOptions.LoadButtonSelectCheckImage(R.drawable.menu_check, _fScaleGameObjectFractionHD);
        amOptions.setAutoHideMenu(false);
        amOptions.setCheckSingleItemOnly(false);
        amOptions.setMenuListener(this);
        amOptions.setMarginBtnGap(1);
        amOptions.setColorEnabled(0xFFe7e7e7);
        amOptions.setTextSize(menuTextSize - 1, true);
        amOptions.setTextAlign(Paint.Align.LEFT, true);
        amOptions.setMarginTextLeft(ConvertToScaleGameObjUpToHD(16));
        // The check mark is placed at 86% of the menu width, which is only known after
        // construction, so this follows the constructor.
        amOptions.setMarginCheckLeft((int)((float)amOptions.getWidth() * 0.86f));
        amOptions.addItem(r.getString(R.string.MENU_TEXT_OPTIONS_B1), 24);
        amOptions.addItem(r.getString(R.string.MENU_TEXT_OPTIONS_B2), 25);
        amOptions.addItem(r.getString(R.string.MENU_TEXT_OPTIONS_MUSIC), 26);
        amOptions.addItem(r.getString(R.string.MENU_TEXT_OPTIONS_EFFECT), 27);
        amOptions.addItem(r.getString(R.string.TEXT_BACK), 8);


        //PAUSE Button
        menuStartX = screenWidth  - ConvertToScaleGameObjUpToHDDownFromHD(118) - ConvertToScaleGameObjUpToHD(2);
        amPause = new AnimatedMenu(menuStartX,menuStartY,1,1, _context, R.drawable.menu_pause, R.drawable.menu_pause_select, _fScaleGameObjectFractionHD);
        amPause.setMenuListener(this);
        amPause.setTextSize(menuTextSize, true);
        amPause.setMarginBtnGap(1);
        amPause.setColorEnabled(0xFFe7e7e7);
        amPause.addItem( "II", 7);
    }

    /**
     * Layers 0–39 hold the street scene and 40–49 hold the gun store. Objects needed in both, such
     * as the background, score icons, menus and radio board, are registered once in each range.
     * Objects added without a layer use the two-argument overload's default.
     */
    public void setCanvasObjectsToPaintLayer() {
        addCanvasObject(objBG, 2);
        addCanvasObject(objWalkway, 2);
        addCanvasObject(objMoon, 3);
        addCanvasObject(objSubwayEntranceBack, 10);
        addCanvasObject(objSubwayEntranceFront);
        addCanvasObject(objCatLadder, 6);
        addCanvasObject(objSkybeamJump, 5);
        addCanvasObject(objSkyAtennaMast, 6);

        addCanvasObject(objRollGate, 10);
        addCanvasObject(objScoreAmmo, 7);
        addCanvasObject(objScoreHealth, 7);
        addCanvasObject(objScoreKills, 7);
        addCanvasObject(objScoreLevel, 7);
        addCanvasObject(objScoreMoney, 7);
        addCanvasObject(textScores, 8);
        addCanvasObject(objFence, 4);
        addCanvasObject(objAlienShip, 5);
        addCanvasObject(objShelterGrey, 5);
        addCanvasObject(objShelterRed, 5);
        addCanvasObject(objCodePaper, 6);
        addCanvasObject(textCodePaper, 7);
        addCanvasObject(objGateKeypad, 31);
        addCanvasObject(objGateKeysCheck, 32);
        addCanvasObject(objGateKeypadPillar, 30);
        addCanvasObject(objRollGateFrontPillars, 31);
        addCanvasObject(tbRadioComm, 38);
        addCanvasObject(objTipArrowUpDown, 39);
        addCanvasObject(objTipArrowRightLeft, 39);
        addCanvasObject(objTipArrowLeftRight, 39);
        addCanvasObject(objNukeExplosion, 0);
        addCanvasObject(objAlien);
        addCanvasObject(objAlienEggs);
        addCanvasObject(objAlienHatch);
        addCanvasObject(objAlienShipEnergyBall, 27);
        addCanvasObject(objAlienBloodSplat, 28);
        addCanvasObject(objPresBloodScreen, 28);
        addCanvasObject(objPresBloodSpray, 27);
        addCanvasObject(objAlienEggBloodSpray, 27);
        addCanvasObject(objExplosion, 28);
        addCanvasObject(objMiscSacks);
        addCanvasObject(objMiscBoxes);
        addCanvasObject(objMiscBarrels);
        addCanvasObject(objMiscMailbox);
        addCanvasObject(objMiscAwards);
        addCanvasObject(objMiscNukeFootball);

        addCanvasObject(joypadMove, 37);
        addCanvasObject(objButtonCycle, 37);
        addCanvasObject(objButtonAction, 37);
        addCanvasObject(objButtonMelee, 37);
        addCanvasObject(objButtonNuke, 37);
        addCanvasObject(objButtonShoot, 37);

        addCanvasObject(amStart, 37);
        addCanvasObject(amMain, 38);
        addCanvasObject(amOptions, 38);
        addCanvasObject(amPause, 38);
        addCanvasObject(amGplayControl, 38);
        addCanvasObject(amGplayLeaders, 38);
        addCanvasObject(amGplayAchieve, 38);

        addCanvasObject(objBG, 40);
        addCanvasObject(objWalkway, 40);

        addCanvasObject(objScoreAmmo, 47);
        addCanvasObject(objScoreHealth, 47);
        addCanvasObject(objScoreKills, 47);
        addCanvasObject(objScoreLevel, 47);
        addCanvasObject(objScoreMoney, 47);
        addCanvasObject(textScores, 48);
        addCanvasObject(objButtonMove, 47);
        addCanvasObject(objButtonStop, 47);
        addCanvasObject(objGunShowTable, 41);
        addCanvasObject(objBuyAmmoHandGun, 46);
        addCanvasObject(objBuyAmmoM16, 46);
        addCanvasObject(objBuyAmmoMiniGun, 46);
        addCanvasObject(objBuyAmmoShotGun, 46);
        addCanvasObject(objBuyAmmoRpg, 46);
        addCanvasObject(objBuyFirstAid, 42);
        addCanvasObject(objBuyM16, 42);
        addCanvasObject(objBuyMiniGun, 42);
        addCanvasObject(objBuyShotGun, 42);
        addCanvasObject(objBuyRpg, 42);
        addCanvasObject(amStart, 48);
        addCanvasObject(amMain, 49);
        addCanvasObject(amOptions, 49);
        addCanvasObject(amPause, 49);
        // The next-level menu and the move and stop buttons are registered only in the store
        // range.
        addCanvasObject(amNextLevel, 47);
        addCanvasObject(tbRadioComm, 48);
        addCanvasObject(objGO, 39);
    }

}
