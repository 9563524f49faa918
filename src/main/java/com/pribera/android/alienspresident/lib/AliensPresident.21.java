package com.pribera.android.alienspresident.lib;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.TextBoard;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
    public LoopTask loopTask;

    public int WALK_SPEED_PRES = 3;
    public int WALK_SPEED_PRES_ADJ = 1;
    int intDifficulty = 0;
    boolean bShootThruShelters = false;
    boolean bCodeUsed = false;

    boolean bGameSarted = false;

    boolean bMainMenu = false;

    // Menus
    AnimatedMenu amMain;
    AnimatedMenu amStart;
    AnimatedMenu amOptions;
    AnimatedMenu amPause;
    AnimatedMenu amNextLevel;
    AnimatedMenu amGplayControl;
    AnimatedMenu amGplayLeaders;
    AnimatedMenu amGplayAchieve;

    // Joypad
    JoypadController joypadMove;
    int touchCount = 0;

    // Buttons
    SpriteStatic objButtonShoot;
    SpriteStatic objButtonCycle;
    SpriteStatic objButtonAction;
    SpriteStatic objButtonMelee;
    SpriteAnimatedPhysics objButtonNuke;

    int intCurrentWeapon = 0;
    int intCurrentGunWeapon = 0;

    // Sprites
    SpriteAnimatedPhysics objPresident;
    SpriteAnimatedPhysics objPresArmBack;
    SpriteAnimatedPhysics objPresArmFront;
    SpriteAnimatedPhysics objPresLegs;
    SpriteAnimatedPhysics objPresFlashSG;
    SpriteAnimatedPhysics objPresFlashM16;
    SpriteAnimatedPhysics objPresFlashHG;
    SpriteAnimatedPhysics objPresGolfClub;
    SpriteStatic objPresCheck;
    SpriteStatic objPresJumpShadow;

    boolean bPresJumping = false;
    boolean bPresInShelter = false;
    boolean bProcessingPresJump = false;
    boolean bJumpFiring = false;
    int intPresJumpSteps;
    int intPresFacing;
    int intPresHealth = 100;

    TextBoard tbRadioComm;
    SpriteAnimatedPhysics objRollGate;
    SpriteStatic objSkyAtennaMast;
    SpriteAnimatedPhysics objMiscNukeFootball;

    SpriteStatic objGateKeypad;
    SpriteStatic objGateKeysCheck;
    int intGateSecurityCode;
    boolean bSecCodeEntered = false;

    SpriteStatic objBuyShotGun;
    SpriteStatic objBuyM16;
    SpriteStatic objBuyRpg;
    SpriteStatic objBuyMiniGun;
    boolean bInStore = false;

    /**
     * Weapon indices run 0-4 for guns and 5 for the golf club. With value false this only leaves
     * melee for the last gun weapon; with true it cycles to the next owned gun. Ignored while
     * jumping, so the arm animations stay unchanged mid-air.
     */
    private void setPresidentWeapon(boolean value) {
        if (bPresJumping)
            return;

        StopMinigun();
        if (intCurrentWeapon == 5)
            intCurrentWeapon = intCurrentGunWeapon;
        else if (value) {
            // This scans forward from the next slot and stops at the first of weapons 1-4 whose
            // buy sprite has a point value above 0. If none is owned, the loop runs to 6.
            for (intCurrentWeapon = intCurrentWeapon + 1; intCurrentWeapon < 6; intCurrentWeapon++) {
                if ((intCurrentWeapon == 1 && objBuyShotGun.getPointValue(0) > 0) ||
                        (intCurrentWeapon == 2 && objBuyM16.getPointValue(0) > 0) ||
                        (intCurrentWeapon == 3 && objBuyMiniGun.getPointValue(0) > 0) ||
                        (intCurrentWeapon == 4 && objBuyRpg.getPointValue(0) > 0))
                    break;
            }
            PlaySound(R.raw.sound_switch);
        }

        // A value of 5 or 6 here only comes from the scan finding nothing to the end, so cycling
        // wraps back to weapon 0.
        if (intCurrentWeapon >= 5)
            intCurrentWeapon = 0;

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
            if (intCurrentWeapon == 5) {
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
                    if (intCurrentWeapon != 3 && intCurrentWeapon != 4) {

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
                        if (intCurrentWeapon == 1) {
                            objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(0,
                                    objPresFlashSG.getYposAnimationDiffFrom1stFrameAlive(0) +
                                            objPresFlashSG.getHeight() / 2);
                            objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(1,
                                    objPresFlashSG.getYposAnimationDiffFrom1stFrameAlive(1) +
                                            objPresFlashSG.getHeight() / 2);
                        } else if (intCurrentWeapon == 2) {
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

            if (intCurrentWeapon != 5) {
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

        boolean bNone = true;
        boolean bNone2 = true;
        // 0.1 is the dead zone. Inside it the X direction is left as it was.
        float fxValue = joypadMove.getJoypadAxisValueX(0.1f);

        // X Adjust direction
        if (fxValue < 0) {
            loopTask.setCurrentDirection(-1);
            bNone = false;
        } else if (fxValue > 0) {
            loopTask.setCurrentDirection(1);
            bNone = false;
        }

        // Y Updates - not while jumping or dead
        if (!(bPresJumping || bProcessingPresJump) && intPresHealth > 0) {
            float fyValue = joypadMove.getJoypadAxisValueY(0.1f);

            // up down
            if (fyValue < 0) {
                objPresCheck.setDirectionY(0, 1);
                bNone2 = false;
            } else if (fyValue > 0) {
                objPresCheck.setDirectionY(0, 2);
                bNone2 = false;
            } else {
                objPresCheck.setDirectionY(0, 0);
                // With both axes inside the dead zone, speed is left untouched.
                if (bNone)
                    return;
            }

            // With the defaults a strong X push walks at 4 and a light one at 3.
            if (Math.abs(fxValue) > 0.3f) {
                loopTask.setSpeed(WALK_SPEED_PRES + WALK_SPEED_PRES_ADJ);
            } else if (bNone == false || bNone2 == false) {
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
}
