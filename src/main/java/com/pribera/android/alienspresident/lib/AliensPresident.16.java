package com.pribera.android.alienspresident.lib;

import android.os.Vibrator;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
	public int ALIEN_TOP;
	boolean bShowingInterstitialAd;
	int[] intAmmunitionRemainingByWeapon;
	int intMoneyInRnd;
	int intPresFacing;
	int intPresXpos;
	int intPresYpos;
	SpriteAnimatedPhysics objAlien;
	SpriteAnimatedPhysics objAlienHatch;
	SpriteAnimatedPhysics objButtonNuke;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyRpg;
	SpriteStatic objBuyShotGun;
	SpriteAnimatedPhysics objExplosion;
	SpriteStatic objGateKeypad;
	SpriteStatic objGateKeypadPillar;
	SpriteAnimatedPhysics objMiscAwards;
	SpriteAnimatedPhysics objMiscNukeFootball;
	SpriteStatic objPresCheck;
	SpriteAnimatedPhysics objRollGate;
	SpriteStatic objShelterGrey;
	SpriteStatic objSkybeamJump;
	int screenCenterX;
	TextBoard tbRadioComm;
	public int WALK_SPEED_PRES = 3;
	int intCurrentWorld = 0;
	int intStartLevel = 1;
	int intScoreMoney = 0;
	boolean bPresJumping = false;
	boolean bPresInShelter = false;
	boolean bProcessingPresJump = false;
	boolean bWorldAnimation = false;
	boolean bAlienAnimation = false;
	boolean bPresExploded = false;
	int intPresHealth = 100;
	boolean bSecCodeEntered = false;
	boolean bAlienAttackFromLeft = false;
	boolean bAlienAttackFromRight = false;
	private long timeLastSoundAlienHatchAttack = 0L;
	int gameType = 0;
	Vibrator vibrator;
	int screenWidth;
	int screenHeight;
	public LoopTask loopTask;
	
	boolean bInStore = false;
	SpriteAnimatedPhysics objPresident;
	SpriteAnimatedPhysics objPresLegs;
	SpriteStatic objSubwayEntranceBack;
	
	private void ProcessPresidentPos(boolean bProcessCollisions) {
		// While a jump is being processed but the jumping flag is already cleared, the president
		// is not moved at all this frame.
		if (bProcessingPresJump && (!bPresJumping)) {
			return;
		}
		// In world 2 with loop message 3, only vertical movement is applied; horizontal movement
		// and collisions are skipped.
		if ((intCurrentWorld == 2) && (loopTask.getMessage() == 3) && (!bPresExploded)) {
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
			if (intCurrentWorld != 2) {
				loadWorld(2);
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
				if (gameType == 1) {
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
		if (intCurrentWorld == 2) {
			intSlowDownPres = 2;
		} else {
			intSlowDownPres = 1;
		}
		if (objPresCheck.getDirectionY(0) == 1) {
			// With zero health and a positive point value, the fall is replayed instead of moving.
			if ((objPresident.getPointValue(0) > 0) && (intPresHealth == 0)) {
				ProcessPresidentFalls(objPresident.getPointValue(0), 0);
			}
			else if (((intCurrentWorld == 2) 
					&& ((objPresLegs.getYpos(0) + objPresLegs.getHeight() * .8d) < (int) objSkybeamJump.getYpos(0)))) {
				objPresident.setPointValue(0, 2);
				ProcessPresidentFalls(2, R.raw.sound_pres_dead_2);
			}
			else if (!bPresJumping 
					&& intCurrentWorld != 2 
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
			else if (((intCurrentWorld == 2) 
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
			if (intStartLevel == 19 && intCurrentWorld == 0) {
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
		else if (intCurrentWorld == 2 && !bPresJumping) {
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
		if (intCurrentWorld == 0 && (objMiscNukeFootball.colliderCollisionAll(collidePresAwardsLeft))) {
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

}
