package com.pribera.android.alienspresident.lib;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.Random;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener{

    public int ALIEN_YPOS_MAX = 110;
    public int WALK_SPEED_ALIEN_DEFAULT = 1;
    public int ALIEN_TOP;
    public int SHELTER_TOP;
    int intMoneyInRnd;
    int intShotsFiredInRnd;
    int intAlienEggsSpawned;
    int intAliensHitsInRnd;
    int intAliensKilledInRnd;
    int intAlienEggsKilledInRnd;
    int intAlienHatchlingsKilledInRnd;
    int intDifficulty = 0;
    int intCurrentWorld = 0;
    int intStartLevel = 1;
    boolean bPresInShelter = false;
    boolean bProcessingPresJump = false;
    int intPresHealth = 100;

    int intGateSecurityCode;
    int intAliensOnGroundMax;
    int intAliensCloakedIncrement;
    int intAlienShipFirePos;
    int intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT;
    boolean bAlienAttackFromLeft = false;
    boolean bAlienAttackFromRight = false;

    int gameType = 0;

    //game world location variables
    int intWalkwayStart;
    int intWalkwayEnds;
    int screenWidth, screenHeight, screenCenterX;

    SpriteAnimatedPhysics objAlien, objAlienEggs;
    public static Random random;
    SpriteStatic objShelterRed, objShelterGrey, objWalkway, objSubwayEntranceBack, objCodePaper;
    TextBoard textCodePaper;
    SpriteAnimatedPhysics objMiscBoxes, objRollGate, objMiscSacks, objMiscBarrels, objTipArrowUpDown, objAlienShip;
    SpriteAnimatedPhysics objMiscMailbox, objSubwayEntranceFront, objButtonNuke, objMiscNukeFootball, objCatLadder;
    SpriteStatic objRollGateFrontPillars, objGateKeypadPillar;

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
        if(this.gameType == 1) {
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

                            if(this.intCurrentWorld == 0)
                                this.objCatLadder.setVisible(0, true);

                            if(this.intCurrentWorld == 2)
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

                        if(this.intCurrentWorld == 0)
                            this.objCatLadder.setVisible(0, true);

                        if(this.intCurrentWorld == 2)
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
                    icntX += iRawRandom % (int)(objAlienEggs.getWidth()/2);
                    icntY = (int)this.objAlienEggs.getYpos(iTempConversion) +  objAlienEggs.getHeight()/4 + random.nextInt((int)(objAlienEggs.getHeight()/2));
                    iEggSplit = this.objAlienEggs.spawnPlacement(icntX, icntY);

                    if(iEggPattern < 4)
                        this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, iEggSplit, 1);

            }

            if(iEggPattern >= 5){

                    icntX = (int)this.objAlienEggs.getXpos(iTempConversion) - objAlienEggs.getWidth()/3;
                    icntX -= iRawRandom % (int)(objAlienEggs.getWidth()/2);
                    icntY = (int)this.objAlienEggs.getYpos(iTempConversion) +  objAlienEggs.getHeight()/4 + random.nextInt((int)(objAlienEggs.getHeight()/2));
                    iEggSplit = this.objAlienEggs.spawnPlacement(icntX, icntY);

                    if(iEggPattern > 6)
                        this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, iEggSplit, 1);
            }

            if(iEggPattern >= 2 && iEggPattern <= 8){

                    iSpawnLoction = (int)this.objAlienEggs.getXpos(iTempConversion) - objAlienEggs.getWidth()/3;
                    iSpawnLoction += iRawRandom % (int)(objAlienEggs.getWidth()/2);
                    // The Y is read with the old index before iTempConversion becomes the new
                    // placement index.
                    iTempConversion = (int)this.objAlienEggs.getYpos(iTempConversion) + objAlienEggs.getHeight()/2 + random.nextInt((int)(objAlienEggs.getHeight()/2));
                    iTempConversion = this.objAlienEggs.spawnPlacement(iSpawnLoction, iTempConversion);

            }
            this.objAlienEggs.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, (int)icnt/4, 0);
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
            this.objMiscBoxes.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, (int)icnt/3, 0);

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
                this.objMiscSacks.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, (int)icnt/3, 0);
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
            this.objMiscBarrels.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, (int)icnt/3, 0);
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
        this.intAlienShipFirePos = (int)(this.screenCenterX - this.screenCenterX/3 + random.nextInt(this.screenCenterX/2));

        this.objAlien.resetDeadCounter();
        this.objAlien.resetHitCounter();
        this.objAlien.resetCurrentAnimationCounters();

        // -1 survives the level setup unchanged.
        if(intMaxAliensOnScreen == -1)
            this.intAliensOnGroundMax = -1;

        //Game On
        if(this.intStartLevel == 17){//alien ship


            this.DisplayBoard(14, R.raw.sound_board_alien_ship, true);                     //text board display

        }else if(this.intStartLevel == 10){//invisible aliens


            this.DisplayBoard(13, R.raw.sound_board_invisible_aliens, true);                //text board display

        }else if(this.intStartLevel == 3){//alien eggs


            this.DisplayBoard(12, R.raw.sound_board_alien_eggs, true);                      //text board display

        }else if(this.intStartLevel == 6){//enter subway


            this.objAlien.setLockDirection(true);

            this.DisplayBoard(17, R.raw.sound_board_story_subway, true);                    //text board display

        }else if(this.intStartLevel == 13){//skybeam story


            this.objAlien.setLockDirection(true);

            this.DisplayBoard(21, R.raw.sound_board_story_skybeam, true);                   //text board display

        }else if(this.intStartLevel % 8 == 0 && this.intStartLevel <= 32){//nuke trigger part


            this.DisplayBoard(22, R.raw.sound_board_nuke_trigger_part, true);               //text board display
            // Picks box 1..count-3 to hold the part, so more than 3 boxes must exist or nextInt
            // rejects the bound.
            iTrack = objMiscBoxes.getCurrentItemsCount() - 3;

            this.objMiscBoxes.setPointValue(random.nextInt(iTrack)+1, 8);

        }else if(this.intStartLevel == 33){//nuke time


            this.objMiscNukeFootball.setScaleDrawAll(1);
            this.objMiscNukeFootball.spawnPlacement(this.intWalkwayEnds/2, this.ALIEN_TOP + objAlien.getHeight() - objMiscBoxes.getHeight() / 5 + random.nextInt((int)(ALIEN_YPOS_MAX * .45f)));

            this.DisplayBoard(23, R.raw.sound_board_nuke_football_find, true);              //text board display

        }else if(this.intStartLevel == 19){//egg hatching, gate locked


            this.DisplayBoard(20, R.raw.sound_board_egg_hatching_gate_locked, true);        //text board display

        }else if(this.intStartLevel == 26){//enemy ship sweeps


            this.DisplayBoard(18, R.raw.sound_board_ship_sweep, true);                      //text board display


        }else if(this.intStartLevel == 1){

            this.DisplayBoard(1, R.raw.sound_board_instructions, true);                     //text board display

        }
        //*****************************
        this.objAlien.removePlacementAll();
    }

}
