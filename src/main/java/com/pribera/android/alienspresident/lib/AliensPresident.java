package com.pribera.android.alienspresident.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;
import com.pribera.android.games.lib.misc.TextFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main game process for this game; it also receives the animated menu callbacks.
 *
 * Builds the president as one composite sprite (body, legs, arms, golf club and one muzzle flash
 * per weapon) and keeps the jump shadow, blood spray and jump step values that go with it.
 *
 * CORE FUNCTIONAL CLASS OF AliensPresident GAME
 *
 * Game process for the president game; also receives menu callbacks as an
 * AnimatedMenu.MenuListener.
 *
 * Game logic that scrolls the world as the president walks, handles gate, subway and cat-ladder
 * world changes, and moves the alien ship and its energy ball.
 *
 * Game screen that handles store purchases, shelter entry and rewards, and weapon switching for
 * the president.
 */
public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener{

    //############################################################
    // activity extras
    public static final String ACTIVITY_EXTRAS_PLAYER           = ".player";
    public static final String ACTIVITY_EXTRAS_DIFF             = ".diff";
    public static final String ACTIVITY_EXTRAS_LEVEL            = ".level";
    /**
     * Distinct request codes let returned activity results be told apart.
     */
    protected final static int SUB_ACTIVITY_REQUEST_CODE = 1337;
    protected final static int SUB_ACTIVITY_REQUEST_SAVEDGAME = 1301;

    //###########################################################

    /**
     * This Random is shared by all instances and must be assigned before any misc award is placed.
     */
    public static Random random;
    public static final int LEVELS_MAX                          = 35;
    public static final int GAMETYPE_DC                         = 0;
    public static final int GAMETYPE_SELF                       = 1;
    public static final int MENU_FINISH                         = 5;
    public static final int DEFAULT_FONT_SIZE                   = 64;
    public static final int MENU_PLAYGAME                       = 1002;
    public static final int MESSAGE_NONE                        = 0;
    public static final int MENU_BACK                           = 8;
    public static final int GRAPHIC_TARGET_WIDTH                = 480;
    public static final int GRAPHIC_TARGET_HEIGHT               = 320;
    public static final int GRAPHIC_TARGET_WIDTH_HD             = 1920;
    public static final int GRAPHIC_TARGET_HEIGHT_HD            = 1080;
    public static final int WEAPON_CYCLE_MAX                    = 5;
    public static final int MESSAGE_BLINK_DELTA                 = 600;
    public static final int PRES_FACING_RIGHT                   = 0;
    public static final int PRES_FACING_LEFT                    = 1;
    public static final int DAMAGE_SHOTGUN                      = 2;
    public static final int DAMAGE_M16                          = 3;
    public static final int DAMAGE_MINIEGUN                     = 2;
    public static final int DAMAGE_HANDGUN                      = 1;
    public static final int DAMAGE_RPG                          = 10;
    public static final int IMPACT_M16                          = 6;
    public static final int IMPACT_SHOTGUN                      = 10;
    public static final int IMPACT_HANDGUN                      = 4;
    public static final int IMPACT_MINIEGUN                     = 4;
    public static final int IMPACT_RPG                          = 0;
    public static final int IMPACT_GOLFCLUB                     = 4;
    public static final float JUMP_SPEED_FACT_PRES              = .07f;
    public static final int BOARD_MESSAGE_TEXT_SIZE             = 18;
    public static final int WORLD_SUBWAY                        = 1;
    public static final int DIALOG_SAVE_SCORE                   = 10;
    public static final int ALIEN_SHIP_SPEED                    = 1;
    public static final int HANDLER_SHOW_SAVE_DIAGLOG           = 40;
    public static final int HANDLER_SHOW_LEVEL_DIAGLOG          = 41;
    public static final int AMMUNITION_SHOTGUN                  = 75;
    public static final int AMMUNITION_M16                      = 100;
    public static final int AMMUNITION_HANDGUN                  = 100;
    public static final int AMMUNITION_MINIGUN                  = 800;
    public static final int AMMUNITION_RPG                      = 20;
    public static final int AMMUNITION_GOLFCLUB                 = 1;
    /**
     * Weapon ids run 0 to 5. WEAPON_CYCLE_MAX equals the highest id, WEAPON_GOLFCLUB.
     */
    public static final int WEAPON_HANDGUN                      = 0;
    public static final int WEAPON_SHOTGUN                      = 1;
    public static final int WEAPON_M16                          = 2;
    public static final int WEAPON_MINIGUN                      = 3;
    public static final int WEAPON_GL                           = 4;
    public static final int WEAPON_GOLFCLUB                     = 5;
    public static final int PRES_FALL_SPEED_RATE_BEAMS          = 2;
    public static final int PRES_FALL_SPEED_RATE_SHIP           = 4;
    public static final int DAMAGE_GOLFCLUB                     = 1;
    public static final int MESSAGE_AMMO                        = 4;
    public static final int OTHER_MESSAGE_HEALTH                = 5;
    public static final int OTHER_MESSAGE_NUKE                  = 6;
    public static final int STARTLEVEL_STORY_SKYBEAM_LEVEL      = 13;
    public static final int STARTLEVEL_ALIEN_EGGS               = 3;
    public static final int STARTLEVEL_SHELTER_HP               = 7;
    public static final int DAMAGE_ALIEN                        = 2;
    public static final int DAMAGE_ALIEN_COUNT                  = 3;
    public static final int STARTLEVEL_SHELTER_NUKE             = 8;
    public static final int MESSAGE_OVER                        = 3;
    public static final int STARTLEVEL_STORY_NUKE_FOOTBALL      = 33;
    public static final int SOUND_VOLUME                        = 70;
    public static final int WORLD_SKYBEAM                       = 2;
    public static final int ANIMATION_DELTA                     = 50;
    public static final int BLOCKS_PER_LEVEL_DEFAULT            = 16;
    public static final int MENU_INSTRUCTIONS                   = 14;
    public static final int MENU_OPTIONS                        = 15;
    public static final float AXIS_RUN_ABOVE                    = .3f;
    public static final int MESSAGE_LEVEL_COMPLETE              = 2;
    public static final int STARTLEVEL_CLOAKED                  = 10;
    public static final int MESSAGE_READY                       = 1;
    public static final int STARTLEVEL_SHIP                     = 17;
    public static final int DEFAULT_ALIEN_HIT_COUNT             = 3;
    public static final float AXIS_ZERO_BELOW                   = .1f;
    public static final int NUMBER_OF_LEVELS_BETWEEN_INTERSTITIAL_AD    = 2;
    public static final int ALIENS_PER_LEVEL_DEFAULT            = 6;
    public static final int MENU_START                          = 3;
    public static final int WORLD_STREET_NUKED                  = 8;
    public static final int FOOTBALL_GROUND                     = 0;
    public static final int FOOTBALL_PICKUPED                   = 1;
    public static final int FOOTBALL_ANTENNA                    = 2;
    public static final int FOOTBALL_EXPLODED                   = 5;
    public static final int FOOTBALL_LEVEL_COMPLETE             = 10;
    public static final int SCORE_KILL                          = 8;
    public static final int WALK_RIGHT                          = 1;
    public static final int WALK_LEFT                           = -1;
    public static final int WALK_STOP                           = 0;
    public static final int LAST_FRAME_RECOIL                   = 7;
    public static final int COST_SHOTGUN                        = 350;
    public static final int COST_M16                            = 900;
    public static final int COST_AMMO_HANDGUN                   = 50;
    public static final int COST_AMMO_SHOTGUN                   = 100;
    public static final int COST_AMMO_M16                       = 150;
    public static final int COST_AMMO_RPG                       = 200;
    public static final int COST_FIRSTAID                       = 25;
    public static final int COST_RPG                            = 1600;
    public static final int COST_MINIGUN                        = 2200;
    public static final int COST_AMMO_MINIGUN                   = 400;

    /**
     * Each rate is converted to a delay in milliseconds as 1000 / rate, as done for the handgun in
     * intCurrentShotDelay.
     */
    public static final int ROUNDS_PER_SECOND_HANDGUN           = 6;
    public static final int ROUNDS_PER_SECOND_M16               = 8;
    public static final int ROUNDS_PER_SECOND_MINI              = 16;
    public static final int ROUNDS_PER_SECOND_RPG               = 2;
    public static final int ROUNDS_PER_SECOND_SHOTGUN           = 4;
    public static final int ROUNDS_PER_SECOND_GOLFCLUB          = 3;
    public static final int WORLD_DELTA                         = 25;
    public static final int ALIEN_YPOS_MIN                      =  0;
    public static final int JUMP_FIRING_MAX                     = 6;
    public static final int MESSAGE_MONEY                       = 5;
    public static final int WORLD_GUNSHOW                       = 9;
    public static final int NUKEFB_ANIMATION_DELTA              = 600;
    public static final int PLACE_ALIENS_DELTA                  = 300;
    public static final int MENU_GPLAY_CONTROL                  = 42;
    public static final int MENU_GPLAY_LEADERS                  = 43;
    public static final int MENU_GPLAY_ACHIEVE                  = 44;
    public static final int HANDLER_SHOW_CHEAT_DIAGLOG          = 48;
    public static final int STARTLEVEL_STORY_SUBWAY_LEVEL       = 6;
    public static final int STARTLEVEL_STORY_SHIP_SWEEP         = 26;
    public static final int MENU_OPTIONS_GPLUS_SIGNOUT          = 16;
    public static final int STARTLEVEL_MARKSMAN_NORMAL          = 4;
    public static final int STARTLEVEL_STORY_EGGS_HATCHING      = 19;
    public static final int STARTLEVEL_MARKSMAN_EXPERT          = 7;
    public static final int MENU_OPTIONS_BUTTONS_1              = 24;
    public static final int MENU_OPTIONS_BUTTONS_2              = 25;
    public static final int MENU_OPTIONS_EFFECT                 = 27;
    public final static int MENU_CYCLE_WEAPON                   = 32;
    public final static int MENU_NEXTLEVEL                      = 33;
    public static final int MENU_OPTIONS_MUSIC                  = 26;
    public static final int MENU_PAUSE                          = 7;
    public final static int MENU_PLAY                           = 12;
    public final static int MENU_RESUME                         = 4;
    public final static int MENU_QUICK                          = 2;

    public static final int WORLD_STREET                    = 0;

    static final int CLOAKED_START                         = 16;

    //--------------------------------
    public int ALIEN_TOP;
    /**
     * ALIEN_TOP, PRES_TOP and SHELTER_TOP have no initializer and are 0 until assigned.
     */
    public int PRES_TOP;
    public int SHELTER_TOP;
    //scale of the HD game objects
    /**
     * This stays 0 until initScaling runs, so it must run before initWorldObjects or the fence,
     * keypad, arrows and messages get a zero scale.
     *
     * This must be assigned before initInterfaces runs, because every HD-scaled sprite, joypad and
     * menu built there takes it.
     */
    // scale for objects up to HD size
    float _fScaleGameObjectFractionHD;

    //---------------------------------

    /**
     * These are defaults only; initInterfaces overwrites both from the screen size once the radio
     * board exists.
     */
    public int BOARD_MESSAGE_WINDOW_LEFT                            = 40;
    public int BOARD_MESSAGE_WINDOW_TOP                             = 20;
    /**
     * These are base values. initilizeObjects rescales them for the current resolution, and
     * replaces the Y fire speed with a fraction of screen height, so read them only after that
     * call.
     *
     * Energy ball movement in pixels per processAlienShip call.
     */
    public int ALIEN_SHIP_FIRE_SPEED_X                              = 2;
    public int ALIEN_SHIP_FIRE_SPEED_Y                              = 2;
    //max height on the walkway surface, recalculated when a world is loaded
    public int ALIEN_YPOS_MAX   =  110;
    //row step within ALIEN_YPOS_MAX
    public int ALIEN_YPOS_STEP                                      = 10;
    //pixels
    public int WALK_SPEED_PRES                                      =  3;
    public int WALK_SPEED_PRES_ADJ                                  =  1;
    public int WALK_SPEED_ALIEN_DEFAULT                             =  1;
    //-----------------------------------

    float _fScaleGameObjectFraction     = 1;
    /**
     * An int, unlike the float fractions beside it.
     */
    int _fScaleControlsHD               = 100;
    //scale of the background
    float _fScaleBgFraction             = 1;
    //scale of the walkway
    float _fScaleWorldFraction          = 1;

    boolean adjScoreboard                                           = false;


    int intStartLevel                                               = 1;
    int intDifficulty                                               = 0;


    boolean bStartSavedGame                                         = false;

    //--------------------------------
    MediaPlayer playerAlienFighter                                  = null;



    //================================
    boolean bShowingInterstitialAd;

    //--------------------------------

    boolean bGplayAutoSignIn;

    //---------------------------------
    DatabaseMgr dbMgr;

    /**
     * Saved player name and accomplishments. They stay null until assigned.
     */
    // holds accomplishments
    String strSavedAccomplishments;
    String strSavedPlayer;
    // edit text for cheat code support
    EditText editSave;
    Dialog dialogSavePlayer                                         = null;

    AnimatedMenu amMain, amStart, amOptions, amPause, amNextLevel, amGplayControl,
            amGplayLeaders, amGplayAchieve;

    int intWorldFade                                                = 0;
    //world section not level
    int intCurrentWorld                                             = 0;
    int intCurrentPresident                                         = 0;


    int buttonStyle                                                 = 1;

    Bitmap[]    imgMessages;
    Bitmap      bmpMenuBtn, bmpMenuBtnSel;

    boolean bPlaySounds                                             = true;
    boolean bPlayMusic                                              = true;
    boolean bPlayingShipSound                                       = false;
    boolean bDisplayingSplash                                        = true;

    boolean bInitialized = false;
    boolean bInitializing = false;
    boolean bOutOfMemory                                            = false;
    // cheats
    boolean bShootThruShelters                                      = false;

    boolean bCodeUsed                                               = false;

    /**
     * An empty string means no code has been entered yet.
     */
    String CheatCode = "";


    DatabaseSystem dbSystem;
    int intShelterAwardValue = 0;
    int intShelterOtherValue = 0;
    int intCurrentShelterXpos = 0;

    boolean bPaused                                                 = false;




    TextBoard textScores;

//------------------------------------------------------------------
    boolean bGameSarted         = false;
    boolean bMainMenu           = false;

//------------------------------------------------------------------

    String strLastLevelData     = "";

    String strPlayer;

//------------------------------------------------------------------

    // Walking variables

    int intPresXpos;


    int intMoneyInRnd;
    int intAliensHitsInRnd;
    int intShotsFiredInRnd;

    int intScoreMoney = 0;
    int intScoreKills = 0;
    int intScoreEggsKills = 0;
    int intScoreHatchlingsKills = 0;
    int intAliensKilledInRnd;
    int intAlienEggsKilledInRnd;
    int intAlienHatchlingsKilledInRnd;
    int intScoreKillsMoneyAdj = 0;
    int intAliensSpawned;
    int intAlienEggsSpawned;
    int intAliensCloakedIncrement;
    int intAliensCloakedIncrementCnt;

    int intAlienShipFirePos;




    int intPresFacing;


    /**
     * -1 marks a coordinate with no active touch, matching the moveX and moveY slots set up in the
     * constructor.
     */
    int moveOneX = -1;
    int moveOneY = -1;
    int moveTwoX = -1;
    int moveTwoY = -1;

    int touchCount                                                  = 0;
    int cordsLastX                                                  = 0;
    int cordsLastY                                                  = 0;
    int dragDistance                                                = 0;
    int intNextMiscAward =                                          1;


    int intWorldTop  = 0;
    // Inventory items

    /**
     * Weapon index: 0 handgun, 1 shotgun, 2 M16, 3 minigun, 4 RPG, 5 golf club.
     */
    int intCurrentWeapon                                            = WEAPON_HANDGUN;


    /**
     * Field initializers run in declaration order, so this copies WEAPON_HANDGUN from
     * intCurrentWeapon. It must stay below that field, or it would read the default 0 instead of
     * whatever intCurrentWeapon starts with.
     */
    int intCurrentGunWeapon               = intCurrentWeapon;




    int intScoreGame = 0;

    int intScoreGameInRnd = 0;

    int intTeleportCycle = 0;

    int intAlienSoundDeadCycle = 0;

    int intAlienSoundPlaceCycle = 0;


    boolean bCheatAlienNoAttack = false;
    // Player Jump Variables
    boolean bPresJumping = false;
    float fPresJumpIncrement;
    float fPresShadowJumpIncrement;
    int intPresJumpSteps;

    boolean bPresInShelter = false;

    int intPresYpos;
    boolean bProcessingPresJump = false;
    int intProcessingPresJumpCnt = 0;
    boolean bWorldAnimation = false;
    boolean bAlienAnimation = false;

    boolean bPresExploded = false;



    boolean bJumpFiring = false;
    int intJumpFiringCount = 0;

    boolean bMinigunFiring = false;

    int intAliensOnGroundMax;

    int intPresHealth = 100;
    int intAliensOnGroundAdj = 480;

    int intCurrentAlientWalkSpeed = 1;
    int intAlienAttackFromLeftXpos = 0;
    int intAlienAttackFromRightXpos = 0;
    int intAlientAttactCountLeft = 0;
    int intAlientAttactCountRight = 0;

    int intAlienStartYpos = 1;
    int intCurrentFlashStep = 0;

    int intGateSecurityCode;

    int intWalkwayStart;
    int intWalkwayEnds;

    boolean bInStore = false;

    boolean bSecCodeEntered = false;

    boolean bAlienAttackFromLeft = false;
    boolean bAlienAttackFromRight = false;

    boolean bFireNuke;

    boolean bFlash = false;

    /**
     * Not allocated here; it is null until created elsewhere.
     *
     * Indexed by weapon number: 0 handgun, 1 shotgun, 2 M16, 3 minigun, 4 grenade launcher.
     *
     * Indexed by weapon 0 to 4; the golf club has no ammo slot.
     */
    // 0 default, 1 shotgun, 2 m16, 3 mini gun, 4 rpg, 5 always available
    int[] intAmmunitionRemainingByWeapon;

    /**
     * 1000 / 6 truncates to 166 ms between handgun shots. Any weapon's delay follows the same
     * pattern; the minigun at 16 rounds per second gets 62 ms.
     */
    int intCurrentShotDelay     = 1000/ROUNDS_PER_SECOND_HANDGUN;

    //---------------------------------------
    // These are for blood spray items
    /**
     * -1 means the last shot hit nothing.
     */
    int intCurrentBloodShot = -1;
    int intBloodShotXpos = -20;
    int intBloodShotYpos = -20;
    //---------------------------------------


    boolean bIsPlaying                  = false;
    long longPlaceAliensDelta           = 0;
    long longNukeFbAnimationDelta       = 0;
    private long timeLastSound                 = 0;
    private long timeLastSoundAlienHatchAttack = 0;


    int intSoundLevel       = SOUND_VOLUME;

    boolean exitProcessed = false;


    /**
     * A new instance starts with the GAMETYPE_DC game type.
     */
    int gameType = AliensPresident.GAMETYPE_DC;

    // shows the dialogs requested by message id
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Unknown message ids are ignored. The cheat dialog opens only once a game has
            // started, and the level dialog only while in the store.
            if (message.what == HANDLER_SHOW_SAVE_DIAGLOG) {
                ShowSaveDialog();
            } else if (message.what == HANDLER_SHOW_CHEAT_DIAGLOG) {
                if (bGameSarted) {
                    ShowCheatDialog();
                }
            } else if (message.what == HANDLER_SHOW_LEVEL_DIAGLOG && bInStore) {
                ShowLevelDialog();
            }
        }
    };

    /**
     * _context is the view's context, and _mainActivity is the same object cast to
     * ActivityAbstract.
     */
    MainView _mainView;
    Context _context;
    ActivityAbstract _mainActivity;
    boolean isDebuggable;

    Vibrator vibrator;


    Toast   toast;

    float[] moveX, moveY;
    float[] intDragX, intDragY;
    public SoundPlayer      soundPlayer;
    public SoundPlayer      soundPlayerMiniGun;

    int screenWidth, screenHeight;

    String androidVersionCode;
    float androidVersion;

    public LoopTask loopTask;

     Paint paintBody;
     Paint paintHeading;

     int screenCenterX;
     int screenCenterY;


    int intGameStartedCount;

    JoypadController joypadMove;
    //objects shown on canvas
    ArrayList<HashMap<String, Long>> listCanvasDrawOrder;

    //=================================================
    //bitmap objects
    SpriteStatic objBG,objGO, objLogo;
    SpriteStatic objMoon;
    SpriteStatic objSkybeamJump, objSubwayEntranceBack, objButtonShoot;
    SpriteStatic objShelterRed, objShelterGrey;
    SpriteStatic objButtonCycle, objButtonMove, objButtonAction, objButtonMelee, objButtonStop;
    SpriteStatic objWalkway, objFence, objGateKeypad, objGateKeypadPillar, objGunShowTable;
    SpriteStatic objRollGateFrontPillars, objCodePaper, objPresCheck;
    SpriteStatic objGateKeysCheck, objAlienShipEnergyBall;
    SpriteAnimatedPhysics objRollGate;
    SpriteAnimatedPhysics objButtonNuke, objSubwayEntranceFront;
    // objPresFlashHG: Weapon flash/fire animation for the handgun
    SpriteAnimatedPhysics objAlienShip, objAlien, objPresident, objPresFlashMini, objPresFlashHG;
    SpriteAnimatedPhysics objTipArrowUpDown, objTipArrowLeftRight, objTipArrowRightLeft, objPresFlashM16, objPresFlashGL;
    // objPresBloodSpray: Used to create Blood particle effect
    SpriteAnimatedPhysics objPresFlashSG, objPresLegs, objPresBloodSpray, objCatLadder, objPresGolfClub;
    SpriteStatic objPresJumpShadow, objPresBloodScreen;
    SpriteAnimatedPhysics objAlienEggBloodSpray, objAlienBloodSplat,objAlienEggs, objAlienHatch;
    // objPresArmBack: Rotating component of the back arm
    // objPresArmFront: Simply facing the front of the president's "Front" arm
    SpriteAnimatedPhysics objExplosion, objPresArmBack, objPresArmFront, objNukeExplosion;
    SpriteAnimatedPhysics objMiscAwards, objMiscNukeFootball, objMiscBoxes, objMiscBarrels, objMiscSacks, objMiscMailbox;
    SpriteStatic objScoreLevel, objScoreKills, objScoreMoney, objScoreAmmo, objScoreHealth;
    SpriteStatic objBuyAmmoHandGun, objBuyAmmoShotGun, objBuyAmmoMiniGun, objBuyAmmoRpg, objBuyAmmoM16;
    SpriteStatic objBuyFirstAid, objBuyShotGun, objBuyMiniGun, objBuyRpg, objBuyM16,objSmudgeWare, objSkyAtennaMast;



    TextBoard textCodePaper;

    TextBoard tbRadioComm;

    /**
     * Replaces the single static Random shared by every instance. Each new AliensPresident
     * therefore starts a fresh generator for all of them.
     */
    public static void initRandom() {
        random = new Random();
    }

    public AliensPresident(MainView view) {
        super(view);
        _mainView = view;
        _context = view._viewSurfaceParams.getContext();
        // The view's context must be an ActivityAbstract, or this cast throws ClassCastException.
        _mainActivity = (ActivityAbstract) _context;
        isDebuggable = false;
        // isDebuggable is set false just above, so gestures are disabled on every construction.
        if (!isDebuggable) {
            _mainView.disableGestures(true);
        }
        vibrator = (Vibrator) _context.getSystemService(Context.VIBRATOR_SERVICE);
        toast = new Toast(_context);
        initRandom();
        moveX = new float[4];
        moveY = new float[4];
        intDragX = new float[4];
        intDragY = new float[4];
        // Four touch slots. A move coordinate of -1 marks a slot with no touch, and drag offsets
        // start at zero.
        for (int i = 0; i < 4; i++) {
            moveX[i] = -1;
            moveY[i] = -1;
            intDragX[i] = 0;
            intDragY[i] = 0;
        }
        soundPlayer = new SoundPlayer(_context);
        // A second player kept apart for the minigun. Both are destroyed in onDestroy.
        soundPlayerMiniGun = new SoundPlayer(_context);
        initAlienFighterSound();
        // Screen size stays zero until it is assigned outside the constructor, so nothing here may
        // divide by it.
        screenWidth = 0;
        screenHeight = 0;
        // Both sound timers start at construction time, so the first elapsed-time measurement has
        // a real base instead of the epoch.
        timeLastSound = System.currentTimeMillis();
        timeLastSoundAlienHatchAttack = System.currentTimeMillis();
        androidVersionCode = Build.VERSION.RELEASE;
        // A release string whose part before the first dot is not a number, or an empty one,
        // throws here. The exception is swallowed and androidVersion stays 0.
        try {
            // major version from the leading number of the release string
            androidVersion = Float.valueOf(androidVersionCode.split("\\.")[0]);
        } catch (Exception e) {}
        loopTask = new LoopTask();
    }

    /**
     * Releases both sound players and the MediaPlayer, saves settings, closes both databases, then
     * destroys the sprite objects. SaveSettings runs before dbMgr and dbSystem are closed.
     */
    public void onDestroy() {
        soundPlayer.onDestroy();
        soundPlayerMiniGun.onDestroy();
        if (playerAlienFighter != null) {
            // MediaPlayer.stop is only legal in certain playback states, so it is called only
            // while playing. reset and release follow in every case.
            if (playerAlienFighter.isPlaying()) {
                playerAlienFighter.stop();
            }
            playerAlienFighter.reset();
            playerAlienFighter.release();
            // Clearing the reference makes a second onDestroy skip the MediaPlayer block rather
            // than touch a released player.
            playerAlienFighter = null;
        }
        SaveSettings();
        dbMgr.close();
        dbSystem.close();
        DestroyObjects();
    }

    public void onStop() {
        soundPlayer.stopMusic();
    }

    /**
     * While an interstitial ad is up the game is not paused, but music is stopped either way.
     */
    public void onPause() {
        if (!bShowingInterstitialAd) {
            pauseGame();
        }
        soundPlayer.stopMusic();
    }

    /**
     * Returning from an interstitial ad does not restart the main process; StartMain runs only
     * when no ad was being shown.
     */
    public void onResume() {
        if (!bShowingInterstitialAd) {
            StartMain();
        }
    }

    public void setDisplayingSplash(boolean bDisplayingSplash) {
        this.bDisplayingSplash = bDisplayingSplash;
    }

    public void setTouchCount(int touchCount) {
        this.touchCount = touchCount;
    }

    public int getTouchCount() {
        return touchCount;
    }

	protected static final String INTENT_PLAYGAME = "playgame";
	protected static final int REQUEST_LOAD_SAVED_GAME = 1301;

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes the radio board before anything else, then pauses a running game; only
			// with neither does it act on the menus.
			if(tbRadioComm.getCurrentItemsCount() > 0)
			{
				PlaySound(R.raw.sound_menu_sel);

				processDisplayBoard();
				
				return true;
			}
			else if(bGameSarted)
			{
				pauseGame();
				
				return true;
			}			

			if(amMain.getVisible())
			{
				if(bPlaySounds)
				{
					soundPlayer.playEffect(R.raw.sound_shotgun);
				}
				
				amMain.setVisible(false);
				bMainMenu = true;
				
				return true;
			}
			else if(amOptions.getVisible())
			{
				if(bPlaySounds)
				{
					soundPlayer.playEffect(R.raw.sound_shotgun);
				}
				
				amOptions.setVisible(false);
				amMain.setVisible(true);
				bMainMenu = false;
				
				return true;
			}
		}

		// Returning false leaves Back to the default handling, e.g. when no menu is visible.
		return false;
	}
	
	private void initAlienFighterSound()
	{
		playerAlienFighter = MediaPlayer.create(_context, R.raw.sound_mship);
	}

	private void Recycle(Bitmap bmp)
	{
		if(bmp != null)
		{
			bmp.recycle();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (requestCode == REQUEST_LOAD_SAVED_GAME) 
		{
			if (resultCode == SavedGame.RETURN_CODE_SUCCESS) 
			{
				Bundle bundle = data.getExtras();
				
				strSavedPlayer = bundle.getString(ACTIVITY_EXTRAS_PLAYER);
				
				// The "My Saved Game" name is never copied into strPlayer, so the current player
				// name is kept.
				if(strSavedPlayer.compareTo("My Saved Game") != 0)
				{
					strPlayer = strSavedPlayer;
				}
				
				if((data.getAction()).compareTo(INTENT_PLAYGAME) == 0)
				{
					// Difficulty falls back to 0 unless the saved game asks for "easy" (any case),
					// which gives 1.
					intDifficulty = 0;
					
					String strDifficulty = bundle.getString(ACTIVITY_EXTRAS_DIFF);
					
					if(strDifficulty != null)
					{
						if(strDifficulty.compareToIgnoreCase("easy") == 0)
						{
							intDifficulty = 1;
						}
					}
					
					bStartSavedGame = true;
					
					System.gc();
				}
			}
		}
	}
	
	public void OpenMenu() 
	{
		MenuMainSub();
	}

	public boolean onMenuOpened(int featureId, Menu menu)
    { 
		if(bGameSarted)
		{
			pauseGame();
		}
		
		return true; 
    }
	
	private void MenuMainSub()
	{
		amMain.setVisible(true);
		bMainMenu = false;
	}
	
	private void MenuOptions()
	{
		amOptions.setVisible(true);
		bMainMenu = false;
		
		// Clear all checks first so only the current settings end up marked; 24 and 25 are
		// exclusive because buttonStyle holds one value.
		amOptions.resetItemChecks();
		
		amOptions.setCommandIsChecked(24, (buttonStyle == 0));
		amOptions.setCommandIsChecked(25, (buttonStyle == 1));
		amOptions.setCommandIsChecked(26, bPlayMusic);
		amOptions.setCommandIsChecked(27, bPlaySounds);
	}
		
	private Bitmap LoadBitmapScaled(int nResource, float fScale, int _desiredWidth, int _desiredHeight)
    {
		if(nResource == 0)
		{
			return null;
		}

		Bitmap pRet = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// Decode at the resource's pixel size with no density scaling, so fScale alone sets the
		// size.
		opts.inScaled = false;

		if(fScale == 1f)
		{
			return BitmapFactory.decodeResource(_context.getResources(), nResource, opts);
		}

		// A positive width and height take precedence over fScale.
		if(_desiredWidth > 0 && _desiredHeight > 0)
		{
			pRet = BitmapFactory.decodeResource(_context.getResources(), nResource, opts);

			pRet = Bitmap.createScaledBitmap(pRet, _desiredWidth, _desiredHeight, true);

			return pRet;
		}

		Bitmap source = BitmapFactory.decodeResource(_context.getResources(), nResource, opts);

		// E.g. fScale 0.5 on an 800x480 image gives 400x240; the unscaled decode is then recycled.
		pRet = Bitmap.createScaledBitmap(source, (int)(fScale * source.getWidth()), (int)(fScale * source.getHeight()), true);

		source.recycle();

		return pRet;
    }
    
	private Bitmap LoadBitmapScaled(Bitmap bmpSource, float fScale, int _desiredWidth, int _desiredHeight)
    {
		if(bmpSource == null)
		{
			return null;
		}

		Bitmap pRet = null;

		if(_desiredWidth > 0 && _desiredHeight > 0)
		{
			pRet = Bitmap.createScaledBitmap(bmpSource, _desiredWidth, _desiredHeight, true);

			return pRet;
		}

		// bmpSource is not recycled here; it stays with the caller.
		pRet = Bitmap.createScaledBitmap(bmpSource, (int)(bmpSource.getWidth() * fScale), (int)(bmpSource.getHeight() * fScale), true);

		return pRet;
    }
    
	/**
	 * Rounds and never returns 0, e.g. 3 * 0.1 = 0.3 rounds to 0 and becomes 1.
	 */
	private int ConvertToScaleGameObjUpToHD(int nValue) { int n = java.lang.Math.round(nValue * _fScaleGameObjectFraction); if(n == 0){ n = 1; } return n; }
	
	private int ConvertToScaleGameObjUpToHDDownFromHD(int nValue) { int n = java.lang.Math.round(nValue * _fScaleGameObjectFractionHD); if(n == 0){ n = 1; } return n; }

	private void loadWorld(int iWorld, boolean bSetODToZero)
	{
		intCurrentWorld = iWorld;

		// Only when asked is the walkway moved back to x 0.
		if(bSetODToZero)
    	{
    		objWalkway.setXpos(0, 0.0f);
    	}

		objAlien.removePlacementAll();
	}

	/**
	 * Rebuilds the scene for world intWorld, keeping the walkway's current horizontal offset.
	 * World numbers other than 1, 2, 8 and 9 (0 included) load the capitol.
	 */
	private void loadWorld(int intWorld){		
		intWorldFade = 250;
		intCurrentWorld = intWorld;
		ResetPresJumpValues();
		
		objAlien.removePlacementAll();
		objAlienHatch.removePlacementAll();
		objSkybeamJump.removePlacementAll();
		objSkyAtennaMast.removePlacementAll();
		
		amStart.setVisible(false);
		amGplayControl.setVisible(false);
		amGplayLeaders.setVisible(false);
		amGplayAchieve.setVisible(false);	
				
		//unlock the alien direction on levels 6 and 13
		if(intStartLevel == 6 || intStartLevel == 13) objAlien.setLockDirection(false);
	
		// Read before the walkway placements are removed, so the new world starts at the same
		// scroll position. Level 13 gives 13/7 + 18 = 19.
		int intWorldOffset = (int) objWalkway.getXpos(0),
			intWorldScale = (intStartLevel/7) + 18; //grows by one every 7 levels, starting at 18
	
		System.gc();		
		switch(intWorld){		
			//capitol
			default:
				objAlien.removePlacementAll();
					
				objCatLadder.setVisible(0, true);
				objCatLadder.setVisible(1, false); 
					
				objRollGate.setVisible(0, true);
				objRollGateFrontPillars.setVisible(0, true);
				objGateKeypadPillar.setVisible(0, true);
				objMoon.setVisible(0, true);
				objMoon.setVisible(1, false);
				objMoon.setScaleDrawAll(1f);
				
				objBG.loadMainSprite(R.drawable.bg_capitol_hd, _fScaleBgFraction);
				objBG.removePlacementAll();

				// Two background copies side by side, the second mirrored. With screenWidth 800
				// and width 300 they sit at x 50 and 350.
				objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
				objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
				objBG.setdrawMirrorSprite(1, true);
					
				objWalkway.loadMainSprite(R.drawable.walkway_street_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();
						
				// The walkway's bottom edge meets the screen bottom. Placements start at x 0, and
				// the loop below adds the saved offset.
				setWorldPlacements(objWalkway, intWorldScale, 0, screenHeight - objWalkway.getHeight(), false);					
				for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
					objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);				
				}
					
				//based on the walkway scale and the placements
				ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * .7f); //the height of the 'surface' for entering the shelters
				ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/10; //divided into 10 rows
					
				objShelterRed.loadMainSprite(R.drawable.shelter_red_on, _fScaleGameObjectFractionHD);
				objShelterRed.loadAltSprite(R.drawable.shelter_red_off, _fScaleGameObjectFractionHD);
				objShelterGrey.loadMainSprite(R.drawable.shelter_grey_on, _fScaleGameObjectFractionHD);
				objShelterGrey.loadAltSprite(R.drawable.shelter_grey_off, _fScaleGameObjectFractionHD);	
	
				int _intItemYpos = SHELTER_TOP;
				
				//show objects
				objCodePaper.setVisible(0, true);
				textCodePaper.setVisible(0, true);
				textCodePaper.setVisible(1, true);
				
				// Indexes objShelterRed by objShelterGrey's count, so red needs at least as many
				// items as grey.
				for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
					objShelterRed.setYpos(x, _intItemYpos);
					objShelterGrey.setYpos(x, _intItemYpos);

					objShelterRed.setVisible(x, true);
					objShelterGrey.setVisible(x, true);
				}
				
				// Covers item indices 0 to 59, whatever each sprite's current item count is.
				for(int x=0; x < 60; x++){
					objAlienEggs.setVisible(x, true);
					objMiscBarrels.setVisible(x, true);
					objMiscBoxes.setVisible(x, true);
					objMiscMailbox.setVisible(x, true);
					objMiscSacks.setVisible(x, true);
					objSkybeamJump.setVisible(x, false); //hide for this level											
					objSkyAtennaMast.setVisible(x, false); //hide for this level												
				}
				
				for(int x=0; x < objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, true);
				}
									
				objSubwayEntranceBack.setVisible(0, true);
				objSubwayEntranceFront.setVisible(0, true);	
				objAlienShip.setVisible(0, true);
				
				break;
				
			//subway
			case 1:
				objAlien.removePlacementAll();
				
				objCatLadder.setVisible(0, false);
				objCatLadder.setVisible(1, false);
				
				objSubwayEntranceBack.setVisible(0, false);
				objSubwayEntranceFront.setVisible(0, false);
				
				// Only the second gate placement is removed, and the first stays visible.
				objRollGate.removePlacement(1);
				objRollGateFrontPillars.removePlacement(1);
				
				objRollGate.setVisible(0, true);
				objRollGateFrontPillars.setVisible(0, true);
				objGateKeypadPillar.setVisible(0, true);
				objMoon.setVisible(0, false);
				objMoon.setVisible(1, false);
				
				objBG.loadMainSprite(R.drawable.bg_subway_hd, _fScaleBgFraction);
				objBG.removePlacementAll();
				setWorldPlacements(objBG, intWorldScale * 2, 0, 0, true);
				
				objWalkway.loadMainSprite(R.drawable.walkway_subway_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();
				setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), true);
				for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
					objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);
					// The background has the same number of placements as the walkway
					// (intWorldScale * 2 each), so index i matches on both.
					objBG.setXpos(i, objWalkway.getXpos(i)); //background follows the walkway
				}
				
				ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * .7f);
				ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/10;
				
				objShelterRed.loadMainSprite(R.drawable.rest_red_on, _fScaleGameObjectFractionHD);
				objShelterRed.loadAltSprite(R.drawable.rest_red_off, _fScaleGameObjectFractionHD);
				objShelterGrey.loadMainSprite(R.drawable.rest_blue_on, _fScaleGameObjectFractionHD);
				objShelterGrey.loadAltSprite(R.drawable.rest_blue_off, _fScaleGameObjectFractionHD);
				
				int _intRestYpos = SHELTER_TOP;
				
				//show objects
				objCodePaper.setVisible(0, true);
				textCodePaper.setVisible(0, true);
				textCodePaper.setVisible(1, true);
				
				for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
					objShelterRed.setYpos(x, _intRestYpos);
					objShelterGrey.setYpos(x, _intRestYpos);

					objShelterRed.setVisible(x, true);
					objShelterGrey.setVisible(x, true);
				}
				
				for(int x=0; x < 60; x++){
					objAlienEggs.setVisible(x, true);
					objMiscBarrels.setVisible(x, true);
					objMiscBoxes.setVisible(x, true);
					objMiscMailbox.setVisible(x, true);
					objMiscSacks.setVisible(x, true);
					objSkybeamJump.setVisible(x, false); //hide for this level
					objSkyAtennaMast.setVisible(x, false); //hide for this level
				}
				
				for(int x=0; x < objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, false);
				}
				
				objAlienShip.setVisible(0, false);
				objAlienShipEnergyBall.removePlacementAll();
				
				break;
				
			//skybeam
			case 2:
				ResetPresident();
				
				if(intStartLevel == 13){
						// Integer division is applied every time this world loads on level 13. 30
						// becomes 5, and anything under 6 becomes 0.
						intAliensOnGroundMax = (intAliensOnGroundMax/6);
					}			
					
					objAlien.removePlacementAll();
					
					objCatLadder.setVisible(0, false);
					objCatLadder.setVisible(1, true); 
					
					objSubwayEntranceBack.setVisible(0, false);
					objSubwayEntranceFront.setVisible(0, false);
					
					objRollGate.removePlacement(1); //only certain items are removed
					objRollGateFrontPillars.removePlacement(1); //same thing like objRollGate
					
					objRollGate.setVisible(0, false);
					objRollGateFrontPillars.setVisible(0, false); //same thing like objRollGate
					objGateKeypadPillar.setVisible(0, false); //same thing like objRollGate
					objMoon.setVisible(0, false);
					objMoon.setVisible(1, true);
					objMoon.setScaleDrawAll(1.5f); //bigger moon
					
					objBG.loadMainSprite(R.drawable.bg_skybeam_hd, _fScaleBgFraction);
					objBG.removePlacementAll();
					objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
					objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
					objBG.setdrawMirrorSprite(1, true);
						
					objWalkway.loadMainSprite(R.drawable.walkway_skybeam_hd, _fScaleWorldFraction);
					objWalkway.removePlacementAll();
					setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), true);					
					for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
						objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);							
					}
					
					//SETUP JUMPBOX PLATFORMS HERE 
					float _fWalkwayPercentGridReverse = (objWalkway.getHeight() * 0.04f); //offset from the top of the walkway down, 4% of its height
					float _fCollisionJumpBoxOffsetYpos = objWalkway.getYpos(0) + _fWalkwayPercentGridReverse;	

					//enough boxes to cover the world width
					intWorldScale = (intWorldScale * (screenWidth/objSkybeamJump.getWidth()));
						
					intWorldScale = intWorldScale+2; //2 extra boxes on the right side
					setWorldPlacements(objSkybeamJump, intWorldScale, 0, _fCollisionJumpBoxOffsetYpos, true);
					//collider of the president against the boxes
					Elements.Collider collBoxPlatforms = objPresident.getCollider(0, objSkybeamJump.getWidth()/2, objSkybeamJump.getWidth()/2, 1);
					
					// The alt box goes on every 7th box. The first 14 and the last 10 never get
					// one. With 154 boxes these are 14, 21 … 140.
					for(int i=14; i<objSkybeamJump.getCurrentItemsCount()-10; i=i+7){
						objSkybeamJump.setdrawAltSprite(i, true);
					}
						
					//offset and show for this level
					for(int x=0; x<objSkybeamJump.getCurrentItemsCount(); x++){						
						objSkybeamJump.setXpos(x, objSkybeamJump.getXpos(x) + intWorldOffset);
						objSkybeamJump.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, x, 0); //whether the box has been jumped on, 0 being no 1 being yes
						objSkybeamJump.setVisible(x, true);						
					}
					
					//box the president is aligned with
					int index = getObjItemPresAligned(objSkybeamJump); 
					
					//move an alt box under the president two boxes back
					if(Elements.Collider.collisionCheckAxisX(collBoxPlatforms, objSkybeamJump.getColliderBox(index, -objSkybeamJump.getWidth()*0.35f, 0)) && objSkybeamJump.getdrawAltSprite(index)){
						objSkybeamJump.setdrawAltSprite(index, false);
						objSkybeamJump.setdrawAltSprite(index-2, true);
					}
					
					
					//for entering the atenna mast obj
					int _intMastArrayPos = objSkybeamJump.getCurrentItemsCount()/2;
					int _intItemXpos = (int) (objSkybeamJump.getXpos(_intMastArrayPos) - objSkybeamJump.getWidth());
					float _fAntenaGridReverse = (objSkyAtennaMast.getHeight() * 0.8428f); //part of the mast that stands above the walkway
					int _intMastYpos = (int) (objWalkway.getYpos(0) - _fAntenaGridReverse);
					
					spawnSpriteItem(this.objSkyAtennaMast, _intItemXpos, _intMastYpos, 0.61f, 6);
					
					objSkyAtennaMast.setVisible(0, true);
					
					//start nuke football visibility
					objMiscNukeFootball.setVisible(0, false);
					if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 2){
						objMiscNukeFootball.setVisible(0, true);
					}
					if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1){
						objMiscNukeFootball.setVisible(0, true);
					}
						
					//based on the walkway scale and the placements
					ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * 0.21f); //the height of the 'surface'
					ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/3; //divided into 3 rows

										
					//SHOW or HIDE OBJECTS HERE
					
					//hide objects
					objCodePaper.setVisible(0, false);
					textCodePaper.setVisible(0, false);
					textCodePaper.setVisible(1, false);
					
					for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
						objShelterRed.setVisible(x, false);
						objShelterGrey.setVisible(x, false);
					}
					
					for(int x=0; x < 60; x++){
						objAlienEggs.setVisible(x, false);
						objMiscBarrels.setVisible(x, false);
						objMiscBoxes.setVisible(x, false);
						objMiscMailbox.setVisible(x, false);
						objMiscSacks.setVisible(x, false);
						objSkybeamJump.setVisible(x, true); //show for this level	
						objSkyAtennaMast.setVisible(x, true); //show for this level	
					}
					
					for(int x=0; x < objFence.getCurrentItemsCount(); x++){
						objFence.setVisible(x, false);
					}		
					
					objExplosion.removePlacementAll();
				break;			

			//nuked capitol
			case 8:
					objBG.loadMainSprite(R.drawable.bg_capitol_nuked_hd, _fScaleBgFraction);
					objBG.removePlacementAll();
					objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
					objBG.spawnPlacement((screenWidth/2  - objBG.getWidth())/2 + objBG.getWidth(), 0, 0);
					objBG.setdrawMirrorSprite(1, true);		
									
					objWalkway.loadMainSprite(R.drawable.walkway_street_nuked_hd, _fScaleWorldFraction);
					objWalkway.removePlacementAll();
					
					// Twice the level's tile count with no mirroring, unlike the other doubled
					// worlds.
					setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), false);	
					
					for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
						objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);
					}
					
					objAlienEggs.removePlacementAll();
					
					objMiscBarrels.removePlacementAll();
					objMiscBoxes.removePlacementAll();
					objMiscMailbox.removePlacementAll();
					objMiscSacks.removePlacementAll();
					
					objAlienHatch.removePlacementAll();
					
					objAlienShip.setVisible(0, false); //no alien ship in the nuked world
					objAlienShipEnergyBall.removePlacementAll();
					
					// Every shelter switches to its alt sprite in the nuked world.
					for(int i=0; i < objShelterGrey.getCurrentItemsCount(); i++){
						objShelterRed.setdrawAltSprite(i, true);	
						objShelterGrey.setdrawAltSprite(i, true);
					}
				break;
				
			//gun show
			case 9:
				ResetPresident();
				
				objMoon.setVisible(0, false);
				objMoon.setVisible(1, false);
					
				objWalkway.loadMainSprite(R.drawable.walkway_gunshow_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();					
				// Always 6 mirrored walkway tiles, whatever the level. They start at x 0 with no
				// saved offset added.
				setWorldPlacements(objWalkway, 6, 0, screenHeight - objWalkway.getHeight(), true);
					
				objBG.loadMainSprite(R.drawable.bg_gunshow_hd, _fScaleBgFraction);
				objBG.removePlacementAll();
					
				objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
				objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
				objBG.setdrawMirrorSprite(1, true);
				
				for(int x=0; x<objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, false);
				}	

				break;
		}
		
	}
	
	/**
	 * Spawns intWorldIncrement placements edge to edge from _fWorldXpos. A count of zero or less
	 * spawns nothing. Mirroring uses the loop index as the placement index, so callers remove all
	 * placements first.
	 */
	private void setWorldPlacements(SpriteStatic objTiled, int intWorldIncrement, float _fWorldXpos, float _fWorldYpos, boolean mirrorImage){
		int k=0;
		for(int i=0; i<intWorldIncrement; i++){
			objTiled.spawnPlacement((int) _fWorldXpos + objTiled.getWidth()*i, (int) _fWorldYpos, 0);
			
			if(mirrorImage){
				//mirror every second placement
				if(k==1){
					objTiled.setdrawMirrorSprite(i, true);
				}
				
				k++;
				
				if(k>1) k=0;				
			}			
		}
	}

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
            fScaleAdj = (float) screenWidth / (objScale.getWidth() * 2 * _fScaleWorldFraction);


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
        for (int i = 0; i < iFenanceCount; i++)
            objFence.spawnPlacement((i * objFence.getWidth()), (int) (objWalkway.getYpos(0) - (0.98f * (float) objFence.getHeight()))	, 0);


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
        int iGateKeypadX = (int) (objGateKeypad.getXpos(0) + (0.1578f * (float) objGateKeypad.getWidth()));
        int iGateKeypadY = (int) (objGateKeypad.getYpos(0) + (0.19f * (float) objGateKeypad.getHeight()));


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

        if ((float) screenWidth > (fNukeScaleAdjHeight * objNukeExplosionScale.getWidth())) {
            fNukeScaleAdj = (float) screenWidth / (fNukeScaleAdjHeight * objNukeExplosionScale.getWidth());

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
        objLogo = new SpriteStatic(1, R.drawable.aliens_logo, 0, this, _fScaleGameObjectFractionHD);
        objLogo.spawnPlacement(screenCenterX - (objLogo.getWidth() / 2), (screenCenterY - (objLogo.getHeight() / 2)), 0);

        //  maker logo at the bottom, above the ad
        objSmudgeWare = new SpriteStatic(1, R.drawable.smudgeware, 0, this, _fScaleGameObjectFractionHD);
        // The maker logo sits above the ad's height at the bottom of the screen.
        objSmudgeWare.spawnPlacement((screenCenterX - (objSmudgeWare.getWidth() / 2)),
                (screenHeight - (objSmudgeWare.getHeight()) - _mainActivity.getAdHeight()), 0);

    }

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
		textCodePaper.setDefaultTextSize(ConvertToScaleGameObjUpToHDDownFromHD(48));
		textCodePaper.setDefaultTextColor(0xffb60404);
		textCodePaper.setDefaultTextAlign(Paint.Align.CENTER);
		textCodePaper.setDrawRectType(0);
		textCodePaper.setBoardMargins(0);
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
		textScores.setDefaultTextSize(ConvertToScaleGameObjUpToHD(21));
		textScores.setDefaultTextColor(0xff00ffff);
		textScores.setShadowLayer(10.0f, 0.0f, 0.0f, 0xfff83a1b);
		textScores.setDefaultTextAlign(Paint.Align.CENTER);
		textScores.setDefaultTextTypefaceStyle(Typeface.BOLD);
		textScores.setDrawRectType(0);
		textScores.setBoardMargins(0);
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
        objBuyFirstAid.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_FIRSTAID);
        objBuyFirstAid.setPointValue(0, 25);
        
        objBuyShotGun				= new SpriteStatic(1, R.drawable.buy_shotgun, 0, this, _fScaleGameObjectFractionHD);
        // Weapons run left to right, each 7 px after the previous item's right edge. Moving one
        // item shifts every item after it.
        objBuyShotGun.spawnPlacement((int)objBuyFirstAid.getXpos(0) + objBuyFirstAid.getWidth() + 7,intYText,0.0f);
        objBuyShotGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_SHOTGUN);
        
        objBuyAmmoShotGun				= new SpriteStatic(1, R.drawable.buy_ammo_shotgun, 0, this, _fScaleGameObjectFractionHD);
        // Each ammo icon sits 12 px right of its weapon's x, on the ammo row.
        objBuyAmmoShotGun.spawnPlacement((int)objBuyShotGun.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoShotGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_AMMO_SHOTGUN);
        objBuyAmmoShotGun.setPointValue(0, 50);
        
        objBuyAmmoHandGun				= new SpriteStatic(1, R.drawable.buy_ammo_handgun, 0, this, _fScaleGameObjectFractionHD);
        // There is no handgun purchase, so handgun ammo goes in the first-aid column.
        objBuyAmmoHandGun.spawnPlacement((int)objBuyFirstAid.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoHandGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_AMMO_HANDGUN);
        objBuyAmmoHandGun.setPointValue(0, 100);
        
        objBuyM16				= new SpriteStatic(1, R.drawable.buy_m16, 0, this, _fScaleGameObjectFractionHD);
        objBuyM16.spawnPlacement((int)objBuyShotGun.getXpos(0) + objBuyShotGun.getWidth() + 7,intYText,0.0f);
        objBuyM16.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_M16);
        
        objBuyAmmoM16				= new SpriteStatic(1, R.drawable.buy_ammo_m16, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoM16.spawnPlacement((int)objBuyM16.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoM16.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_AMMO_M16);
        objBuyAmmoM16.setPointValue(0, 50);
        

        objBuyMiniGun				= new SpriteStatic(1, R.drawable.buy_minigun, 0, this, _fScaleGameObjectFractionHD);
        objBuyMiniGun.spawnPlacement((int)objBuyM16.getXpos(0) + objBuyM16.getWidth() + 7,intYText,0.0f);
        objBuyMiniGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_MINIGUN);
        
        objBuyAmmoMiniGun				= new SpriteStatic(1, R.drawable.buy_ammo_minigun, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoMiniGun.spawnPlacement((int)objBuyMiniGun.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoMiniGun.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_AMMO_MINIGUN);
        objBuyAmmoMiniGun.setPointValue(0, 100);
        
        objBuyRpg				= new SpriteStatic(1, R.drawable.buy_gl, 0, this, _fScaleGameObjectFractionHD);
        objBuyRpg.spawnPlacement((int)objBuyMiniGun.getXpos(0) + objBuyMiniGun.getWidth() + 7,intYText,0.0f);
        objBuyRpg.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_RPG);
        
        objBuyAmmoRpg				= new SpriteStatic(1, R.drawable.buy_ammo_gl, 0, this, _fScaleGameObjectFractionHD);
        objBuyAmmoRpg.spawnPlacement((int)objBuyRpg.getXpos(0) + 12,intYAmmoText,0.0f);
        objBuyAmmoRpg.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, COST_AMMO_RPG);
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
        intAmmunitionRemainingByWeapon[5] = AMMUNITION_GOLFCLUB;
        
        intWalkwayStart = 0;
        // The walkway spans the full screen width.
        intWalkwayEnds = screenWidth;
                
        paintBody.setTextSize(ConvertToScaleGameObjUpToHD(20));        

        intPresFacing = 0;
        intPresYpos = PRES_TOP;
        // Centering uses the width of the first alive animation. Center 640 and width 100 give x
        // 590.
        intPresXpos = screenCenterX - (objPresident.getAnimationSpriteWidthAlive(0)/2);
        
        objPresident.setXpos(0, intPresXpos);
        objPresident.setYpos(0, intPresYpos);

        	
        // This list is recreated on every init, so earlier entries are dropped.
        listCanvasDrawOrder = new ArrayList<HashMap<String, Long>>();
		// This is reached only when every checked animation set loaded.
		return true;
	}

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

    /**
     * Same layouts as setButtonType, but with depth 0, without the shared Shoot-based offsets, and
     * with slightly different factors.
     */
    private void setButtonTypeOld(int button_style)
    {
        objButtonShoot.removePlacementAll();
        objButtonCycle.removePlacementAll();
        objButtonMelee.removePlacementAll();
        objButtonAction.removePlacementAll();
                
        if (button_style == 1)
        {
            objButtonShoot.setUseBilinearOnScaling(true);
            objButtonCycle.setUseBilinearOnScaling(true);
            objButtonMelee.setUseBilinearOnScaling(true);
            objButtonAction.setUseBilinearOnScaling(true);

            objButtonShoot.setScaleDrawAll(1.4f);
            objButtonCycle.setScaleDrawAll(1.05f);
            objButtonMelee.setScaleDrawAll(1.15f);
            objButtonAction.setScaleDrawAll(1.25f);
            
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.3), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.1), 0f);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 2.7), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.55), 0f);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() *  1.48), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() *  1.25), 0f);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 1.3), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.2), 0f);
        }
        else
        if (button_style == 9001)
        {
            objButtonShoot.setUseBilinearOnScaling(true);
            objButtonCycle.setUseBilinearOnScaling(true);
            objButtonMelee.setUseBilinearOnScaling(true);
            objButtonAction.setUseBilinearOnScaling(true);
                    
            objButtonShoot.setScaleDrawAll(1.4f);
            objButtonCycle.setScaleDrawAll(1.0f);
            objButtonMelee.setScaleDrawAll(1.0f);
            objButtonAction.setScaleDrawAll(1.25f);
            
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.2), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.15), 0f);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 2.9), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.85), 0f);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() * 1.35), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() * 1.35), 0f);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 1.3), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.3), 0f);
        }
        else
        {            
            objButtonShoot.setScaleDrawAll(1.0f);
            objButtonCycle.setScaleDrawAll(1.0f);
            objButtonMelee.setScaleDrawAll(1.0f);
            objButtonAction.setScaleDrawAll(1.0f);
            
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.4), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.25), 0f);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 3.4), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.05), 0f);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() * 1.4), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() * 2.05), 0f);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 2.4), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.9), 0f);
        }
    }
    
    /**
     * Places the four on-screen buttons for a style: 1 and 9001 have their own layouts, and any
     * other value uses the unscaled default layout.
     */
    private void setButtonType(int button_style)
    {
        // Clears earlier placements so that calling this again replaces the buttons instead of
        // adding more.
        objButtonShoot.removePlacementAll();
        objButtonCycle.removePlacementAll();
        objButtonMelee.removePlacementAll();
        objButtonAction.removePlacementAll();
        
        float fButtonDepth = 3f;
        
        if (button_style == 1)
        {
            objButtonShoot.setUseBilinearOnScaling(true);
            objButtonCycle.setUseBilinearOnScaling(true);
            objButtonMelee.setUseBilinearOnScaling(true);
            objButtonAction.setUseBilinearOnScaling(true);

            // Scales are set before the positions below are computed from getWidth/getHeight; keep
            // that order.
            objButtonShoot.setScaleDrawAll(1.55f);
            objButtonCycle.setScaleDrawAll(1.15f);
            objButtonMelee.setScaleDrawAll(1.25f);
            objButtonAction.setScaleDrawAll(1.4f);
            
            // Positions count back from the bottom-right corner. Every button is also shifted left
            // by 22% of the Shoot width and up by half of Shoot's unscaled height, so all four
            // move together. For example, with a 1280x720 screen, Shoot 100x100 and 64 unscaled
            // height: x = 1280 - (int)(250 + 22) = 1008, y = 720 - 110 - 32 = 578.
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.5 + ((double)(objButtonShoot.getWidth() * 0.22f))), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.1) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 2.8 + ((double)(objButtonShoot.getWidth() * 0.22f))), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.55) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() *  1.48 + ((double)(objButtonShoot.getWidth() * 0.22f))), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() *  1.25) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 1.3 + ((double)(objButtonShoot.getWidth() * 0.22f))), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.4) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
        }
        else
        if (button_style == 9001)
        {
            objButtonShoot.setUseBilinearOnScaling(true);
            objButtonCycle.setUseBilinearOnScaling(true);
            objButtonMelee.setUseBilinearOnScaling(true);
            objButtonAction.setUseBilinearOnScaling(true);
                    
            objButtonShoot.setScaleDrawAll(1.4f);
            objButtonCycle.setScaleDrawAll(1.0f);
            objButtonMelee.setScaleDrawAll(1.0f);
            objButtonAction.setScaleDrawAll(1.25f);
            
            // This style draws at depth -0.02; the other two styles use 3.
            fButtonDepth = -0.02f;
            
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.2), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.15) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 2.8), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.85) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() * 1.35), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() * 1.35) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 1.3), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.3) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
        }
        else
        {            
            // Bilinear scaling is not reset here, so it keeps whatever an earlier style set.
            objButtonShoot.setScaleDrawAll(1.0f);
            objButtonCycle.setScaleDrawAll(1.0f);
            objButtonMelee.setScaleDrawAll(1.0f);
            objButtonAction.setScaleDrawAll(1.0f);
            
            objButtonShoot.spawnPlacement(screenWidth - (int)((double)objButtonShoot.getWidth() * 2.4), 
                    screenHeight - (int)((double)objButtonShoot.getHeight() * 1.25) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonCycle.spawnPlacement(screenWidth - (int)((double)objButtonCycle.getWidth() * 3.4), 
                    screenHeight - (int)((double)objButtonCycle.getHeight() * 2.05) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonMelee.spawnPlacement(screenWidth - (int)((double)objButtonMelee.getWidth() * 1.4), 
                    screenHeight - (int)((double)objButtonMelee.getHeight() * 2.05) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
            
            objButtonAction.spawnPlacement(screenWidth - (int)((double)objButtonAction.getWidth() * 2.4), 
                    screenHeight - (int)((double)objButtonAction.getHeight() * 2.9) - (objButtonShoot.getHeightNoScaling() * 0.5f), fButtonDepth);
        }
    }
    
    public void ButtonSave()
    {        
        SaveHighScore();
    }
    
    public void ButtonCheat()
    {  
        // Passed untrimmed, unlike the level input.
        String inputText = editSave.getText().toString();

        CheckForCheatCode(inputText);
    }
    
    public void ButtonLevel()
    {
        String inputText = editSave.getText().toString();
        
        // Whitespace-only input passes this check, trims to "", and then fails parsing, which
        // returns silently.
        if(inputText.length()>0)
        {
            inputText = inputText.trim();

            int intLevel;
            try
            {
                intLevel = Integer.valueOf(inputText);
            }
            catch(NumberFormatException e)
            {
                return;
            }

            // Only 1 to 99 are accepted. The cheat string uses the trimmed text, not the parsed
            // number, so "007" becomes "level007".
            if(intLevel > 0 && intLevel < 100)
                CheckForCheatCode("level" + inputText);
        }
    }
    
    public void StartMain()
    {        
        // Nothing happens once the game has started.
        if(bGameSarted)
            return;
                        
        if(bStartSavedGame)
        {
            // Cleared before menuAction so the saved game is started only once.
            bStartSavedGame = false;
            menuAction(1002);
        }
        else
        {
            // only start main menu if we are not on splash
            if(!bDisplayingSplash && bInitialized)
                ShowMainMenu();
        }
    }  
    
    public void DestroyObjects()
    {
        // Only indices 0 to 6 are recycled, so imgMessages needs at least 7 entries.
        for(int intLoop=0;intLoop < 20;intLoop++)
        {
            if(intLoop < 7)
                Recycle(imgMessages[intLoop]);
        }
    }
    
    public void ExitMain()
    {            
        // Settings are saved only once, however many times ExitMain is called.
        if(!exitProcessed)
        {
            // save settings
            SaveSettings();
            
            exitProcessed = true;
        }
    }
    
    private void LoadPresidentBitmaps(int presidentType)
    {
        // always load the Obama bitmaps first
        intCurrentPresident = -1;
        // The same bitmap set is loaded for every presidentType; -1 is held only while loading.
        LoadPresidentObamaBitmaps();
       
        intCurrentPresident = presidentType;
    }
    
    private void LoadPresidentObamaBitmaps()
    {
        // recycle before adding animations
        objPresident.recycleResources();

        // Order of adds matters: the body animation comes first and dying second. The body gets
        // null, and every part gets objPresident.
        objPresident.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_body, R.raw.avp_obama_body, null, _fScaleGameObjectFractionHD);
        
        // dying animation
        objPresident.addAnimationSpriteAliveXmlAtlas(
                R.drawable.obama_dying_normal, R.raw.obama_dying_normal, null, _fScaleGameObjectFractionHD);
        
        // recycle before adding animations
        objPresLegs.recycleResources();

        objPresLegs.addAnimationSpriteAliveXmlAtlas(
        R.drawable.avp_obama_legs, R.raw.avp_obama_legs, objPresident, _fScaleGameObjectFractionHD);

        // Each part is recycled before its adds so animations don't pile up on reload.
        objPresArmFront.recycleResources();

        objPresArmFront.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_arms_front, R.raw.avp_obama_arms_front, objPresident, _fScaleGameObjectFractionHD);
        
        // add recoil pose for front arm
        objPresArmFront.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_arms_front_recoil, R.raw.avp_obama_arms_front_recoil, 
                objPresident, _fScaleGameObjectFractionHD);
        
        objPresArmBack.recycleResources();

        objPresArmBack.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_arms_back, R.raw.avp_obama_arms_back, objPresident, _fScaleGameObjectFractionHD);
        
        // add recoil pose for back arm
        objPresArmBack.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_arms_back_recoil, R.raw.avp_obama_arms_back_recoil, 
                objPresident, _fScaleGameObjectFractionHD);
        
        objPresGolfClub.recycleResources();

        objPresGolfClub.addAnimationSpriteAliveXmlAtlas(
                R.drawable.avp_obama_gclub, R.raw.avp_obama_gclub, objPresident, _fScaleGameObjectFractionHD);
    }
    
    private void SaveSettings()
    {
        // save off setttings
        int intPlayMusic = 0;
        int intPlaySounds = 0;

        if(bPlayMusic)
            intPlayMusic = 1;
        
        if(bPlaySounds)
            intPlaySounds = 1;
                                
        // Booleans are stored as 1/0; LoadSettings treats anything but 1 as off. buttonStyle goes
        // into the same column that LoadSettings reads as "accel".
        dbMgr.saveSettings(intPlayMusic, intPlaySounds, buttonStyle, intCurrentPresident, soundPlayer.getCurrentMusicPosition());
    }
    
    private void LoadSettings()
    {
        // load up setttings
        boolean bLoadedMusic = true;
        boolean bLoadedSound = true;
        bPlaySounds = true;
        bPlayMusic = true;
        this.intCurrentPresident = 1;
        int intLoadedPresident = this.intCurrentPresident;
        
        // leaderboard support for autologin
        bGplayAutoSignIn = dbSystem.settingFindBoolean("gplay_auto_signin");
        
        // Sign-in is requested before stored settings are read.
        if(bGplayAutoSignIn)
            _mainActivity.signInToLeaderNetwork();
        
        Cursor cSettings = dbMgr.getSettings();
        
        if(cSettings != null)
        {
            // The cursor is read as returned, so it must already sit on a row; getInt on an
            // unpositioned cursor throws.
            int intLoadedMusic = cSettings.getInt(cSettings.getColumnIndex("music")); 
            int intLoadedSounds = cSettings.getInt(cSettings.getColumnIndex("fxsound"));
                                    
            // The "accel" column holds the button style.
            buttonStyle = cSettings.getInt(cSettings.getColumnIndex("accel"));
            intLoadedPresident = cSettings.getInt(cSettings.getColumnIndex("president"));
            
            // volume is read but not used
            cSettings.getInt(cSettings.getColumnIndex("volume"));
            
            if(intLoadedMusic != 1)
                bLoadedMusic = false;
            
            if(intLoadedSounds != 1)
                bLoadedSound = false;
            
            cSettings.close();
        }
                
        // only button styles 0 and 1 are supported
        if(buttonStyle != 1)
            buttonStyle = 0;
          
        bPlayMusic = SetBool(bLoadedMusic);
        
        bPlaySounds = SetBool(bLoadedSound);
        
        // A president read from the cursor is kept as stored, without range checks.
        this.intCurrentPresident = intLoadedPresident;

    }
    
    /**
     * Builds a colon-separated list of accomplishment strings.
     */
    private void SaveAccomplishment(int accomplishmentID)
    {
        if(strSavedAccomplishments == null)
            strSavedAccomplishments = _mainActivity.getString(accomplishmentID);
        else
        if(!strSavedAccomplishments.contains(_mainActivity.getString(accomplishmentID)))
            strSavedAccomplishments += ":" + _mainActivity.getString(accomplishmentID);
    }

	private void setLevelAchievement(int intAchievement) {
		// Thresholds are checked independently, not in ascending order; a level of 19 or more
		// queues all three.
		if (intAchievement >= STARTLEVEL_SHIP)
			_mainActivity.queueAchievement(R.string.achievement_alien_space_ship, "Alien Space Ship");
	
		if (intAchievement >= STARTLEVEL_CLOAKED)
			_mainActivity.queueAchievement(R.string.achievement_invisible_aliens, "Invisible Aliens");
	
		if (intAchievement >= STARTLEVEL_STORY_EGGS_HATCHING)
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
			if (intStartLevel >= STARTLEVEL_MARKSMAN_NORMAL)
				_mainActivity.queueAchievement(R.string.achievement_marksman_badge, "Marksman Badge");
			
			if (intStartLevel >= STARTLEVEL_MARKSMAN_EXPERT)
				_mainActivity.queueAchievement(R.string.achievement_expert_marksman, "Expert Marksman");

			SaveAccomplishment(R.string.achievement_marksman_badge);
			SaveAccomplishment(R.string.achievement_expert_marksman);
		} else if (fFiringPercentageStart >= 0.75f){
			if (intStartLevel >= STARTLEVEL_MARKSMAN_NORMAL)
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
		if (gameType != GAMETYPE_DC)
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
		intScoreKills = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_KILLS));

		intScoreMoney = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_MONEY));
		intStartLevel = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_LEVEL));
		intDifficulty = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_DIFFICULTY));
		intPresHealth = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_HEALTH));

		intScoreGame = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_SCORE));
		intScoreEggsKills = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_EGGS_KILLS));
		intScoreHatchlingsKills = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_HATCHLINGS_KILLS));

		strSavedAccomplishments = hmSavedGame.get(DatabaseMgr.SAVEDGAME_ACCOMPLISHED);

		intAmmunitionRemainingByWeapon[5] = AMMUNITION_GOLFCLUB; //always have this
		intAmmunitionRemainingByWeapon[0] = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_AMMO_HANDGUN));
		intAmmunitionRemainingByWeapon[1] = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_AMMO_SHOTGUN));
		intAmmunitionRemainingByWeapon[2] = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_AMMO_M16));
		intAmmunitionRemainingByWeapon[3] = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_AMMO_MINI));
		intAmmunitionRemainingByWeapon[4] = Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_AMMO_RPG));

		// The saved nuke stage also picks the animation set, so the button shows the stage
		// reached; stage 0 hides it.
		objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, Integer.valueOf(hmSavedGame.get(DatabaseMgr.SAVEDGAME_NUKE_SLICE)).intValue());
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
			objBuyShotGun.setPointValue(0, WEAPON_SHOTGUN);
	
		if (intAmmunitionRemainingByWeapon[2] > 0)
			objBuyM16.setPointValue(0, WEAPON_M16);
	
		if (intAmmunitionRemainingByWeapon[3] > 0)	
			objBuyMiniGun.setPointValue(0, WEAPON_MINIGUN);
	
		if (intAmmunitionRemainingByWeapon[4] > 0)
			objBuyRpg.setPointValue(0, WEAPON_GL);
			
		// Every resume starts on the default weapon, and the shot delay is recalculated for it.
		intCurrentWeapon = WEAPON_HANDGUN;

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
	private void DisplayBoard(int intBoardID, int intSoundResId, boolean boolNuke){
		if (BoardMessages.getMessage(intBoardID).length() == 0)
			return;

		DisplayBoard(intBoardID, boolNuke);
		PlaySound(intSoundResId);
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

	private void ProcessMiscBoxHit(int intBox) {
		// -1 means no box was hit.
		if (intBox == -1) { return; }

		if (bPresJumping) {
			// A hit while jumping counts double.
			objMiscBoxes.tickHitCounter(intBox, 2.0F);
		} else {
			objMiscBoxes.tickHitCounter(intBox, 1.0F);
		}

		PlaySound(R.raw.sound_handgun);

		if (objMiscBoxes.getIsDead(intBox)) {
			PlaySound(R.raw.sound_box_breaks);

			// A box with point value 8 drops award 4 carrying that value. Other boxes use the
			// rotating award.
			if (objMiscBoxes.getPointValue(intBox) == 8) {
				PlaceMiscAward(objMiscBoxes, intBox, objMiscAwards, 4);
			} else {
				PlaceMiscAward(objMiscBoxes, intBox, objMiscAwards, 0);
			}
		} else {
			objMiscBoxes.setCurrentAnimationSetAlive(intBox, 2, 1, -1, -1, false);
			PlaySound(R.raw.sound_box_hit);
		}
	}

	private void ProcessMiscSackHit(int intSack) {
		if (intSack == -1) { return; }

		if (bPresJumping) {
			objMiscSacks.tickHitCounter(intSack, 2.0F);
		} else {
			objMiscSacks.tickHitCounter(intSack, 1.0F);
		}

		PlaySound(R.raw.sound_handgun);

		if (objMiscSacks.getIsDead(intSack)) {
			PlaySound(R.raw.sound_sack_breaks);
			PlaceMiscAward(objMiscSacks, intSack, objMiscAwards, 0);
		} else {
			objMiscSacks.setCurrentAnimationSetAlive(intSack, 2, 1, -1, -1, false);
			PlaySound(R.raw.sound_sack_hit);
		}
	}

	private void ProcessMiscBarrelHit(int intBarrel) {
		if (intBarrel == -1) { return; }

		if (bPresJumping) {
			objMiscBarrels.tickHitCounter(intBarrel, 2.0F);
		} else {
			objMiscBarrels.tickHitCounter(intBarrel, 1.0F);
		}

		PlaySound(R.raw.sound_handgun);

		if (objMiscBarrels.getIsDead(intBarrel)) {
			PlaySound(R.raw.sound_barrel_explode);
			PlaceMiscAward(objMiscBarrels, intBarrel, objMiscAwards, 0);
		} else {
			objMiscBarrels.setCurrentAnimationSetAlive(intBarrel, 2, 1, -1, -1, false);
			PlaySound(R.raw.sound_barrel_hit);
		}
	}

	private void ProcessMiscMailBoxHit(int intMailBox) {
		if (intMailBox == -1) { return; }

		if (bPresJumping) {
			objMiscMailbox.tickHitCounter(intMailBox, 2.0F);
		} else {
			objMiscMailbox.tickHitCounter(intMailBox, 1.0F);
		}

		PlaySound(R.raw.sound_handgun);

		if (objMiscMailbox.getIsDead(intMailBox)) {
			PlaySound(R.raw.sound_mailbox_breaks);
			PlaceMiscAward(objMiscMailbox, intMailBox, objMiscAwards, 0);
		} else {
			objMiscMailbox.setCurrentAnimationSetAlive(intMailBox, 2, 1, -1, -1, false);
			PlaySound(R.raw.sound_mailbox_hit);
		}
	}

	//Money board
	private void processDisplayBoard() {
		int intText;

		// Only the first queued message, at index 0, drives the board.
		if (tbRadioComm.getCurrentItemsCount() == 0) { return; }

		//Get the current text message
		intText = tbRadioComm.getTextMessage(0);

		//Display based on text
		if (intText == 15) {
			tbRadioComm.setMisc(0, 0);
			tbRadioComm.removePlacementAll();
		} else if (intText == 25) {
			tbRadioComm.setTextSizeForItem(0, ConvertToScaleGameObjUpToHD(18));

			// Message 25 leads to board 8 on level 1 and board 27 on level 33. Other levels just
			// clear the text.
			if (intStartLevel == 1) {
				DisplayBoard(8, R.raw.sound_board_buy, false);
			} else if (intStartLevel == 33) {
				DisplayBoard(27, false);
			} else {
				//Set text back to nothing
				tbRadioComm.removePlacementAll();
			}
		} else if (intText == 1) {
			DisplayBoard(2, false);

			//Tip arrow Up/Down
			objTipArrowUpDown.removePlacementAll();
			// Centres the arrow over the joypad's inner pad, three arrow heights above it.
			objTipArrowUpDown.spawnPlacement((int) (joypadMove.getInnerXpos() - (objTipArrowUpDown.getWidth() - joypadMove.getInnerWidth()) / 2), (int) (joypadMove.getInnerYpos() - objTipArrowUpDown.getHeight() * 3));
		} else if (intText == 2) {
			DisplayBoard(3, false);

			//Tip arrow Up/Down
			objTipArrowUpDown.removePlacementAll();
			// Centres the arrow over the action button, two arrow heights above it.
			objTipArrowUpDown.spawnPlacement((int) (objButtonAction.getXpos(0) - (objTipArrowUpDown.getWidth() - objButtonAction.getWidth()) / 2), (int) (objButtonAction.getYpos(0) - objTipArrowUpDown.getHeight() * 2));
		} else if (intText == 3) {
			//Clear tip arrow up/down
			objTipArrowUpDown.removePlacementAll();

			DisplayBoard(4, false);
		} else if (intText == 4) {
			DisplayBoard(5, false);
		} else if (intText == 5) {
			DisplayBoard(6, false);
		} else if (intText == 6) {
			//Tip arrows Left/Right
			objTipArrowLeftRight.removePlacementAll();
			objTipArrowLeftRight.spawnPlacement((int) (objScoreAmmo.getXpos(0) + objScoreAmmo.getWidth() + objTipArrowLeftRight.getWidth() * 2), (int) (objScoreHealth.getYpos(0) + objScoreHealth.getHeight() / 4));
			objTipArrowRightLeft.removePlacementAll();
			objTipArrowRightLeft.spawnPlacement((int) (objScoreMoney.getXpos(0) - objTipArrowRightLeft.getWidth() * 3), (int) (objScoreKills.getYpos(0) + objScoreKills.getHeight() / 4));

			DisplayBoard(7, false);

			//Move messages below the ammo score
			tbRadioComm.setYpos(0, objScoreAmmo.getYpos(0) + objScoreAmmo.getHeight() * 1.5f);
		} else if (intText == 7) {
			//Set to align top
			tbRadioComm.setYpos(0, BOARD_MESSAGE_WINDOW_TOP);
			tbRadioComm.removePlacementAll();

			//Clear tip arrows Left/Right
			objTipArrowLeftRight.removePlacementAll();
			objTipArrowRightLeft.removePlacementAll();

			//Tip arrows Up/Down
			if (objGateKeypadPillar.getCurrentItemsCount() > 0) {
				objTipArrowUpDown.removePlacementAll();
				objTipArrowUpDown.spawnPlacement((int) (objGateKeypadPillar.getXpos(0) - (objTipArrowUpDown.getWidth() - objGateKeypadPillar.getWidth()) / 2), (int) (objGateKeypadPillar.getYpos(0) - objGateKeypadPillar.getHeight()));
			}
		} else if (intText == 26) {
			PlaySound(R.raw.sound_roll_gate);

			//Open the roll gate
			objRollGate.setHitCounter(0, objRollGate.getHitCounterMax() + 1f);

			bSecCodeEntered = true;

			// Direction 1 resumes movement once the code is entered.
			loopTask.setCurrentDirection(1);

			//Remove displayed text
			tbRadioComm.removePlacementAll();
		} else if (intText == 27) {
			DisplayBoard(28, false);
		} else {
			//Remove displayed text
			tbRadioComm.removePlacementAll();
		}
	}

	//When hit alien spawn blood
	private void SetBloodPos(int intAlien) {
		int intBloodPlaced;

		intBloodPlaced = objAlienBloodSplat.spawnPlacement((int) objAlien.getXpos(intAlien) + 0, (int) objAlien.getYpos(intAlien));

		// No blood is drawn when the splat pool has no free slot.
		if (intBloodPlaced == -1) { return; }

		// Shot type 0 uses set 1 and type 1 uses set 2. Any other value, including -1, uses set 3.
		// Deaths use set 4 for types 0 and 1, and set 5 otherwise.
		if (intCurrentBloodShot == 0) {
			if (objAlien.getIsDead(intAlien)) {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 4, -1, -1, -1, false);
			} else {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 1, -1, -1, -1, false);
			}
		} else if (intCurrentBloodShot == 1) {
			if (objAlien.getIsDead(intAlien)) {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 4, -1, -1, -1, false);
			} else {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 2, -1, -1, -1, false);
			}
		} else {
			if (objAlien.getIsDead(intAlien)) {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 5, -1, -1, -1, false);
			} else {
				objAlienBloodSplat.setCurrentAnimationSetAlive(intBloodPlaced, 3, -1, -1, -1, false);
			}
		}

		//Mirror the blood like the alien
		objAlienBloodSplat.setDrawMirrorBitmap(intBloodPlaced, objAlien.IsDrawMirror(intAlien));
	}

	private int AmmunitionRemaining() {
		// Reads the slot for intCurrentGunWeapon, while AmmunitionFired decrements the slot for
		// intCurrentWeapon.
		return intAmmunitionRemainingByWeapon[intCurrentGunWeapon];
	}

	private void AmmunitionFired() {
		//Golf club uses no ammunition
		if (intCurrentWeapon == WEAPON_GOLFCLUB) { return; }

		// The count is decremented, then clamped. A minigun shot taken at zero drives it to -1 and
		// stops the minigun. Going from 1 to 0 does not stop it.
		intAmmunitionRemainingByWeapon[intCurrentWeapon]--;

		if (intAmmunitionRemainingByWeapon[intCurrentWeapon] < 0) {
			intAmmunitionRemainingByWeapon[intCurrentWeapon] = 0;

			//Minigun
			if (intCurrentWeapon == WEAPON_MINIGUN) {
				StopMinigun();
			}
		}
	}

	private void setFlashBitmapToGun() {
		//if idle then show body
		if (loopTask.getCurrentDirection() == 0) {
			objPresArmBack.setChildCurrentAnimationSetAlive(0, -1, -1, 1, 5, false);
			if (bPresJumping == false) {
				objPresident.setYposLock(true); objPresLegs.setYposLock(true);
			}
			objPresLegs.setAnimationIdleInitializing(false); objPresLegs.setCurrentAnimationFrameAlive(0, 0);
		}

		if (intCurrentWeapon == WEAPON_GOLFCLUB) {
			//Golf club
			bFlash = true;
			//Set body
			if (loopTask.getCurrentDirection() != 0) { objPresident.setCurrentAnimationSetAlive(0, -1, -1, 1, -1, true); }
			//Set animations
			objPresArmBack.setCurrentAnimationSetAlive(0, 12, 6, 1, 7, false);
			objPresGolfClub.setCurrentAnimationSetAlive(0, 2, 1, 1, 7, false);
			intCurrentFlashStep = 0;
		} else if (intCurrentWeapon == WEAPON_MINIGUN) {
			//Minigun
			if (bMinigunFiring == true) {
				//Already running minigun leave as is
			} else {
				objPresArmFront.setCurrentAnimationSetAlive(0, 8, 4, -1, -1, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 10, 4, -1, -1, false);
				objPresFlashMini.spawnPlacement(0.0F, 0.0F);
			}

			bMinigunFiring = true;
		} else {
			bFlash = true;
			if (intCurrentWeapon == WEAPON_HANDGUN) {
				//Handgun
				objPresArmBack.setCurrentAnimationSetAlive(0, 7, 1, 4, 7, false);
				objPresFlashHG.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					// Tilts the flash to match the arm angle while jumping.
					objPresFlashHG.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == WEAPON_SHOTGUN) {
				//Shotgun
				objPresArmFront.setCurrentAnimationSetAlive(0, 6, 2, 1, 7, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 8, 2, 1, 7, false);
				objPresFlashSG.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					objPresFlashSG.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == WEAPON_M16) {
				//M16
				objPresArmFront.setCurrentAnimationSetAlive(0, 7, 3, 1, 7, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 9, 3, 1, 7, false);
				objPresFlashM16.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					objPresFlashM16.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == WEAPON_GL) {
				//Grenade launcher
				objPresArmFront.setCurrentAnimationSetAlive(0, 9, 5, 1, 7, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 11, 5, 1, 7, false);
				objPresFlashGL.spawnPlacement(0.0F, 0.0F);
			}
			intCurrentFlashStep = 0;
		}
	}

	public void StopJumpFiring() {
		if (bJumpFiring == true) {
			bJumpFiring = false;
			intJumpFiringCount = 0;
		}
	}

	public void StopMinigun() {
		if (bMinigunFiring == true) {
			bMinigunFiring = false;
			bFlash = false;
			objPresFlashMini.setDeadCounter(0, 1);
			// Puts both arms back on the animation set for the weapon's number plus one, e.g. set
			// 4 for the minigun (3).
			objPresArmBack.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, -1, -1, false);
			objPresArmFront.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, -1, -1, false);
		}
	}

	private void FireNuke() {
		bFireNuke = true;

		objMiscNukeFootball.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 5);

		//Place explosion in the middle of the screen
		objNukeExplosion.removePlacementAll();
		// Centres the explosion horizontally at the top of the screen.
		objNukeExplosion.spawnPlacement((screenWidth - objNukeExplosion.getWidth()) / 2, 0.0F);

		//Kill all aliens as if never spawned
		intAliensOnGroundMax = 0;
		bAlienAttackFromLeft = false; bAlienAttackFromRight = false;
		objAlien.removePlacementAll();
		PlaySoundAlienShip(false);

		loopTask.setCurrentDirection(0);

		//Increment money
		intScoreMoney += (intScoreKillsMoneyAdj + 8) * 50;
		intMoneyInRnd += (intScoreKillsMoneyAdj + 8) * 50;

		// These 50 kills bypass the exact-1000 check in FireWeaponRpg.
		intScoreKills += 50;

		PlaySound(R.raw.sound_nuke);

		//Shake vibrator so can feel
		vibrator.vibrate(60L);

		objMiscNukeFootball.setPointValue(0, 1);

		PostAccomplishmentNukeCase(true);
	}

	//Bullet guns
	private boolean FireWeaponRpg() {
		int intAlienCollidedWith;

		// Ammo is spent and the sound plays before the nuke check, so a shot after the nuke still
		// costs a round.
		AmmunitionFired();

		PlaySound(R.raw.sound_handgun);
		timeLastSound = System.currentTimeMillis();

		//No firing once the nuke is fired
		if (bFireNuke == true) { return false; }

		setFlashBitmapToGun();

		intShotsFiredInRnd++;

		// Each of the three passes targets the closest alien within 1.5 president heights, for 10
		// damage. The first pass that finds no alien returns, so the remaining passes are dropped.
		for (int intShot = 0; intShot < 3; intShot++) {
			if (intPresFacing == 0) {
				//Right
				intAlienCollidedWith = objAlien.getClosesRightSide(intPresXpos + objPresident.getWidth() / 2, intPresYpos + objPresident.getHeight() / 2, (int)(objPresident.getHeight() * 1.5), true);
				// An alien within 50 px of the right screen edge is ignored.
				if (intAlienCollidedWith > -1 && objAlien.getXpos(intAlienCollidedWith) > screenWidth - 50) { intAlienCollidedWith = -1; }
			} else {
				//Left
				intAlienCollidedWith = objAlien.getClosesLeftSide(intPresXpos + objPresident.getWidth() / 2, intPresYpos + objPresident.getHeight() / 2, (int)(objPresident.getHeight() * 1.5), true);
				// An alien whose right edge is within 50 px of the left screen edge is ignored.
				if (intAlienCollidedWith > -1 && objAlien.getXpos(intAlienCollidedWith) + objAlien.getWidth() < 50.0F) { intAlienCollidedWith = -1; }
			}

			if (intAlienCollidedWith == -1) {
				intCurrentBloodShot = -1;

				if (bMinigunFiring == false) { PlaySound(R.raw.sound_handgun); }

				//If minigun so can keep allowing sound to play
				if (intCurrentWeapon == WEAPON_MINIGUN) { bMinigunFiring = true; }

				return true;
			} else {
				objAlien.setXposAttract(intPresXpos + objPresident.getWidth() / 2);

				objAlien.tickHitCounter(intAlienCollidedWith, 10.0F);

				if (objAlien.getIsDead(intAlienCollidedWith)) {
					objAlien.setCurrentAnimationSetDead(intAlienCollidedWith, 3, -1, -1, -1, true);

					intScoreKills++;
					intAliensHitsInRnd++;
					intAliensKilledInRnd++;

					// Posted only on the kill that makes the count exactly 1000.
					if (intScoreKills == 1000) {
						PostAccomplishmentKills(true);
					}
				}
			}
		}

		return true;
	}

	private void PlaceMiscAward(SpriteAnimatedPhysics objSource, int intSource, SpriteAnimatedPhysics objAward, int intAward) {
		int intPlaced;

		//Place the award at the bottom centre of the source object
		intPlaced = objAward.spawnPlacement((int) objSource.getXpos(intSource) + objSource.getWidth() / 2 - objAward.getWidth() / 2, (int) objSource.getYpos(intSource) + objSource.getHeight() - objAward.getHeight() - ConvertToScaleGameObjUpToHD(2));
		if (intPlaced == -1) { return; }

		//Add collision counter
		objAward.setHitCounter(intPlaced, objAward.getHitCounterMax());

		//Award given by the source
		if (intAward > 0) {
			//Transfer money value
			objAward.setPointValue(intPlaced, objSource.getPointValue(intSource));

			objAward.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, intPlaced, intAward);

			objAward.setCurrentAnimationSetAlive(intPlaced, intAward, -1, -1, -1, false);

			return;
		}

		// Reseeding the shared generator from the clock makes this roll depend on the current
		// millisecond; the same generator also supplies the amount for award 3 below.
		random.setSeed(System.currentTimeMillis());
		int intRndNum = random.nextInt(100);
		int intDivideByFactor = 0;

		//Chance of award 3 while health is below 140
		if (intPresHealth < 140) {
			if (intStartLevel >= 17) {
				intDivideByFactor = 12;
			} else if (intStartLevel > 3) {
				intDivideByFactor = 16;
			}

			// Low health overrides the level rule, even on levels 1 to 3. With a roll of 0 to 99,
			// factor 7 matches 15 values (15%), factor 12 matches 9 (9%) and factor 16 matches 7
			// (7%). Levels 1 to 3 with health from 35 to 139 get no award 3.
			if (intPresHealth < 35) { intDivideByFactor = 7; }

			if (intDivideByFactor > 0) {
				if (intRndNum % intDivideByFactor == 0) {
					intNextMiscAward = 3;
				}
			}
		}

		if (intNextMiscAward == 1) {
			objAward.setPointValue(intPlaced, AwardValue(4));
		} else if (intNextMiscAward == 2) {
			objAward.setPointValue(intPlaced, AwardValue(5));
		} else if (intNextMiscAward == 3) {
			// Award 3 is worth a random 10 to 49.
			intRndNum = random.nextInt(40) + 10;

			objAward.setPointValue(intPlaced, intRndNum);
		}

		objAward.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, intPlaced, intNextMiscAward);

		objAward.setCurrentAnimationSetAlive(intPlaced, intNextMiscAward, -1, -1, -1, false);

		// Awards alternate 1, 2, 1, 2. After a forced award 3 the counter reaches 4 and resets to
		// 1, so award 3 restarts the rotation.
		intNextMiscAward++;

		if (intNextMiscAward > 2) { intNextMiscAward = 1; }
	}

    private void ProcessAlienEggHit(int ColiderIndex) {

        // -1 means nothing was collided with.
        if (ColiderIndex == -1) {
            return;
        }

        // Hits while jumping count double.
        if (bPresJumping) {
            objAlienEggs.tickHitCounter(ColiderIndex, 2.0f);
        } else {

            objAlienEggs.tickHitCounter(ColiderIndex, 1.0f);
        }

        PlaySound(R.raw.sound_handgun);

        if (objAlienEggs.getIsDead(ColiderIndex)) {
            objAlienEggs.setAnimationLoopDeltaOverride(ColiderIndex, 50);

            // Level 19 in world 1 always makes a dying egg hatch. Past level 19 the parity of a
            // random draw decides.
            if (intStartLevel == 19) {

                if (intCurrentWorld == WORLD_SUBWAY) {
                    objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex, 2);
                }
            } else if (intStartLevel > 19) {

                random.setSeed(System.currentTimeMillis());
                int iRandHeight = random.nextInt(1431655764);
                if ((iRandHeight % 2) == 0) {
                    objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex, 2);
                }
            }

            //an angry egg releases a hatchling when it dies
            if (objAlienEggs.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex) == 2) {

                PlaySound(R.raw.sound_alien_hatch_jump);

                // Facing 1 mirrors the hatchling, and the first-frame offset is added instead of
                // subtracted so it lines up over the egg.
                if (intPresFacing == 1) {

                    int iSetID = objAlienHatch.spawnPlacement((int) objAlienEggs.getXposPlusAdjScaled(ColiderIndex), (int) objAlienEggs.getYpos(ColiderIndex));
                    //now place the replacement item where the egg originally was
                    objAlienHatch.setDrawMirrorBitmap(iSetID, true);
                    objAlienHatch.setCurrentAnimationSetAlive(iSetID, 2, 1, 0, -1, false);

                    //place the new created alien where the eggs was + Scaled, ad center the width after scaling
                    objAlienHatch.setXpos(iSetID, (int) (objAlienEggs.getXposPlusAdjScaled(ColiderIndex) + (objAlienEggs.getWidth(ColiderIndex) / 2) - (objAlienHatch.getWidth(iSetID) / 2))
                            //need to append the xpos of the animation so it is place correctly where the eggs were
                            + objAlienHatch.getXposAnimationDiffFrom1stFrameAlive(objAlienHatch.getAnimationFrameBySetAlive(2, 0)));

                } else {

                    int iSetID = objAlienHatch.spawnPlacement((int) objAlienEggs.getXposPlusAdjScaled(ColiderIndex), (int) objAlienEggs.getYpos(ColiderIndex));
                    //now place the replacement item where the egg originally was
                    objAlienHatch.setDrawMirrorBitmap(iSetID, false);
                    objAlienHatch.setCurrentAnimationSetAlive(iSetID, 2, 1, 0, -1, false);

                    //place the new created alien where the eggs was + Scaled, ad center the width after scaling
                    objAlienHatch.setXpos(iSetID, (int) (objAlienEggs.getXposPlusAdjScaled(ColiderIndex) + (objAlienEggs.getWidth(ColiderIndex) / 2) - (objAlienHatch.getWidth(iSetID) / 2))
                            //need to append the difference of the xpos of the animation so it is place correctly where the eggs were
                            - objAlienHatch.getXposAnimationDiffFrom1stFrameAlive(objAlienHatch.getAnimationFrameBySetAlive(2, 0)));
                }

            } else if (objAlienEggs.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex) == 1) {
                PlaySound(R.raw.sound_alien_egg_dead_angry);
            } else {
                PlaySound(R.raw.sound_alien_egg_dead);
            }

            intAlienEggsKilledInRnd++;
            intScoreEggsKills++;

            // Counts rise by one, so == fires the accomplishment exactly once, on the 100th egg.
            if (intScoreEggsKills == 100) {
                PostAccomplishmentKills(true);
            }

        } else {
            // A non-lethal hit sprays blood at the egg's unadjusted position.
            objAlienEggBloodSpray.spawnPlacement((int) objAlienEggs.getXpos(ColiderIndex), (int) objAlienEggs.getYpos(ColiderIndex));
            PlaySound(R.raw.sound_alien_egg_hit);
        }
    }

    private void ProcessAlienHatchHit(int ColiderIndex) {

        if (ColiderIndex == -1) {
            return;
        }

        // Hatchlings spawn in alive set 2 and only take hits in set 1, so a freshly hatched one
        // ignores shots until its animation set changes.
        if (objAlienHatch.getCurrentAnimationSetAlive(ColiderIndex) != 1) {
            return;
        }

        if (bPresJumping) {
            objAlienHatch.tickHitCounter(ColiderIndex, 2.0f);
        } else {

            objAlienHatch.tickHitCounter(ColiderIndex, 1.0f);
        }

        PlaySound(R.raw.sound_handgun);

        if (objAlienHatch.getIsDead(ColiderIndex)) {
            PlaySound(R.raw.sound_alien_hatch_dead);

            intAlienHatchlingsKilledInRnd++;
            intScoreHatchlingsKills++;

        } else {
            objAlienEggBloodSpray.spawnPlacement((int) objAlienHatch.getXpos(ColiderIndex), (int) objAlienHatch.getYpos(ColiderIndex));
            PlaySound(R.raw.sound_alien_hatch_hit);
            // Each non-lethal hit adds 6000 to the hatchling's MISC value, so repeated hits stack.
            objAlienHatch.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex, objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, ColiderIndex) + 6000);
        }
    }

    private int CheckGolfClubStrike() {
        Elements.Collider objPresLimbHitPres = null;

        int intAdjJump = 0;

        if (bPresJumping) {

            // Jumping enlarges the club collider by 3 scaled units.
            intAdjJump = ConvertToScaleGameObjUpToHD(3);
        }

        objPresLimbHitPres = objPresGolfClub.getCollider(0, intAdjJump, intAdjJump, 1);

        // check against alien
        if (objAlien.colliderCollisionAll(objPresLimbHitPres, false)) {

            int intJumpHeightOffSet = 0;

            if (bPresJumping) {

                double dScale = 2;
                intJumpHeightOffSet = (int) (objPresident.getHeight() * dScale);
            }

            //set if dies is a head shot or body shot
            if (
                    objAlien.inRangeYpos(objPresLimbHitPres.collidedItem, intPresYpos + (objPresident.getHeight() / 4) + (intJumpHeightOffSet / 2), (objPresident.getHeight() / 2) + intJumpHeightOffSet, 0.1f)
                    ) {

                processAlienWeaponHit(objPresLimbHitPres.collidedItem, true, 2);

            } else {
                processAlienWeaponHit(objPresLimbHitPres.collidedItem, true, 1);
            }

        } else if (objAlienEggs.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessAlienEggHit(objPresLimbHitPres.collidedItem);

        } else if (objAlienHatch.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessAlienHatchHit(objPresLimbHitPres.collidedItem);

        } else if (objMiscBoxes.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessMiscBoxHit(objPresLimbHitPres.collidedItem);

        } else if (objMiscSacks.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessMiscSackHit(objPresLimbHitPres.collidedItem);

        } else if (objMiscBarrels.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessMiscBarrelHit(objPresLimbHitPres.collidedItem);

        } else if (objMiscMailbox.colliderCollisionAll(objPresLimbHitPres)) {

            ProcessMiscMailBoxHit(objPresLimbHitPres.collidedItem);
        }

        timeLastSound = System.currentTimeMillis();
        setFlashBitmapToGun();

        intCurrentBloodShot = -1;

        if (!bMinigunFiring) {
            PlaySound(R.raw.sound_handgun);
        }

        //subtract the bullets left
        AmmunitionFired();

        return objPresLimbHitPres.collidedItem;
    }

    /**
     * Returns true when a bullet was fired, hit or miss. Returns false when throttled, out of ammo
     * or swinging the golf club. RPG results come from FireWeaponRpg.
     */
    private boolean FireWeapon() {

        // timeLastSound doubles as the last-shot time, so this throttles every weapon, including
        // golf swings, to one shot per intCurrentShotDelay ms.
        if (((int) (System.currentTimeMillis() - timeLastSound)) < intCurrentShotDelay) {
            return false;
        }

        // The golf club (5) needs no ammunition, so it is the only weapon that still works at
        // zero.
        if (AmmunitionRemaining() < 1 && intCurrentWeapon != WEAPON_GOLFCLUB) {

            StopMinigun();
            PlaySound(R.raw.sound_noammo);

            return false;
        }

        if (intCurrentWeapon == WEAPON_GL) {
            return FireWeaponRpg();
        } else if (intCurrentWeapon == WEAPON_GOLFCLUB) {

            CheckGolfClubStrike();

            return false;
        }

        intShotsFiredInRnd++;

        int iHeight = 1;

        if (bPresJumping) {
            // Jumping widens the vertical search and hit bands by twice the president's height.
            iHeight = objPresident.getHeight() * 2;
        }

        int intClosesItem = -1;
        // This is the minimum horizontal center gap, as a fraction of the president's width, below
        // which the nearest alien is dropped as a target. With width 100, the pistol ignores
        // aliens within 25 and gun 3 ignores those within 165.
        float dInRangeScale = 0.25f;

        if (intPresFacing == 0) {

            intClosesItem = objAlien.getClosesRightSide(((int) objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)),
                    ((int) objPresident.getYpos(0) + (objPresident.getHeight() / 2) + (iHeight / 2)),
                    objPresident.getHeight() + iHeight, true);

            if (intClosesItem > -1) {

                if (intCurrentGunWeapon == WEAPON_MINIGUN) {
                    dInRangeScale = 1.65f;
                } else if (intCurrentGunWeapon == WEAPON_HANDGUN) {
                    dInRangeScale = 0.25f;
                } else {
                    dInRangeScale = 0.85f;
                }

                //if alien is too close
                if ((Math.abs((objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)) - (objAlien.getXposPlusAdjScaled(intClosesItem) + (objAlien.getWidth(intClosesItem) / 2))) < (objPresident.getWidth(0) * dInRangeScale))
                        //or off the screen edge
                        || (objAlien.getXposPlusAdjScaled(intClosesItem) > (screenWidth - (objAlien.getWidth(intClosesItem) / 6)))) {

                    intClosesItem = -1;
                }
            }

        } else {

            intClosesItem = objAlien.getClosesLeftSide(((int) objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)),
                    ((int) objPresident.getYpos(0) + (objPresident.getHeight() / 2) + (iHeight / 2)),
                    objPresident.getHeight() + iHeight, true);

            if (intClosesItem > -1) {

                if (intCurrentGunWeapon == WEAPON_MINIGUN) {
                    dInRangeScale = 1.65f;
                } else if (intCurrentGunWeapon == WEAPON_HANDGUN) {
                    dInRangeScale = 0.25f;
                } else {
                    dInRangeScale = 0.85f;
                }

                //if alien is too close
                if ((Math.abs((objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)) - (objAlien.getXposPlusAdjScaled(intClosesItem) + (objAlien.getWidth(intClosesItem) / 2))) < (objPresident.getWidth(0) * dInRangeScale
                )
                ) || (objAlien.getXposPlusAdjScaled(intClosesItem) + objAlien.getWidth(intClosesItem) < +(objAlien.getWidth(intClosesItem) / 6))) {

                    intClosesItem = -1;
                }
            }
        }

        // The timer is reset on misses too, so a miss still costs a full shot delay.
        timeLastSound = System.currentTimeMillis();
        setFlashBitmapToGun();

        //if closes is -1 then no alien is visible - no alien to shoot at

        if (intClosesItem != -1 && intClosesItem < objAlien.getCurrentItemsCount()) {

            //Alien targets the president's center
            objAlien.setXposAttract(intPresXpos + (objPresident.getWidth() / 2));

            boolean bHitMultiplier = false;
            int intHitDirection = 1;

            // The head band is tested first with 0.1 tolerance, then the body band with 0.35. Only
            // weapon 3 gets a third, looser 0.5 band. Outside every band the shot counts as fired
            // but does no damage.
            if (objAlien.inRangeYpos(intClosesItem, intPresYpos + (objPresident.getHeight() / 4) + (iHeight / 2), (objPresident.getHeight() / 2) + iHeight, 0.1f)) {

                bHitMultiplier = true;
                intHitDirection = 2;

            } else if (objAlien.inRangeYpos(intClosesItem, intPresYpos + (objPresident.getHeight() / 2) + (iHeight / 2), objPresident.getHeight() + iHeight, 0.35f)) {

                bHitMultiplier = true;
                intHitDirection = 1;
            } else {

                if (intCurrentWeapon == WEAPON_MINIGUN) {

                    if (objAlien.inRangeYpos(intClosesItem, intPresYpos + (objPresident.getHeight() / 2), objPresident.getHeight(), 0.50f)) {

                        bHitMultiplier = true;
                        intHitDirection = 1;
                    }
                }
            }

            //shot from left to right of president (and right to left)
            if (intCurrentWeapon == WEAPON_GOLFCLUB) {

                //alien is on the right side while president is facing left or visa versa
                if ((intPresFacing == 0 && objAlien.getXpos(intClosesItem) > objPresident.getXpos(0) + (objPresident.getWidth() / 2) + objAlien.getWidth())
                        ||
                        (intPresFacing == 1 && objAlien.getXpos(intClosesItem) + objAlien.getWidth() < objPresident.getXpos(0) - (objPresident.getWidth() / 2) - objAlien.getWidth())
                        ) {

                    bHitMultiplier = false;
                }
            }

            // On a hit, ammunition is spent inside processAlienWeaponHit. Only the miss path below
            // spends it here.
            processAlienWeaponHit(intClosesItem, bHitMultiplier, intHitDirection);

            return true;
        }

        intCurrentBloodShot = -1;

        if (!bMinigunFiring) {
            PlaySound(R.raw.sound_handgun);
        }

        //subtract the bullets left
        AmmunitionFired();

        return true;
    }

    private void processAlienWeaponHit(int intClosesItem, boolean bHitMultiplier, int intHitDirection) {

        if (intClosesItem == -1) {

            return;
        }

        // Damage is the weapon factor times intHitDirection (1 body, 2 head). An SMG head shot
        // ticks 3*2=6 and a jumping golf head hit ticks 1*2*2=4. Without bHitMultiplier no damage,
        // knockback or blood happens, but ammo is still spent below.
        if (bHitMultiplier) {

            int iRotateStep = 4;

            switch (intCurrentWeapon) {

                case WEAPON_MINIGUN:
                    //minigun
                    objAlien.tickHitCounter(intClosesItem, DAMAGE_MINIEGUN * intHitDirection);
                    iRotateStep = IMPACT_MINIEGUN;
                    break;

                case WEAPON_M16:
                    //sub machine gun
                    objAlien.tickHitCounter(intClosesItem, DAMAGE_M16 * intHitDirection);
                    iRotateStep = IMPACT_M16;
                    break;

                case WEAPON_SHOTGUN:

                    objAlien.tickHitCounter(intClosesItem, DAMAGE_SHOTGUN * intHitDirection);
                    iRotateStep = IMPACT_SHOTGUN;
                    break;

                case WEAPON_GL:

                    objAlien.tickHitCounter(intClosesItem, DAMAGE_RPG * intHitDirection);
                    iRotateStep = IMPACT_RPG;
                    break;

                case WEAPON_GOLFCLUB:
                    //golf club
                    if (bPresJumping) {

                        objAlien.tickHitCounter(intClosesItem, DAMAGE_GOLFCLUB * intHitDirection * 2);

                    } else {

                        objAlien.tickHitCounter(intClosesItem, DAMAGE_GOLFCLUB * intHitDirection);
                    }
                    break;

                case WEAPON_HANDGUN:
                    //pistol
                default:
                    objAlien.tickHitCounter(intClosesItem, DAMAGE_HANDGUN * intHitDirection);
                    break;
            }

            objAlien.setDefaultRotatePoint(2);

            // Knockback pushes the alien away along the facing direction by
            // WALK_SPEED_ALIEN_DEFAULT times the scaled iRotateStep. The RPG uses 0, so it never
            // pushes back.
            if (intPresFacing == 0) {
                //rotate alien back
                objAlien.setRotateOneTimeValue(intClosesItem, iRotateStep, 0);
                objAlien.setXpos(intClosesItem, objAlien.getXpos(intClosesItem) + (WALK_SPEED_ALIEN_DEFAULT * ConvertToScaleGameObjUpToHD(iRotateStep)));

            } else {
                //rotate alien back
                objAlien.setRotateOneTimeValue(intClosesItem, -iRotateStep, 0);
                objAlien.setXpos(intClosesItem, objAlien.getXpos(intClosesItem) - (WALK_SPEED_ALIEN_DEFAULT * ConvertToScaleGameObjUpToHD(iRotateStep)));
            }

            // An alien in alive set 2 that falls to a third of its max hit counter or below
            // switches to set 1, has its counter reset to 0 and speeds up by 3 scaled units. So
            // that hit heals it rather than moving it closer to death.
            if ((objAlien.getCurrentAnimationSetAlive(intClosesItem) == 2)) {

                if (objAlien.getHitCounter(intClosesItem) <= objAlien.getHitCounterMax() / 3.0f) {

                    objAlien.setCurrentAnimationSetAlive(intClosesItem, 1, -1, -1, -1, false);
                    objAlien.setHitCounter(intClosesItem, 0);
                    objAlien.setSpeed(intClosesItem, intCurrentAlientWalkSpeed + ConvertToScaleGameObjUpToHD(3));

                    PlaySound(R.raw.sound_alien_angry_attack);
                }
            }

            // Body blood and sounds alternate 0,1, and a head shot forces 2 for the higher spray
            // and head sound.
            intCurrentBloodShot++;

            if (intCurrentBloodShot > 1) {
                intCurrentBloodShot = 0;
            }

            //make alein blood pop higher
            if (intHitDirection > 1) {
                intCurrentBloodShot = 2;
            }

            SetBloodPos(intClosesItem);

        }

        //subtract the bullets left
        AmmunitionFired();

        if (objAlien.getIsDead(intClosesItem)) {

            if (intHitDirection > 1) {
                objAlien.setCurrentAnimationSetDead(intClosesItem, 2, -1, -1, -1, false);
            } else {
                objAlien.setCurrentAnimationSetDead(intClosesItem, 1, -1, -1, -1, false);
            }

            if (!bMinigunFiring) {
                PlaySound(R.raw.sound_handgun);
            }

            if (intAlienSoundDeadCycle == 0) {
                PlaySound(R.raw.sound_alien_dead_4);
            } else {
                PlaySound(R.raw.sound_alien_dead_5);
            }

            intAlienSoundDeadCycle++;
            if (intAlienSoundDeadCycle > 1) {
                intAlienSoundDeadCycle = 0;
            }

            intScoreKills++;
            intAliensKilledInRnd++;

            // Golf club kills are not counted as hits.
            if (intCurrentWeapon != WEAPON_GOLFCLUB) {
                intAliensHitsInRnd++;
            }

            // Fires once, on the 1000th kill.
            if (intScoreKills == 1000) {
                PostAccomplishmentKills(true);
            }

        } else {

            if (bHitMultiplier) {

                if (intCurrentWeapon != WEAPON_GOLFCLUB) {
                    intAliensHitsInRnd++;
                }

                switch (intCurrentBloodShot) {
                    case 0:
                        PlaySound(R.raw.sound_alien_hit_body_1);
                        break;

                    case 1:
                        PlaySound(R.raw.sound_alien_hit_body_2);
                        break;

                    default:
                        PlaySound(R.raw.sound_alien_hit_head_4);
                        break;
                }

            }

            if (!bMinigunFiring) {
                PlaySound(R.raw.sound_handgun);
            }
        }

        // Any minigun shot leaves bMinigunFiring set, so ProcessFireWeapon keeps firing it every
        // call.
        if (intCurrentWeapon == WEAPON_MINIGUN) {

            bMinigunFiring = true;
        }
    }

    private void ProcessFireWeapon() {
        if (!bAlienAnimation) {
            return;
        }

        if (bJumpFiring && bPresJumping) {

            if (FireWeapon()) {

                // Clear the OTHER flag on every successful shot so it is 1 only on the shot that
                // actually rewound the jump.
                if (objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) != 0) {
                    objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
                }

                // The MISC value holds the jump step. A shot fired in the descending window
                // (intPresJumpSteps, 2*intPresJumpSteps-2) rewinds it to intPresJumpSteps-2 and
                // keeps the president airborne. With 10 steps, steps 11..17 rewind to 8. After
                // more than 6 rewinds jump firing stops.
                if (objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > intPresJumpSteps && objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) < (intPresJumpSteps * 2) - 2) {

                    intJumpFiringCount++;
                    objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, intPresJumpSteps - 2);
                    objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 1);

                    if (intJumpFiringCount > 6) {
                        StopJumpFiring();
                    }
                }

            }

        } else if (bMinigunFiring) {

            //shoot as fast as possible
            FireWeapon();

            // bFlash toggles per call, so the minigun sound restarts every other call.
            if (!bFlash) {

                bFlash = true;
                if (bPlaySounds) soundPlayerMiniGun.playEffect(R.raw.sound_minigun);

            } else {

                bFlash = false;
            }
        }

        // A flash lasts 3 calls. It keeps cycling only while the minigun still has ammunition.
        if (bFlash) {

            intCurrentFlashStep++;

            if (intCurrentFlashStep >= 3) {

                intCurrentFlashStep = 0;

                if (intCurrentWeapon != WEAPON_MINIGUN || AmmunitionRemaining() < 1) {

                    bFlash = false;
                }
            }
        }
    }

    private void PresKilled(int sound) {

        intPresHealth = 0;

        StopMinigun();
        JoyStickStop(true, false);

        ResetPresJumpValues();
        SetPresLimbsVisible(false);

        //play the dead animation
        objPresident.setCurrentAnimationSetAlive(0, 2, -1, 1, -1, false);
        objPresident.setAnimationLoopDeltaOverride(0, 100);

        // This centers the blood screen over the president. A width of 200 against 100 shifts it
        // left by 50.
        int iCenterPres = (objPresBloodScreen.getWidth() - objPresident.getWidth()) / 2;
        objPresBloodScreen.spawnPlacement((int) objPresident.getXpos(0) - iCenterPres, (int) objPresident.getYpos(0), 0);

        // World 2 hides the blood screen and plays the death animation slower.
        if (intCurrentWorld == WORLD_SKYBEAM) {
            objPresBloodScreen.setVisible(0, false);
            objPresident.setAnimationLoopDeltaOverride(0, 150);
        }

        PlaySound(sound);
        ShowHighScoreInput();
    }

    private void paintAlientAttack() {

        // No attacks land while a nuke is firing.
        if (bFireNuke) {
            return;
        }

        if (!bGameSarted || bPresExploded) {
            return;
        }

        // Damage of 2 lands only when the side's counter is 0. The counter runs 0..3, so a steady
        // attack costs 2 health every 4 calls per side, and 100 health lasts 50 bites from one
        // side. A started cycle finishes even after the attack stops.
        if (bAlienAttackFromLeft || intAlientAttactCountLeft > 0) {

            if (intAlientAttactCountLeft == 0) {

                intPresHealth -= 2;

                vibrator.vibrate(40);

                if (intPresHealth <= 0) {
                    PresKilled(R.raw.sound_pres_dead_1);
                    // Return right away so a dead president is not also hit from the right.
                    return;
                } else {
                    PlaySound(R.raw.sound_alien_attack);
                }
            }

            intAlientAttactCountLeft++;

            if (intAlientAttactCountLeft > 3) {
                intAlientAttactCountLeft = 0;
            }
        }

        if (bAlienAttackFromRight || intAlientAttactCountRight > 0) {

            if (intAlientAttactCountRight == 0) {

                intPresHealth -= 2;

                vibrator.vibrate(40);

                if (intPresHealth <= 0) {
                    PresKilled(R.raw.sound_pres_dead_1);
                    return;
                } else {
                    PlaySound(R.raw.sound_alien_attack);
                }
            }

            intAlientAttactCountRight++;

            if (intAlientAttactCountRight > 3) {
                intAlientAttactCountRight = 0;
            }
        }
    }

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
				intCurrentWorld == WORLD_SKYBEAM) {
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

	private void paintMessages(Canvas canvas) { 
		// Messages stay hidden while the radio board is showing.
		if(tbRadioComm.getVisible(0))
			return; 
		
		// Only messages 1..6 are drawn, using imgMessages[message - 1]. They are skipped during
		// the blink-off state and in the store.
		if(loopTask.getMessage() <= 6 && loopTask.getMessage() >= 1 && !loopTask.bMessageBlinkState && !bInStore) {
			if(loopTask.getMessage() == 1) {
				paintBody.setColor(Color.YELLOW);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(36));
				paintBody.setTextAlign(Align.CENTER);
				paintBody.setShadowLayer(10, 0, 0, 0xFFF83A1B); 	
				if(gameType != GAMETYPE_SELF) {
					// The y value is a quarter of the screen height. For example, a centre y of
					// 400 gives 200.
					canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], screenCenterX - imgMessages[loopTask.getMessage() - 1].getWidth() / 2, screenCenterY - screenCenterY / 2, null);
					String texta = ": " + String.valueOf(intStartLevel);
					// The level text is drawn right of the bitmap, with its baseline at 85% of the
					// bitmap height.
					canvas.drawText(texta, screenCenterX + imgMessages[loopTask.getMessage() - 1].getWidth() / 2 + ConvertToScaleGameObjUpToHD(24), screenCenterY - screenCenterY / 2 + (int)(imgMessages[loopTask.getMessage() - 1].getHeight() * 0.85f), paintBody); 
					objGO.setVisible(0,true);
				}
				// A radius of 0 removes the glow, so later text is drawn without it.
				paintBody.setShadowLayer(0, 0, 0, Color.YELLOW);
			}
			else if(loopTask.getMessage() == 4 || loopTask.getMessage() == 5) {
				canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], intCurrentShelterXpos + (objShelterRed.getWidth() / 2), SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight(), null);
				if(intShelterOtherValue > 0) {
					// Message 4 pairs with image 6 and message 5 with image 5, shown only when an
					// extra value exists.
					if(loopTask.getMessage() == 4)
						canvas.drawBitmap(imgMessages[6], intCurrentShelterXpos, SHELTER_TOP - imgMessages[6].getHeight(), null);
					else
						canvas.drawBitmap(imgMessages[5], intCurrentShelterXpos, SHELTER_TOP - imgMessages[5].getHeight(), null);
				}

				paintBody.setColor(Color.CYAN);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(22));
				paintBody.setTextAlign(Align.LEFT);
				canvas.drawText("x" + String.valueOf(intShelterAwardValue), intCurrentShelterXpos + (objShelterRed.getWidth() / 2) + imgMessages[loopTask.getMessage() - 1].getWidth(), 
						(SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight()) + ConvertToScaleGameObjUpToHD(25), paintBody);

				if(intShelterOtherValue > 0)
					canvas.drawText("x" + String.valueOf(intShelterOtherValue), intCurrentShelterXpos + imgMessages[loopTask.getMessage() - 1].getWidth(), 
							(SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight()) + ConvertToScaleGameObjUpToHD(25), paintBody);
			}
			else {
				canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], screenCenterX - imgMessages[loopTask.getMessage() - 1].getWidth() / 2, screenCenterY - screenCenterY / 2, null);
			}
		}
	}

	// paints the objects
	@Override
	public void paintObjects(Canvas canvas, int drawPass) {
		// Nothing is drawn until the screen size is known.
		if(screenWidth == 0 || screenHeight == 0 )
			return;

		// Fade and nuke screens replace the whole frame, so nothing else is drawn beneath them.
		if(intWorldFade > 0) {
			paintFade(canvas);
			return;
		} 
		if(intCurrentPresident == -1) 
			return;
		if(bFireNuke) {
			paintNuke(canvas);
			return;
		}
		
		// On pass 3 the drop-frame flag covers only this pass, and the post paint is skipped.
		if(drawPass == 3) 
			setObjectsDropFrame(true);

		// When message 2 times out, the store (world 9) opens and drawing stops for this frame.
		if(loopTask.getMessageCounter() <= 0 && loopTask.getMessage() == 2 ) {
			loopTask.setMessage(0);
			if(!bInStore) {
				StoreEnable(true);
				loadWorld(WORLD_GUNSHOW); 
				DisplayBoardPlayerStats();
				return;
			}
		}
		paintObjectsStore(canvas);

		if(!bInStore) {
			objPresident.getHeight();
			objPresident.getHeight();
			if(bPresJumping) {
				objPresident.getPointValue(0);
				objPresident.getYpos(0);
			}
			if(objGateKeypad.getVisible(0) && objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) > 0) {
				paintBody.setColor(0xFF484C4B);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(26));
				paintBody.setTextAlign(Align.CENTER);
				// The value is centred horizontally. It sits 5.7% down the keypad plus half the
				// font spacing.
				canvas.drawText(String.valueOf(objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0)), (objGateKeypad.getXpos(0) + objGateKeypad.getWidth() / 2)  , objGateKeypad.getYpos(0) + (objGateKeypad.getHeight()*0.057f) + (paintBody.getFontSpacing() / 2), paintBody); 
			}
			joypadMove.drawLayers(canvas);
		}
		
		if(loopTask.getMessageCounter() > 0) {
			paintMessages(canvas);
		} else if(bMainMenu) {
			amPause.setVisible(false);
			amStart.setVisible(true); 
			if(_mainActivity.isAdVersion()) {
				adjScoreboard = false; 
				_mainActivity.sendHandlerEmptyMessage(5); 
			}
			if(bPaused) {
				amStart.setItemVisible(0,false);
				amStart.setItemVisible(2,true);
				amStart.setItemVisible(3,true);
				amGplayControl.setVisible(false); 
				amGplayLeaders.setVisible(false); 
				amGplayAchieve.setVisible(false);
			} else {  
				amStart.setItemVisible(0,true);
				amStart.setItemVisible(2,false);
				amStart.setItemVisible(3,false);  
				if(!bGameSarted) {
					if(!_mainActivity.isGplay()) { 
						if(amGplayControl.getItemVisible(0)) {
							amGplayControl.setVisible(true);
							amGplayAchieve.setVisible(true);
						} 
					} else {
						amGplayControl.setVisible(true); 
						if(_mainActivity.isSignedInToLeaderNetwork()) {
							amGplayLeaders.setVisible(true);
							amGplayAchieve.setVisible(true);
						}
					}
				} 
			} 
		} else if(_mainActivity.hasWindowFocus() && !bGameSarted) {
			// The main menu opens only once neither amMain nor amOptions is visible.
			if(!amMain.getVisible() && !amOptions.getVisible()) {
				bMainMenu = true;
			} 	 
		} else {  
			amPause.setVisible(true);
			amStart.setVisible(false);
			amGplayControl.setVisible(false); 
			amGplayLeaders.setVisible(false); 
			amGplayAchieve.setVisible(false); 
			if(_mainActivity.isAdVersion()) { 
				if(bInStore) {
					adjScoreboard = false;
				 	if(tbRadioComm.getVisible(0)) {
				 		if(tbRadioComm.getYpos(0) == BOARD_MESSAGE_WINDOW_TOP)
				 			tbRadioComm.setYpos(0, BOARD_MESSAGE_WINDOW_TOP + 0);
				 	}
					_mainActivity.sendHandlerEmptyMessage(5); 
				}
			 	else {	
				 	adjScoreboard = false;
				 	_mainActivity.sendHandlerEmptyMessage(6);
			 	}
			} 
		}

		if(drawPass != 3) {
			paintObjectsPost(canvas);
		}

		if(drawPass == 3)
			setObjectsDropFrame(false);

		// The nuke is drawn last so it lies over everything if it was set during this pass.
		if(bFireNuke)
			paintNuke(canvas);
	}	

	//menus paint
	private void paintMenus(Canvas canvas) {
		// The other menus are drawn only when amStart reports it drew nothing.
		if(!amStart.drawObject(canvas)) {
			amMain.drawObject(canvas);
			amOptions.drawObject(canvas); 
			amNextLevel.drawObject(canvas);
			amPause.drawObject(canvas);
		} 
		// Leaders and achievements are drawn only when the control menu drew.
		if(amGplayControl.drawObject(canvas)) {
			amGplayLeaders.drawObject(canvas);
			amGplayAchieve.drawObject(canvas); 
		}
	}	

	private void ResetPresJumpValues() {
		// This only acts while a jump is active, so calling it on the ground changes nothing.
		if(bPresJumping) {
			bProcessingPresJump = false;	
			bPresJumping = false;
			StopJumpFiring();
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0); 				
			objPresJumpShadow.setVisible(0,false);
			// The legs are set to the body's current frame so both stay in step after landing.
			int frame = objPresident.getCurrentFrameToDrawAlive(0);
			objPresLegs.setCurrentAnimationSetAlive(0, 1, -1, frame, -1, false);
			objPresLegs.setAnimationIdleInitializing(false);			
			objPresident.setRotateCurrentValue(0, 0.0f);
			objPresArmBack.setRotateCurrentValue(0, 0.0f);
			objPresArmFront.setRotateCurrentValue(0, 0.0f);	
 			// Flash offsets are fractions of the arm height for frames 0 and 1 of each weapon. For
 			// example, an arm height of 100 gives -20 and -37 for HG.
 			objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(0, (int)(objPresArmBack.getHeight() * -0.202f));
 			objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(1, (int)(objPresArmBack.getHeight() * -0.372f));
 			objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(0, (int)(objPresArmBack.getHeight() * 0.165f));
 			objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(1, (int)(objPresArmBack.getHeight() * -0.000f));
 			objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(0, (int)(objPresArmBack.getHeight() * 0.153f));
 			objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(1, (int)(objPresArmBack.getHeight() * -0.090f));
		}
	}

	private void ProcessPresJump() {
		// A negative counter means no jump is active.
		if(bProcessingPresJump && objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 0) {
			int intCleanUpJumpLoops = 0;
			// When not firing during the jump, one extra step lies between rising and falling. For
			// example, with intPresJumpSteps 10 the president rises on 0..10, hangs on 11 and
			// falls from 12. When firing, he falls from 11.
			if(!bJumpFiring)
				intCleanUpJumpLoops = 1;
			if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > intPresJumpSteps + intCleanUpJumpLoops) { // falling phase
				float speedAdj = 1.4f;
				// Weapon 5 falls faster and fires exactly once, on the first falling step.
				if(intCurrentWeapon == WEAPON_GOLFCLUB) {
					speedAdj = 2.0f;
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == (intPresJumpSteps + intCleanUpJumpLoops + 1)) {
						FireWeapon();
					}
				} else if(intCurrentWorld == WORLD_SKYBEAM)
					speedAdj = 1.0f;

				objPresident.setYpos(0, objPresident.getYpos(0) + (fPresJumpIncrement * speedAdj));
				objPresJumpShadow.setYpos(0, objPresJumpShadow.getYpos(0) + (fPresShadowJumpIncrement * speedAdj));

				// Y grows downward and the point value holds the ground line. Overshooting it
				// clamps to the ground and ends the jump.
				if(objPresident.getYpos(0) > objPresident.getPointValue(0)) { // landed
					objPresident.setYpos(0, objPresident.getPointValue(0));
					ResetPresJumpValues();
				}
			} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) <= intPresJumpSteps) { // rising phase
				// The peak lies intPresJumpSteps increments above the ground. Once it is reached
				// early, descent starts at 1.4x within the rising phase.
				if(objPresident.getYpos(0) > objPresident.getPointValue(0) - fPresJumpIncrement * intPresJumpSteps) {  
					objPresident.setYpos(0, objPresident.getYpos(0) - fPresJumpIncrement);
					objPresJumpShadow.setYpos(0,objPresJumpShadow.getYpos(0) - fPresShadowJumpIncrement);

				} else {  
					objPresident.setYpos(0, objPresident.getYpos(0) + (fPresJumpIncrement * 1.4f));
					objPresJumpShadow.setYpos(0, objPresJumpShadow.getYpos(0) + (fPresShadowJumpIncrement * 1.4f));

					if(objPresident.getYpos(0) > objPresident.getPointValue(0)) { // landed
						objPresident.setYpos(0, objPresident.getPointValue(0));
						ResetPresJumpValues();
					}
				}
			}
			intPresYpos = (int)objPresident.getYpos(0);
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
		}
	}
	
	// step counter: 0..9 shrinks into the shelter (ends at 21), 10..19 grows out of it (ends at 22)
	private void ProcessShelterEntry() {

		if(bPresJumping)
			ProcessPresJump();
		else if(bProcessingPresJump) {
			// 21 marks the president inside the shelter and 22 marks him back out. Both reset the
			// counter to -1 so neither this branch nor the jump logic runs again.
			if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 21 || objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 22) {
				// finished all shelter processing
				bProcessingPresJump = false; 

				if(intCurrentWorld == WORLD_SUBWAY)
					PlaySound(R.raw.sound_rest_close);
				else
					PlaySound(R.raw.sound_shelter_close);
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 21) {
					bPresInShelter = true;
				} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 22) {
					objPresident.setCurrentAnimationSetAlive(0, 1, -1, -1, -1, false);
					SetPresLimbsVisible(true);
				}
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
			} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 10) { //out of shelter 
				bPresInShelter = false;
				// Counter 10 gives 0.5 + 1/20 = 0.55 and counter 19 gives 1.0, mirroring the
				// shrink. The clamp keeps the scale at or below full size.
				float nfValue = 0.5f + ((objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) - 9) / 20.0f);
				if(nfValue > 1.0f)
					nfValue = 1.0f;
				objPresident.setScaleDrawAll(nfValue);
				// Steps 10..14 move up and steps 15..19 move down, each by 7.5% of the sprite
				// height. This gives a small hop that nets to zero.
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 14)
					objPresident.setYpos(0, objPresident.getYpos(0) + (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));
				else
					objPresident.setYpos(0, objPresident.getYpos(0) - (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));	
				// When facing 0, the x adjustment offsets the gap between scaled and unscaled x.
				// It is positive while growing and negative while shrinking.
				if(intPresFacing == 0)
					objPresident.setXposAdj(0, Math.abs(objPresident.getXposScaled(0) - objPresident.getXpos(0)));

				intPresYpos = (int)objPresident.getYpos(0);
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);	
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 20) { //stop
					objPresident.setXposAdj(0, 0.0f);
					objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 22);
					// If a touch is still held with a direction, walking restarts and the press is
					// replayed one pixel past the joypad knob centre, so movement continues after
					// leaving.
					if(touchCount > 0 && objPresident.getDirectionX(0) != 0) {
						objPresident.setCurrentAnimationSetAlive(0, 1, -1, 0, -1, true);
						setPresidentWeapon(false);
						joypadMove.joypadPressed(joypadMove.getInnerDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), (int)(joypadMove.getInnerXpos()+joypadMove.getJoyInnerRadius())+1, (int)(joypadMove.getInnerYpos()+joypadMove.getJoyInnerRadius())+1);
					}
				}
			} else { // into shelter
				// A counter of -1 means idle, so nothing happens.
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 0) {
					// Counter 0 gives scale 1.0 and counter 9 gives 0.55. The counter is
					// redirected to 21 at 10, so the 0.5 floor is never reached.
					float nfValue = 1.0f - ((float)objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) / 20.0f);
					if(nfValue < 0.5)
						nfValue = 0.5f;
					objPresident.setScaleDrawAll(nfValue);
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 4)
						objPresident.setYpos(0, objPresident.getYpos(0) + (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));
					else
						objPresident.setYpos(0, objPresident.getYpos(0) - (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));	
					if(intPresFacing == 0)
						objPresident.setXposAdj(0, -Math.abs(objPresident.getXposScaled(0) - objPresident.getXpos(0)));

					intPresYpos = (int)objPresident.getYpos(0);
					objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 10) { //end zero into
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 21);
					}
				} 	
			}
		}
	}

    /**
     * Scrolls every world sprite by intWalkwaySpeed pixels, with positive values moving right.
     */
    private void AdjustObjectsToWalkwaySpeed(int intWalkwaySpeed) {

        // Zero speed skips all work, including the fence rewrap.
        if (intWalkwaySpeed == 0)
            return;

        int intFenceWidth = objFence.getWidth();

        //BG
        if (objBG.getCurrentItemsCount() > 2) {
            objBG.adjustXposAllBy(intWalkwaySpeed);
        }

        //Walkway
        if (objWalkway.getCurrentItemsCount() > 2) {
            objWalkway.adjustXposAllBy(intWalkwaySpeed);
        }

        float fltWalkwaySpeed = intWalkwaySpeed;

        //gate and gate pillars
        objRollGate.adjustXposAllBy(fltWalkwaySpeed);
        objRollGateFrontPillars.adjustXposAllBy(fltWalkwaySpeed);
        objGateKeypadPillar.adjustXposAllBy(fltWalkwaySpeed);
        objTipArrowUpDown.adjustXposAllBy(fltWalkwaySpeed);

        //red shelter
        objShelterRed.adjustXposAllBy(fltWalkwaySpeed);
        objShelterGrey.adjustXposAllBy(fltWalkwaySpeed);

        objCodePaper.adjustXposAllBy(fltWalkwaySpeed);
        textCodePaper.adjustXposAllBy(fltWalkwaySpeed);

        //subway entance
        objSubwayEntranceBack.adjustXposAllBy(fltWalkwaySpeed);
        objSubwayEntranceFront.adjustXposAllBy(fltWalkwaySpeed);

        //cat ladder
        objCatLadder.adjustXposAllBy(fltWalkwaySpeed);

        //jump object
        objSkybeamJump.adjustXposAllBy(fltWalkwaySpeed);

        //atenna object
        objSkyAtennaMast.adjustXposAllBy(fltWalkwaySpeed);

        //alien eggs
        objAlienEggs.adjustXposAllBy(fltWalkwaySpeed);

        //alien hatch
        objAlienHatch.adjustXposAllBy(fltWalkwaySpeed);

        //misc objects
        objMiscBoxes.adjustXposAllBy(fltWalkwaySpeed);
        objMiscSacks.adjustXposAllBy(fltWalkwaySpeed);
        objMiscBarrels.adjustXposAllBy(fltWalkwaySpeed);
        objMiscMailbox.adjustXposAllBy(fltWalkwaySpeed);
        objMiscAwards.adjustXposAllBy(fltWalkwaySpeed);

        // While its misc flag is 1, paintNukeButton draws the football as a fixed overlay, so it
        // must not scroll.
        if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1) {
            objMiscNukeFootball.adjustXposAllBy(fltWalkwaySpeed);
        }
        //ship's energy ball
        objAlienShipEnergyBall.adjustXposAllBy(intWalkwaySpeed / 2);

        //explosion
        objExplosion.adjustXposAllBy(fltWalkwaySpeed);

        //alien
        objAlien.adjustXposAllBy(fltWalkwaySpeed);
        objAlienBloodSplat.adjustXposAllBy(fltWalkwaySpeed);
        objPresBloodSpray.adjustXposAllBy(fltWalkwaySpeed);
        objAlienEggBloodSpray.adjustXposAllBy(fltWalkwaySpeed);


        //fence
        for (int intIcnt = 0; intIcnt < objFence.getCurrentItemsCount(); intIcnt++) {
            objFence.setXpos(intIcnt, objFence.getXpos(intIcnt) + intWalkwaySpeed);

            if (objFence.getXpos(0) + objFence.getWidth() < 0) {
                objFence.setXpos(intIcnt, objFence.getXpos(intIcnt) + intFenceWidth);
            } else if (objFence.getXpos(0) > 0) {
                objFence.setXpos(intIcnt, objFence.getXpos(intIcnt) - intFenceWidth);
            }

            // Only item 0's shift and wrap last; every later item is rebuilt from its left
            // neighbour one fence width apart, so the strip stays gapless. With width 64 and item
            // 0 at -70, item 0 moves to -6 and item 1 to 58. Item 0 stays within -width..0 only
            // while one step is smaller than a fence width.
            for (int intFcnt = 1; intFcnt < objFence.getCurrentItemsCount(); intFcnt++) {
                objFence.setXpos(intFcnt, objFence.getXpos(intFcnt - 1) + intFenceWidth);
            }
        }

    }


    /**
     * Decides whether the world scrolls and the alien animates, handles gate, subway and ladder
     * contact, then applies the scroll.
     */
    private void ProcessWorldAction() {
        int intWalkwaySpeed = 0;

        Elements.Collider thisCollider = objPresLegs.getCollider(0, 0f, 0f, 0);

        // Walking left (-1) scrolls the world right with a positive speed, and walking right
        // scrolls it left. Any other direction leaves speed 0, and AdjustObjectsToWalkwaySpeed
        // then returns at once.
        if (loopTask.getCurrentDirection() == -1) {
            intWalkwaySpeed = loopTask.getCurrentSpeed();
        } else if (loopTask.getCurrentDirection() == 1) {
            intWalkwaySpeed = (-1 * loopTask.getCurrentSpeed());
        }

        // The branch order is a priority: store, shelter, stopped states, keypad, then the gate,
        // screen-centre, subway and ladder checks. Only the first match runs, so a new case must
        // go in at its rank.
        if (bInStore) {
            bWorldAnimation = true;
            bAlienAnimation = false;
        } else if (bPresInShelter) {
            bWorldAnimation = false;
            bAlienAnimation = true;
        } else if (bGameSarted == false || loopTask.getMessage() == 2 || (intPresHealth <= 0) || loopTask.getMessage() == 3) {
            bWorldAnimation = false;
            bAlienAnimation = false;
        } else if (objGateKeypad.getVisible(0) == true) {
            bWorldAnimation = false;
            bAlienAnimation = false;
        } else if (bSecCodeEntered == false && objGateKeypadPillar.getVisible(0)//gate pillar reached
                && objPresident.getXpos(0) >= (objGateKeypadPillar.getXpos(0) + (intPresYpos - objGateKeypadPillar.getYpos(0)) )
                && loopTask.getCurrentDirection() == 1) {

            // The pillar threshold is shifted by the president's Y minus the pillar's Y, the same
            // offset the gate checks use. Without the code entered he is pushed back 60 px (3 ×
            // 20), and scrolling stays off.
            intPresXpos = (int)objPresident.getXpos(0) - (WALK_SPEED_PRES * 20);
            ProcessPresidentPos(true);
            intWalkwaySpeed = WALK_SPEED_PRES;

            bWorldAnimation = false;
            bAlienAnimation = false;

            PlaySound(R.raw.sound_pres_grunt_1);

        } else if (loopTask.getCurrentDirection() == 1//moving right
                && objRollGate.getVisible(1)//gate moved
                && (((objPresident.getXpos(0) + (objPresident.getWidth() / 2)) >=
                        objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.30f) + (intPresYpos - objGateKeypadPillar.getYpos(0)))) //pres center bigger gate pos
                && (objPresident.getXpos(0) + (objPresident.getWidth() / 2)) <=
                        (objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.5f)
                                + (intPresYpos - objGateKeypadPillar.getYpos(0)))) {//pres center less than gate pos


            if (loopTask.getCurrentDirection() == 1 || intPresFacing == 1) {
                int offset = Math.abs((int) (objPresident.getXpos(0) + objPresident.getWidth() / 2) - (int) (objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.30f)  + (intPresYpos - objGateKeypadPillar.getYpos(0))));
            }

            // Moving right with his centre between 30% and 50% of the open gate's width (plus the
            // Y offset), he is knocked back 60 px and the world scrolls by WALK_SPEED_PRES.
            intPresXpos = (int) objPresident.getXpos(0) - (WALK_SPEED_PRES * 20);
            ProcessPresidentPos(true);
            intWalkwaySpeed = WALK_SPEED_PRES;

            bWorldAnimation = true;
            bAlienAnimation = true;

            PlaySound(R.raw.sound_pres_grunt_1);


        } else if (loopTask.getCurrentDirection() == -1//moving left
                && objRollGate.getVisible(1)//gate moved
                && (((objPresident.getXpos(0) + (objPresident.getWidth() / 2)) <=
                        objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.75f)
                                + (intPresYpos - objGateKeypadPillar.getYpos(0))))//pres center less than gate pos
                && (objPresident.getXpos(0) + (objPresident.getWidth() / 2)) >=
                        objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.50f)
                                + (intPresYpos - objGateKeypadPillar.getYpos(0))) {//pres center bigger gate pos

            if (loopTask.getCurrentDirection() == -1 || intPresFacing == 0) {
                int offset = Math.abs((int) (objPresident.getXpos(0) + objPresident.getWidth() / 2) - (int) (objRollGate.getXpos(1) + (objRollGate.getWidth() * 0.75f) + (intPresYpos - objGateKeypadPillar.getYpos(0))));
            }

            // Moving left mirrors this: the band is 50% to 75% and the push is 60 px to the right.
            intPresXpos = (int) objPresident.getXpos(0) + (WALK_SPEED_PRES * 20);
            ProcessPresidentPos(true);
            intWalkwaySpeed = WALK_SPEED_PRES;

            bWorldAnimation = true;
            bAlienAnimation = true;

            PlaySound(R.raw.sound_pres_grunt_1);

        } else if (objPresident.getXpos(0) < (screenCenterX - (objPresident.getAnimationSpriteWidthAlive(0) / 2))
                && loopTask.getCurrentDirection() == 1) {

            // Until the president reaches screen centre while walking right, he moves and the
            // world stays still.
            ProcessPresidentPos(true);

            bWorldAnimation = false;
            bAlienAnimation = false;

        } else if (objSubwayEntranceBack.colliderCollisionAll(thisCollider)) { // subway entrance ladder reached

            if (intCurrentWorld == WORLD_STREET) {

                // The deeper 10% mark is tested before the 5% mark. If the order were reversed,
                // the world change would fire before the descent step could run. Each descent step
                // moves him 24 px right and 24 px down (3 × 8), but not while jumping.
                if ((objSubwayEntranceBack.getXpos(0) + (objSubwayEntranceBack.getWidth() * 0.1f)) <= objPresident.getXpos(0)) {

                    if (bPresJumping == false) {
                        //move pres forward
                        intPresXpos = (int) objPresident.getXpos(0) + (WALK_SPEED_PRES * 8);
                        intPresYpos = (int) objPresident.getYpos(0) + (WALK_SPEED_PRES * 8);
                        ProcessPresidentPos(true);
                        intWalkwaySpeed = WALK_SPEED_PRES;

                        bWorldAnimation = false;
                        bAlienAnimation = false;

                        PlaySound(R.raw.sound_pres_grunt_1);
                    }

                } else if ((objSubwayEntranceBack.getXpos(0) + (objSubwayEntranceBack.getWidth() * 0.05f)) <= objPresident.getXpos(0)) {
                    PlaySound(R.raw.sound_world_change);
                    //world change
                    loadWorld(WORLD_SUBWAY);

                    objSubwayEntranceFront.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);
                    ProcessPresidentPos(true);
                }

            }
            //end subway entrance check

        } else if (objCatLadder.colliderCollisionAll(thisCollider)) {//world change
            if (intCurrentWorld == WORLD_STREET) {

                //world change
                PlaySound(R.raw.sound_world_change);
                loadWorld(WORLD_SKYBEAM);

                // Places the president on the world-2 walkway so that his sprite bottom sits half
                // a legs-height above a point a quarter of the way down the walkway.
                intPresYpos = (int) (objWalkway.getYpos(0) - objPresident.getHeight() - (objPresLegs.getHeight() / 2) + (objWalkway.getHeight() * 0.25f ));
                objPresident.setYpos(0, intPresYpos);
                objPresCheck.setYpos(0, intPresYpos + ((objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight()) / 2));

                objCatLadder.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);

                JoyStickStop(true, true);

                // The board appears only on levels up to 15 and on level 33.
                if (intStartLevel <= 15 || intStartLevel == 33) {
                    PlaySound(R.raw.sound_board_beams_goner);
                    DisplayBoard(15, true);
                }

            } else if (intCurrentWorld == WORLD_SKYBEAM) {//back to ground level

                PlaySound(R.raw.sound_world_change);
                //change world
                loadWorld(WORLD_STREET);
                ProcessPresidentPos(true);
            }

        } else {
            bWorldAnimation = true;
            bAlienAnimation = true;
        }

        if (bWorldAnimation) {

            if (IsNukeFootbalAnimationDeltaReached(false) && objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
                // The exact float compare works because only these two literals are set here. Any
                // other scale snaps to 0.65 on the next toggle.
                if (objMiscNukeFootball.getScaleDraw(0) == 0.65f) {
                    objMiscNukeFootball.setScaleDrawAll(0.75f);
                } else {
                    objMiscNukeFootball.setScaleDrawAll(0.65f);
                }
            }

            // At either walkway end nothing scrolls, and the tracked start, end and shelter
            // positions stay put.
            if (IsAtWalkwayStart() || IsAtWalkwayEnd()) {
                //do nothing
            } else {

                // While jumping, the scroll is reversed when HASH_CODE_OTHER slot 0 is 1 and
                // doubled otherwise, so -3 becomes 3 or -6.
                if (bPresJumping && objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) == 1) {//jump left
                    intWalkwaySpeed = intWalkwaySpeed * -1;

                } else if (bPresJumping) {
                    intWalkwaySpeed = intWalkwaySpeed * 2;
                }

                AdjustObjectsToWalkwaySpeed(intWalkwaySpeed);

                // The shelter position and walkway bounds share the screen coordinates of the
                // scrolled sprites, so they must shift by the same amount.
                intCurrentShelterXpos = intCurrentShelterXpos + intWalkwaySpeed;

                intWalkwayStart = intWalkwayStart + intWalkwaySpeed;
                intWalkwayEnds = intWalkwayEnds + intWalkwaySpeed;
            }

        }

    }


    /**
     * Shifts every item against the walk direction by the current speed, using the same sign rule
     * as ProcessWorldAction, and stops at the walkway end being walked toward.
     */
    private void adjustObjCurrentPosX(SpriteStatic objPosition) {

        int intCurrentWalkValue;
        for (int intLcnt = 0; intLcnt < objPosition.getCurrentItemsCount(); intLcnt++) {

            if (loopTask.getCurrentDirection() == -1 && !IsAtWalkwayStart()) {
                intCurrentWalkValue = loopTask.getCurrentSpeed();
                objPosition.setXpos(intLcnt, objPosition.getXpos(intLcnt) + intCurrentWalkValue);

            } else if (loopTask.getCurrentDirection() == 1 && !IsAtWalkwayEnd()) {
                intCurrentWalkValue = loopTask.getCurrentSpeed();
                objPosition.setXpos(intLcnt, objPosition.getXpos(intLcnt) - intCurrentWalkValue);

            }

        }

    }

    /**
     * Nothing is drawn in the store. The football appears only while its misc flag is 1, and the
     * button only while its flag is above 0.
     */
    private void paintNukeButton(Canvas c) {

        if (!bInStore) {

            if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
                //draw to screen football
                objMiscNukeFootball.drawLayers(c);

            }


            if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 0) {
                objButtonNuke.drawLayers(c);
            }
        }
    }


    /**
     * Moves the alien ship back and forth, fires an energy ball near intAlienShipFirePos, and
     * advances or bursts a ball in flight.
     */
    private void processAlienShip() {

        if (intStartLevel < 17) {//earlier levels dont show ship
            return;
        }

        if (objAlienShip.getCurrentItemsCount() == 0) {
            return;
        }

        // Any of these states freezes the ship, and the energy ball's flight code below is not
        // reached either.
        if (objAlienShip.getVisible(0) == false
                || bFireNuke == true
                || bInStore == true
                || bPaused == true
                || bSecCodeEntered == true
                || objGateKeypad.getVisible(0) == true) {

            return;
        }


        int intShipSpeedMultiplier, intTempShipSpeed;

        intShipSpeedMultiplier = 3;

        if (intStartLevel == 26) {
            intShipSpeedMultiplier = 10;
        }


        // Between -screenWidth and screenWidth+screenCenterX the ship drops to its base speed
        // (double on level 26). Outside that range it moves at 3x (10x on level 26), so it spends
        // less time off screen. With speed 4 that is 4 on screen and 12 off.
        if (objAlienShip.getXpos(0) > 0 - screenWidth && objAlienShip.getXpos(0) < screenWidth + screenCenterX) {//screen 1 to 2;
            if (intStartLevel == 26) {
                intShipSpeedMultiplier = 2;
            } else {
                intShipSpeedMultiplier = 1;
            }
        }

        intTempShipSpeed = ((int) objAlienShip.getSpeed(0)) * intShipSpeedMultiplier;

        // Mirrored drawing means the ship travels right. Its speed is halved while the president
        // walks the same way, using integer division: 5 becomes 2 and 1 becomes 0.
        if (objAlienShip.IsDrawMirror(0)) {//draw mirror = true;

            if (loopTask.getCurrentDirection() == 1) {
                intTempShipSpeed = intTempShipSpeed / 2;
            }


            objAlienShip.setXpos(0, objAlienShip.getXpos(0) + intTempShipSpeed);

            // The ship turns around only past the walkway end plus a screen width. The left turn
            // point below is two ship widths beyond the screen's left edge.
            if (objAlienShip.getXpos(0) > intWalkwayEnds + screenWidth) {
                objAlienShip.setDrawMirrorBitmap(0, false);
            }

        } else {//draw normal = false

            if (loopTask.getCurrentDirection() == -1) {
                intTempShipSpeed = intTempShipSpeed / 2;
            }

            objAlienShip.setXpos(0, objAlienShip.getXpos(0) - intTempShipSpeed);

            if (objAlienShip.getXpos(0) < -(objAlienShip.getWidth() * 2)) {
                objAlienShip.setDrawMirrorBitmap(0, true);
            }

        }


        //Ship fire energy ball code
        if (intPresHealth > 0
                && objAlienShip.getXpos(0) > 0 - screenWidth
                && objAlienShip.getXpos(0) < screenWidth + screenCenterX) {

            if (bPlaySounds) PlaySoundAlienShip(true);


            // Java binds && tighter than ||, so on level 26 the fire window is skipped and the
            // ship may fire anywhere in the on-screen range. Elsewhere the ship centre must lie
            // within a fifth of its width of intAlienShipFirePos.
            if (((objAlienShip.getXpos(0) + objAlienShip.getWidth() / 2) < (intAlienShipFirePos + (objAlienShip.getWidth()/5))
                    && (objAlienShip.getXpos(0) + objAlienShip.getWidth() / 2) > (intAlienShipFirePos - (objAlienShip.getWidth()/5)) || intStartLevel == 26)) {

                int intMaxLevelBlastCount = 1;

                if (intStartLevel == 26) {
                    intMaxLevelBlastCount = 2;
                }

                // At most one live explosion is allowed (two on level 26), and only one ball can
                // be in flight. The misc flag is 1 while the ball flies and -1 after it bursts.
                if (objExplosion.getLiveItemsCount() < intMaxLevelBlastCount
                        && objAlienShipEnergyBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1
                        && bSecCodeEntered == false
                        && intCurrentWorld != WORLD_SKYBEAM) {

                    // The ball spawns off screen, then moves onto the ship. Moving right it sits
                    // 75% across with direction 2; moving left it sits 25% across with direction
                    // 1. In both cases it is a third of the way down.
                    objAlienShipEnergyBall.spawnPlacement(-20f, -20f, 0f);

                    if (objAlienShip.IsDrawMirror(0)) {
                        objAlienShipEnergyBall.setDirectionX(0, 2);
                        objAlienShipEnergyBall.setXpos(0, objAlienShip.getXpos(0) + (objAlienShip.getWidth() * 0.75f));
                    } else {
                        objAlienShipEnergyBall.setDirectionX(0, 1);
                        objAlienShipEnergyBall.setXpos(0, objAlienShip.getXpos(0) + (objAlienShip.getWidth() * 0.25f));
                    }


                    objAlienShipEnergyBall.setYpos(0, objAlienShip.getYpos(0) + (objAlienShip.getHeight() / 3));

                    objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);

                    PlaySound(R.raw.sound_ship_fire);

                    // random is static and is reseeded from the clock before every shot.
                    random.setSeed(System.currentTimeMillis());
                    // The next fire point falls in [center - center/3, center - center/3 +
                    // center/2). With screenCenterX 240 that is 160 to 279. nextInt throws when
                    // screenCenterX/2 is 0 or less, so screenCenterX must be at least 2.
                    intAlienShipFirePos = (screenCenterX - (screenCenterX / 3) + random.nextInt(screenCenterX / 2));

                } //end check explosion visible

            }


        } else {
            PlaySoundAlienShip(false);
        }


        if (objAlienShipEnergyBall.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
            float fAdjHeightVar = 0.5f;

            if (bPresInShelter) {
                fAdjHeightVar = 2f;
            }


            // The ball bursts once it is below the president's top plus half his height, or twice
            // his height while he is in the shelter. This applies only while health is above zero;
            // otherwise the ball keeps flying.
            if (intPresHealth > 0 && objAlienShipEnergyBall.getYpos(0) > objPresident.getYpos(0) + (objPresident.getHeight() * fAdjHeightVar)) {
                objAlienShipEnergyBall.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);//turn off the drawing

                //explosion at the energy ball
                objExplosion.spawnPlacement(((int) objAlienShipEnergyBall.getXpos(0)) - objExplosion.getWidth() / 2, (int) objAlienShipEnergyBall.getYpos(0));
                objExplosion.setAnimationLoopDeltaOverride(0, 150);


                objAlienShipEnergyBall.removePlacementAll();
                PlaySound(R.raw.sound_energy_explode);

                vibrator.vibrate(60L);

            } else {
                // Each call moves the ball ALIEN_SHIP_FIRE_SPEED_X sideways and
                // ALIEN_SHIP_FIRE_SPEED_Y down, with 1.5× downward speed on level 26 (3 px with
                // the default 2).
                if (objAlienShipEnergyBall.getDirectionX(0) == 2) {
                    objAlienShipEnergyBall.setXpos(0, objAlienShipEnergyBall.getXpos(0) + (ALIEN_SHIP_FIRE_SPEED_X));
                } else {
                    objAlienShipEnergyBall.setXpos(0, objAlienShipEnergyBall.getXpos(0) - (ALIEN_SHIP_FIRE_SPEED_X));
                }

                if (intStartLevel == 26) {
                    objAlienShipEnergyBall.setYpos(0, objAlienShipEnergyBall.getYpos(0) + (ALIEN_SHIP_FIRE_SPEED_Y * 1.5F));
                } else {
                    objAlienShipEnergyBall.setYpos(0, objAlienShipEnergyBall.getYpos(0) + (ALIEN_SHIP_FIRE_SPEED_Y));
                }

            }

        }


    }

    private void StoreEnable(boolean bEnable)
    {
        intPresYpos = PRES_TOP;

        objBuyFirstAid.setVisible(0, bEnable);

        objBuyShotGun.setVisible(0, bEnable);
        objBuyM16.setVisible(0, bEnable);
        objBuyMiniGun.setVisible(0, bEnable);
        objBuyRpg.setVisible(0, bEnable);

        objBuyAmmoHandGun.setVisible(0, bEnable);
        objBuyAmmoShotGun.setVisible(0, bEnable);
        objBuyAmmoM16.setVisible(0, bEnable);
        objBuyAmmoMiniGun.setVisible(0, bEnable);
        objBuyAmmoRpg.setVisible(0, bEnable);

        bInStore = bEnable;

        amNextLevel.setVisible(bInStore);

        if(bInStore)
        {
            // The store draws layers 40 to 49 only. Outside it layers 2 to 39 are drawn, and the
            // nuke button shows only when its MISC value is above 0.
            setPaintLayerRange(40, 49);
            objButtonNuke.setVisible(0, false);
        }
        else
        {
            if(objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 0)
                objButtonNuke.setVisible(0, true);

            setPaintLayerRange(2, 39);
        }

        if(bEnable)
        {
            ResetLevelValues();

            loopTask.hideMessage();

            objGunShowTable.setXpos(0, ConvertToScaleGameObjUpToHD(6));
            objGunShowTable.setXpos(1, objGunShowTable.getXpos(0) + objGunShowTable.getWidth(0));

            objBuyFirstAid.setXpos(0, ConvertToScaleGameObjUpToHD(13));
            // Shop items run left to right: each gun sits 7 scaled units past the previous item's
            // right edge, and its ammo button 12 scaled units past the gun's x.
            objBuyShotGun.setXpos(0, objBuyFirstAid.getXpos(0) + objBuyFirstAid.getWidth() + ConvertToScaleGameObjUpToHD(7));
            objBuyAmmoShotGun.setXpos(0, objBuyShotGun.getXpos(0) + ConvertToScaleGameObjUpToHD(12));

            objBuyAmmoHandGun.setXpos(0, objBuyFirstAid.getXpos(0) + ConvertToScaleGameObjUpToHD(12));

            objBuyM16.setXpos(0, objBuyShotGun.getXpos(0) + objBuyShotGun.getWidth() + ConvertToScaleGameObjUpToHD(7));
            objBuyAmmoM16.setXpos(0, objBuyM16.getXpos(0) + ConvertToScaleGameObjUpToHD(12));

            objBuyMiniGun.setXpos(0, objBuyM16.getXpos(0) + objBuyM16.getWidth() + ConvertToScaleGameObjUpToHD(7));
            objBuyAmmoMiniGun.setXpos(0, objBuyMiniGun.getXpos(0) + ConvertToScaleGameObjUpToHD(12));

            objBuyRpg.setXpos(0, objBuyMiniGun.getXpos(0) + objBuyRpg.getWidth() + ConvertToScaleGameObjUpToHD(7));
            objBuyAmmoRpg.setXpos(0, objBuyRpg.getXpos(0) + ConvertToScaleGameObjUpToHD(12));

            intWalkwayStart = 0;
            // Worked example: screenWidth 1280 and president width 100 give 1480. With start 0,
            // IsAtWalkwayStart can report true and IsAtWalkwayEnd false.
            intWalkwayEnds = screenWidth + (objPresident.getWidth() * 2);
        }
    }

    private void processAlienNukedActions()
    {
        if(!IsAtWalkwayStart() && !IsAtWalkwayEnd()) {
            for (int i = 0; i < objAlien.getCurrentItemsCount(); i++) {
                // Direction 1 moves aliens left and -1 moves them right, by the current speed. Any
                // other direction leaves them where they are.
                if (loopTask.getCurrentDirection() == 1)
                    objAlien.setXpos(i, objAlien.getXpos(i) - loopTask.getCurrentSpeed());
                else if (loopTask.getCurrentDirection() == -1)
                    objAlien.setXpos(i, objAlien.getXpos(i) + loopTask.getCurrentSpeed());
            }
        }
    }

    private void processAlienHatchActions()
    {
        for(int i = 0; i < objAlienHatch.getCurrentItemsCount(); i++)
        {
            if(!objAlienHatch.getIsDead(i))
            {
                // Each call adds 25 to this hatch's MISC counter, so 2000 is reached after 80
                // calls, 3000 after 120 and 6000 after 240.
                objAlienHatch.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, i, objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, i) + 25);

                if(objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, i) >= 2000 )
                {
                    objAlienHatch.setPointValue(i, 0);
                }

                if(objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, i) >= 3000)
                {
                    if(objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, i) >= 6000)
                    {
                        objAlienHatch.setCurrentAnimationSetAlive(i, 2, 1, 0, -1, false);


                        if(objAlienHatch.IsDrawMirror(i))
                        {
                            objAlienHatch.setDrawMirrorBitmap(i, false);
                            // Taken with the shift applied at 3000, this leaves the hatch's x
                            // where it was before the cycle and faces it the other way for the
                            // next one.
                            objAlienHatch.setXpos(i, objAlienHatch.getXpos(i) - objAlienHatch.getOrigXImageAlive(0));
                        }
                        else
                        {
                            objAlienHatch.setDrawMirrorBitmap(i, true);
                            objAlienHatch.setXpos(i, objAlienHatch.getXpos(i) + objAlienHatch.getOrigXImageAlive(0));
                        }

                        objAlienHatch.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, i, 0);
                        objAlienHatch.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, i, 0);
                        // This return ends the whole loop, so any later hatch that is due waits
                        // until the next call.
                        return;
                    }
                    else
                    {
                        // OTHER acts as a once-only flag, so the shift and the animation start
                        // happen a single time per cycle and not on every call between 3000 and
                        // 5999.
                        if(objAlienHatch.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, i) == 0)
                        {
                            objAlienHatch.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, i, 1);

                            if(objAlienHatch.IsDrawMirror(i))
                                objAlienHatch.setXpos(i, objAlienHatch.getXpos(i) + objAlienHatch.getOrigXImageAlive(0));
                            else
                                objAlienHatch.setXpos(i, objAlienHatch.getXpos(i) - objAlienHatch.getOrigXImageAlive(0));

                            objAlienHatch.setCurrentAnimationSetAlive(i, 2, 1, 0, -1, false);

                        }


                    }


                }
            }
        }
    }

    private void processAlienActions()
    {
        // While a nuke is firing, aliens only drift with the walkway. Hatches, vertical tracking
        // and attacks are skipped.
        if(bFireNuke)
        {
            processAlienNukedActions();

            return;
        }

        if(!bAlienAnimation)
            return;

        PlaceAlienOnGround();
        processAlienHatchActions();

        int iAlientAttackUp = (int)(objAlien.getWidth() * 0.2f);

        int rPres = ((int)(objPresident.getXpos(0)) + (objPresident.getWidth()/2));
        // Worked example: president width 100 and alien width 200 give iAlientAttackUp 40 and
        // rAtkPoint 50 + 60 + 40 = 150.
        int rAtkPoint =  (objPresident.getWidth()/2) + (int)(objAlien.getWidth() * 0.3f) + iAlientAttackUp;

        if(intAlientAttactCountLeft == 0)
            bAlienAttackFromLeft = false;

        if(intAlientAttactCountRight == 0)
            bAlienAttackFromRight = false;

        int rAlienHeadSrc = (int)(objAlien.getWidth() * 0.7f);
        int rAlienHeadCenter = (int)(objAlien.getWidth() * 0.3f);

        int iAlientFeetCenterY = (int)(objAlien.getHeight() * 0.25f);

        int intLockedAlienTurnOffsetX = 0;

        if(objSubwayEntranceFront.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1 && intStartLevel == 6)
        {
            if (intCurrentWorld != WORLD_STREET) {
                intLockedAlienTurnOffsetX = 0;
            }
            else
            {
                objAlien.setLockDirection(true);
                intLockedAlienTurnOffsetX = (int) objSubwayEntranceFront.getXpos(0) + screenWidth * 2;
            }
        }
        else
        {

            if(intStartLevel == 13)
            {
                if (objCatLadder.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1)
                {
                    if(intCurrentWorld == WORLD_STREET)
                    {
                        // On level 13 the lock lasts only while the ladder is still right of
                        // -screenCenterX.
                        if(objCatLadder.getXpos(0) < -screenCenterX)
                            objAlien.setLockDirection(false);
                        else
                            objAlien.setLockDirection(true);

                        intLockedAlienTurnOffsetX = (int) objCatLadder.getXpos(0) + screenWidth * 2;
                    }
                    else
                        intLockedAlienTurnOffsetX = 0;
                }
                else
                    intLockedAlienTurnOffsetX = 0;
            }
            else
                intLockedAlienTurnOffsetX = 0;
        }

        intAlienAttackFromLeftXpos = 0;
        intAlienAttackFromRightXpos = 0;

        objAlien.setXposAttract(intPresXpos + (objPresident.getWidth() / 2));

        for(int i = 0; i < objAlien.getCurrentItemsCount(); i++)
        {
            //check if the same height as president
            boolean hPres = false;

            // A sheltered president or a locked direction means hPres is false, so no alien can
            // attack in that state.
            if(bPresInShelter || objAlien.IsLockDirection())
                hPres = false;
            else {
                // The alien's feet line is its y plus 25% of its height. It counts as level with
                // the president only inside the top half of the president's height.
                if ((objAlien.getYpos(i) + iAlientFeetCenterY >= objPresident.getYpos(0)) && (objAlien.getYpos(i) + iAlientFeetCenterY <= objPresident.getYpos(0) + (objPresident.getHeight() / 2)))
                    hPres = true;
                else {
                    hPres = false;

                    // Off-screen, dead or jump-time aliens keep their y. Others step
                    // WALK_SPEED_ALIEN_DEFAULT per call toward the president's y.
                    if (!bPresJumping && objAlien.getXpos(i) > 0 && objAlien.getXpos(i) < screenWidth) {
                        if (!objAlien.getIsDead(i)) {
                            if (objAlien.getYpos(i) + iAlientFeetCenterY < objPresident.getYpos(0)) {

                                objAlien.setYpos(i, objAlien.getYpos(i) + WALK_SPEED_ALIEN_DEFAULT);
                            } else if (objAlien.getYpos(i) + iAlientFeetCenterY > objPresident.getYpos(0)) {

                                objAlien.setYpos(i, objAlien.getYpos(i) - WALK_SPEED_ALIEN_DEFAULT);
                            }
                        }
                    }
                }
            }

            // Every branch below also needs the alien alive, so a dead alien is never moved here,
            // even in shelter.
            if(!objAlien.getIsDead(i) || bPresInShelter) {
                if (objAlien.IsLockDirection() && !objAlien.getIsDead(i)) {
                    if(objAlien.IsDrawMirror(i))
                    {
                        // Locked aliens pace: facing right they walk until x passes two screen
                        // widths, then turn. Facing left they turn below -0.7 screen widths plus
                        // intLockedAlienTurnOffsetX.
                        if(objAlien.getXpos(i) > (screenWidth * 2) && !IsAtWalkwayStart())
                        {
                            objAlien.setDrawMirrorBitmap(i, false);
                        }
                        else
                            objAlien.setXpos(i, objAlien.getXpos(i) + objAlien.getSpeed(i));
                    }
                    else
                    {
                        if(objAlien.getXpos(i) < (-screenWidth * 0.7f) + intLockedAlienTurnOffsetX && !IsAtWalkwayStart() && !IsAtWalkwayEnd())
                        {
                            objAlien.setDrawMirrorBitmap(i, true);
                        }
                        else
                            objAlien.setXpos(i, objAlien.getXpos(i) - objAlien.getSpeed(i));
                    }

                } else if (!objAlien.IsDrawMirror(i) && !objAlien.getIsDead(i)) {
                    //default state

                    int rGotoPresX = rPres - (((int) objAlien.getXpos(i)) + rAlienHeadCenter);
                    boolean bMoveAlien = false;

                    // rGotoPresX is the president's centre minus the alien's head centre, so a
                    // negative value means the president is to the alien's left. With rAtkPoint
                    // 150 and iAlientAttackUp 40, the alien walks while the gap is over 140.
                    if (rGotoPresX < 0 && Math.abs(rGotoPresX) > rAtkPoint - (iAlientAttackUp * 0.25)) {
                        objAlien.setXpos(i, objAlien.getXpos(i) - (objAlien.getSpeed(i) + 0));
                    } else {
                        if (objAlien.getCurrentAnimationSetAlive(i) == 3) {
                            objAlien.setXpos(i, objAlien.getXpos(i) - (0));
                        } else {
                            if (rGotoPresX > 0 && Math.abs(rGotoPresX) > rAtkPoint * 1.5) {
                                objAlien.setDrawMirrorBitmap(i, true);
                            } else {
                                if(objAlien.getCurrentAnimationSetAlive(i) != 3)
                                    bMoveAlien = true;
                            }
                        }
                    }


                    if (objAlien.getCurrentAnimationSetAlive(i) != 3 && hPres && rGotoPresX < 0 && Math.abs(rGotoPresX) < rAtkPoint) {
                        //attack president
                        if (Math.abs(rGotoPresX) > rAtkPoint - (iAlientAttackUp * 0.85)) {
                            intAlienAttackFromRightXpos = (int) objPresident.getXpos(0);
                            bAlienAttackFromRight = true;
                            int intPlaceInArray = objPresBloodSpray.spawnPlacement(intAlienAttackFromRightXpos - (objPresBloodSpray.getWidth() / 2), (int)objAlien.getYpos(i) + ConvertToScaleGameObjUpToHD(27));
                            // spawnPlacement returns -1 when nothing was placed, so the mirror
                            // flag is set only on a real spray.
                            if (intPlaceInArray > -1)
                                objPresBloodSpray.setDrawMirrorBitmap(intPlaceInArray, true);

                            objAlien.setCurrentAnimationSetAlive(i, 3, objAlien.getCurrentAnimationSetAlive(i), -1, -1, false);
                            bMoveAlien = false;
                        }
                    }

                    if(bMoveAlien)
                        objAlien.setXpos(i, objAlien.getXpos(i) - (objAlien.getSpeed(i) + 0));
                } else if (objAlien.IsDrawMirror(i) && !objAlien.getIsDead(i)) {
                    //opposite pos
                    int rAlientFeetX = (int) objAlien.getXpos(i) + rAlienHeadSrc;
                    // While the gate keypad is visible, right-facing aliens are left where they
                    // are.
                    if (objGateKeypad.getVisible(0)) {
                    } else {
                        boolean bMoveAlien = false;
                        //keep the alien in front of the gate once the code is entered
                        if (bSecCodeEntered && (rAlientFeetX > objRollGate.getXpos(0) - (objAlien.getWidth() / 3))) {
                            objAlien.setXpos(i, (objRollGate.getXpos(0) - (objAlien.getWidth() / 3)));
                            bMoveAlien = false;
                        } else {
                            //if gone beyond, remove
                            if (objAlien.getXpos(i) < -(screenWidth) * 2.1 && !IsAtWalkwayEnd()) {
                                objAlien.removePlacement(i);
                                continue;
                            } else if (objAlien.getXpos(i) < (-screenWidth) * 0.7f && objAlien.getSpeed(i) < WALK_SPEED_PRES - ConvertToScaleGameObjUpToHD(1) && !IsAtWalkwayEnd()) {
                                objAlien.removePlacement(i);
                                continue;
                            }


                            int rGotoPresX = rPres - rAlientFeetX;
                            if (rGotoPresX > 0 && Math.abs(rGotoPresX) > rAtkPoint - (iAlientAttackUp * 0.25)) {
                                objAlien.setXpos(i, objAlien.getXpos(i) + (objAlien.getSpeed(i) + 0));
                            } else {
                                if (objAlien.getCurrentAnimationSetAlive(i) == 3)
                                {
                                    objAlien.setXpos(i, objAlien.getXpos(i) + (0));
                                } else {
                                    if (rGotoPresX < 0 && Math.abs(rGotoPresX) > rAtkPoint * 1.5) {
                                        objAlien.setDrawMirrorBitmap(i, false);
                                    } else {
                                        if(objAlien.getCurrentAnimationSetAlive(i) != 3)
                                            bMoveAlien = true;
                                    }
                                }

                            }
                        }

                        // IsDrawMirror is checked again because the turn above may have just
                        // cleared it.
                        if(objAlien.getCurrentAnimationSetAlive(i) != 3 && objAlien.IsDrawMirror(i) && hPres) {
                            int rGotoPresX = rPres - rAlientFeetX;
                            if (rGotoPresX > 0 && Math.abs(rGotoPresX) < rAtkPoint) {
                                if (Math.abs(rGotoPresX) > rAtkPoint - (iAlientAttackUp * 0.85)) {
                                    intAlienAttackFromLeftXpos = (int) objPresident.getXpos(0);


                                    bAlienAttackFromLeft = true;
                                    objPresBloodSpray.spawnPlacement(intAlienAttackFromLeftXpos, objAlien.getYpos(i) + ConvertToScaleGameObjUpToHD(27));

                                    objAlien.setCurrentAnimationSetAlive(i, 3, objAlien.getCurrentAnimationSetAlive(i), -1, -1, false);
                                    bMoveAlien = false;

                                }
                            }
                        }

                        if(bMoveAlien)
                            objAlien.setXpos(i, objAlien.getXpos(i) + (objAlien.getSpeed(i) + 0));
                    }
                }
            }

        }

        // Attack x positions were zeroed before the loop, so 0 here means no alien attacked from
        // that side this call, and the flag and its counter are cleared. In shelter or with the
        // cheat set, the flags are cleared but the counters are kept.
        if(!bPresInShelter && !bCheatAlienNoAttack) {

            if (intAlienAttackFromRightXpos == 0) {
                bAlienAttackFromRight = false;
                intAlientAttactCountRight = 0;
            }

            if (intAlienAttackFromLeftXpos == 0) {
                bAlienAttackFromLeft = false;
                intAlientAttactCountLeft = 0;
            }
        }
        else
        {
            bAlienAttackFromLeft = false;
            bAlienAttackFromRight = false;
        }
    }

    public boolean IsAtWalkwayStart()
    {
        // While the president is near the screen centre and moving with direction 1, this is never
        // at the start, whatever intWalkwayStart holds.
        if(intPresXpos >= screenCenterX - (objPresident.getWidth()/2) - loopTask.getCurrentSpeed() && loopTask.getCurrentDirection() == 1)
            return false;

        return intWalkwayStart >= 0;
    }

    public boolean IsAtWalkwayEnd()
    {
        // Mirrors IsAtWalkwayStart: near the centre and moving with direction -1, this is never at
        // the end.
        if(intPresXpos <= screenCenterX + (objPresident.getWidth()/2) + loopTask.getCurrentSpeed() && loopTask.getCurrentDirection() == -1)
            return false;

        return intWalkwayEnds < screenWidth;
    }

    private void ProcessPresidentFalls(int i, int iPresKilled)
    {
        // i scales the fall: i = 2 moves the president down 6 per call at WALK_SPEED_PRES 3.
        intPresYpos += WALK_SPEED_PRES  * i;

        // The rotation drops 5 per call and wraps from -5 to 355, so from 0 it runs 0, -5, 355,
        // 350.
        float fRotCur = objPresident.getRotateCurrentValue(0) - 5;
        if(objPresident.getRotateCurrentValue(0) == -5)
            fRotCur = 355;

        objPresident.setRotateCurrentValue(0, fRotCur);

        if(intPresHealth > 0)
        {
            PresKilled(iPresKilled);

            objPresCheck.setDirectionY(0, 2);
        }
    }

	private void ProcessPresidentPos(boolean bProcessCollisions) {
		// While a jump is being processed but the jumping flag is already cleared, the president
		// is not moved at all this frame.
		if (bProcessingPresJump && (!bPresJumping)) {
			return;
		}
		// In world 2 with loop message 3, only vertical movement is applied; horizontal movement
		// and collisions are skipped.
		if ((intCurrentWorld == WORLD_SKYBEAM) && (loopTask.getMessage() == 3) && (!bPresExploded)) {
			ProcessPresidentPosY();
			objPresident.setYpos(0, intPresYpos);
			objPresCheck.setYpos(0, intPresYpos + (objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight()) / 2);
			return;
		}
		// An explosion is handled in two frames. The first switches to world 2 and parks the
		// president one sprite height above the top edge. The next frame clears the flag and
		// starts the fall with point value 4.
		if (bPresExploded) {
			loopTask.setCurrentDirection(0);
			if (intCurrentWorld != WORLD_SKYBEAM) {
				loadWorld(WORLD_SKYBEAM);
				intPresYpos = -objPresident.getHeight();
				objPresident.setYpos(0 ,intPresYpos);
				objPresCheck.setYpos(0, intPresYpos - objPresident.getHeight(0) / 2);
				return;
			}
			bPresExploded = false;
			objExplosion.removePlacementAll();
			intPresYpos = -objPresident.getHeight();
			objPresident.setPointValue(0, 4);
			ProcessPresidentFalls(4, R.raw.sound_pres_dead_2);
			return;
		}
		// Horizontal movement only happens when collisions are processed, during the alien
		// animation, or in the store.
		if (!(bProcessCollisions || bAlienAnimation || bInStore)) {
			return;
		}
		if (loopTask.getCurrentDirection() == 1) {
			intPresFacing = 0;
			// This is the x that centers the sprite on screen. For example, a center of 400 and a
			// width of 60 give 370.
			int intNukeAnimation = (screenCenterX - objPresident.getAnimationSpriteWidthAlive(0) / 2);
			// Only at the walkway end does the president leave the center and keep walking right.
			// In game type 1 it is clamped to the right edge. Otherwise, passing the center ends
			// the level, and in the store, passing the screen edge leaves it.
			if ((IsAtWalkwayEnd()) 
					&& (intPresXpos >= intNukeAnimation)) {
				intPresXpos += loopTask.getCurrentSpeed();
				if (gameType == GAMETYPE_SELF) {
					if (intPresXpos > (screenWidth - objPresident.getAnimationSpriteWidthAlive(0))) {
						intPresXpos = (screenWidth - objPresident.getAnimationSpriteWidthAlive(0));
					}					
				}
				else if (intPresXpos > screenCenterX && !bInStore) {
					// This runs on every frame past the center; LevelComplete is skipped while an
					// interstitial ad is showing.
					SaveLastLevelData();
					if (!bShowingInterstitialAd) {
						LevelComplete(2000);
					}
				}
				else if (intPresXpos > screenWidth && bInStore) {
					StoreEnable(false);
					GameNextLevel();
				}
			}
			else if (intPresXpos < (screenCenterX - objPresident.getAnimationSpriteWidthAlive(0) / 2)) {
				// after the code is entered the president walks down to the gate before moving on
				if (bSecCodeEntered
						&& (objPresident.getYpos(0) < (objGateKeypadPillar.getYpos(0) - ConvertToScaleGameObjUpToHD(10)))) {
					intPresYpos += WALK_SPEED_PRES;
				}
				else {
					intPresXpos += loopTask.getCurrentSpeed();	
				}
				if (intPresXpos > (screenCenterX - objPresident.getAnimationSpriteWidthAlive(0) / 2)) {
					intPresXpos = (screenCenterX - objPresident.getAnimationSpriteWidthAlive(0) / 2);
				}
			}
			else {
				if (bSecCodeEntered
						&& (objPresident.getYpos(0) < (objGateKeypadPillar.getYpos(0) - ConvertToScaleGameObjUpToHD(10)))) {
					intPresYpos += WALK_SPEED_PRES;
				}
				intPresXpos = intNukeAnimation;
			}
		}
		else if (loopTask.getCurrentDirection() == -1) {
			intPresFacing = 1;
			// The leftward stop subtracts the full width, not half. With a center of 400 and a
			// width of 60 it is 340, against 370 going right.
			int intNukeAnimation = (screenCenterX - objPresident.getAnimationSpriteWidthAlive(0));
			// Only at the walkway start does the president walk left past the stop, down to x 0.
			if ((IsAtWalkwayStart()) && (intPresXpos <= intNukeAnimation)) {
				intPresXpos -= loopTask.getCurrentSpeed();
				if (intPresXpos < 0) {
					intPresXpos = 0;
				}
			}
			else {
				// From the right, the president moves toward the stop without overshooting; from
				// the left, he snaps onto it.
				if (intPresXpos > intNukeAnimation) {
					intPresXpos -= loopTask.getCurrentSpeed();
					if (intPresXpos < intNukeAnimation) {
						intPresXpos = intNukeAnimation;
					}
				}
				else {
					intPresXpos = intNukeAnimation;
				}
			}
		}

		if (objPresCheck.getDirectionY(0) != 0) {
			// Vertical input with no horizontal direction restarts horizontal motion in the facing
			// direction at a speed of 1 scaled unit.
			if (loopTask.getCurrentDirection() == 0) {
				if (intPresFacing == 0) {
					loopTask.setCurrentDirection(1);
				}
				else if (intPresFacing == 1) {
					loopTask.setCurrentDirection(-1);
				}
				loopTask.setSpeed(ConvertToScaleGameObjUpToHD(1));
			}
			ProcessPresidentPosY();
		}
		// The sprite x is offset by half the sprite width from intPresXpos.
		objPresident.setXpos(0, intPresXpos + objPresident.getAnimationSpriteWidthAlive(0) / 2);
		objPresCheck.setXpos(0, intPresXpos + objPresident.getAnimationSpriteWidthAlive(0) / 2);		
		objPresident.setYpos(0, intPresYpos);
		// The check sprite sits below the body by half of body height plus leg height.
		objPresCheck.setYpos(0, intPresYpos + (objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight()) / 2);
		ProcessPresidentCollisions();
		
	}
	
	/**
	 * Direction 1 moves up (y decreases) and direction 2 moves down. The store and the shelter
	 * freeze vertical movement.
	 */
	private void ProcessPresidentPosY() {
		if (bInStore || bPresInShelter) {
			return;
		}
		// vertical movement is halved in world 2
		int intSlowDownPres;
		if (intCurrentWorld == WORLD_SKYBEAM) {
			intSlowDownPres = 2;
		} else {
			intSlowDownPres = 1;
		}
		if (objPresCheck.getDirectionY(0) == 1) {
			// With zero health and a positive point value, the fall is replayed instead of moving.
			if ((objPresident.getPointValue(0) > 0) && (intPresHealth == 0)) {
				ProcessPresidentFalls(objPresident.getPointValue(0), 0);
			}
			else if (((intCurrentWorld == WORLD_SKYBEAM) 
					&& ((objPresLegs.getYpos(0) + objPresLegs.getHeight() * .8d) < (int) objSkybeamJump.getYpos(0)))) {
				objPresident.setPointValue(0, 2);
				ProcessPresidentFalls(2, R.raw.sound_pres_dead_2);
			}
			else if (!bPresJumping 
					&& intCurrentWorld != WORLD_SKYBEAM 
					&& intPresYpos <= (int) (objShelterGrey.getYpos(0) + objPresident.getHeight() * 0.15f)) {
				intPresYpos = (int) (objShelterGrey.getYpos(0) + objPresident.getHeight() * 0.15f);
			}
			else {
				// The speed is truncated before dividing, so a speed of 5.9 gives 5, or 2 in world
				// 2.
				intPresYpos -= ((int) objPresCheck.getSpeed(0)) / intSlowDownPres;
			}
			// Any vertical step unlocks the legs and leaves the idle animation.
			if (objPresLegs.isYposLock() || objPresLegs.isAnimationIdle() || objPresident.isAnimationIdle()) {
				objPresLegs.setYposLock(false);
				objPresLegs.setXposLock(false);
				objPresLegs.setAnimationIdle(false, false, true, true);
			}
		}
		else if (objPresCheck.getDirectionY(0) == 2) {			
			if ((objPresident.getPointValue(0) > 0) && (intPresHealth == 0)) {
				ProcessPresidentFalls(objPresident.getPointValue(0), 0);
			}
			else if (((intCurrentWorld == WORLD_SKYBEAM) 
					&& ((objPresLegs.getYpos(0) + objPresLegs.getHeight() * .8d) > (int) (objSkybeamJump.getYpos(0) + objSkybeamJump.getHeight())))) {
				objPresident.setPointValue(0, 2);
				ProcessPresidentFalls(2, R.raw.sound_pres_dead_2);
			}
			else if (intPresYpos + objPresCheck.getSpeed(0) / intSlowDownPres > (screenHeight - (objPresident.getHeight() + objPresLegs.getHeight() / 2 + ConvertToScaleGameObjUpToHD(15)))) {
				intPresYpos = screenHeight - (objPresident.getHeight() + objPresLegs.getHeight() / 2 + ConvertToScaleGameObjUpToHD(15));
			}
			else {
				intPresYpos += ((int) objPresCheck.getSpeed(0)) / intSlowDownPres;
			}
			if (objPresLegs.isYposLock() || objPresLegs.isAnimationIdle() || objPresident.isAnimationIdle()) {
				objPresLegs.setYposLock(false);
				objPresLegs.setXposLock(false);
				objPresLegs.setAnimationIdle(false, false, true, true);
			}
		}			
	}

	/**
	 * Checks run in priority order, and each hit returns, so later checks are skipped that frame.
	 */
	private void ProcessPresidentCollisions() {

		objSubwayEntranceBack.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC,0 , 0);
		Elements.Collider collidePresAwardsLeft = objPresLegs.getCollider(0, objMiscAwards.getWidth() * 0.05F, objMiscAwards.getWidth() * 0.05F, 1);
		// Any award collision returns, even when no item index was reported.
		if ((objMiscAwards.colliderCollisionAll(collidePresAwardsLeft))) {
			if (collidePresAwardsLeft.collidedItem != -1) {
				// Ammo boosts weapon 0 always and other weapons only once bought (point value
				// above 0). The mini gun gets double.
				if (objMiscAwards.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, collidePresAwardsLeft.collidedItem) == 1) {
					PlaySound(R.raw.sound_ammo);
					intAmmunitionRemainingByWeapon[0] += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
					if (objBuyShotGun.getPointValue(0) > 0) {
						intAmmunitionRemainingByWeapon[1] += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
					}
					if (objBuyM16.getPointValue(0) > 0) {
						intAmmunitionRemainingByWeapon[2] += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
					}
					if (objBuyMiniGun.getPointValue(0) > 0) {
						intAmmunitionRemainingByWeapon[3] += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem) * 2;
					}
					if (objBuyRpg.getPointValue(0) > 0) {
						intAmmunitionRemainingByWeapon[4] += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
					}
				}
				else if (objMiscAwards.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, collidePresAwardsLeft.collidedItem) == 2) {
					PlaySound(R.raw.sound_money);
					intScoreMoney += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
					intMoneyInRnd += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
				}
				else if (objMiscAwards.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, collidePresAwardsLeft.collidedItem) == 3) {
					PlaySound(R.raw.sound_money);
					// Health is capped at 150. At or above 150 the pickup adds nothing but is
					// still removed.
					if (intPresHealth < 150) {
						intPresHealth += objMiscAwards.getPointValue(collidePresAwardsLeft.collidedItem);
						if (intPresHealth > 150) {
							intPresHealth = 150;
						}
					}
				}
				else if (objMiscAwards.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, collidePresAwardsLeft.collidedItem) == 4) {
					PlaySound(R.raw.sound_ammo);
					// The nuke count also selects the button's animation set.
					objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
					objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 1);
					objButtonNuke.setCurrentAnimationSetAlive(0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), -1, -1, -1, false);
					objButtonNuke.setVisible(0, true);
					PostAccomplishmentNuke(true);
				}
				objMiscAwards.removePlacement(collidePresAwardsLeft.collidedItem);			
			}		
			return;
		}
		Elements.Collider collidePresRight = objPresident.getCollider(0, objGateKeypadPillar.getWidth() / 2, objGateKeypadPillar.getWidth() / 2, 1);
		// A pillar flag of 1 means the gate was already triggered. It resets only after the
		// president leaves the pillar and the alien delta is reached.
		if (objGateKeypadPillar.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) == 1) {
			if (!(objGateKeypadPillar.colliderCollisionAll(collidePresRight))) {
				if (IsPlaceAliensDeltaReached(false)) {
					objGateKeypadPillar.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
				}				
			}
			return;
		}
		if ((objGateKeypadPillar.colliderCollisionAll(collidePresRight))) {
			// On level 19 in world 0 the gate pillar does nothing.
			if (intStartLevel == 19 && intCurrentWorld == WORLD_STREET) {
				return;
			}			
			if (intStartLevel == 33) {
				// Football state 5 becomes 10, so the board shows once.
				if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 5) {
					JoyStickStop(true, true);
					objMiscNukeFootball.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
					DisplayBoard(26, R.raw.sound_board_pres_well_done_8b, true);	
				}
				return;
			}
			// Above level 33 the gate opens without the keypad; the hit counter is pushed past its
			// maximum.
			if (intStartLevel > 33) {
				if (!bSecCodeEntered) {
					JoyStickStop(true, true);
					PlaySound(R.raw.sound_roll_gate);
					objRollGate.setHitCounter(0, objRollGate.getHitCounterMax() + 1);
					bSecCodeEntered = true;
					loopTask.setCurrentDirection(1);
				}
				return;
			}
			else if (!bSecCodeEntered) {
				if (!objGateKeypad.getVisible(0) && IsPlaceAliensDeltaReached(false)) {
					// Every 8th level up to 32 needs the nuke button flag before the keypad
					// appears. Otherwise board 16 is shown, unless the radio board is already
					// visible.
					if (((intStartLevel % 8) == 0) && (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) != 1) && (intStartLevel <= 32)) {
						if (!tbRadioComm.getVisible(0)) {
							DisplayBoard(16, true);
							objGateKeypadPillar.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 1);
						}
					}
					else {
						objGateKeypadPillar.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 1);
						PlaySound(R.raw.sound_menu_sel);
						objGateKeypad.spawnPlacement((int) (objGateKeypad.getWidth() * 0.6F), (int) (objGateKeypad.getHeight() * 0.03F), 0);
						objGateKeypad.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
						objGateKeypad.setVisible(0, true);
						JoyStickStop(true, true);				
					}
				}				
			}
			return;
		}

		Elements.Collider collideBodyLeft = objPresident.getCollider(0, 0.0F, 0.0F, 1);
		// Negative padding shrinks the body collider by a third of the width; paddingY also uses
		// the width.
		collideBodyLeft.paddingX = -(objPresident.getWidth() / 3);
		collideBodyLeft.paddingY = -(objPresident.getWidth() / 3);			

		if ((intPresHealth > 0)
				&& objExplosion.colliderCollisionAll(collideBodyLeft)
				&& !bPresInShelter) {
			PlaySound(R.raw.sound_pres_gotme);
			if (bPresJumping) {
				ResetPresJumpValues();				
			}
			bPresJumping = false;
			bPresExploded = true;
			bWorldAnimation = false;
			bAlienAttackFromLeft = false;
			bAlienAttackFromRight = false;
			loopTask.setCurrentDirection(0);
			StopMinigun();
			return;
		}		
		else if (intCurrentWorld == WORLD_SKYBEAM && !bPresJumping) {
			int intSpriteCollision = getObjItemPresAligned(objSkybeamJump);
			if (objSkybeamJump.getdrawAltSprite(intSpriteCollision)) {
				Elements.Collider skyBeam = objSkybeamJump.getColliderRound(intSpriteCollision, -(objSkybeamJump.getWidth() * 0.32F), 0.0F);
				if (Elements.Collider.collisionCheckAxisX(collidePresAwardsLeft, skyBeam)) {
					objPresident.setPointValue(0, 2);
					ProcessPresidentFalls(2, R.raw.sound_pres_dead_2);
					return;
				}
			}
		}
		
		// Hatch damage is throttled to once per 2000 ms at 2 health per hit, so 100 health lasts
		// at least 50 hits, about 100 s.
		if (System.currentTimeMillis() - timeLastSoundAlienHatchAttack > 2000) {
			Elements.Collider collideBodyRight = objPresident.getCollider(0, -(objPresident.getWidth(0) / 4), 0.0F, 1);
			if ((objAlienHatch.colliderCollisionAll(collideBodyRight))) {
				if (collideBodyRight.collidedItem != -1) {
					timeLastSoundAlienHatchAttack = System.currentTimeMillis();
					PlaySound(R.raw.sound_pres_grunt_1);
					intPresHealth -= 2;
					vibrator.vibrate(40);
					if (intPresHealth <= 0) {
						PresKilled(R.raw.sound_pres_dead_1);
					}
				}			
				return;
			}
		}

		// The legs collider is reused with 3 scaled units of padding for the world 0 football
		// pickup.
		collidePresAwardsLeft.paddingX = ConvertToScaleGameObjUpToHD(3);
		collidePresAwardsLeft.paddingY = ConvertToScaleGameObjUpToHD(3);
		if (intCurrentWorld == WORLD_STREET && (objMiscNukeFootball.colliderCollisionAll(collidePresAwardsLeft))) {
			objMiscNukeFootball.setXpos(0, ConvertToScaleGameObjUpToHD(8));
			objMiscNukeFootball.setYpos(0, objButtonNuke.getYpos(0) - objMiscNukeFootball.getHeight());
			objMiscNukeFootball.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);
			objMiscNukeFootball.setScaleDrawAll(0.65F);
			PostAccomplishmentNukeCase(true);
			JoyStickStop(true, false);
			DisplayBoard(24, R.raw.sound_board_nuke_antenna_base, true);			
		}
	}
	
	private int getObjItemPresAligned(Elements objElement) {
		// An element x of 0, a president center of 250 and a width of 100 give -2.5, truncated to
		// -2, returned as 2.
		return Math.abs((int) ((objElement.getXpos(0) - objPresident.getCenterXpos(0)) /objElement.getWidth()));
	}
	
	/**
	 * A spawn x overlapping the president is pushed two alien widths away. With the president at
	 * 300, width 60, and alien width 40, a spawn at 280 becomes 220 and one at 320 becomes 380.
	 */
	private void BeamAlienToGround(int intPosUpAlien, int intVPlacementOffSet) {
		if (((intPosUpAlien + objAlien.getWidth())  > (intPresXpos - objPresident.getWidth())) && (intPosUpAlien < intPresXpos)) {
			intPosUpAlien = intPresXpos - objAlien.getWidth() * 2;
		}
		else if ((intPosUpAlien > intPresXpos) && (intPosUpAlien < (intPresXpos + objPresident.getWidth()))) {
			intPosUpAlien = intPresXpos + objAlien.getWidth() * 2;
		}
		PlaySound(R.raw.sound_teleport);
		objAlien.spawnPlacement(intPosUpAlien, ALIEN_TOP + intVPlacementOffSet);			
		// The explosion is centered on the spawned alien.
		objExplosion.spawnPlacement(intPosUpAlien + objAlien.getWidth() / 2, (ALIEN_TOP + intVPlacementOffSet) + objAlien.getHeight() / 2);
	}

    /*
        Function decides randomly from the know list of aliens and the president position
        where to place the alien
     */
    private void PlaceAlienOnGround(){


        if(intWorldFade > 0) return; // we are fading to next world, do not finish current scenes aliens
        if(bFireNuke)return; // when firing a nuke no aliens on the ground worry

        if(!IsPlaceAliensDeltaReached(false))return;

        // Index of the nearest live alien to the right of the president's centre within the
        // walkway height band, or -1 if there is none.
        int intNearestAlien = objAlien.getClosesRightSide(
                intPresXpos + (objPresident.getWidth()/2),
                (int)objPresident.getYpos(0) + (objPresident.getHeight()/2), objWalkway.getHeight(), true);
        int xPos = 0;


        if(intNearestAlien > -1){
            // push the nearest alien right behind the president
            if(objAlien.getSpeed(intNearestAlien) < WALK_SPEED_PRES)objAlien.setSpeed(intNearestAlien, WALK_SPEED_PRES);
        }

        // Cycles the spawn y offset in steps of ALIEN_YPOS_STEP. Starting from 1 it goes 11, 21, …
        // 101, then 111 wraps to 0, and after that 10, 20, … 110.
        intAlienStartYpos+=ALIEN_YPOS_STEP;
        if(intAlienStartYpos > ALIEN_YPOS_MAX)intAlienStartYpos = 0;

        // A max of -1 stops spawning, but the y cycle and the push of the nearest alien above
        // still run.
        if(intAliensOnGroundMax == -1)return;

        int intAliensOnGroundCount = objAlien.getLiveItemsCount();
        float fTemp = 1.0f;

        if(intCurrentWorld == WORLD_SKYBEAM) fTemp = 0.4f;

        // The cap is compared as a float. In world 2 only 40% of the max may be live: a max of 10
        // stops at 4 live aliens.
        if(intAliensOnGroundCount >= intAliensOnGroundMax * fTemp) return; // if we have enough out already, don't add more

        // is the first alien active and on the ground
        int intTemp = objAlien.getClosesLeftSide(screenCenterX/2, -1, -1, false);
        int intAliensReqd;
        // No alien was found left of a quarter of the screen, so 1 alien is needed, or 2 from
        // level 10.
        if(intTemp ==-1){
            if(intStartLevel >=10)intAliensReqd =2;
            else intAliensReqd =1;

        }else intAliensReqd =0;

        int intAliensLive = intAliensOnGroundCount;
        // Reused as free slots, meaning max minus live, from here on.
        intAliensOnGroundCount = intAliensOnGroundMax - intAliensLive;

        // With the roll gate within 2.2 screen widths, only 70% of the max is allowed. A max of 10
        // with 5 live gives (int)7.0 - 5 = 2.
        if(objRollGate.getXpos(0) < (float)screenWidth*2.2F)intAliensOnGroundCount = (int)((float)intAliensOnGroundMax*0.7f) - intAliensLive;

        // Grows by 25 on every call that gets this far, whichever branch runs. The beam branch
        // fires once it passes 2000, which takes 81 calls from zero. Only that branch resets it.
        intTeleportCycle+=25;

        int intOffset = 0;

        if(intAliensOnGroundCount > 0){

            if(objSubwayEntranceFront.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0)!=1
                    && intStartLevel==6){
                if(intCurrentWorld == WORLD_STREET)
                    intOffset = screenWidth * 3 + (int)objSubwayEntranceFront.getXpos(0);
            }else if(!(objCatLadder.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0)==1)
                    && intStartLevel==13){
                if(intCurrentWorld == WORLD_STREET)
                    intOffset = screenWidth * 3 + (int)objCatLadder.getXpos(0);
            }

            if(intStartLevel >=10) intAliensCloakedIncrementCnt++;

            int intYpos = ConvertToScaleGameObjUpToHD(-25) + intAlienStartYpos;

            if(intAliensReqd > 0 || objRollGate.getXpos(0) < screenWidth*1.5F){
                // the ground near the president is empty, place new aliens behind him
                for(int n = 0; n < intAliensReqd; n++){

                    // check to see if president is approaching walkway end
                    if(IsAtWalkwayEnd()){
                        xPos = -(screenWidth * 3) + Math.abs(random.nextInt(screenWidth));
                    }else xPos = -(screenWidth*2) + Math.abs(random.nextInt(screenCenterX)) + intOffset;

                    int intSpawnedAlien = objAlien.spawnPlacement(xPos, ALIEN_TOP + intYpos);
                    if(intSpawnedAlien > -1){
                        intAlienSoundPlaceCycle++;

                        // Plays one sound at the 3rd placement and another at the 5th, then
                        // restarts after the 8th.
                        if(intAlienSoundPlaceCycle > 2){
                            if(intAlienSoundPlaceCycle == 3)PlaySound(R.raw.sound_alien_angry2);
                            else if(intAlienSoundPlaceCycle == 5)PlaySound(R.raw.sound_alien_angry);
                            else if(intAlienSoundPlaceCycle > 7)intAlienSoundPlaceCycle = 0;
                        }

                        // push alien right behind the president
                        if(objAlien.getSpeed(intSpawnedAlien) < WALK_SPEED_PRES - ConvertToScaleGameObjUpToHD(1))objAlien.setSpeed(intSpawnedAlien, WALK_SPEED_PRES - ConvertToScaleGameObjUpToHD(1));
                    }
                    // The counter resets even when the spawn failed, so that alien misses its turn
                    // at animation set 2.
                    if(intAliensCloakedIncrementCnt >= intAliensCloakedIncrement){
                        intAliensCloakedIncrementCnt = 0;
                        if(intSpawnedAlien > -1)objAlien.setCurrentAnimationSetAlive(intSpawnedAlien, 2, -1, -1, -1, true);
                    }
                }

            }else if(intTeleportCycle > 2000){ // interval for beaming an alien onto the ground

                intTeleportCycle = 0;
                // place alien beamed
                xPos = -screenCenterX + Math.abs(random.nextInt(screenWidth + screenCenterX)) + intOffset;

                if(objRollGate.getXpos(0) > screenWidth)xPos = -screenCenterX + Math.abs(random.nextInt(screenWidth)) + intOffset;

                BeamAlienToGround(xPos, intYpos);

            }else{

                xPos = screenWidth*2 + Math.abs(random.nextInt(screenWidth*4 + screenCenterX)) + intOffset;

                if(objRollGate.getXpos(0) <= screenWidth*1.5F)
                    xPos = screenWidth + Math.abs(random.nextInt(screenCenterX)) + intOffset;

                int intSpawnedAlien = objAlien.spawnPlacement(xPos, ALIEN_TOP + intYpos);
                // An alien placed more than screenCenterX past the roll gate is removed and not
                // counted.
                if(objAlien.getXpos(intSpawnedAlien) > objRollGate.getXpos(0) + screenCenterX){
                    objAlien.removePlacement(intSpawnedAlien);
                    return;
                }
                else{
                    if(intAliensCloakedIncrementCnt >= intAliensCloakedIncrement){
                        intAliensCloakedIncrementCnt = 0;
                        if(intSpawnedAlien > -1)objAlien.setCurrentAnimationSetAlive(intSpawnedAlien, 2, -1, -1, -1, true);
                    }
                }

            }
            // Counts calls that placed aliens, not aliens; the first branch may place 0, 1 or 2.
            intAliensSpawned++;
        }
    }

    /*
        specifically set for the creation of aliens when shooting the nuke
     */
    private void PlaceNukedAliensOnGround(){

        // Two aliens per whole screen width of walkway, using integer division. For example, 5000
        // / 1280 = 3 gives 6. A walkway shorter than one screen gives none, and screenWidth must
        // not be zero.
        int intAliensOnGroundCount = (intWalkwayEnds / screenWidth)*2;

        objAlien.setLockDirection(true);
        objAlien.setDeadCounterMax(14400f);

        for(int x = 0; x < intAliensOnGroundCount; x++){

            // Reseeds the shared static random on every pass, so every later draw in the game
            // follows from this seed. Adding x times a quarter of Integer.MAX_VALUE keeps seeds
            // distinct for aliens made in the same millisecond. The int product wraps once x
            // reaches 5.
            random.setSeed(System.currentTimeMillis() + (Integer.MAX_VALUE/4)*x);
            int intYpos = random.nextInt(ALIEN_YPOS_MAX);
            int xPos = 0;

            // The spread widens with the index: 30 scaled units plus up to screenCenterX*(x+1).
            xPos = ConvertToScaleGameObjUpToHD(30) + random.nextInt(screenCenterX*(x+1));
            int nukedAlienIndex = objAlien.spawnPlacement(xPos, ALIEN_TOP + intYpos);
                if(nukedAlienIndex != -1)
                {
                    objAlien.setSpeed(nukedAlienIndex, 0f);
                    objAlien.setHitCounter(nukedAlienIndex, 1000f);

                    // Even indices use dead set 4 and odd ones set 5. Both pass the frame count of
                    // dead set 3 minus one.
                    if(x%2 == 0) objAlien.setCurrentAnimationSetDead(nukedAlienIndex, 4, -1,
                            objAlien.getAnimationsFramesInSetDead(3)-1, -1, true);
                    else objAlien.setCurrentAnimationSetDead(nukedAlienIndex, 5, -1,
                            objAlien.getAnimationsFramesInSetDead(3)-1, -1, true);
                }
        }
    }
    /*
        resets the alien walk speed to the default
     */
    private void setLevel(int intLevel){
        intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT;

        for(int x = 0; x < intLevel; x++){

        }
    }
    /*
        worker for the levels, pass in the current level return end level
     */
    private int SetAlienLevel(int intLevel){

        int intLevelIncreaseCounter = intLevel / 7;
        // End level is level/7 + 16, e.g. level 14 gives 18.
        int iLevelRet = intLevelIncreaseCounter + 16;



       if(intDifficulty == 1){
           // Level 12 gives 8 aliens; levels up to 2 are fixed at 5.
           intAliensOnGroundMax = (intLevel / 6) + 6;
           if(intLevel <= 2)intAliensOnGroundMax = 5;

           if(intLevel < 10)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 8);
           else if(intLevel < 22){
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 10);

               if(intStartLevel == 13)intCurrentAlientWalkSpeed --;
           }
           else if(intLevel < 34)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 11);
           else if(intLevel < 54)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 12);
           else
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 13);

           intLevelIncreaseCounter = intLevelIncreaseCounter + 3;

           // Hit counter max is level/7 + 3, e.g. level 21 gives 6.
           objAlien.setHitCounterMax(intLevelIncreaseCounter);
       }else{

           intAliensOnGroundMax = (intLevel / 9) + 6;
           if(intLevel <= 2)intAliensOnGroundMax = 5;


           if(intLevel < 10)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 5);
           else if(intLevel < 20){
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 6);

               if(intStartLevel == 13)intCurrentAlientWalkSpeed --;
           }
           else if(intLevel < 34)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevelIncreaseCounter);
           else if(intLevel < 54)
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 9);
           else
               intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT + ConvertToScaleGameObjUpToHD(intLevel / 10);

           intLevelIncreaseCounter = intLevelIncreaseCounter + 3;
           objAlien.setHitCounterMax(intLevelIncreaseCounter);
       }
        return iLevelRet;
    }

    private void ReleaseGameObjects(){

        // The ship sound stops before its sprites are removed; aliens are cleared last.
        PlaySoundAlienShip(false);

        objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0,0);
        objMiscAwards.removePlacementAll();
        objMiscMailbox.removePlacementAll();
        objMiscBarrels.removePlacementAll();
        objMiscSacks.removePlacementAll();
        objMiscBoxes.removePlacementAll();
        objAlienEggs.removePlacementAll();
        objAlienHatch.removePlacementAll();
        objSubwayEntranceBack.removePlacementAll();
        objSubwayEntranceFront.removePlacementAll();
        objCatLadder.removePlacementAll();
        objSkybeamJump.removePlacementAll();
        objSkyAtennaMast.removePlacementAll();
        objShelterRed.removePlacementAll();
        objShelterGrey.removePlacementAll();
        objCodePaper.removePlacementAll();
        textCodePaper.removePlacementAll();
        objRollGate.removePlacementAll();
        objGateKeypadPillar.removePlacementAll();
        objTipArrowUpDown.removePlacementAll();
        objRollGateFrontPillars.removePlacementAll();
        objMiscNukeFootball.removePlacementAll();
        objAlienShip.removePlacementAll();

        objAlien.removePlacementAll();
    }

    /**
     * Lays out the next level: resets counters, spawns the gate, shelters, eggs, boxes, sacks,
     * barrels and ship across a walkway iAlienWalkway screens long, then shows the level's text
     * board.
     */
    @SuppressWarnings("static-method")
    private void SetAlienPlacements(int iLvl){

        int intMaxAliensOnScreen;

        this.intCurrentAlientWalkSpeed = this.WALK_SPEED_ALIEN_DEFAULT;

        // Keeps the value from before this call, because intAliensOnGroundMax is overwritten
        // below; a -1 here is put back at the end.
        intMaxAliensOnScreen = this.intAliensOnGroundMax;

        // Game type 1 only clears the layout, uses a walkway 16 screens long and returns without
        // spawning anything.
        if(this.gameType == GAMETYPE_SELF) {
            //Reset locations of walkway and such
            this.objShelterRed.removePlacementAll();
            this.objShelterGrey.removePlacementAll();
            this.objCodePaper.removePlacementAll();
            this.textCodePaper.removePlacementAll();

            //Reset alien
            this.ResetPresJumpValues();
            this.bProcessingPresJump = false;
            this.bPresInShelter = false;
            this.bAlienAttackFromLeft = false;
            this.bAlienAttackFromRight = false;
            this.intAliensOnGroundMax = 6;
            this.objAlien.setHitCounterMax(3);
            this.intWalkwayStart = 0;
            this.intWalkwayEnds = screenWidth * 16;

            //Alien
            this.objAlien.removePlacementAll();

            this.objAlien.resetDeadCounter();
            this.objAlien.resetHitCounter();
            this.objAlien.resetCurrentAnimationCounters();
            return;
        }

        //hide nuke button past the last level
        if(this.intStartLevel > 33){
            this.objButtonNuke.setVisible(0, false);
        }else{
            //show nuke button once it has been unlocked
            if(this.objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 0){
                this.objButtonNuke.setVisible(0, true);
            }
        }

        this.objAlien.setDeadCounterMax(160);

        this.intAliensOnGroundMax = 6;
        this.objAlien.setHitCounterMax(3);

        // Returns the walkway length in screen widths. intAliensOnGroundMax is read after this
        // call, so any value it leaves there is used.
        int iAlienWalkway = this.SetAlienLevel(iLvl);

        int iAliensOnGroundLevel = this.intAliensOnGroundMax;

        //Based off of rounds
        int iTempAlienOnGroundScreenReduce = (int)(iAliensOnGroundLevel * .2f);

        if(this.intStartLevel == 13 ){
            this.intAliensOnGroundMax = iAliensOnGroundLevel * 3;
        }else{
            if(this.intAlienEggsSpawned > 0)
                iTempAlienOnGroundScreenReduce = iAliensOnGroundLevel * (this.intAlienEggsKilledInRnd / this.intAlienEggsSpawned) / 6;

            this.intAliensOnGroundMax -=  iTempAlienOnGroundScreenReduce;

        }

        this.intWalkwayStart = 0;
        this.intWalkwayEnds = screenWidth * iAlienWalkway;

        this.objAlien.setLockDirection(false);
        this.objAlien.setDefaultSpeed(this.intCurrentAlientWalkSpeed);

        if(this.intCurrentAlientWalkSpeed <= 1){

            this.objAlien.setRandomSpeedLow(this.intCurrentAlientWalkSpeed);
            this.objAlien.setRandomSpeedHigh(this.intCurrentAlientWalkSpeed + this.ConvertToScaleGameObjUpToHD(1));

        }else{

            // Above speed 1 the random range is 60%..90%; speed 3 gives 1.8 and 2.7.
            float fRndLowSpd = this.intCurrentAlientWalkSpeed * 0.6f;
            float fRndHighSpd = this.intCurrentAlientWalkSpeed * 0.9f;

            this.objAlien.setRandomSpeedLow(fRndLowSpd);
            this.objAlien.setRandomSpeedHigh(fRndHighSpd);

            if(fRndHighSpd < 1)
                fRndHighSpd = 1;

            if(fRndHighSpd < this.ConvertToScaleGameObjUpToHD(1))
                fRndHighSpd = this.ConvertToScaleGameObjUpToHD(1);

            if(fRndHighSpd < 1){
                this.objAlien.setRandomSpeedHigh(1);
            }else{
                this.objAlien.setRandomSpeedHigh(this.ConvertToScaleGameObjUpToHD(1));
            }

        }

        // 5 aliens gives 16 - ((int)1.0 + 6) = 9; the tripled 18 gives 16 - (3 + 6) = 7.
        this.intAliensCloakedIncrement = 16 - ((int)(this.intAliensOnGroundMax * .2f) + 6);

        // The first shelter starts one screen plus screenCenterX into the walkway.
        int iTempConversion = this.screenWidth + this.screenCenterX;

        //Erase all game objects for new level
        this.ReleaseGameObjects();

        //Roll gate
        this.objRollGate.spawnPlacement(this.intWalkwayEnds - this.screenWidth  - this.screenCenterX / 2, (int)(screenHeight - objRollGate.getHeight() * .89f));
        // Placed relative to gate placement 0, so the gate must be spawned first.
        this.objRollGateFrontPillars.spawnPlacement((int)(objRollGate.getXpos(0) + objRollGate.getWidth() * .90f), (int)(objRollGate.getYpos(0) + objRollGate.getHeight() - this.objRollGateFrontPillars.getHeight()), 0.0f);
        this.objGateKeypadPillar.spawnPlacement((int)(objRollGate.getXpos(0) + objRollGate.getWidth() * .35f), (int)(screenHeight - this.objGateKeypadPillar.getHeight() * 1.1f), 0.0f);

        // Centers the arrow over the keypad pillar, one pillar height above it.
        if(this.intStartLevel != 33)
            this.objTipArrowUpDown.spawnPlacement((int)(this.objGateKeypadPillar.getXpos(0) - (this.objTipArrowUpDown.getWidth() - this.objGateKeypadPillar.getWidth())/2), (int)(this.objGateKeypadPillar.getYpos(0) - this.objGateKeypadPillar.getHeight()));

        //Gate security code
        random.setSeed(System.currentTimeMillis());

        // Difficulty 1 gives two digits, 10..88. Otherwise it gives four digits, 1000..8888. The
        // first digit is 1..8 and the rest are 0..8.
        if(this.intDifficulty == 1){
            this.intGateSecurityCode = (random.nextInt(8) + 1) * 10;
            this.intGateSecurityCode += random.nextInt(9);
        }else{
            this.intGateSecurityCode = (random.nextInt(8) + 1) * 1000;
            this.intGateSecurityCode += (random.nextInt(9)) * 100;
            this.intGateSecurityCode += (random.nextInt(9)) * 10;
            this.intGateSecurityCode += random.nextInt(9);
        }

        //walkway shelters
        int iRndAddOnWin;
        // Ranges 1..iAlienWalkway*6, which can be past the last loop index, so a level may have no
        // burger shelter.
        int iBurgerShelter = random.nextInt(iAlienWalkway * 6) + 1;
        // The result is discarded, but the draw still advances the random sequence.
        random.nextInt(iAlienWalkway * 6);
        // nextInt needs a positive bound, so iAlienWalkway must be above 8. This gives
        // 1..iAlienWalkway-8.
        int iCodeShelter = random.nextInt(iAlienWalkway - 6 - 2) + 1;
        // Slot icnt 0 is grey, 1 misc, 2 red, 3 misc, and so on. States 2 and 3 mean "misc slot
        // next", remembering which shelter follows.
        int iLastShelterType = 0;//Cycles grey shelter, misc item, red shelter, misc item
        int iTrack = 0;
        int iRawRandom = 0;
        int iSpawnLoction = 0;
        int iShelterItem;

        iRndAddOnWin = random.nextInt(70) + 30;//30-99

        //Arrange shelters
        for(int icnt=0;icnt < (iAlienWalkway - 6);icnt++){

            iRawRandom = Math.abs(random.nextInt());
            // Each spot is 0.85 screen past the last one plus up to 0.75 screen more; with
            // screenWidth 800 the gap is 680..1279.
            iSpawnLoction = iTempConversion + iRawRandom % (int)(this.screenWidth * 0.75f);
            iTempConversion = (int)(this.screenWidth * 0.85f) + iSpawnLoction;

            // A code shelter that lands on a misc slot moves to the next index, which is always a
            // shelter.
            if(iCodeShelter == icnt && (iLastShelterType >= 2)){
                iCodeShelter++;
            }

            switch(iLastShelterType){

            case 0://Grey shelter
                    iShelterItem = this.objShelterGrey.spawnPlacement(iSpawnLoction, this.SHELTER_TOP, 0.0f);
                    this.objShelterGrey.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, icnt, 0);
                    // Value 5 marks the code piece; level 33 and above get none.
                    if(iShelterItem != -1 && iCodeShelter == icnt && this.intStartLevel < 33){
                        this.objShelterGrey.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, iShelterItem, 5);//code piece
                    }
                    iLastShelterType = 2;
            break;
            case 1://Red shelter
                    iShelterItem = this.objShelterRed.spawnPlacement(iSpawnLoction, this.SHELTER_TOP, 0.0f);
                    this.objShelterRed.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, iShelterItem, 0);

                    if(iShelterItem != -1 && iCodeShelter == icnt){
                        if(this.intStartLevel < 33)
                            this.objShelterRed.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, iShelterItem, 5);//code piece
                    }else if(iShelterItem != -1 && iBurgerShelter == icnt && this.intPresHealth < 125 && this.intStartLevel >= 7){
                        //Just a small spot that hero can add health
                        this.objShelterRed.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, iShelterItem, iRndAddOnWin);
                    }
                    iLastShelterType = 3;
            break;
            default://Subway, cat ladder or mailbox
                    // Index 1 and 3 are always misc slots in the shelter cycle, so the subway,
                    // ladder and gate placements land there.
                    if(icnt == 1 && this.intStartLevel != 26){
                        if(this.intStartLevel == 13 || this.intStartLevel == 33){
                            this.objCatLadder.spawnPlacement(iSpawnLoction - this.objCatLadder.getWidth() / 2, (int)(this.objWalkway.getYpos(0) - this.objCatLadder.getHeight() + this.objWalkway.getHeight() * .108f));
                            // The ladder has two placements, one near the walkway end. World 0
                            // shows placement 0, world 2 shows placement 1, and other worlds show
                            // neither.
                            this.objCatLadder.spawnPlacement(this.intWalkwayEnds - this.screenWidth * 3, (int)this.objWalkway.getYpos(0));

                            this.objCatLadder.setVisible(0, false);
                            this.objCatLadder.setVisible(1, false);

                            if(this.intCurrentWorld == WORLD_STREET)
                                this.objCatLadder.setVisible(0, true);

                            if(this.intCurrentWorld == WORLD_SKYBEAM)
                                this.objCatLadder.setVisible(1, true);
                        }else if(this.intStartLevel >= 6){
                            this.objSubwayEntranceBack.spawnPlacement(iSpawnLoction - this.objSubwayEntranceBack.getWidth()/2, (int)(this.objWalkway.getYpos(0) - this.objSubwayEntranceBack.getHeight() * .595f), 0.0f);
                            this.objSubwayEntranceFront.spawnPlacement((int)objSubwayEntranceBack.getXpos(0), (int)(this.objSubwayEntranceBack.getYpos(0) + this.objSubwayEntranceBack.getHeight() * .204f));

                            if(this.intStartLevel == 6){
                                // Level 6 adds a second gate after the subway, and its pillars
                                // follow gate placement 1.
                                this.objRollGate.spawnPlacement((int)(this.objSubwayEntranceFront.getXpos(0) + this.objSubwayEntranceFront.getWidth() * 2), (int)(screenHeight - objRollGate.getHeight() * .89f));
                                this.objRollGateFrontPillars.spawnPlacement((int)(objRollGate.getXpos(1) + objRollGate.getWidth() * .90f), (int)(objRollGate.getYpos(0) + objRollGate.getHeight() - this.objRollGateFrontPillars.getHeight()), 0.0f);
                            }
                        }
                    }else if(icnt == 3 && this.intStartLevel == 26){
                        //Just subway gate
                        this.objSubwayEntranceBack.spawnPlacement(iSpawnLoction - this.objSubwayEntranceBack.getWidth() / 2, (int)(this.objWalkway.getYpos(0) - this.objSubwayEntranceBack.getHeight() * .595f), 0.0f);
                        this.objSubwayEntranceFront.spawnPlacement((int)objSubwayEntranceBack.getXpos(0), (int)(this.objSubwayEntranceBack.getYpos(0) + this.objSubwayEntranceBack.getHeight() * .204f));
                    }else if(icnt == 3 && (this.intStartLevel > 13 && this.intStartLevel != 33) && this.intStartLevel != 26){
                        //Catladder
                        this.objCatLadder.spawnPlacement(iSpawnLoction - this.objCatLadder.getWidth() / 2, (int)(this.objWalkway.getYpos(0) - this.objCatLadder.getHeight() + this.objWalkway.getHeight() * .108f));
                        this.objCatLadder.spawnPlacement(this.intWalkwayEnds - this.screenWidth * 3, (int)this.objWalkway.getYpos(0));

                        this.objCatLadder.setVisible(0, false);
                        this.objCatLadder.setVisible(1, false);

                        if(this.intCurrentWorld == WORLD_STREET)
                            this.objCatLadder.setVisible(0, true);

                        if(this.intCurrentWorld == WORLD_SKYBEAM)
                            this.objCatLadder.setVisible(1, true);

                    }else{
                        iShelterItem = this.objMiscMailbox.spawnPlacement(iSpawnLoction, (int)(this.objWalkway.getYpos(0) - this.objMiscMailbox.getHeight() * .68f));
                        if(iShelterItem != -1)
                            this.objMiscMailbox.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, iShelterItem, 0);
                    }

                    if(iLastShelterType == 2)
                        iLastShelterType = 1;
                    else if(iLastShelterType == 3)
                        iLastShelterType = 0;

            break;
            }
        }

        this.objShelterRed.ResetdrawMirrorSprite();
        this.objShelterGrey.ResetdrawMirrorSprite();

        //Egg Spawn Location
        int iEggSpawnFiller1 = this.screenWidth * 2;
        int iEggSpawnFiller2;
        // Eggs appear from level 3 onward, one cluster every 4 walkway screens.
        for(int icnt=0;icnt < (iAlienWalkway - 4) && this.intStartLevel >= 3;icnt+=4){

            int iEggSplit = 0;
            int icntX = 0;
            int icntY = 0;
            int iEggPattern;
            iRawRandom = Math.abs(random.nextInt());

            iSpawnLoction = iRawRandom % (int)(screenWidth * 1.5);
            iSpawnLoction += iEggSpawnFiller1;
            // The next cluster starts at least 3 screens past this spot.
            iEggSpawnFiller1 = (int)(this.screenWidth * 3f);
            iEggSpawnFiller1 = iSpawnLoction + iEggSpawnFiller1;

            // The offset stays under (int)(110*.55) = 60 with the default ALIEN_YPOS_MAX.
            iTempConversion = iRawRandom % (int)(this.ALIEN_YPOS_MAX * .55f);

            iTempConversion = this.ALIEN_TOP + objAlien.getHeight() - objAlienEggs.getHeight()/3 + iTempConversion;

            iTempConversion = this.objAlienEggs.spawnPlacement(iSpawnLoction, iTempConversion);

            // Patterns 0..5 add a right egg and 5..9 a left egg, so 5 gets both. Patterns 2..8 add
            // a lower egg. A right egg under 4 or a left egg over 6 gets MISC flag 1.
            iEggPattern = Math.abs(random.nextInt(10));


            if(iEggPattern <= 5){

                    icntX = (int)this.objAlienEggs.getXpos(iTempConversion) + objAlienEggs.getWidth()/3;
                    icntX += iRawRandom % (objAlienEggs.getWidth()/2);
                    icntY = (int)this.objAlienEggs.getYpos(iTempConversion) +  objAlienEggs.getHeight()/4 + random.nextInt(objAlienEggs.getHeight()/2);
                    iEggSplit = this.objAlienEggs.spawnPlacement(icntX, icntY);

                    if(iEggPattern < 4)
                        this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, iEggSplit, 1);

            }

            if(iEggPattern >= 5){

                    icntX = (int)this.objAlienEggs.getXpos(iTempConversion) - objAlienEggs.getWidth()/3;
                    icntX -= iRawRandom % (objAlienEggs.getWidth()/2);
                    icntY = (int)this.objAlienEggs.getYpos(iTempConversion) +  objAlienEggs.getHeight()/4 + random.nextInt(objAlienEggs.getHeight()/2);
                    iEggSplit = this.objAlienEggs.spawnPlacement(icntX, icntY);

                    if(iEggPattern > 6)
                        this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, iEggSplit, 1);
            }

            if(iEggPattern >= 2 && iEggPattern <= 8){

                    iSpawnLoction = (int)this.objAlienEggs.getXpos(iTempConversion) - objAlienEggs.getWidth()/3;
                    iSpawnLoction += iRawRandom % (objAlienEggs.getWidth()/2);
                    // The Y is read with the old index before iTempConversion becomes the new
                    // placement index.
                    iTempConversion = (int)this.objAlienEggs.getYpos(iTempConversion) + objAlienEggs.getHeight()/2 + random.nextInt(objAlienEggs.getHeight()/2);
                    iTempConversion = this.objAlienEggs.spawnPlacement(iSpawnLoction, iTempConversion);

            }
            this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, icnt/4, 0);
        }
        //******************************************************************************************

        //Reset for new round
        this.intMoneyInRnd = 0;
        this.intShotsFiredInRnd = 0;
        this.intAlienEggsSpawned = 0;
        this.intAliensHitsInRnd = 0;
        this.intAliensKilledInRnd = 0;
        // Replaces the 0 above with the eggs just spawned; the next call uses it for the alien
        // cut.
        this.intAlienEggsSpawned = this.objAlienEggs.getCurrentItemsCount();
        this.intAlienEggsKilledInRnd = 0;
        this.intAlienHatchlingsKilledInRnd = 0;



        //Boxes spawn location
        iEggSpawnFiller1 = (int)(this.screenWidth * 2.4);
        iEggSpawnFiller2 = (int)(this.screenWidth * 1.5f);
        for(int icnt=0;icnt < (iAlienWalkway - 3);icnt+=3){

            iRawRandom = Math.abs(random.nextInt());
            iSpawnLoction = iRawRandom % (int)(screenWidth * 1.5);
            iSpawnLoction += iEggSpawnFiller1;
            iEggSpawnFiller1 = iEggSpawnFiller2 ;
            iEggSpawnFiller1 = iSpawnLoction + iEggSpawnFiller1;

            // The offset is under (int)(110*.45) = 49.
            iTempConversion = iRawRandom % (int)(ALIEN_YPOS_MAX * .45f);
            iTempConversion = this.ALIEN_TOP + objAlien.getHeight() - objMiscBoxes.getHeight() / 5 + iTempConversion;

            iTempConversion = this.objMiscBoxes.spawnPlacement(iSpawnLoction, iTempConversion);
            this.objMiscBoxes.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, icnt/3, 0);

            // The next box is at least one screen past this one.
            iEggSpawnFiller1 = iSpawnLoction + screenWidth;
        }


        //Bags money spawn location, starting at level 5
        if(this.intStartLevel > 4){
            iEggSpawnFiller1 = (int)(this.screenWidth * 2.9);
            iEggSpawnFiller2 = this.screenWidth * 2;
            for(int icnt=0;icnt < (iAlienWalkway - 3);icnt+=3){

                iRawRandom = Math.abs(random.nextInt());
                iSpawnLoction = iRawRandom % iEggSpawnFiller2;
                iSpawnLoction += iEggSpawnFiller1;
                iEggSpawnFiller1 = iEggSpawnFiller2 ;
                iEggSpawnFiller1 = iSpawnLoction + iEggSpawnFiller1;

                iTempConversion = iRawRandom % (int)(ALIEN_YPOS_MAX * .5f);
                iTempConversion = this.ALIEN_TOP + objAlien.getHeight() - objMiscSacks.getHeight() / 3 + iTempConversion;

                iTempConversion = this.objMiscSacks.spawnPlacement(iSpawnLoction, iTempConversion);
                this.objMiscSacks.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, icnt/3, 0);
                iEggSpawnFiller1 = iSpawnLoction + screenWidth;
            }
        }



        //Barrels
        iEggSpawnFiller1 = (int)(this.screenWidth * 3.3);

        iEggSpawnFiller2 = (int)(this.screenWidth * 1.8);
        for(int icnt=0;icnt < (iAlienWalkway - 3);icnt+=3){

            iRawRandom = Math.abs(random.nextInt());
            iSpawnLoction = iRawRandom % iEggSpawnFiller2;
            iSpawnLoction += iEggSpawnFiller1;
            iEggSpawnFiller1 = iEggSpawnFiller2 ;
            iEggSpawnFiller1 = iSpawnLoction + iEggSpawnFiller1;

            // % binds before /, so the offset is (iRawRandom % height)/4, from 0 to a quarter of
            // the barrel height.
            iTempConversion = this.ALIEN_TOP + objAlien.getHeight() - (int)(objMiscBarrels.getHeight() * .75f) + iRawRandom % objMiscBarrels.getHeight() / 4;

            iTempConversion = this.objMiscBarrels.spawnPlacement(iSpawnLoction, iTempConversion);
            this.objMiscBarrels.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, icnt/3, 0);
            iEggSpawnFiller1 = iSpawnLoction + screenWidth;
        }

        this.objCatLadder.getXpos(0);
        this.objWalkway.getWidth();
        this.objWalkway.getWidth();
        this.objWalkway.getWidth();

        random.setSeed(System.currentTimeMillis());

        for(int i=0;i < this.objShelterRed.getCurrentItemsCount();i++){

            this.objShelterRed.setPointValue(i, AwardValue(5));

        }

        for(int i=0;i < this.objShelterGrey.getCurrentItemsCount();i++){

            this.objShelterGrey.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, i, AwardValue(4));

        }

        this.objAlienShip.setDefaultSpeed(this.ConvertToScaleGameObjUpToHD(1));
        this.objAlienShip.setDrawMirrorBitmap(0, false);
        // X falls in the far half of the walkway, [end/2, end); the ship starts half above the
        // screen top.
        this.objAlienShip.spawnPlacement(random.nextInt(this.intWalkwayEnds/2) + this.intWalkwayEnds/2, 0 - this.objAlienShip.getHeight()/2);
        random.setSeed(System.currentTimeMillis());
        // With screenCenterX 400 this gives 267 + 0..199, so 267..466.
        this.intAlienShipFirePos = this.screenCenterX - this.screenCenterX/3 + random.nextInt(this.screenCenterX/2);

        this.objAlien.resetDeadCounter();
        this.objAlien.resetHitCounter();
        this.objAlien.resetCurrentAnimationCounters();

        // -1 survives the level setup unchanged.
        if(intMaxAliensOnScreen == -1)
            this.intAliensOnGroundMax = -1;

        //Game On
        if(this.intStartLevel == STARTLEVEL_SHIP){//alien ship


            this.DisplayBoard(14, R.raw.sound_board_alien_ship, true);                     //text board display

        }else if(this.intStartLevel == STARTLEVEL_CLOAKED){//invisible aliens


            this.DisplayBoard(13, R.raw.sound_board_invisible_aliens, true);                //text board display

        }else if(this.intStartLevel == STARTLEVEL_ALIEN_EGGS){//alien eggs


            this.DisplayBoard(12, R.raw.sound_board_alien_eggs, true);                      //text board display

        }else if(this.intStartLevel == STARTLEVEL_STORY_SUBWAY_LEVEL){//enter subway


            this.objAlien.setLockDirection(true);

            this.DisplayBoard(17, R.raw.sound_board_story_subway, true);                    //text board display

        }else if(this.intStartLevel == STARTLEVEL_STORY_SKYBEAM_LEVEL){//skybeam story


            this.objAlien.setLockDirection(true);

            this.DisplayBoard(21, R.raw.sound_board_story_skybeam, true);                   //text board display

        }else if(this.intStartLevel % 8 == 0 && this.intStartLevel <= 32){//nuke trigger part


            this.DisplayBoard(22, R.raw.sound_board_nuke_trigger_part, true);               //text board display
            // Picks box 1..count-3 to hold the part, so more than 3 boxes must exist or nextInt
            // rejects the bound.
            iTrack = objMiscBoxes.getCurrentItemsCount() - 3;

            this.objMiscBoxes.setPointValue(random.nextInt(iTrack)+1, 8);

        }else if(this.intStartLevel == STARTLEVEL_STORY_NUKE_FOOTBALL){//nuke time


            this.objMiscNukeFootball.setScaleDrawAll(1);
            this.objMiscNukeFootball.spawnPlacement(this.intWalkwayEnds/2, this.ALIEN_TOP + objAlien.getHeight() - objMiscBoxes.getHeight() / 5 + random.nextInt((int)(ALIEN_YPOS_MAX * .45f)));

            this.DisplayBoard(23, R.raw.sound_board_nuke_football_find, true);              //text board display

        }else if(this.intStartLevel == STARTLEVEL_STORY_EGGS_HATCHING){//egg hatching, gate locked


            this.DisplayBoard(20, R.raw.sound_board_egg_hatching_gate_locked, true);        //text board display

        }else if(this.intStartLevel == STARTLEVEL_STORY_SHIP_SWEEP){//enemy ship sweeps


            this.DisplayBoard(18, R.raw.sound_board_ship_sweep, true);                      //text board display


        }else if(this.intStartLevel == 1){

            this.DisplayBoard(1, R.raw.sound_board_instructions, true);                     //text board display

        }
        //*****************************
        this.objAlien.removePlacementAll();
    }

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
		if(intCurrentWorld == WORLD_SKYBEAM){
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
		if(intCurrentWeapon == WEAPON_GOLFCLUB){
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
    	
    	intCurrentWeapon = WEAPON_HANDGUN;
    	intCurrentGunWeapon = WEAPON_HANDGUN;
    	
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
    	if(gameType == GAMETYPE_DC){
	    	intAmmunitionRemainingByWeapon[0] = AMMUNITION_HANDGUN;
	    	intAmmunitionRemainingByWeapon[1] = 0;
	    	intAmmunitionRemainingByWeapon[3] = 0;
	    	intAmmunitionRemainingByWeapon[2] = 0;
	    	intAmmunitionRemainingByWeapon[4] = 0;
    	}else{
    		objBuyShotGun.setPointValue(0, WEAPON_SHOTGUN);
    		objBuyM16.setPointValue(0, WEAPON_M16);
    		objBuyMiniGun.setPointValue(0, WEAPON_MINIGUN);
    		objBuyRpg.setPointValue(0, WEAPON_GL);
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
    		bPaused = false;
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
    	
    	loadWorld(WORLD_GUNSHOW);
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
			
			loadWorld(WORLD_STREET);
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

	// Movement taps report false; only store purchases report true.
	private boolean ProcessStoreButtons(int valueX, int valueY)
	{
		if(!bInStore)
			return false;
		
		if(objScoreLevel.isTapPoint(0, valueX, valueY))
		{
			// Returns false even when the message is sent, so this tap is not counted as a store
			// purchase.
			if(intStartLevel > 32)
				handler.sendEmptyMessage(HANDLER_SHOW_LEVEL_DIAGLOG);
			return false;
		}
		else if(objButtonMove.isTapPoint(0, valueX, valueY))//left
		{
			loopTask.setCurrentDirection(-1);
			return false;
		}
		else if(objButtonMove.isTapPoint(1, valueX, valueY))//right
		{
	    	loopTask.setCurrentDirection(1);
	    	return false;
		}
		else if(objButtonStop.isTapPoint(0, valueX, valueY))//stop
		{
			// Stopping turns the president to face his last direction: moving right gives 0,
			// moving left gives 1, and standing still keeps the old facing.
			if(loopTask.getCurrentDirection() == 1)
				intPresFacing = 0;
			else if(loopTask.getCurrentDirection() == -1)
				intPresFacing = 1;
			objPresCheck.setDirectionY(0, 0);
			
			loopTask.setCurrentDirection(0, false, true, true);
			return false;
		}
		else if(objBuyFirstAid.isTapPoint(0, valueX, valueY))
		{
			if(intPresHealth < 100 && intScoreMoney >= objBuyFirstAid.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intPresHealth += objBuyFirstAid.getPointValue(0);
				if(intPresHealth > 100)
					intPresHealth = 100;
				intScoreMoney -= objBuyFirstAid.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyShotGun.isTapPoint(0, valueX, valueY))
		{
			// A point value of 0 means the gun is not owned yet. Buying stores the weapon index
			// there, and the ammo purchases below check it to decide ownership.
			if(objBuyShotGun.getPointValue(0) == 0 && intScoreMoney >= objBuyShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				// Raises ammo to the starting amount but never lowers it, so rounds already
				// gathered from shelters are kept.
				if(intAmmunitionRemainingByWeapon[1] < AMMUNITION_SHOTGUN)
					intAmmunitionRemainingByWeapon[1] = AMMUNITION_SHOTGUN;
				objBuyShotGun.setPointValue(0, WEAPON_SHOTGUN);
				intScoreMoney -= objBuyShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = WEAPON_SHOTGUN;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
			else
			{
				// Tapping an owned gun still plays the refusal sound but switches to it, so the
				// same button both buys and selects.
				PlaySound(R.raw.sound_no_good);
				if(objBuyShotGun.getPointValue(0) > 0)
				{
					intCurrentWeapon = WEAPON_SHOTGUN;
					setShotDelay();
					setPresidentWeapon(false);
				}
			}
		}
		else if(objBuyM16.isTapPoint(0, valueX, valueY))
		{
			if(objBuyM16.getPointValue(0) == 0 && intScoreMoney >= objBuyM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[2] < AMMUNITION_M16)
					intAmmunitionRemainingByWeapon[2] = AMMUNITION_M16;
				objBuyM16.setPointValue(0, WEAPON_M16);
				intScoreMoney -= objBuyM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = WEAPON_M16;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
    		else
    		{
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyM16.getPointValue(0) > 0)
    			{
    				intCurrentWeapon = WEAPON_M16;
    				setShotDelay();
    				setPresidentWeapon(false);
    			}	
    		}
		}
		else if(objBuyMiniGun.isTapPoint(0, valueX, valueY))
		{
    		if(objBuyMiniGun.getPointValue(0) == 0 && intScoreMoney >= objBuyMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[3] < AMMUNITION_MINIGUN)
					intAmmunitionRemainingByWeapon[3] = AMMUNITION_MINIGUN;
				objBuyMiniGun.setPointValue(0, WEAPON_MINIGUN);
				intScoreMoney -= objBuyMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = WEAPON_MINIGUN;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
    		else 
    		{
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyMiniGun.getPointValue(0) > 0)
    			{
					intCurrentWeapon = WEAPON_MINIGUN;
					setShotDelay();
					setPresidentWeapon(false);
    			}	
    		}
		}
		else if(objBuyRpg.isTapPoint(0, valueX, valueY))
		{
			if(objBuyRpg.getPointValue(0) == 0 && intScoreMoney >= objBuyRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[4] < AMMUNITION_RPG)
					intAmmunitionRemainingByWeapon[4] = AMMUNITION_RPG;
				objBuyRpg.setPointValue(0, WEAPON_GL);
				intScoreMoney -= objBuyRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = WEAPON_GL;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
			else 
			{
    			
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyRpg.getPointValue(0) > 0)
    			{
					intCurrentWeapon = WEAPON_GL;
					setShotDelay();
					setPresidentWeapon(false);
    			}	
			}
		}
		else if(objBuyAmmoHandGun.isTapPoint(0, valueX, valueY))
			{
				if(intScoreMoney >= objBuyAmmoHandGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
				{
					intAmmunitionRemainingByWeapon[0] += objBuyAmmoHandGun.getPointValue(0);
					intScoreMoney -= objBuyAmmoHandGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
					PlaySound(R.raw.sound_sale);
				}
				else 
					PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoShotGun.isTapPoint(0, valueX, valueY))
		{
			// Ammo can only be bought for an owned gun; handgun ammo has no such check.
			if(objBuyShotGun.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[1] += objBuyAmmoShotGun.getPointValue(0);
				intScoreMoney -= objBuyAmmoShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoM16.isTapPoint(0, valueX, valueY))
		{
			if(objBuyM16.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[2] += objBuyAmmoM16.getPointValue(0);
				intScoreMoney -= objBuyAmmoM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoMiniGun.isTapPoint(0, valueX, valueY))
		{
			if(objBuyMiniGun.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[3] += objBuyAmmoMiniGun.getPointValue(0);
				intScoreMoney -= objBuyAmmoMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoRpg.isTapPoint(0, valueX, valueY))
		{
			if(objBuyRpg.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[4] += objBuyAmmoRpg.getPointValue(0);
				intScoreMoney -= objBuyAmmoRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else
				PlaySound(R.raw.sound_no_good);
		}
		else
			return false;
		
		// Any tap on a store item returns true, whether the purchase went through or not.
		return true;
	}
	
	private void ProcessInShelter(SpriteStatic objBuilding, int intObjIndex)
	{
		// Out of range indexes are ignored, so a bad loop index cannot read past the building
		// list.
		if(intObjIndex < 0)
			return;
		if(intObjIndex >= objBuilding.getCurrentItemsCount())
			return;
		
		intCurrentShelterXpos = (int)objBuilding.getXpos(intObjIndex);
		objBuilding.setdrawAltSprite(intObjIndex, true);//open door
		
		// Cleared first so a code shelter does not show a nuke or health amount left over from an
		// earlier shelter.
		intShelterOtherValue = 0;
		// Checked first, so an OTHER value of 5 always means the gate code and never reaches the
		// nuke check below, where any OTHER above zero counts as a nuke.
		if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) == 5)//gate code
		{
			PlaySound(R.raw.sound_board_seccode);
			DisplayBoard(0, BoardMessages.getMessage(9).replace("_code_", String.valueOf(intGateSecurityCode)), false);
			objCodePaper.spawnPlacement((int)(objBuilding.getXpos(intObjIndex) + (objBuilding.getWidth() * 0.46f)), (int)(objBuilding.getYpos(intObjIndex) + (objBuilding.getHeight() * 0.10f)), 0.0f);
			textCodePaper.spawnPlacement((int)(objCodePaper.getXpos(0)), (int)(objCodePaper.getYpos(0) + (paintBody.getFontSpacing() * 0.58f)), 0.0f);
			textCodePaper.spawnPlacement((int)(objCodePaper.getXpos(0)), (int)(objCodePaper.getYpos(0) + (paintBody.getFontSpacing() * 1.23f)), 0.0f);
			textCodePaper.setBoardText(0, "CODE #");
			textCodePaper.setBoardText(1, String.valueOf(intGateSecurityCode), ConvertToScaleGameObjUpToHDDownFromHD(62),  0xFFB60404, Paint.Align.CENTER);
		}
		else if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) > 0)//ammo
		{
			intAmmunitionRemainingByWeapon[0] += 2;
			if(objBuyShotGun.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[1] += 2;
			if(objBuyM16.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[2] += 2;
			if(objBuyMiniGun.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[3] += 6;
			if(objBuyRpg.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[4] += 1;
			
			if(intCurrentGunWeapon == WEAPON_GL)
			{
				// Shelter ammo bonus goes to the last gun held, never the golf club, because
				// intCurrentGunWeapon only holds 0 to 4. The minigun gets double, e.g. a stored 10
				// adds 20 minigun rounds on top of the flat 6.
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			else if(intCurrentGunWeapon == WEAPON_MINIGUN)
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += (objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) * 2);
				intShelterAwardValue = (objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) * 2);
			}
			else if(intCurrentGunWeapon == WEAPON_SHOTGUN)
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			else
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			
			// Zeroing the stored ammo makes each shelter pay out once; a second visit falls
			// through to the money branch.
			objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, intObjIndex, 0);
			loopTask.showMessageBlink(4, 4000);
			PlaySound(R.raw.sound_ammo);
			
			intShelterOtherValue = 0;
			if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) > 0)//nuke
			{
				// At 4 nukes the shelter's OTHER value is left set, so the nuke can still be
				// collected once one has been used.
				if(objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) < 4)//can only have 4
				{
					objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
					objButtonNuke.setCurrentAnimationSetAlive(0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), -1, -1, -1, false);
					// Reports the new nuke count, not the amount added.
					intShelterOtherValue = objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
					
					objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex, 0);
					
					objButtonNuke.setVisible(0, true);
				}
			}
		}
		else
		{
			if(objBuilding.getPointValue(intObjIndex) > 0)//money
			{
				intScoreMoney += objBuilding.getPointValue(intObjIndex);
				intMoneyInRnd += objBuilding.getPointValue(intObjIndex);
				intShelterAwardValue = objBuilding.getPointValue(intObjIndex);
				objBuilding.setPointValue(intObjIndex, 0);
				loopTask.showMessageBlink(5, 4000);
				PlaySound(R.raw.sound_money);
				
				intShelterOtherValue = 0;
				// Health is only granted together with money, and is then cleared so it is given
				// once.
				if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) > 0)//health
				{
					intPresHealth += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex);
					// Shelter health can push past the 100 cap used by first aid, up to 150.
					if(intPresHealth > 150)
						intPresHealth = 150;
					intShelterOtherValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex);
					objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex, 0);
				}
			}
		}
	}
	
	private boolean ProcessShelterTapped(int valueX, int valueY)
	{
		if(!bInStore && intPresHealth > 0)
		{
			// Taps are swallowed while the jump animation runs, so a second tap cannot start
			// another enter or leave.
			if(bProcessingPresJump)
				return true;
			
			// World 2 never opens shelters, so the tap is passed on as unhandled.
			if(intCurrentWorld == WORLD_SKYBEAM)
				return false;
			
			if(bPresInShelter)
			{//pres is already in shelter, just leave
				bProcessingPresJump = true;
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
				
				if(intCurrentWorld == WORLD_SUBWAY)
					PlaySound(R.raw.sound_rest_open);
				else
					PlaySound(R.raw.sound_shelter_open);
				
				// While a nuke is firing the alien stays locked, even after the president leaves.
				if(!bFireNuke)
					objAlien.setLockDirection(false);
				
				return true;
			}
			
			// The reach for entering a shelter is slightly smaller when facing 1. For a 100 wide
			// president it is 120 instead of 130.
			int intPresArea = (int)((float)objPresident.getWidth() * 1.3f); 
			if(intPresFacing == 1)
				intPresArea = (int)((float)objPresident.getWidth() * 1.2f);
			//check if shelter can open first
			for(int x = 0; x < objShelterRed.getCurrentItemsCount(); x++)
			{
				if(objShelterRed.IsSmallerObjectInsideMe(x, objPresCheck, 0, intPresArea))
				{					
					if(bPresInShelter)
					{//pres is already in shelter, just leave
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
						
						if(intCurrentWorld == WORLD_SUBWAY)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						if(!bFireNuke)
							objAlien.setLockDirection(false);
					}
					else
					{
						// The minigun is stopped before hiding the limbs, so it does not keep
						// firing while the president is in the shelter.
						StopMinigun();
						
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
						
						if(intCurrentWorld == WORLD_SUBWAY)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						objPresident.setCurrentAnimationSetAlive(0, 3, -1, -1, -1, false);
						SetPresLimbsVisible(false);
						objAlien.setLockDirection(true);
						JoyStickStop(true, false);
						loopTask.setCurrentDirection(0);
						
						ProcessInShelter(objShelterRed, x);
					}
					
					return true;
				}
			}
			
			for(int x = 0; x < objShelterGrey.getCurrentItemsCount(); x++)
			{
				if(objShelterGrey.IsSmallerObjectInsideMe(x, objPresCheck, 0, intPresArea))
				{					
					if(bPresInShelter)
					{//pres is already in shelter, just leave
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
						
						if(intCurrentWorld == WORLD_SUBWAY)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						if(!bFireNuke)
							objAlien.setLockDirection(false);
					}
					else
					{
						StopMinigun();
						
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
						
						if(intCurrentWorld == WORLD_SUBWAY)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						objPresident.setCurrentAnimationSetAlive(0, 3, -1, -1, -1, false);
						SetPresLimbsVisible(false);
						objAlien.setLockDirection(true);
						JoyStickStop(true, false);
						loopTask.setCurrentDirection(0);
					
						ProcessInShelter(objShelterGrey, x);	
					}
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A larger delay means slower fire; the minigun is fastest at 62 and the RPG slowest at 500.
	 */
	private void setShotDelay()
	{
		if(intCurrentWeapon == WEAPON_SHOTGUN)//12gauge
    		intCurrentShotDelay = 250;
    	else if(intCurrentWeapon == WEAPON_M16)//m16
    		intCurrentShotDelay = 125;
    	else if(intCurrentWeapon == WEAPON_MINIGUN)//minigun
    		intCurrentShotDelay = 62;
    	else if(intCurrentWeapon == WEAPON_GL)//rpg
    		intCurrentShotDelay = 500;
    	else if(intCurrentWeapon == WEAPON_GOLFCLUB)//golfclub
    		intCurrentShotDelay = 333;
    	else //handgun
    		intCurrentShotDelay = 166;
		
		// Keeps the last gun when switching to the golf club, so shelter ammo and switching back
		// still know which gun was held.
		if(intCurrentWeapon != WEAPON_GOLFCLUB)
			intCurrentGunWeapon = intCurrentWeapon;
	
	}
	
	private void setPresidentMeleeWeapon()
	{
		StopMinigun();
        
		// The gun must be saved before the weapon is set to 5, or the golf club would overwrite
		// it.
		if(intCurrentWeapon != WEAPON_GOLFCLUB)
				intCurrentGunWeapon = intCurrentWeapon;
		intCurrentWeapon = WEAPON_GOLFCLUB;
		// With weapon 5 this picks animation set 1 for the front arm and club, and set 6 for the
		// back arm.
		objPresArmFront.setCurrentAnimationSetAlive(0, intCurrentWeapon - 4, -1, -1, -1, false);
		objPresGolfClub.spawnPlacement(0.0f, 0.0f);
		// The club starts on the body's current frame so its swing lines up with the president's
		// animation.
		objPresGolfClub.setCurrentAnimationSetAlive(0, intCurrentWeapon - 4, -1, objPresident.getCurrentAnimationFrameAlive(0), -1, false);
		objPresArmBack.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, objPresident.getCurrentAnimationFrameAlive(0), -1, false);
		
        setShotDelay();
    }

    /**
     * Weapon indices run 0-4 for guns and 5 for the golf club. With value false this only leaves
     * melee for the last gun weapon; with true it cycles to the next owned gun. Ignored while
     * jumping, so the arm animations stay unchanged mid-air.
     */
    private void setPresidentWeapon(boolean value) {
        if (bPresJumping)
            return;

        StopMinigun();
        if (intCurrentWeapon == WEAPON_GOLFCLUB)
            intCurrentWeapon = intCurrentGunWeapon;
        else if (value) {
            // This scans forward from the next slot and stops at the first of weapons 1-4 whose
            // buy sprite has a point value above 0. If none is owned, the loop runs to 6.
            for (intCurrentWeapon = intCurrentWeapon + 1; intCurrentWeapon < 6; intCurrentWeapon++) {
                if ((intCurrentWeapon == WEAPON_SHOTGUN && objBuyShotGun.getPointValue(0) > 0) ||
                        (intCurrentWeapon == WEAPON_M16 && objBuyM16.getPointValue(0) > 0) ||
                        (intCurrentWeapon == WEAPON_MINIGUN && objBuyMiniGun.getPointValue(0) > 0) ||
                        (intCurrentWeapon == WEAPON_GL && objBuyRpg.getPointValue(0) > 0))
                    break;
            }
            PlaySound(R.raw.sound_switch);
        }

        // A value of 5 or 6 here only comes from the scan finding nothing to the end, so cycling
        // wraps back to weapon 0.
        if (intCurrentWeapon >= 5)
            intCurrentWeapon = WEAPON_HANDGUN;

        objPresGolfClub.removePlacementAll();

        // Arm animation sets are weapon index + 1: set 1 is weapon 0 and set 5 is weapon 4. Melee
        // (5) never reaches here because it was replaced above.
        objPresArmFront.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, -1, -1, false);
        objPresArmBack.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, -1, -1, false);

        setShotDelay();
    }

    /**
     * Controls are checked as one else-if chain, so a tap acts on the first matching control only.
     */
    private void ProcessControlsTapped(int x, int y) {
        if (bInStore)
            return;

        // Shoot
        if (objButtonShoot.isTapPoint(0, x, y)) {
            if (bPresInShelter) {
                if (!bShootThruShelters)
                    return;
            }

            if (bInStore)
                return;

            // Firing from melee first switches back to the gun weapon, so the shot uses a gun.
            if (intCurrentWeapon == WEAPON_GOLFCLUB) {
                PlaySound(R.raw.sound_switch);
                setPresidentWeapon(false);
            }

            if (FireWeapon()) {
                if (bPresJumping)
                    bJumpFiring = true;
            }
        }

        //****************************************************
        //*** Nuke
        //****************************************************
        else if (objMiscNukeFootball.isTapPoint(0, x, y)
                && objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1) {
            // Launch nuke
            if (Elements.Collider.collisionCheckAxisX(
                    objPresident.getCollider(0, objPresident.getWidth(0), 0, 1),
                    objSkyAtennaMast.getColliderBox(0, objSkyAtennaMast.getWidth(), 0))) {
                // if on top antenna base

                // set scale
                objMiscNukeFootball.setScaleDrawAll(1);

                // set position right above mast
                objMiscNukeFootball.setXpos(0,
                        objSkyAtennaMast.getXpos(0) + objSkyAtennaMast.getWidth() / 2
                                - objMiscNukeFootball.getWidth() / 2);
                // This aligns the football's bottom edge with the mast's bottom edge. For example,
                // a mast at y 100 with height 80 and a football 20 high puts the football at y
                // 160.
                objMiscNukeFootball.setYpos(0,
                        objSkyAtennaMast.getYpos(0) + objSkyAtennaMast.getHeight() - objMiscNukeFootball.getHeight());

                // change state - on mast
                objMiscNukeFootball.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 2);
            } else {
                DisplayBoard(24, R.raw.sound_board_nuke_antenna_base, true);
            }
        }

        //****************************************************
        //*** Nuke Button
        //****************************************************
        else if (objButtonNuke.isTapPoint(0, x, y)) {

            if (bInStore)
                return;

            // not active
            if (objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) < 4)
                return;

            // football on top of mast
            if (objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 2) {

                //--------------------------------------------
                // in shelter already?
                //--------------------------------------------
                if (bPresInShelter) {

                    // This shelter path resets and hides the nuke button before firing. The
                    // bCodeUsed paths fire without changing the button.
                    objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
                    objButtonNuke.setVisible(0, false);
                    FireNuke();

                } else if (bCodeUsed) {
                    FireNuke();
                } else {
                    DisplayBoard(11, R.raw.sound_board_nuke_shelter_to_detonate, true);
                }
            }

            //--------------------------------------------
            // code used?
            //--------------------------------------------
            else {
                if (bCodeUsed) {
                    FireNuke();
                } else {
                    DisplayBoard(10, R.raw.sound_board_nuke_antenna_to_detonate, true);
                }
            }
        }

        //****************************************************
        //*** Cycle weapon
        //****************************************************
        else if (objButtonCycle.isTapPoint(0, x, y) && objButtonCycle.getVisible(0)) {
            setPresidentWeapon(true);
        }

        //****************************************************
        //*** Jump
        //****************************************************
        else if (objButtonAction.isTapPoint(0, x, y) && objButtonAction.getVisible(0)) {
            // Jump only if on the ground
            if (!bPresJumping && !bProcessingPresJump) {

                // Check for Shelters - down
                if (ProcessShelterTapped((int) objPresCheck.getXpos(0) + objPresCheck.getWidth() / 2,
                        (int) objPresCheck.getYpos(0)))

                    return;

                // A jump needs the shelter check not to have consumed the tap, and the president
                // drawn at scale 1. Minigun (3) and RPG (4) cannot jump.
                if (!bPresInShelter && !bProcessingPresJump && objPresident.getScaleDraw(0) == 1) {
                    // No jump with minigun or RPG
                    if (intCurrentWeapon != WEAPON_MINIGUN && intCurrentWeapon != WEAPON_GL) {

                        if (intCurrentWeapon != intCurrentGunWeapon) {
                            // switching back to the gun weapon
                            PlaySound(R.raw.sound_switch);
                        }

                        // Jumping always returns to the gun weapon, which also leaves melee.
                        intCurrentWeapon = intCurrentGunWeapon;
                        setPresidentWeapon(false);
                        objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
                        // The ground Y is kept in point value 0 so the shadow can stay on the
                        // ground during the jump.
                        objPresident.setPointValue(0, (int) objPresident.getYpos(0)); // hold pres jump Y value for shadow
                        objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
                        bPresJumping = true;
                        bProcessingPresJump = true;
                        StopJumpFiring();
                        objPresLegs.setYposLock(false);
                        objPresLegs.setCurrentAnimationSetAlive(0, 2, -1, 0, -1, false);
                        objPresident.setRotateCurrentValue(0, -8);
                        objPresArmBack.setRotateCurrentValue(0, -12);
                        objPresArmFront.setRotateCurrentValue(0, -12);

                        // Muzzle flash frame offsets are shifted while the body and arms are
                        // rotated for the jump. The shotgun moves by half its height, the others
                        // by full height. M16 frame 1 moves by height - height/9, so a height of
                        // 36 gives 32.
                        if (intCurrentWeapon == WEAPON_SHOTGUN) {
                            objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(0,
                                    objPresFlashSG.getYposAnimationDiffFrom1stFrameAlive(0) +
                                            objPresFlashSG.getHeight() / 2);
                            objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(1,
                                    objPresFlashSG.getYposAnimationDiffFrom1stFrameAlive(1) +
                                            objPresFlashSG.getHeight() / 2);
                        } else if (intCurrentWeapon == WEAPON_M16) {
                            objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(0,
                                    objPresFlashM16.getYposAnimationDiffFrom1stFrameAlive(0) +
                                            objPresFlashM16.getHeight());
                            objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(1,
                                    objPresFlashM16.getYposAnimationDiffFrom1stFrameAlive(1) +
                                            objPresFlashM16.getHeight() - objPresFlashM16.getHeight()/9);
                        } else {
                            objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(0,
                                    objPresFlashHG.getYposAnimationDiffFrom1stFrameAlive(0) +
                                            objPresFlashHG.getHeight());
                            objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(1,
                                    objPresFlashHG.getYposAnimationDiffFrom1stFrameAlive(1) +
                                            objPresFlashHG.getHeight());
                        }

                        // Show jump shadow
                        objPresJumpShadow.setXpos(0, objPresident.getXpos(0) - objPresJumpShadow.getWidth() / 4);
                        // The shadow starts at the president's ground Y, a quarter of its own
                        // width to the left.
                        objPresJumpShadow.setYpos(0, objPresident.getYpos(0));
                        objPresJumpShadow.setVisible(0, true);

                        PlaySound(R.raw.sound_pres_jump);
                    }
                }
            }
        }

        //****************************************************
        //*** GolfClub
        //****************************************************
        else if (objButtonMelee.isTapPoint(0, x, y) && objButtonMelee.getVisible(0)) {
            // Disabled when inside shelter / store
            if (bPresInShelter || bInStore)
                return;

            if (intCurrentWeapon != WEAPON_GOLFCLUB) {
                // change to melee mode
                setPresidentMeleeWeapon();
            }

            if (bPresJumping) {
                PlaySound(R.raw.sound_pres_jump_club);
                objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 5);
                // A mid-air swing sets the MISC step one past intPresJumpSteps, with OTHER set to
                // 5.
                objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, intPresJumpSteps + 1);
            } else {
                FireWeapon();
            }
        }
    }

    public void JoyStickStop(boolean force, boolean online) {
        if (bInStore)
            return;

        // Reset President direction and speed
        if (touchCount == 0 || force) {
            if (online)
                joypadMove.JoypadStop();

            // Facing follows the last walking direction: direction 1 gives facing 0 and -1 gives
            // facing 1. Direction 0 leaves facing unchanged.
            if (loopTask.getCurrentDirection() == 1)
                intPresFacing = 0;
            else if (loopTask.getCurrentDirection() == -1)
                intPresFacing = 1;

            objPresCheck.setDirectionY(0, 0);

            // Online stops always reset the direction. Offline stops only do so when the president
            // is still moving.
            if (online)
                loopTask.setCurrentDirection(0, false, true, true);
            else if (loopTask.getCurrentDirection() != 0) {
                loopTask.setCurrentDirection(0, false, true, false);
            }
        }
    }

    private void joypadPlayerDirectionSpeed() {
        // Reset
        if (tbRadioComm.getCurrentItemsCount() > 0) {
            // A radio board whose misc is 1 halts the president and takes no steering input.
            if (tbRadioComm.getMisc(0) == 1) {
                if (loopTask.getCurrentDirection() != 0)
                    JoyStickStop(true, true);

                return;
            }
        }

        // Gate keypad on screen
        if (objGateKeypad.getVisible(0))
            return;

        boolean bNoXInput = true;
        boolean bNoYInput = true;
        // 0.1 is the dead zone. Inside it the X direction is left as it was.
        float fxValue = joypadMove.getJoypadAxisValueX(0.1f);

        // X Adjust direction
        if (fxValue < 0) {
            loopTask.setCurrentDirection(-1);
            bNoXInput = false;
        } else if (fxValue > 0) {
            loopTask.setCurrentDirection(1);
            bNoXInput = false;
        }

        // Y Updates - not while jumping or dead
        if (!(bPresJumping || bProcessingPresJump) && intPresHealth > 0) {
            float fyValue = joypadMove.getJoypadAxisValueY(0.1f);

            // up down
            if (fyValue < 0) {
                objPresCheck.setDirectionY(0, 1);
                bNoYInput = false;
            } else if (fyValue > 0) {
                objPresCheck.setDirectionY(0, 2);
                bNoYInput = false;
            } else {
                objPresCheck.setDirectionY(0, 0);
                // With both axes inside the dead zone, speed is left untouched.
                if (bNoXInput)
                    return;
            }

            // With the defaults a strong X push walks at 4 and a light one at 3.
            if (Math.abs(fxValue) > 0.3f) {
                loopTask.setSpeed(WALK_SPEED_PRES + WALK_SPEED_PRES_ADJ);
            } else if (bNoXInput == false || bNoYInput == false) {
                loopTask.setSpeed(WALK_SPEED_PRES);
            }

            if (Math.abs(fyValue) > 0.3f) {
                // With the defaults vertical speed is 3 × 0.8 + 1 × 0.9 = 3.3 on a strong push,
                // otherwise 2.4.
                objPresCheck.setSpeed(0, WALK_SPEED_PRES * 0.8f + WALK_SPEED_PRES_ADJ * 0.9f);
            } else {
                objPresCheck.setSpeed(0, WALK_SPEED_PRES * 0.8f);
            }
        }
    }

    private void joypadPlayerDirectionSpeedOld2() {
        joypadMove.getJoyOutterRadius();

        float fxValue = joypadMove.getJoypadAxisValueX(0.10f);

        boolean adjustNoneX = true;

        if (fxValue < 0) {
            loopTask.setCurrentDirection(-1);
            adjustNoneX = false;
        } else if (fxValue > 0) {
            loopTask.setCurrentDirection(1);
            adjustNoneX = false;
        }

        if (bPresJumping)
            return;

        //
        // Y Updates
        //
        float fyValue = joypadMove.getJoypadAxisValueY(0.1f);

        if (fyValue < 0) {
            objPresCheck.setDirectionY(0, 1);
        } else if (fyValue > 0) {
            objPresCheck.setDirectionY(0, 2);
        } else {
            objPresCheck.setDirectionY(0, 0);

            if (adjustNoneX) {
                JoyStickStop(true, false);
            }
        }

        //
        // Game speed
        //
        if (Math.abs(fxValue) > 0.65f)
        {
            loopTask.setSpeed(WALK_SPEED_PRES);
            objPresident.setAnimationDelta(0, 25);
        } else {
            loopTask.setSpeed(WALK_SPEED_PRES - WALK_SPEED_PRES_ADJ);
            objPresident.setAnimationDelta(0, 50);
        }

        if (Math.abs(fyValue) > 0.60f)
            objPresCheck.setSpeed(0, WALK_SPEED_PRES);
        else
            objPresCheck.setSpeed(0, WALK_SPEED_PRES - WALK_SPEED_PRES_ADJ);
    }

    private boolean checkJoyPadMovement(SpriteStatic sprite, int i, float objX, float objY, int xObj, int xAdj) {
        final int halfObj = xObj / 2;
        final int halfJoyX = sprite.getWidth() / 2 + xAdj;

        // These are the distances between the two centres. The sprite centre works out to getXpos
        // + width/2 because xAdj cancels, so xAdj only widens the radius. halfObj is used on both
        // axes, so the object is treated as square. The same adjustment is applied to y.
        int x = (int) (objX + halfObj - (sprite.getXpos(i) - xAdj + halfJoyX));
        int y = (int) (objY + halfObj - (sprite.getYpos(i) - xAdj + halfJoyX));

        // This compares the squared distance with the sum of the squared radii, not with the
        // squared sum. For example, xObj 40, sprite width 60 and xAdj 10 give 20² + 40² = 2000, so
        // the centres must be within about 44.7 px.
        return x * x + y * y <= halfObj * halfObj + halfJoyX * halfJoyX;
    }

    @Override
    public void pointerDragged(int index, int x, int y) {
        if (!bGameSarted)
            return;

        // radio comm on screen
        if (tbRadioComm.getCurrentItemsCount() > 0)
            return;

        // gate keypad on screen
        if (objGateKeypad.getVisible(0))
            return;

        // gate code already entered
        if (bSecCodeEntered)
            return;

        // Messages 2 and 3 block all movement. Message 1 only waits for the first touch.
        if (loopTask.getMessage() == 2 || loopTask.getMessage() == 3)
            return;

        // hide start message
        if (loopTask.getMessage() == 1)
            loopTask.hideMessage();

        // Player Speed
        if (!bPresJumping) {
            if (bPresInShelter || bProcessingPresJump || intPresHealth <= 0)
                return;

            // store opened
            if (bInStore)
                return;
        }

        if (joypadMove.joypadDragged(index, x, y))
            joypadPlayerDirectionSpeed();
    }

    /**
     * Invoked when a touch event is captured.
     *
     * @param index The index of the pointer that was pressed.
     * @param x     The x-coordinate of the detected touch event.
     * @param y     The y-coordinate of the detected touch event.
     */
    @Override
    public void pointerPressed(int index, int x, int y) {
        // This check runs before bGameSarted, so an open radio board swallows presses in any
        // state.
        if (tbRadioComm.getCurrentItemsCount() > 0)
            return;

        if (!bGameSarted)
            return;

        // gate keypad on screen
        if (objGateKeypad.getVisible(0))
            return;

        // gate code already entered
        if (bSecCodeEntered)
            return;

        if (loopTask.getMessage() == 2 || loopTask.getMessage() == 3)
            return;

        // hide start message
        if (loopTask.getMessage() == 1) {
            if (tbRadioComm.getCurrentItemsCount() == 0)
                loopTask.hideMessage();
        }

        // Not processing any jumps for controls
        if (!bInStore && !bPresInShelter && !bProcessingPresJump) {
            joypadMove.joypadPressed(index, x, y);
        }

        // controls tapped
        ProcessControlsTapped(x, y);
    }

    /**
     * Invoked when a touch event is released.
     *
     * @param index The index of the pointer that was released.
     * @param x     The x-coordinate of the detected touch event.
     * @param y     The y-coordinate of the detected touch event.
     */
    @Override
    public void pointerReleased(int index, int x, int y) {
        // While a radio board is shown, a tap on it or on the shoot button advances it, and every
        // release stops here.
        if (tbRadioComm.getCurrentItemsCount() > 0) {
            if (tbRadioComm.isTapPoint(0, x, y) || objButtonShoot.isTapPoint(0, x, y)) {
                PlaySound(R.raw.sound_menu_sel);
                processDisplayBoard();
            }
            return;
        }

        // Empty bodies make each chain stop at the first menu that reports a hit. The Gplay menus
        // form a second, independent chain. Both run before the menu and game-started checks, so
        // menus get taps in any state.
        if (amStart.Tapped(x, y) != -1);
        else if (amMain.Tapped(x, y) != -1);
        else if (amOptions.Tapped(x, y) != -1);
        else if (amNextLevel.Tapped(x, y) != -1);
        else amPause.Tapped(x, y);

        if (amGplayControl.Tapped(x, y) != -1);
        else if (amGplayLeaders.Tapped(x, y) != -1);
        else amGplayAchieve.Tapped(x, y);

        if (bMainMenu)
            return;

        if (!bGameSarted)
            return;

        // gate code already entered
        if (bSecCodeEntered)
            return;

        // Tapped Gate Code Key pad
        if (objGateKeypad.getVisible(0)) { // Tapped Button
            int key = -1;

            // Keypad check indices 0 to 8 give keys 1 to 9 and index 10 gives key 0. Index 9
            // produces no key.
            if (objGateKeysCheck.isTapPoint(0, x, y))
                key = 1;
            else if (objGateKeysCheck.isTapPoint(1, x, y))
                key = 2;
            else if (objGateKeysCheck.isTapPoint(2, x, y))
                key = 3;
            else if (objGateKeysCheck.isTapPoint(3, x, y))
                key = 4;
            else if (objGateKeysCheck.isTapPoint(4, x, y))
                key = 5;
            else if (objGateKeysCheck.isTapPoint(5, x, y))
                key = 6;
            else if (objGateKeysCheck.isTapPoint(6, x, y))
                key = 7;
            else if (objGateKeysCheck.isTapPoint(7, x, y))
                key = 8;
            else if (objGateKeysCheck.isTapPoint(8, x, y))
                key = 9;
            else if (objGateKeysCheck.isTapPoint(10, x, y)) {
                key = 0;
            } else {
                key = -1;
            }

            // value entered
            if (key != -1) {
                PlaySound(R.raw.sound_menu_sel);

                // The typed code is kept as an int, so a stored 0 means "nothing typed yet" and
                // becomes "". A 0 pressed first therefore leaves the code empty. Otherwise digits
                // append: stored 12 plus key 3 gives "123", then 123.
                String strCode = String.valueOf(objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0));
                if (objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) == 0) {
                    strCode = "";
                }

                strCode += String.valueOf(key);

                objGateKeypad.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0,
                        Integer.valueOf(strCode).intValue());

                int codeCadeSize = 4;
                if (intDifficulty == 1)
                    codeCadeSize = 2;

                // The code needs 4 digits, or 2 when intDifficulty is 1. A wrong code resets to 0
                // and a right one sets bSecCodeEntered, which blocks further input. The typed code
                // therefore never grows past this size, and Integer.valueOf never sees an
                // overflowing string.
                if (strCode.length() >= codeCadeSize) {
                    // right code - open
                    if (objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) == intGateSecurityCode) {
                        // Open Security Door Gate
                        PlaySound(R.raw.sound_roll_gate);
                        objRollGate.setHitCounter(0, objRollGate.getHitCounterMax() + 1.0f);

                        // Code Used
                        bSecCodeEntered = true;

                        // The president walks right through the opened gate.
                        loopTask.setCurrentDirection(1);
                    }
                    // cancel bad code
                    else {
                        PlaySound(R.raw.sound_no_good);
                        objGateKeypad.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
                    }

                    // Reset Keypad Gate
                    objGateKeypad.setHitCounter(0, objGateKeypad.getHitCounterMax() + 1);
                }
            }
        }
        // Joypad Stop
        else {
            if (loopTask.getMessage() == 2 || loopTask.getMessage() == 3)
                return;

            // Releasing the shoot button, or lifting every finger, ends minigun and jump firing.
            if (objButtonShoot.isTapPoint(0, x, y) || touchCount == 0) {
                // Stop Minigun from updating the shooting loop
                StopMinigun();
                StopJumpFiring();
            }

            // Joypad controller
            if (!bInStore && joypadMove.joypadReleased(index, x, y, touchCount)) {
                // Only stop when no other touch is active
                if (touchCount == 0 || intPresHealth <= 0)
                    JoyStickStop(true, true);
            }

            if (ProcessStoreButtons(x, y)) ;
        }
    }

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
				intPointerX = (int)objButtonShoot.getXpos(0) + (objButtonShoot.getWidth() / 2);
				intPointerY = (int)objButtonShoot.getYpos(0) + (objButtonShoot.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_B: //b
				intPointerX = (int)objButtonMelee.getXpos(0) + (objButtonMelee.getWidth() / 2);
				intPointerY = (int)objButtonMelee.getYpos(0) + (objButtonMelee.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_X: //x
				intPointerX = (int)objButtonCycle.getXpos(0) + (objButtonCycle.getWidth() / 2);
				intPointerY = (int)objButtonCycle.getYpos(0) + (objButtonCycle.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
				
			case KeyEvent.KEYCODE_BUTTON_Y: //y
				intPointerX = (int)objButtonAction.getXpos(0) + (objButtonAction.getWidth() / 2);
				intPointerY = (int)objButtonAction.getYpos(0) + (objButtonAction.getHeight() / 2);
				pointerPressed(0, intPointerX, intPointerY);
				break;
		}
	}
	
	// debug-only swipe gestures
	public void onTouchSwipe(int intDistance, int intSpeed, int intDirection)
	{
		// Swipe gestures act only in debuggable builds.
		if (isDebuggable == false) return;
		
		if (intDirection == 14)
		{
			if (intDistance > 200)
			{
				handler.sendEmptyMessage(HANDLER_SHOW_CHEAT_DIAGLOG);
			}	
		}
		else if (intDirection == 11)
		{
			if (intDistance > 200)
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
			if (intCurrentWeapon == WEAPON_MINIGUN) 
			{
				intSoundPlay = -1;
			}
			else if (intCurrentWeapon == WEAPON_SHOTGUN) 
			{
				intSoundPlay = R.raw.sound_shotgun;
			}
			else if (intCurrentWeapon == WEAPON_M16) 
			{
				intSoundPlay = R.raw.sound_m16;
			}
			else if (intCurrentWeapon == WEAPON_GL) 
			{
				intSoundPlay = R.raw.sound_rpg;
			}
			else if (intCurrentWeapon == WEAPON_GOLFCLUB) 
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

		objBuyShotGun.setPointValue(0, WEAPON_SHOTGUN);
		objBuyM16.setPointValue(0, WEAPON_M16);
		objBuyMiniGun.setPointValue(0, WEAPON_MINIGUN);
		objBuyRpg.setPointValue(0, WEAPON_GL);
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
				objBuyShotGun.setPointValue(0, WEAPON_SHOTGUN);
				objBuyM16.setPointValue(0, WEAPON_M16);
				objBuyMiniGun.setPointValue(0, WEAPON_MINIGUN);
				objBuyRpg.setPointValue(0, WEAPON_GL);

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
				loadWorld(WORLD_SKYBEAM);
				
				//move pres to sky
				intPresYpos = (int)(objWalkway.getYpos(0) - objPresident.getHeight() - objPresLegs.getHeight() / 2 + (objWalkway.getHeight() * .25f));
				objPresident.setYpos(0, intPresYpos);
				objPresCheck.setYpos(0, intPresYpos + (objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight()) / 2);
				objCatLadder.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);
				
				JoyStickStop(true, true);
				
				
			}
			else if (CheatCode.compareTo("falldrop") == 0)
			{
				PlaySound(R.raw.sound_pres_gotme);

				//set pres to begin drop failure
				
				loadWorld(WORLD_SKYBEAM);
				
				// Starts the fall from twice the president's height above the top edge. A height
				// of 100 gives y = -200.
				intPresYpos = -1 * (objPresident.getHeight() * 2);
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
		
		gameType = GAMETYPE_DC;
		
		Integer fieldKey;
		fieldKey = DatabaseMgr.SAVEDGAME_LEVEL;
		if (!values.containsKey(fieldKey)) return;
		
		// The saved level: 0 starts fresh, anything else resumes through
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
					loadWorld(WORLD_STREET);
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
					
					_mainActivity.startActivityForResult(intent, REQUEST_LOAD_SAVED_GAME);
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
					
					_mainActivity.startActivityForResult(intent, REQUEST_LOAD_SAVED_GAME);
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

	/**
	 * The Save, Cheat and Level dialogs share dialogSavePlayer and editSave. The button handlers
	 * read these fields when clicked, not when created.
	 */
	private void ShowSaveDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Score in Top 10");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		textDialog.setText("Enter your name.");
		
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		// The name box is prefilled only when a non-blank player name is known.
		if(strPlayer != null && strPlayer.trim().length() > 0)
			editSave.setText(strPlayer);
		
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonSave();
				dialogSavePlayer.dismiss();				
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();				
			}
		});
		dialogSavePlayer.show();
	}
	
	private void ShowCheatDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Cheat Code");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		textDialog.setText("Enter Code.");
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonCheat();
				dialogSavePlayer.dismiss();
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();				
			}
		});
		dialogSavePlayer.show();
	}
	
	private void ShowLevelDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Play Level Entered");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		// The range shown here is only prompt text, and nothing in this dialog checks the input.
		textDialog.setText("Enter a Level: 1-99");
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonLevel();
				dialogSavePlayer.dismiss();				
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();
			}
		});
		dialogSavePlayer.show();
	}
	
	public void menuSelect(AnimatedMenu _menu, int iIndex)
	{
		// The selection sound plays before the menu command runs.
		if(bPlaySounds)
			soundPlayer.playEffect(R.raw.sound_menu_sel);
		
		menuAction(_menu.getMenuCommand(iIndex));
	}
	
	public void onActivityPause() 
	{			
		onPause();
	}

	/**
	 * The leader network sign-in is brought in line with the gplay_auto_signin setting on every
	 * resume. Without dbSystem, the sign-in state is left as it is.
	 */
	public void onActivityResume() 
	{		
		if(dbSystem != null)
		{
			if(dbSystem.settingFindBoolean("gplay_auto_signin"))
			{
				if (!_mainActivity.isSignedInToLeaderNetwork()) 
				{
					_mainActivity.signInToLeaderNetwork();
				}
			}
			else
			{
				if (_mainActivity.isSignedInToLeaderNetwork()) 
					_mainActivity.signOutLeaderNetwork();
			}			
		}
		onResume();
	}
	
	public void onActivityDestroy() 
	{
		onDestroy();
	}
	
	/**
	 * Splash sprites go on layer 1 only, and painting is limited to that layer until
	 * onPostInitObjects widens the range.
	 */
	public void onInitSplashObjects()
	{
		initSplashObjects();
		addCanvasObject(objLogo, 1);
		addCanvasObject(objSmudgeWare, 1);
		
		setPaintFillColor(Color.BLACK);
		setPaintLayerRange(1, 1);
	}
	
	public void onPostInitObjects()
	{
		// If object setup failed, the splash stays up and -9999 goes to the activity instead of
		// the menu.
		if(bOutOfMemory)
		{
			_mainActivity.sendHandlerEmptyMessage(-9999);
		}
		else
		{
			// Here drawing switches from the splash layer (1) to game layers 2 through 39. The
			// splash sprites are released only after that switch, because nothing paints them from
			// this point on.
			setPaintFillColor(Color.TRANSPARENT);
			setCanvasObjectsToPaintLayer();
			setPaintLayerRange(2, 39);
			bInitialized = true;
			setDisplayingSplash(false);
			ShowMainMenu();
			
			if(_mainView._activity.isSignedInToLeaderNetwork())
				onUpdateLeaderNetworkStatus(true);
			
			objLogo.removePlacementAll();
			objLogo.recycleResources();
			objSmudgeWare.removePlacementAll();
			objSmudgeWare.recycleResources();
			System.gc();
			
			ViewAbstract.logHeap("AlienPres-onPostInit");
		}		
	}
	
	public void onInitObjects() 
	{
		if(!initilizeObjects())
			bOutOfMemory = true;			
	}

	public void onSetScreenSize(int iWidth, int iHeight) 
	{
		SetScreenSize(iWidth, iHeight);
	}
	
	/**
	 * After an out-of-memory setup, game logic never runs.
	 */
	public void onDeltaLogic(long lElapsed)
	{
		if(bOutOfMemory)
			return;
		
		calculateLogic();
	}
	
	public void onDeltaDraw(long lElapsed) 
	{
		paintAlientAttack();
	}
	
	public void onPaintSplashScreen(Canvas canvas)
	{
		paintSplash(canvas);
	}

	public void onPaintScreen(Canvas canvas, int Layer) 
	{
		if(bOutOfMemory)
			return;
		
		paintObjects(canvas, Layer);
	}
	
	public void onDrawObjectSetLayers(Canvas canvas, int Layer)
	{
		if(bOutOfMemory)
			return;
		
		paintObjectsDrawOrder(canvas);
	}
	
	public void onDrawObjectLayers(Canvas canvas, int Layer)
	{
		
	}
	
	public void onDrawObjectLayersItem(Canvas canvas, int Layer)
	{
		
	}
	
	public void onDrawObjectSetLayersItem(Canvas canvas, int Layer)
	{
		
	}	
	
	public boolean onKeyEventDown(int keyCode, KeyEvent evt) 
	{
		return(onKeyDown(keyCode, evt));
	}

	public void onTouchEventDown(int id, int x, int y) 
	{
		pointerPressed(id, x, y);
	}
	
	public void onTouchEventMove(int id, int x, int y) 
	{
		pointerDragged(id, x, y);
	}
	
	public void onTouchEventUp(int id, int x, int y) 
	{
		pointerReleased(id, x, y);
	}
	
	public void onTouchEventSwipe(int distance, int speed, int direction)
	{
		onTouchSwipe(distance, speed, direction); 
	}
	
	public void setTouchEventCount(int count)
	{
		setTouchCount(count);
	}
	
	public void onControllerEventJoyStick(float x, float y)
	{
		onControllerJoyStick(x, y);		
	}
	
	public void onControllerEventButton(int id, int action)
	{
		onControllerButton(id, action);
	}
	
	public void onUpdateLeaderNetworkStatus(boolean bLoggedin)
	{
		ChangeGplusMenuImage(bLoggedin);
	}
	
	public int getScreenWidth() 
	{
		return(this.screenWidth);
	}

	public int getScreenHeight()
	{
		return(this.screenHeight);
	}
	
	public void onMessageHandler(Message msg)
	{
		// message 17: returned from the interstitial ad
		if(msg.what == 17)
		{		
			Log.d("AlienPres", "Returned from InterAd");
			
			if(!bShowingInterstitialAd)
				return;
			
			Log.d("AlienPres", "Setting InterAd to False");
			
			bShowingInterstitialAd = false;
			GameNextLevelNow();
		}	
		else
			_mainActivity.onMessageHandler(msg);
	}
	
	private void LoadPresidentBushBitmaps()
	{}
	
	private boolean SetBool(boolean bVar)
	{
		if(bVar)
			return(true);
		else
			return(false);
	}
	
	private boolean ToggleBool(boolean bVar)
	{
		if(bVar)
			return(false);
		else
			return(true);
	}
	
	// OpenGL
	public void onChangeTextures(GL10 gl) 
	{}
	
	public void onInitTextures(GL10 gl) 
	{}

	public void onInitSplashTextures(GL10 gl)
	{}

	public void onPostInitTextures() 
	{}
	
	public void onPostInitSplashTextures()
	{}
	
	public void onPostChangeTextures()
	{}

	public void onStart() 
	{}

	public void onDrawCalls()
	{}

	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls()
	{
		return null;
	}

	public void onClearObjectDrawCalls()
	{}

	public void onRemoveCanvasPlacement(int id)
	{}

	public void onRemoveCanvasPlacementAll()
	{}	
	
	public int onSpawnSpriteItem(float xPos, float yPos, float xOffset, int intType)
	{
		return 0;
	}
	
	public float onSetZorder(int intNewZorder)
	{
		return(0.0f);
	}
	
	public float onGetZorder(int id)
	{
		return(0.0f);
	}
	
	public void onSetCanvasLayerDefault(int id)
	{}
	
	public int onGetCanvasLayerDefault()
	{
		return(0);
	}
	
	public Dialog onCreateDialog(int id)
	{
		return(null);
	}
	
	// member classes
	class LoopTask
	{
		int intCurrentStepDelta = 0;
		private boolean bMovement = false;
		/**
		 * This field is copied from WALK_SPEED_PRES when the LoopTask is created. Later changes to
		 * WALK_SPEED_PRES do not reach an existing instance.
		 */
		private float fSpeedFactor = WALK_SPEED_PRES;
		private float fSteps = 0;
		int intMessageCounter = -1;
		int intMessage = 0;
		int intMessageBlinkCnt = 0;
		boolean bMessageBlink = false;
		boolean bMessageBlinkState = false;
		int intCurrentDirection = 0;
		
		public LoopTask()
		{
			
		}
		
		public void setCurrentDirection(int intDirection)
		{
			setCurrentDirection(intDirection, false, true, false);
		}
		
		// direction: 0 = stop, 1 = right, -1 = left
		public void setCurrentDirection(int intDirection, boolean bImmediate, boolean bReverse, boolean bForceUpdate)
		{
			intCurrentDirection = intDirection;
			
			// Stopping changes the animation only if the president is moving or bForceUpdate is
			// set, so repeated stops are no-ops. Frame resets are skipped once health is 0 or
			// below.
			if(intDirection == 0)
			{
				if(!objPresident.isAnimationIdle() || bForceUpdate)
				{
					// Unlock dependant objects
					if(intPresHealth > 0)
					{
						objPresLegs.setYposLock(false);
						objPresLegs.setXposLock(false);
						objPresLegs.setCurrentAnimationFrameAlive(0, 0);	
					}
					// Set animation state
					objPresident.setAnimationIdle(true, bImmediate, true, bReverse);
					
					if(intPresHealth > 0)
					{
						objPresident.setCurrentAnimationFrameAlive(0, 0); // set the animation
						objPresLegs.setCurrentAnimationFrameAlive(0, 0); // set the animation
					}					
				}
			}
			else											
			{
				// Starting to move unlocks the legs only on the idle-to-moving change, unless
				// forced.
				if(objPresident.isAnimationIdle() || bForceUpdate)
				{
					// Unlock dependant objects
					objPresLegs.setYposLock(false);
					objPresLegs.setXposLock(false);
					objPresident.setAnimationIdle(false, bImmediate, true, bReverse);			
				}
			}

			if(intDirection == 1)
			{
				setPresidentDirectionX(2);
				objPresJumpShadow.setdrawMirrorSprite(0, true);
			}
			else if(intDirection == -1) 
			{
				setPresidentDirectionX(1);
				objPresJumpShadow.setdrawMirrorSprite(0, false);
			}
		}
		
		public int getCurrentDirection()
		{
			return(intCurrentDirection);
		}
		
		public void showMessage(int intMSGSet, int intCounter)
		{
			intMessageCounter = intCounter;
			intMessage = intMSGSet;
			bMessageBlink = false;
			bMessageBlinkState = false;
		}
		
		public void showMessageBlink(int intMSGSet, int intCounter)
		{
			intMessageCounter = intCounter;
			intMessage = intMSGSet;
			bMessageBlink = true;
			bMessageBlinkState = false;
			intMessageBlinkCnt = 0;
		}
		
		public void hideMessage()
		{
			intMessageCounter = 0;
			intMessage = 0;
			intMessageBlinkCnt = 0;
			bMessageBlink = false;
			bMessageBlinkState = false;
			
			objGO.setVisible(0, false);
		}
		
		public int getMessageCounter()
		{
			return(intMessageCounter);
		}
		
		public int getMessage()
		{
			return(intMessage);
		}	
		
		public void setMessage(int intMessageSet)
		{
			intMessage = intMessageSet;
		}
		
		/**
		 * A negative factor is ignored and leaves the current speed, steps and movement flag
		 * unchanged.
		 */
		public void resetMovement(float fUpdateSpeedFactor)
		{
			// fUpdateSpeedFactor AKA Speed Factor
			if(fUpdateSpeedFactor < 0)
				return;
			
			fSpeedFactor = fUpdateSpeedFactor;
			fSteps = 0;
			bMovement = true;
		}
		
		public void stopMovement()
		{
			fSpeedFactor = 0;
			fSteps = 0;
			bMovement = false;
		}
		
		public boolean isMovement()
		{
			return(bMovement);
		}

		public void adjustSpeed(int intSpeedFactor)
		{
			// Adjust the speed of the object
			fSpeedFactor = fSpeedFactor + intSpeedFactor;
		}
		
		public void setSpeed(int intSpeedFactor)
		{
			// Set the speed of the object
			fSpeedFactor = intSpeedFactor;
		}
		
		/**
		 * The speed is truncated toward zero, so 2.9 reports as 2.
		 */
		public int getCurrentSpeed()
		{
			return((int)fSpeedFactor);
		}
		
		/**
		 * Each call counts as 25 time units off the message timer. While any radio communication
		 * item is on screen, the whole loop is skipped, so message timers and blinking freeze
		 * until it clears.
		 */
		public void run() 
		{
			// pause loop if the radio communication is on the screen.
			if(tbRadioComm.getCurrentItemsCount() > 0)
				return;
			
			if(intMessageCounter > 0)
			{
				intMessageCounter -= 25;
				
				if(bMessageBlink)
				{
					intMessageBlinkCnt += 25; 
					
					// The blink phase flips only after the count passes 600. At 25 per call that
					// is the 25th call (24 × 25 = 600 is not enough, 625 is). Only message 1
					// drives the visibility of objGO.
					if(intMessageBlinkCnt > 600)
					{
						intMessageBlinkCnt = 0;
						
						if(bMessageBlinkState)
						{
							bMessageBlinkState = false;
							
							if(intMessage==1)
								objGO.setVisible(0, true);
						}
						else
						{
							bMessageBlinkState = true;
							
							if(intMessage==1)
								objGO.setVisible(0, false);
						}
					}
				}
			
				// The blink state is cleared once the timer runs out, so the next phase starts
				// from the same state.
				if(intMessageCounter <= 0)
					bMessageBlinkState = false;
			}
			else
			{
				// Messages are handled only after their timer reaches zero. Message 3 clears
				// itself and, in world 2, ends the presidents check. Message 1 hides itself.
				// Message 2 stays set and keeps returning here until something else replaces it.
				if(intMessage == 3)
				{
					intMessage = 0;
					
					if(intCurrentWorld == WORLD_SKYBEAM)
					{
						// end presidents check
						objAlien.removePlacementAll();
						loadWorld(WORLD_STREET);
						objPresCheck.setDirectionY(0, 2);
						objPresBloodScreen.setVisible(0, true);
						
						// The president is placed at the blood screen's Y. The check sits half the
						// combined body and legs height below that. For example, Y 100 with
						// heights 60 and 40 puts the check at 150.
						intPresYpos = (int)objPresBloodScreen.getYpos(0);
						
						// Reset the President's members
						objPresident.setPointValue(0, 0);
						objPresident.setRotateCurrentValue(0, 0);
						objPresident.setYpos(0, intPresYpos);
						objPresCheck.setYpos(0, intPresYpos + ((objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight())/2));
					}
					
					return;
				}
				else if(intMessage == 1)
				{
					hideMessage();
					return;
				}
				else if(intMessage == 2)
					return;
				
				if(intMessage != 0)
					intMessage = 0;
			}
			
		}
	}
	
	class MapComparator implements Comparator<Map<String, Long>>
	{
		private final String key;

	    public MapComparator(String key)
	    {
	        this.key = key;
	    }

	    /**
	     * Sorts ascending by the value under key. Both maps must hold a non-null value for it,
	     * since a missing one makes the comparison throw NullPointerException.
	     */
	    public int compare(Map<String, Long> first, Map<String, Long> second)
	    {
	        // Every map in the list must hold a value under the key. A missing key gives null, and
	        // calling compareTo on it throws. Order is ascending, so smaller values come first.
	        Long firstValue = first.get(key);
	        Long secondValue = second.get(key);
	        
	        return firstValue.compareTo(secondValue);               
	    }
	};

}
