package com.pribera.android.alienspresident.lib;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.SoundPlayer;

/**
 * Game process for the president game; also receives menu callbacks as an
 * AnimatedMenu.MenuListener.
 */
public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener
{
    public SoundPlayer soundPlayer;
            
    ActivityAbstract _mainActivity;
    
    boolean bStartSavedGame = false;

    int screenWidth;
    int screenHeight;
    
    int intCurrentPresident = 0;
    
    SpriteAnimatedPhysics objPresident;
    SpriteAnimatedPhysics objPresLegs;
    SpriteAnimatedPhysics objPresArmFront;
    SpriteAnimatedPhysics objPresArmBack;
    SpriteAnimatedPhysics objPresGolfClub;

    Bitmap[] imgMessages;
    
    SpriteStatic objButtonShoot;
    SpriteStatic objButtonCycle;
    SpriteStatic objButtonMelee;
    SpriteStatic objButtonAction;
    
    DatabaseSystem dbSystem;
    DatabaseMgr dbMgr;

    int buttonStyle = 1;
    
    boolean bPlaySounds = true;
    boolean bPlayMusic = true;
    boolean bDisplayingSplash = true;
    
    boolean bInitialized = false;
    boolean bGameSarted = false;
    boolean exitProcessed = false;
    boolean bGplayAutoSignIn;
        
    // holds accomplishments
    String strSavedAccomplishments;
    
    // edit text for cheat code support
    EditText editSave;
    
    float _fScaleGameObjectFractionHD;
    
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
}
