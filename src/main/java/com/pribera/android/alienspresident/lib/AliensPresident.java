package com.pribera.android.alienspresident.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.Toast;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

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
    float _fScaleGameObjectFractionHD;

    //---------------------------------

    public int BOARD_MESSAGE_WINDOW_LEFT                            = 40;
    public int BOARD_MESSAGE_WINDOW_TOP                             = 20;
    public int ALIEN_SHIP_FIRE_SPEED_X                              = 2;
    public int ALIEN_SHIP_FIRE_SPEED_Y                              = 2;
    public int ALIEN_YPOS_MAX   =  110;
    public int ALIEN_YPOS_STEP                                      = 10;
    public int WALK_SPEED_PRES                                      =  3;
    public int WALK_SPEED_PRES_ADJ                                  =  1;
    public int WALK_SPEED_ALIEN_DEFAULT                             =  1;
    //-----------------------------------

    float _fScaleGameObjectFraction     = 1;
    /**
     * An int, unlike the float fractions beside it.
     */
    int _fScaleControlsHD               = 100;
    float _fScaleBgFraction             = 1;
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
    String strSavedAccomplishments;
    String strSavedPlayer;
    EditText editSave;
    Dialog dialogSavePlayer                                         = null;

    AnimatedMenu amMain, amStart, amOptions, amPause, amNextLevel, amGplayControl,
            amGplayLeaders, amGplayAchieve;

    int intWorldFade                                                = 0;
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
     */
    int[] intAmmunitionRemainingByWeapon;

    /**
     * 1000 / 6 truncates to 166 ms between handgun shots. Any weapon's delay follows the same
     * pattern; the minigun at 16 rounds per second gets 62 ms.
     */
    int intCurrentShotDelay     = 1000/ROUNDS_PER_SECOND_HANDGUN;

    //---------------------------------------
    // These are for blood spray items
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
    SpriteAnimatedPhysics objAlienShip, objAlien, objPresident, objPresFlashMini, objPresFlashHG;
    SpriteAnimatedPhysics objTipArrowUpDown, objTipArrowLeftRight, objTipArrowRightLeft, objPresFlashM16, objPresFlashGL;
    SpriteAnimatedPhysics objPresFlashSG, objPresLegs, objPresBloodSpray, objCatLadder, objPresGolfClub;
    SpriteStatic objPresJumpShadow, objPresBloodScreen;
    SpriteAnimatedPhysics objAlienEggBloodSpray, objAlienBloodSplat,objAlienEggs, objAlienHatch;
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
        // A release string whose first character is not a digit, or an empty one, throws here. The
        // exception is swallowed and androidVersion stays 0.
        try {
            // major version from the first character of the release string
            androidVersion = Float.valueOf(androidVersionCode.substring(0, 1));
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

}
