package com.pribera.android.alienspresident.lib;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.Random;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

    SpriteAnimatedPhysics objAlien, objPresident;
    SpriteAnimatedPhysics objMiscMailbox, objMiscAwards, objSubwayEntranceFront;
    SpriteAnimatedPhysics objMiscBarrels, objMiscSacks, objMiscBoxes, objAlienEggs;
    SpriteAnimatedPhysics objMiscNukeFootball, objAlienShip, objAlienHatch;
    SpriteAnimatedPhysics objCatLadder, objRollGate, objTipArrowUpDown;
    SpriteStatic objRollGateFrontPillars, objSkybeamJump, objSkyAtennaMast;
    SpriteStatic objSubwayEntranceBack, objShelterRed, objShelterGrey, objWalkway;
    SpriteStatic objGateKeypadPillar, objCodePaper;
    TextBoard textCodePaper;
    SpriteAnimatedPhysics objButtonNuke;
    public int ALIEN_TOP;

    public static Random random;

    boolean bFireNuke;
    int intAliensCloakedIncrement, intAliensCloakedIncrementCnt;
    int intPresXpos, intWalkwayEnds;
    public int ALIEN_YPOS_MAX = 110, ALIEN_YPOS_STEP = 10;
    public int WALK_SPEED_PRES = 3;
    public int WALK_SPEED_ALIEN_DEFAULT = 1;

    int intAliensSpawned, intAliensOnGroundMax;
    int intDifficulty = 0, intWorldFade = 0, intCurrentWorld=0;
    int intStartLevel=1, intTeleportCycle=0;
    int intAlienSoundPlaceCycle = 0, intCurrentAlientWalkSpeed = 1, intAlienStartYpos = 1;
    // used when placing aliens to ground

    int screenCenterX, screenWidth;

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
        int presIndex = objAlien.getClosesRightSide(
                intPresXpos + (objPresident.getWidth()/2),
                (int)objPresident.getYpos(0) + (objPresident.getHeight()/2), objWalkway.getHeight(), true);
        int xPos = 0;


        if(presIndex > -1){
            // push the nearest alien right behind the president
            if(objAlien.getSpeed(presIndex) < WALK_SPEED_PRES)objAlien.setSpeed(presIndex, WALK_SPEED_PRES);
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

        if(intCurrentWorld == 2) fTemp = 0.4f;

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
                if(intCurrentWorld == 0)
                    intOffset = screenWidth * 3 + (int)objSubwayEntranceFront.getXpos(0);
            }else if(!(objCatLadder.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0)==1)
                    && intStartLevel==13){
                if(intCurrentWorld == 0)
                    intOffset = screenWidth * 3 + (int)objCatLadder.getXpos(0);
            }

            if(intStartLevel >=10) intAliensCloakedIncrementCnt++;

            int intYpos = ConvertToScaleGameObjUpToHD(-25) + intAlienStartYpos;

            if(intAliensReqd > 0 || objRollGate.getXpos(0) < (float)(screenWidth*1.5F)){
                // the ground near the president is empty, place new aliens behind him
                for(int n = 0; n < intAliensReqd; n++){

                    // check to see if president is approaching walkway end
                    if(IsAtWalkwayEnd()){
                        xPos = -(screenWidth * 3) + Math.abs(random.nextInt(screenWidth));
                    }else xPos = -(screenWidth*2) + Math.abs(random.nextInt(screenCenterX)) + intOffset;

                    int presLeftIndex = objAlien.spawnPlacement(xPos, ALIEN_TOP + intYpos);
                    if(presLeftIndex > -1){
                        intAlienSoundPlaceCycle++;

                        // Plays one sound at the 3rd placement and another at the 5th, then
                        // restarts after the 8th.
                        if(intAlienSoundPlaceCycle > 2){
                            if(intAlienSoundPlaceCycle == 3)PlaySound(R.raw.sound_alien_angry2);
                            else if(intAlienSoundPlaceCycle == 5)PlaySound(R.raw.sound_alien_angry);
                            else if(intAlienSoundPlaceCycle > 7)intAlienSoundPlaceCycle = 0;
                        }

                        // push alien right behind the president
                        if(objAlien.getSpeed(presLeftIndex) < WALK_SPEED_PRES - ConvertToScaleGameObjUpToHD(1))objAlien.setSpeed(presLeftIndex, WALK_SPEED_PRES - ConvertToScaleGameObjUpToHD(1));
                    }
                    // The counter resets even when the spawn failed, so that alien misses its turn
                    // at animation set 2.
                    if(intAliensCloakedIncrementCnt >= intAliensCloakedIncrement){
                        intAliensCloakedIncrementCnt = 0;
                        if(presLeftIndex > -1)objAlien.setCurrentAnimationSetAlive(presLeftIndex, 2, -1, -1, -1, true);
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

                int presLeftIndex = objAlien.spawnPlacement(xPos, ALIEN_TOP + intYpos);
                // An alien placed more than screenCenterX past the roll gate is removed and not
                // counted.
                if(objAlien.getXpos(presLeftIndex) > objRollGate.getXpos(0) + screenCenterX){
                    objAlien.removePlacement(presLeftIndex);
                    return;
                }
                else{
                    if(intAliensCloakedIncrementCnt >= intAliensCloakedIncrement){
                        intAliensCloakedIncrementCnt = 0;
                        if(presLeftIndex > -1)objAlien.setCurrentAnimationSetAlive(presLeftIndex, 2, -1, -1, -1, true);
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
}
