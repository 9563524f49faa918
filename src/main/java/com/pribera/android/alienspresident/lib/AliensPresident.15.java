package com.pribera.android.alienspresident.lib;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

    public int PRES_TOP;
    SpriteStatic objPresCheck;
    SpriteStatic objBuyShotGun;
    SpriteStatic objBuyM16;
    SpriteStatic objBuyMiniGun;
    SpriteStatic objBuyRpg;
    SpriteStatic objBuyAmmoShotGun;
    SpriteStatic objBuyAmmoHandGun;
    SpriteStatic objBuyAmmoM16;
    SpriteStatic objBuyAmmoMiniGun;
    SpriteStatic objBuyAmmoRpg;
    SpriteAnimatedPhysics objPresident;
    SpriteAnimatedPhysics objAlien;
    SpriteStatic objGateKeypad;
    SpriteAnimatedPhysics objAlienHatch;
    SpriteAnimatedPhysics objCatLadder;
    SpriteAnimatedPhysics objRollGate;
    SpriteAnimatedPhysics objPresBloodSpray;


    public int WALK_SPEED_PRES = 3;
    public int WALK_SPEED_ALIEN_DEFAULT = 1;



    int intWalkwayEnds;
    int intWalkwayStart;



    int intCurrentWorld = 0;
    public LoopTask loopTask;
    int intStartLevel = 1;

    boolean bCheatAlienNoAttack = false;

    boolean bPresJumping = false;


    int intPresXpos;
    int intPresYpos;
    boolean bPresInShelter = false;

    boolean bAlienAnimation = false;
    int intPresHealth = 100;
    int intAlienAttackFromLeftXpos = 0;
    int intAlienAttackFromRightXpos = 0;
    int intAlientAttactCountLeft = 0;
    int intAlientAttactCountRight = 0;
    SpriteAnimatedPhysics objSubwayEntranceFront;
    SpriteStatic objGunShowTable;

    boolean bInStore = false;
    boolean bSecCodeEntered = false;
    AnimatedMenu amNextLevel;
    SpriteAnimatedPhysics objButtonNuke;
    boolean bAlienAttackFromLeft = false;
    boolean bAlienAttackFromRight = false;
    boolean bFireNuke;
    int screenCenterX;
    int screenWidth;
    SpriteStatic objBuyFirstAid;

    private void StoreEnable(boolean bThingDetect)
    {
        intPresYpos = PRES_TOP;

        objBuyFirstAid.setVisible(0, bThingDetect);

        objBuyShotGun.setVisible(0, bThingDetect);
        objBuyM16.setVisible(0, bThingDetect);
        objBuyMiniGun.setVisible(0, bThingDetect);
        objBuyRpg.setVisible(0, bThingDetect);

        objBuyAmmoHandGun.setVisible(0, bThingDetect);
        objBuyAmmoShotGun.setVisible(0, bThingDetect);
        objBuyAmmoM16.setVisible(0, bThingDetect);
        objBuyAmmoMiniGun.setVisible(0, bThingDetect);
        objBuyAmmoRpg.setVisible(0, bThingDetect);

        bInStore = bThingDetect;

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

        if(bThingDetect)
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

        // Despite the b prefix this is an x offset that is added to the left turn-around limit of
        // direction-locked aliens. It stays 0 unless level 6 or 13 is played in world 0 with the
        // subway or ladder MISC value other than 1.
        int bAllowAlienAtk = 0;

        if(objSubwayEntranceFront.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1 && intStartLevel == 6)
        {
            if (intCurrentWorld != 0) {
                bAllowAlienAtk = 0;
            }
            else
            {
                objAlien.setLockDirection(true);
                bAllowAlienAtk = (int) objSubwayEntranceFront.getXpos(0) + screenWidth * 2;
            }
        }
        else
        {

            if(intStartLevel == 13)
            {
                if (objCatLadder.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) != 1)
                {
                    if(intCurrentWorld == 0)
                    {
                        // On level 13 the lock lasts only while the ladder is still right of
                        // -screenCenterX.
                        if(objCatLadder.getXpos(0) < -screenCenterX)
                            objAlien.setLockDirection(false);
                        else
                            objAlien.setLockDirection(true);

                        bAllowAlienAtk = (int) objCatLadder.getXpos(0) + screenWidth * 2;
                    }
                    else
                        bAllowAlienAtk = 0;
                }
                else
                    bAllowAlienAtk = 0;
            }
            else
                bAllowAlienAtk = 0;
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
                        // bAllowAlienAtk.
                        if(objAlien.getXpos(i) > (screenWidth * 2) && !IsAtWalkwayStart())
                        {
                            objAlien.setDrawMirrorBitmap(i, false);
                        }
                        else
                            objAlien.setXpos(i, objAlien.getXpos(i) + objAlien.getSpeed(i));
                    }
                    else
                    {
                        if(objAlien.getXpos(i) < (-screenWidth * 0.7f) + bAllowAlienAtk && !IsAtWalkwayStart() && !IsAtWalkwayEnd())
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
}
