package com.pribera.android.alienspresident.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
    int screenCenterX, screenCenterY, screenWidth, screenHeight;

    // scaling
    float _fScaleGameObjectFraction = 1.0f;
    /**
     * This stays 0 until initScaling runs, so it must run before initWorldObjects or the fence,
     * keypad, arrows and messages get a zero scale.
     */
    float _fScaleGameObjectFractionHD;  // scale for objects up to HD size

    float _fScaleWorldFraction = 1.0f;
    float _fScaleBgFraction = 1.0f;

    ActivityAbstract _mainActivity;


    // world elements
    SpriteStatic           objBG;
    SpriteStatic           objMoon;
    SpriteStatic           objWalkway;
    SpriteStatic           objFence;
    SpriteAnimatedPhysics  objRollGate;
    SpriteStatic           objRollGateFrontPillars;
    SpriteStatic           objSubwayEntranceBack;
    SpriteAnimatedPhysics  objSubwayEntranceFront;
    SpriteAnimatedPhysics  objCatLadder;
    SpriteAnimatedPhysics  objNukeExplosion;
    Bitmap[]               imgMessages;
    SpriteStatic           objGO;


    // sprite menu items
    SpriteAnimatedPhysics objTipArrowUpDown;
    SpriteAnimatedPhysics objTipArrowLeftRight;
    SpriteAnimatedPhysics objTipArrowRightLeft;

    // gate elements
    SpriteStatic objGateKeypad;
    SpriteStatic objGateKeypadPillar;
    SpriteStatic objGateKeysCheck;

    // splash elements
    SpriteStatic objLogo;
    SpriteStatic objSmudgeWare;

    // text paints
    Paint paintBody;
    Paint paintHeading;

    boolean bInitialized = false;
    Context _context;

    /*           LOAD GAME OBJECTS INTO MEMORY        */
    private void initWorldObjects(Context context) {
        System.gc();


        //  these are scaled depending on screen size

        //  get scaling for graphics
        //  walkway - construct a Sprite Static
        SpriteStatic objScale = new SpriteStatic(1, R.drawable.walkway_street_hd, 0, this, 1.0f);

        // The world scale makes the walkway fill 49.5% of the screen height. Example: a 1080 px
        // screen and a 540 px walkway image give 1080 * 0.495 / 540 = 0.99.
        _fScaleWorldFraction = (((float) (screenHeight) * 0.495f) / (float) objScale.getHeight());


        // This sprite was only needed to measure the walkway at scale 1.0. Its bitmap is recycled
        // before the real sprite is built.
        objScale.recycleResources();
        objScale = null;

        //  re-declare walkway
        objWalkway = new SpriteStatic(70, R.drawable.walkway_street_hd, 0, this, _fScaleWorldFraction);
        setWorldPlacements(objWalkway, 18, 0, (float) (screenHeight - objWalkway.getHeight()), false);


        //  bg capital bulding
        objScale = new SpriteStatic(1, R.drawable.bg_capitol_hd, 0, this, 1.0f);


        float fScaleAdj = 1.0f;

        // The background is only enlarged when two copies at world scale would not span the
        // screen. Example: a 600 px wide image at scale 0.5 covers 600 px as a pair, so a 1280 px
        // screen gives fScaleAdj = 1280 / 600 = 2.133.
        if (screenWidth > (objScale.getWidth() * 2) * _fScaleWorldFraction)
            fScaleAdj = (float) screenWidth / (float) (objScale.getWidth() * 2 * _fScaleWorldFraction);


        _fScaleBgFraction = _fScaleWorldFraction * fScaleAdj;


        //  re-declare bg
        objBG = new SpriteStatic(70, R.drawable.bg_capitol_hd, 0, this, _fScaleBgFraction);

        // The measuring sprite for the background is released only after fScaleAdj is computed
        // from it.
        objScale.recycleResources();
        objScale = null;


        //  need two bgs to cover small screens
        //  dependent on scaling
        this.objBG.spawnPlacement((((this.screenWidth / 2) - objBG.getWidth()) / 2), 0, 0);
        this.objBG.spawnPlacement(this.objBG.getWidth() + (((this.screenWidth / 2) - objBG.getWidth()) / 2), 0, 0);

        // Only the second copy, placement index 1, is drawn mirrored.
        this.objBG.setdrawMirrorSprite(1, true);

        //  moon sprite
        objMoon = new SpriteStatic(2, R.drawable.world_moon, 0, this, _fScaleWorldFraction);
        // Two moon positions are set up; only the first starts visible.
        objMoon.spawnPlacement((int) (this.objBG.getWidth() * 1.14f), (-1) * (int) (this.objBG.getHeight() * 0.07f), 0);
        objMoon.spawnPlacement((int) (this.objBG.getWidth() * 1.06f), 0, 0);

        objMoon.setVisible(0, true);
        objMoon.setVisible(1, false);


        //  fence
        objFence = new SpriteStatic(60, R.drawable.world_fence, 0, this, (_fScaleGameObjectFractionHD * 2.0f));

        //  now spawn fence
        int iFenanceCount = (screenWidth / objFence.getWidth()) + 2;

        // Each tile's top is 98% of the fence height above the walkway top, so the fence overlaps
        // the walkway slightly.
        for (int fI = 0; fI < iFenanceCount; fI++)
            objFence.spawnPlacement((fI * objFence.getWidth()), (int) ((float) objWalkway.getYpos(0) - (0.98f * (float) objFence.getHeight()))	, 0);


        //  rollgate sprite - create
        objRollGate = new SpriteAnimatedPhysics(2, this);

        //  roll gate settings
        objRollGate.setAnimationAliveLoop(true);
        objRollGate.setDeadCounterMax(14400.0f);
        objRollGate.setAnimationDeltaDefault(100);
        objRollGate.setJitImageLoading(true);							//  jit loading

        // Only the first gate frame is the alive image. The remaining frames are registered as the
        // dead animation.
        objRollGate.addAnimationSpriteAlive(R.drawable.roll_gate_01_open_0001, 0, 0, _fScaleWorldFraction * 2.0f);

        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0002, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0003, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0004, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0005, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0006, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0007, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0008, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0009, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0010, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0011, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0012, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0013, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0014, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0015, 0, 0, _fScaleWorldFraction * 2.0f);
        objRollGate.addAnimationSpriteDead(R.drawable.roll_gate_01_open_0016, 0, 0, _fScaleWorldFraction * 2.0f);

        //  roll gate front pillars
        objRollGateFrontPillars = new SpriteStatic(2, R.drawable.roll_gate_01_frontpost_0001, 0, this, _fScaleWorldFraction * 2.0f);

        objGateKeypadPillar = new SpriteStatic(1, R.drawable.roll_gate_01_keypad_post_00, 0, this, _fScaleGameObjectFractionHD);

        //  roll gate keypad
        objGateKeypad = new SpriteStatic(1, R.drawable.roll_gate_01_keypad_h50_000, 0, this, _fScaleGameObjectFractionHD);
        objGateKeypad.setScaleDrawAll(3.4f);
        objGateKeypad.setDeadCounterMax(24);
        // The keypad is positioned by its own dimensions, not by screen size.
        objGateKeypad.spawnPlacement((int) (objGateKeypad.getWidth() * 0.6f), (int) (objGateKeypad.getHeight() * 0.03f), 0);
        objGateKeypad.setVisible(0, false);

        //  roll gate keys check
        objGateKeysCheck = new SpriteStatic(12, R.drawable.keypad_digit_check, 0, this, _fScaleGameObjectFractionHD);
        objGateKeysCheck.setScaleDrawAll(2.0f);

        // The key check spacing is one check sprite's size, so the cells touch with no gap.
        int iXposKeys = objGateKeysCheck.getWidth();
        int iYposKeys = objGateKeysCheck.getHeight();

        //  place check on keypad
        int iGateKeypadX = (int) ((float) objGateKeypad.getXpos(0) + (0.1578f * (float) objGateKeypad.getWidth()));
        int iGateKeypadY = (int) ((float) objGateKeypad.getYpos(0) + (0.19f * (float) objGateKeypad.getHeight()));


        //  4 rows x 3 columns of key checks, hidden until pressed
        for (int cRow = 0; cRow < 4; cRow++) {
            for (int cCol = 0; cCol < 3; cCol++) {
                int iThisKeyCheckId = objGateKeysCheck.spawnPlacement((cCol * iXposKeys) + iGateKeypadX, iGateKeypadY + (cRow * iYposKeys), 0);
                objGateKeysCheck.setVisible(iThisKeyCheckId, false);
            }
        }


        //  tip arrows
        objTipArrowUpDown = new SpriteAnimatedPhysics(1, this);
        objTipArrowUpDown.setAnimationAliveLoop(true);
        objTipArrowUpDown.setAnimationDeltaDefault(100);
        objTipArrowUpDown.addAnimationSpriteAliveXmlAtlas(R.drawable.tip_arrow_up_down, R.raw.tip_arrow_up_down, null, _fScaleGameObjectFractionHD);

        objTipArrowRightLeft = new SpriteAnimatedPhysics(1, this);
        objTipArrowRightLeft.setAnimationAliveLoop(true);
        objTipArrowRightLeft.setAnimationDeltaDefault(100);
        objTipArrowRightLeft.addAnimationSpriteAliveXmlAtlas(R.drawable.tip_arrow_right_left, R.raw.tip_arrow_right_left, null, _fScaleGameObjectFractionHD);

        objTipArrowLeftRight = new SpriteAnimatedPhysics(1, this);
        objTipArrowLeftRight.setAnimationAliveLoop(true);
        objTipArrowLeftRight.setAnimationDeltaDefault(100);
        objTipArrowLeftRight.addAnimationSpriteAliveXmlAtlas(R.drawable.tip_arrow_left_right, R.raw.tip_arrow_left_right, null, _fScaleGameObjectFractionHD);

        //  subway entrance
        objSubwayEntranceBack = new SpriteStatic(1, R.drawable.world_subway_entrance_back, 0, this, _fScaleWorldFraction);

        objSubwayEntranceFront = new SpriteAnimatedPhysics(1, this);
        objSubwayEntranceFront.setAnimationAliveLoop(true);
        objSubwayEntranceFront.setAnimationDeltaDefault(100);
        objSubwayEntranceFront.addAnimationSpriteAlive(R.drawable.world_subway_entrance_front, 0, 0, _fScaleWorldFraction);

        //  cat ladder
        objCatLadder = new SpriteAnimatedPhysics(2, this);
        objCatLadder.setAnimationAliveLoop(true);
        objCatLadder.setAnimationDeltaDefault(100);
        objCatLadder.addAnimationSpriteAlive(R.drawable.world_catladder, 0, 0, _fScaleWorldFraction);

        //  nuke explosion - get scale
        SpriteStatic objNukeExplosionScale = new SpriteStatic(1, R.drawable.nuke_sec_1_03, 0, this, 1.0f);
        // The nuke frames are first scaled to fill the screen height. If the frame is then
        // narrower than the screen, the width ratio stretches it further. Otherwise the
        // background's fScaleAdj is reused. Example: a 1920x1080 screen and an 800x600 frame give
        // a height factor of 1.8 and a width of 1440, so the adjustment is 1920/1440 = 1.333.
        float fNukeScaleAdjHeight = (float) screenHeight / (float) objNukeExplosionScale.getHeight();
        float fNukeScaleAdj;

        if ((float) screenWidth > (float) (fNukeScaleAdjHeight * objNukeExplosionScale.getWidth())) {
            fNukeScaleAdj = (float) screenWidth / (float) (fNukeScaleAdjHeight * objNukeExplosionScale.getWidth());

        } else
            fNukeScaleAdj = fScaleAdj;


        // This folds the height factor in. In the example above, the final scale is 1.333 * 1.8 =
        // 2.4 for every nuke frame.
        fNukeScaleAdj *= fNukeScaleAdjHeight;

        //  re-declare nuke
        objNukeExplosion = new SpriteAnimatedPhysics(1, this);

        //  nuke settings
        objNukeExplosion.setAnimationAliveLoop(false);
        // The explosion plays once and does not loop.
        objNukeExplosion.setDeadCounterMax(0.0f);
        objNukeExplosion.setAnimationDeltaDefault(150);
        objNukeExplosion.setJitImageLoading(true);							//  jit loading

        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_03, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_05, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_07, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_12, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_13, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_14, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_18, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_19, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_1_20, 0, 0, fNukeScaleAdj);

        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_03, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_05, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_07, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_12, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_13, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_14, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_18, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_19, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_2_20, 0, 0, fNukeScaleAdj);

        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_03, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_05, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_07, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_12, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_13, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_14, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_18, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_19, 0, 0, fNukeScaleAdj);
        objNukeExplosion.addAnimationSpriteAlive(R.drawable.nuke_sec_3_20, 0, 0, fNukeScaleAdj);

        // The explosion starts from its first frame.
        objNukeExplosion.setCurrentAnimationFrameAlive(0, 0);

        /*
         * levels/messages
         */
        imgMessages = new Bitmap[7];

        // Callers look messages up by array position, so this order of level, complete, game over,
        // ammo, money, aid and nuke must be kept.
        imgMessages[0] = LoadBitmapScaled(R.drawable.msg_level, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[1] = LoadBitmapScaled(R.drawable.msg_level_complete, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[2] = LoadBitmapScaled(R.drawable.msg_game_over, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[3] = LoadBitmapScaled(R.drawable.sign_ammo, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[4] = LoadBitmapScaled(R.drawable.sign_money, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[5] = LoadBitmapScaled(R.drawable.sign_aid, _fScaleGameObjectFractionHD, 0, 0);
        imgMessages[6] = LoadBitmapScaled(R.drawable.sign_nuke, _fScaleGameObjectFractionHD, 0, 0);

        //  "go" message sprite
        objGO = new SpriteStatic(1, R.drawable.msg_go, 0, this, _fScaleGameObjectFractionHD);
        // The go sprite sits a third of its width left of centre and one height below centre.
        objGO.spawnPlacement(screenCenterX - (objGO.getWidth() / 3), screenCenterY + (objGO.getHeight()), 0);
        objGO.setVisible(0, false);

    }


    /*              	    */
    /*         MISC OTHER FUNCTIONs                 */
    /*                  	*/


    private void initScaling() {
        //  get height of screen in inches
        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        // Inches are derived from the display metrics height, while the sprite sizes below use the
        // screenHeight field.
        float fScreenInchesH = (float) metrics.heightPixels / metrics.ydpi;


        // This is fixed at 1.0, so multiplying by it leaves the scales unchanged.
        float fResolutionModifier = 1.0f;


        Log.d("AliensPres", "initScaling: dpiY: " + String.valueOf(metrics.ydpi) + " - inches Y: " + String.valueOf(fScreenInchesH) + " - resAdj: " + String.valueOf(fResolutionModifier));


        //  determine if memory intense
        double dMemMax = Runtime.getRuntime().maxMemory();       //  max number of bytes the VM heap may use
        //  convert max bytes to megabytes
        dMemMax = dMemMax / (1024 * 1024);

        //  full size player sprites
        //  define scale per HD size screen
        float fPlayerSpriteScaleBase = 0.34482756f * (float) screenHeight;

        // The branches are checked in order and the first match wins. So the low-memory case (heap
        // under 75 MB, more than 1080 px high) must stay ahead of the plain size test for the same
        // inch band.
        if (fScreenInchesH > 5.0f && dMemMax < 75.0f && (float) screenHeight > 1080) {
            //  high resolution with little memory
            //  need to scale DOWN

            fPlayerSpriteScaleBase = 0.18965517f * (float) screenHeight;

        } else if (fScreenInchesH > 5.0f)
            fPlayerSpriteScaleBase = 0.20689656f * (float) screenHeight;

        else if (fScreenInchesH > 4.0f && dMemMax < 75.0f && (float) screenHeight > 1080) {
            //  high resolution with little memory
            //  need to scale DOWN

            fPlayerSpriteScaleBase = 0.19655171f * (float) screenHeight;


        } else if (fScreenInchesH > 4.0f)
            fPlayerSpriteScaleBase = 0.2413793f * (float) screenHeight;

        else if (fScreenInchesH > 3.0f)
            fPlayerSpriteScaleBase = 0.27586207f * (float) screenHeight;


        // The pixel target is divided by 402 to give the sprite scale. Example: 1080 px high, 4.5
        // inches and a 128 MB heap give 0.2413793 * 1080 = 260.7, and 260.7 / 402 = 0.648.
        _fScaleGameObjectFractionHD = (fPlayerSpriteScaleBase / 402.0f) * fResolutionModifier;


        //  points
        //  define scale per HD size screen
        float fPointScaleBase = 0.35555556f * (float) screenHeight;


        // A screen over 4 inches gets the smallest point size, one over 2.6 inches the middle
        // size, and anything smaller keeps the 0.3556 default. Example: 1080 px on 3 inches gives
        // 0.26666668 * 1080 = 288, and 288 / 112 = 2.571.
        if (fScreenInchesH > 4.0f)
            fPointScaleBase = 0.24444444f * (float) screenHeight;

        else if (fScreenInchesH > 2.6)
            fPointScaleBase = 0.26666668f * (float) screenHeight;


        fPointScaleBase *= fResolutionModifier;
        // The point pixel size is divided by 112 to give the object scale.
        _fScaleGameObjectFraction = fPointScaleBase / 112.0f;

    }


    /*           OLD SCALING       */
    // backup old scaling algorithm


    private void initScalingOrig() {


        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        // This version derives inches from the screenHeight field, so that field must already be
        // set.
        float fScreenInchesH = (float) screenHeight / metrics.ydpi;

        //  full size player sprites
        //  define scale per HD size screen
        float fPlayerSpriteScaleBase = 0.39999998f * (float) screenHeight;

        if (fScreenInchesH > 5.0f)
            fPlayerSpriteScaleBase = 0.24444444f * (float) screenHeight;

        else if (fScreenInchesH > 4.0f)
            fPlayerSpriteScaleBase = 0.2777778f * (float) screenHeight;

        else if (fScreenInchesH > 3.0f)
            fPlayerSpriteScaleBase = 0.33333334f * (float) screenHeight;


        _fScaleGameObjectFractionHD = fPlayerSpriteScaleBase / 420.0f;


        //  points
        //  define scale per HD size screen
        float fPointScaleBase = 0.35555556f * (float) screenHeight;


        if (fScreenInchesH > 4.0f)
            fPointScaleBase = 0.24444444f * (float) screenHeight;

        else if (fScreenInchesH > 2.6)
            fPointScaleBase = 0.26666668f * (float) screenHeight;


        _fScaleGameObjectFraction = fPointScaleBase / 112.0f;

    }

    public void initSplashObjects() {

        // A set flag skips all splash setup; this method itself never sets it.
        if (bInitialized)
            return;

        //  scaling for sprites
        this.initScaling();

        //  paint object for drawing text on canvas
        paintBody = new Paint();
        paintBody.setColor(Color.BLUE);
        paintBody.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintBody.setTextAlign(Paint.Align.CENTER);
        // Text sizes 16 and 24 depend on the HD scale, so initScaling must run before these paints
        // are built.
        paintBody.setTextSize(ConvertToScaleGameObjUpToHD(16));
        paintBody.setAntiAlias(true);


        paintHeading = new Paint();
        paintHeading.setColor(Color.BLUE);
        paintHeading.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintHeading.setTextAlign(Paint.Align.CENTER);
        paintHeading.setTextSize(ConvertToScaleGameObjUpToHD(24));
        paintHeading.setAntiAlias(true);


        //  logo centered on screen
        SpriteStatic logo = new SpriteStatic(1, R.drawable.aliens_logo, 0, this, _fScaleGameObjectFractionHD);
        objLogo = logo;
        objLogo.spawnPlacement(screenCenterX - (objLogo.getWidth() / 2), (screenCenterY - (objLogo.getHeight() / 2)), 0);

        //  maker logo at the bottom, above the ad
        SpriteStatic softSmudge = new SpriteStatic(1, R.drawable.smudgeware, 0, this, _fScaleGameObjectFractionHD);
        objSmudgeWare = softSmudge;
        // The maker logo sits above the ad's height at the bottom of the screen.
        objSmudgeWare.spawnPlacement((screenCenterX - (objSmudgeWare.getWidth() / 2)),
                (screenHeight - (objSmudgeWare.getHeight()) - _mainActivity.getAdHeight()), 0);

    }

}
