package com.pribera.android.alienspresident.lib;

import android.os.Vibrator;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.TextBoard;
import java.util.Random;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {
	//Background
	boolean bFireNuke;
	int intAliensOnGroundMax;
	/**
	 * This Random is shared by all instances and must be assigned before any misc award is placed.
	 */
	public static Random random;

	int intStartLevel = 1;

	//Misc
	int intScoreMoney = 0;
	public int BOARD_MESSAGE_WINDOW_TOP = 20;
	int intNextMiscAward = 1;

	//weapons
	int intCurrentWeapon = 0;
	int intCurrentGunWeapon = 0;

	//joypad
	JoypadController joypadMove;

	//Presidents jumping
	boolean bPresJumping = false;
	int intJumpFiringCount = 0;
	boolean bJumpFiring = false;
	boolean bMinigunFiring = false;
	int intPresHealth = 100;

	//flash
	int intCurrentFlashStep = 0;
	boolean bSecCodeEntered = false;
	boolean bAlienAttackFromLeft = false;
	boolean bAlienAttackFromRight = false;
	boolean bFlash = false;
	/**
	 * -1 means the last shot hit nothing.
	 */
	int intCurrentBloodShot = -1;
	private long timeLastSound = 0L;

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
	TextBoard tbRadioComm;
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

			//Move messages below the ammo score
			tbRadioComm.setYpos(0, objScoreAmmo.getYpos(0) + objScoreAmmo.getHeight() * 1.5f);

			DisplayBoard(7, false);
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
		if (intCurrentWeapon == 5) { return; }

		// The count is decremented, then clamped. A minigun shot taken at zero drives it to -1 and
		// stops the minigun. Going from 1 to 0 does not stop it.
		intAmmunitionRemainingByWeapon[intCurrentWeapon]--;

		if (intAmmunitionRemainingByWeapon[intCurrentWeapon] < 0) {
			intAmmunitionRemainingByWeapon[intCurrentWeapon] = 0;

			//Minigun
			if (intCurrentWeapon == 3) {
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

		if (intCurrentWeapon == 5) {
			//Golf club
			bFlash = true;
			//Set body
			if (loopTask.getCurrentDirection() != 0) { objPresident.setCurrentAnimationSetAlive(0, -1, -1, 1, -1, true); }
			//Set animations
			objPresArmBack.setCurrentAnimationSetAlive(0, 12, 6, 1, 7, false);
			objPresGolfClub.setCurrentAnimationSetAlive(0, 2, 1, 1, 7, false);
			intCurrentFlashStep = 0;
		} else if (intCurrentWeapon == 3) {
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
			if (intCurrentWeapon == 0) {
				//Handgun
				objPresArmBack.setCurrentAnimationSetAlive(0, 7, 1, 4, 7, false);
				objPresFlashHG.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					// Tilts the flash to match the arm angle while jumping.
					objPresFlashHG.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == 1) {
				//Shotgun
				objPresArmFront.setCurrentAnimationSetAlive(0, 6, 2, 1, 7, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 8, 2, 1, 7, false);
				objPresFlashSG.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					objPresFlashSG.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == 2) {
				//M16
				objPresArmFront.setCurrentAnimationSetAlive(0, 7, 3, 1, 7, false);
				objPresArmBack.setCurrentAnimationSetAlive(0, 9, 3, 1, 7, false);
				objPresFlashM16.spawnPlacement(0.0F, 0.0F);

				if (bPresJumping) {
					objPresFlashM16.setRotateCurrentValue(0, -12f);
				}
			} else if (intCurrentWeapon == 4) {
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
				if (intCurrentWeapon == 3) { bMinigunFiring = true; }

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

	//Sprites emitter
	SpriteAnimatedPhysics objNukeExplosion;

	//Pres animations
	SpriteAnimatedPhysics objPresident, objPresLegs, objPresArmBack, objPresArmFront, objPresGolfClub;
	//Muzzle flashes
	SpriteAnimatedPhysics objPresFlashHG, objPresFlashSG, objPresFlashM16, objPresFlashMini, objPresFlashGL;

	//Enemies
	SpriteAnimatedPhysics objAlien, objAlienBloodSplat;

	//Misc
	SpriteAnimatedPhysics objMiscMailbox, objMiscBarrels, objMiscBoxes, objMiscSacks, objMiscNukeFootball, objMiscAwards;
	SpriteStatic objGateKeypadPillar;

	//Pos Pres
	int intPresXpos, intPresYpos, intPresFacing;

	//Tip arrows
	SpriteAnimatedPhysics objTipArrowUpDown, objTipArrowLeftRight, objTipArrowRightLeft;
	SpriteStatic objButtonAction;

	//Scores
	SpriteStatic objScoreKills, objScoreMoney, objScoreHealth, objScoreAmmo;

	//Gate
	SpriteAnimatedPhysics objRollGate;

	/**
	 * Indexed by weapon number: 0 handgun, 1 shotgun, 2 M16, 3 minigun, 4 grenade launcher.
	 */
	int[] intAmmunitionRemainingByWeapon;

	//Stats
	int intShotsFiredInRnd;
	int intAliensHitsInRnd;
	int intMoneyInRnd;
	int intAliensKilledInRnd;
	int intScoreKillsMoneyAdj = 0;

	//Vibration
	Vibrator vibrator;

	int intScoreKills = 0;

	//Screen width
	int screenWidth;

	public LoopTask loopTask;
}
