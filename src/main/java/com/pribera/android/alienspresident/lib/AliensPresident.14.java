package com.pribera.android.alienspresident.lib;
import android.graphics.Canvas;
import android.os.Vibrator;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.Random;

/**
 * Game logic that scrolls the world as the president walks, handles gate, subway and cat-ladder
 * world changes, and moves the alien ship and its energy ball.
 */
public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {


    /**
     * Energy ball movement in pixels per processAlienShip call.
     */
    public int ALIEN_SHIP_FIRE_SPEED_X = 2;
    public int ALIEN_SHIP_FIRE_SPEED_Y = 2;

    int intCurrentWorld = 0, intCurrentShelterXpos = 0, intWalkwayStart, intWalkwayEnds;

    boolean bFireNuke, bPaused = false, bGameSarted = false;
    int intStartLevel = 1;

    boolean bPresJumping = false, bPresInShelter = false;
    boolean bWorldAnimation = false, bAlienAnimation = false;

    SpriteStatic objBG, objWalkway, objSkybeamJump, objSkyAtennaMast,
            objShelterRed, objShelterGrey, objSubwayEntranceBack, objCodePaper;
    SpriteAnimatedPhysics objSubwayEntranceFront, objCatLadder, objPresident, objPresLegs, objMiscNukeFootball, objRollGate, objPresBloodSpray;
    SpriteAnimatedPhysics objAlienEggs, objAlienHatch, objAlien, objAlienBloodSplat, objMiscAwards, objAlienEggBloodSpray,
            objAlienShip, objMiscBoxes, objMiscSacks, objMiscBarrels, objMiscMailbox, objButtonNuke;
    SpriteStatic objAlienShipEnergyBall;

    SpriteAnimatedPhysics objExplosion, objTipArrowUpDown;
    SpriteStatic objPresCheck, objFence;
    SpriteStatic objGateKeypad, objGateKeypadPillar, objRollGateFrontPillars;

    int intPresXpos, intPresYpos, intPresHealth = 100, intAlienShipFirePos, screenCenterX, screenWidth;

    boolean bInStore = false, bSecCodeEntered = false;
    int intPresFacing;

    TextBoard textCodePaper;

    Vibrator vibrator;
    public static Random random;

    public LoopTask loopTask;



    public int WALK_SPEED_PRES = 3; //pixels

    /**
     * Scrolls every world sprite by intWalkwaySpeed pixels, with positive values moving right.
     */
    private void AdjustObjectsToWalkwaySpeed(int intWalkwaySpeed) {

        // Zero speed skips all work, including the fence rewrap.
        if (intWalkwaySpeed == 0)
            return;

        int SF = objFence.getWidth();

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
                objFence.setXpos(intIcnt, objFence.getXpos(intIcnt) + SF);
            } else if (objFence.getXpos(0) > 0) {
                objFence.setXpos(intIcnt, objFence.getXpos(intIcnt) - SF);
            }

            // Only item 0's shift and wrap last; every later item is rebuilt from its left
            // neighbour one fence width apart, so the strip stays gapless. With width 64 and item
            // 0 at -70, item 0 moves to -6 and item 1 to 58. Item 0 stays within -width..0 only
            // while one step is smaller than a fence width.
            for (int intFcnt = 1; intFcnt < objFence.getCurrentItemsCount(); intFcnt++) {
                objFence.setXpos(intFcnt, objFence.getXpos(intFcnt - 1) + SF);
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

            if (intCurrentWorld == 0) {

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
                    loadWorld(1);

                    objSubwayEntranceFront.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 1);
                    ProcessPresidentPos(true);
                }

            }
            //end subway entrance check

        } else if (objCatLadder.colliderCollisionAll(thisCollider)) {//world change
            if (intCurrentWorld == 0) {

                //world change
                PlaySound(R.raw.sound_world_change);
                loadWorld(2);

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

            } else if (intCurrentWorld == 2) {//back to ground level

                PlaySound(R.raw.sound_world_change);
                //change world
                loadWorld(0);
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


        int intUncorsedMultiplySpeed, intTempShipSpeed;

        intUncorsedMultiplySpeed = 3;

        if (intStartLevel == 26) {
            intUncorsedMultiplySpeed = 10;
        }


        // Between -screenWidth and screenWidth+screenCenterX the ship drops to its base speed
        // (double on level 26). Outside that range it moves at 3x (10x on level 26), so it spends
        // less time off screen. With speed 4 that is 4 on screen and 12 off.
        if (objAlienShip.getXpos(0) > 0 - screenWidth && objAlienShip.getXpos(0) < screenWidth + screenCenterX) {//screen 1 to 2;
            if (intStartLevel == 26) {
                intUncorsedMultiplySpeed = 2;
            } else {
                intUncorsedMultiplySpeed = 1;
            }
        }

        intTempShipSpeed = ((int) objAlienShip.getSpeed(0)) * intUncorsedMultiplySpeed;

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

            PlaySoundAlienShip(true);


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
                        && intCurrentWorld != 2) {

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
            float intAdjHeightVar = 0.5f;

            if (bPresInShelter) {
                intAdjHeightVar = 2f;
            }


            // The ball bursts once it is below the president's top plus half his height, or twice
            // his height while he is in the shelter. This applies only while health is above zero;
            // otherwise the ball keeps flying.
            if (intPresHealth > 0 && objAlienShipEnergyBall.getYpos(0) > objPresident.getYpos(0) + (objPresident.getHeight() * intAdjHeightVar)) {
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



}
