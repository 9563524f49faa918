package com.pribera.android.alienspresident.lib;

import android.os.Vibrator;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.SoundPlayer;
import java.util.Random;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

    public static Random random;

    int intCurrentWorld = 0;
    boolean bGameSarted = false;
    int intStartLevel = 1;

    SpriteAnimatedPhysics objAlien;
    SpriteAnimatedPhysics objAlienEggs;
    SpriteAnimatedPhysics objAlienHatch;

    SpriteAnimatedPhysics objMiscBoxes;
    SpriteAnimatedPhysics objMiscSacks;
    SpriteAnimatedPhysics objMiscBarrels;
    SpriteAnimatedPhysics objMiscMailbox;

    SpriteAnimatedPhysics objAlienEggBloodSpray;
    SpriteStatic objPresBloodScreen;

    public int WALK_SPEED_ALIEN_DEFAULT = 1;

    SpriteAnimatedPhysics objPresident;
    SpriteAnimatedPhysics objPresGolfClub;

    int intScoreKills = 0;
    int intScoreEggsKills = 0;
    int intScoreHatchlingsKills = 0;

    int intAliensKilledInRnd;
    int intAliensHitsInRnd;
    int intAlienEggsKilledInRnd;
    int intAlienHatchlingsKilledInRnd;
    int intShotsFiredInRnd;

    int intCurrentWeapon = 0;
    int intCurrentGunWeapon = 0;

    int intAlienSoundDeadCycle = 0;

    boolean bPresJumping = false;
    boolean bAlienAnimation = false;
    boolean bPresExploded = false;

    int intPresJumpSteps;
    int intJumpFiringCount = 0;
    boolean bJumpFiring = false;

    boolean bMinigunFiring = false;

    int intPresHealth = 100;

    int intCurrentAlientWalkSpeed = WALK_SPEED_ALIEN_DEFAULT;

    int intAlientAttactCountLeft = 0;
    int intAlientAttactCountRight = 0;

    int intCurrentFlashStep = 0;

    boolean bAlienAttackFromLeft = false;
    boolean bAlienAttackFromRight = false;

    int intPresXpos;
    int intPresYpos;
    int intPresFacing;
    boolean bFlash = false;

    int intCurrentShotDelay = 166;
    int intCurrentBloodShot = -1;

    private long timeLastSound = 0;

    Vibrator vibrator;

    public SoundPlayer soundPlayerMiniGun;

    int screenWidth;

    boolean bFireNuke;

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

                if (intCurrentWorld == 1) {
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
        if (AmmunitionRemaining() < 1 && intCurrentWeapon != 5) {

            StopMinigun();
            PlaySound(R.raw.sound_noammo);

            return false;
        }

        if (intCurrentWeapon == 4) {
            return FireWeaponRpg();
        } else if (intCurrentWeapon == 5) {

            CheckGolfClubStrike();

            return false;
        }

        intShotsFiredInRnd++;

        int iHeight = 1;

        if (bPresJumping) {
            // Jumping widens the vertical search and hit bands by twice the president's height.
            iHeight = (int) (objPresident.getHeight() * 2);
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

                if (intCurrentGunWeapon == 3) {
                    dInRangeScale = 1.65f;
                } else if (intCurrentGunWeapon == 0) {
                    dInRangeScale = 0.25f;
                } else {
                    dInRangeScale = 0.85f;
                }

                //if alien is too close
                if ((Math.abs((objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)) - (objAlien.getXposPlusAdjScaled(intClosesItem) + (objAlien.getWidth(intClosesItem) / 2)) < (objPresident.getWidth(0) * dInRangeScale)))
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

                if (intCurrentGunWeapon == 3) {
                    dInRangeScale = 1.65f;
                } else if (intCurrentGunWeapon == 0) {
                    dInRangeScale = 0.25f;
                } else {
                    dInRangeScale = 0.85f;
                }

                //if alien is too close
                if ((Math.abs((objPresident.getXposPlusAdjScaled(0) + (objPresident.getWidth() / 2)) - (objAlien.getXposPlusAdjScaled(intClosesItem) + (objAlien.getWidth(intClosesItem) / 2)) < (objPresident.getWidth(0) * dInRangeScale)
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

                if (intCurrentWeapon == 3) {

                    if (objAlien.inRangeYpos(intClosesItem, intPresYpos + (objPresident.getHeight() / 2), objPresident.getHeight(), 0.50f)) {

                        bHitMultiplier = true;
                        intHitDirection = 1;
                    }
                }
            }

            //shot from left to right of president (and right to left)
            if (intCurrentWeapon == 5) {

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

                case 3:
                    //minigun
                    objAlien.tickHitCounter(intClosesItem, 2 * intHitDirection);
                    iRotateStep = 4;
                    break;

                case 2:
                    //sub machine gun
                    objAlien.tickHitCounter(intClosesItem, 3 * intHitDirection);
                    iRotateStep = 6;
                    break;

                case 1:

                    objAlien.tickHitCounter(intClosesItem, 2 * intHitDirection);
                    iRotateStep = 10;
                    break;

                case 4:

                    objAlien.tickHitCounter(intClosesItem, 10 * intHitDirection);
                    iRotateStep = 0;
                    break;

                case 5:
                    //golf club
                    if (bPresJumping) {

                        objAlien.tickHitCounter(intClosesItem, 1 * intHitDirection * 2);

                    } else {

                        objAlien.tickHitCounter(intClosesItem, 1 * intHitDirection);
                    }
                    break;

                case 0:
                    //pistol
                default:
                    objAlien.tickHitCounter(intClosesItem, 1 * intHitDirection);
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
            if (intCurrentWeapon != 5) {
                intAliensHitsInRnd++;
            }

            // Fires once, on the 1000th kill.
            if (intScoreKills == 1000) {
                PostAccomplishmentKills(true);
            }

        } else {

            if (bHitMultiplier) {

                intAliensHitsInRnd++;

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
        if (intCurrentWeapon == 3) {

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
                soundPlayerMiniGun.playEffect(R.raw.sound_minigun);

            } else {

                bFlash = false;
            }
        }

        // A flash lasts 3 calls. It keeps cycling only while the minigun still has ammunition.
        if (bFlash) {

            intCurrentFlashStep++;

            if (intCurrentFlashStep >= 3) {

                intCurrentFlashStep = 0;

                if (intCurrentWeapon != 3 || AmmunitionRemaining() < 1) {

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
        if (intCurrentWorld == 2) {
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
}
