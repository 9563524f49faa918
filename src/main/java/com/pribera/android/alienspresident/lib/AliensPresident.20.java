package com.pribera.android.alienspresident.lib;

import android.graphics.Paint;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;

/**
 * Game screen that handles store purchases, shelter entry and rewards, and weapon switching for
 * the president.
 */
public class AliensPresident extends MainProcessAbstract implements   AnimatedMenu.MenuListener
{
	int intCurrentWorld = 0;//world section not level
	int intMoneyInRnd;
	int intShelterAwardValue = 0;
	int intShelterOtherValue = 0;
	int intCurrentShelterXpos = 0;
	int intGateSecurityCode;
	int intStartLevel = 1;
	int intScoreMoney = 0;
	/**
	 * Weapon index: 0 handgun, 1 shotgun, 2 M16, 3 minigun, 4 RPG, 5 golf club.
	 */
	int intCurrentWeapon = 0;
	int intCurrentGunWeapon = 0;
	
	int intCurrentShotDelay = 166;
	boolean bInStore = false;
	boolean bFireNuke;
	boolean bPresInShelter = false;
	boolean bProcessingPresJump = false;
	int intPresHealth = 100;
	int intPresFacing;
	Paint paintBody;
	
	/**
	 * Indexed by weapon 0 to 4; the golf club has no ammo slot.
	 */
	int[] intAmmunitionRemainingByWeapon;
	
	TextBoard textCodePaper;
	
	SpriteAnimatedPhysics objAlien;
	SpriteAnimatedPhysics objPresident;
	SpriteAnimatedPhysics objPresArmFront;
	SpriteAnimatedPhysics objPresArmBack;
	SpriteAnimatedPhysics objPresGolfClub;
	SpriteStatic objPresCheck;
	
	SpriteStatic objBuyFirstAid;
	SpriteStatic objBuyMiniGun;
	SpriteStatic objBuyM16;
	SpriteStatic objBuyShotGun;
	SpriteStatic objBuyRpg;
	SpriteAnimatedPhysics objButtonNuke;
	SpriteStatic objButtonStop;
	SpriteStatic objButtonMove;
	
	SpriteStatic objBuyAmmoHandGun;
	SpriteStatic objBuyAmmoShotGun;
	SpriteStatic objBuyAmmoM16;
	SpriteStatic objBuyAmmoMiniGun;
	SpriteStatic objBuyAmmoRpg;
	
	SpriteStatic objCodePaper;
	
	SpriteStatic objScoreLevel;
	
	SpriteStatic objShelterRed;
	SpriteStatic objShelterGrey;
	
	// Loop task
    public LoopTask loopTask;
	
	// Movement taps report false; only store purchases report true.
	private boolean ProcessStoreButtons(int valueX, int valueY)
	{
		if(!bInStore)
			return false;
		
		if(objScoreLevel.isTapPoint(0, valueX, valueY))
		{
			// Returns false even when the message is sent, so this tap is not counted as a store
			// purchase.
			if(intStartLevel > 32)
				handler.sendEmptyMessage(41);
			return false;
		}
		else if(objButtonMove.isTapPoint(0, valueX, valueY))//left
		{
			loopTask.setCurrentDirection(-1);
			return false;
		}
		else if(objButtonMove.isTapPoint(1, valueX, valueY))//right
		{
	    	loopTask.setCurrentDirection(1);
	    	return false;
		}
		else if(objButtonStop.isTapPoint(0, valueX, valueY))//stop
		{
			// Stopping turns the president to face his last direction: moving right gives 0,
			// moving left gives 1, and standing still keeps the old facing.
			if(loopTask.getCurrentDirection() == 1)
				intPresFacing = 0;
			else if(loopTask.getCurrentDirection() == -1)
				intPresFacing = 1;
			objPresCheck.setDirectionY(0, 0);
			
			loopTask.setCurrentDirection(0, false, true, true);
			return false;
		}
		else if(objBuyFirstAid.isTapPoint(0, valueX, valueY))
		{
			if(intPresHealth < 100 && intScoreMoney >= objBuyFirstAid.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intPresHealth += objBuyFirstAid.getPointValue(0);
				if(intPresHealth > 100)
					intPresHealth = 100;
				intScoreMoney -= objBuyFirstAid.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyShotGun.isTapPoint(0, valueX, valueY))
		{
			// A point value of 0 means the gun is not owned yet. Buying stores the weapon index
			// there, and the ammo purchases below check it to decide ownership.
			if(objBuyShotGun.getPointValue(0) == 0 && intScoreMoney >= objBuyShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				// Raises ammo to the starting amount but never lowers it, so rounds already
				// gathered from shelters are kept.
				if(intAmmunitionRemainingByWeapon[1] < 75)
					intAmmunitionRemainingByWeapon[1] = 75;
				objBuyShotGun.setPointValue(0, 1);
				intScoreMoney -= objBuyShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = 1;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
			else
			{
				// Tapping an owned gun still plays the refusal sound but switches to it, so the
				// same button both buys and selects.
				PlaySound(R.raw.sound_no_good);
				if(objBuyShotGun.getPointValue(0) > 0)
				{
					intCurrentWeapon = 1;
					setShotDelay();
					setPresidentWeapon(false);
				}
			}
		}
		else if(objBuyM16.isTapPoint(0, valueX, valueY))
		{
			if(objBuyM16.getPointValue(0) == 0 && intScoreMoney >= objBuyM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[2] < 100)
					intAmmunitionRemainingByWeapon[2] = 100;
				objBuyM16.setPointValue(0, 2);
				intScoreMoney -= objBuyM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = 2;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
    		else
    		{
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyM16.getPointValue(0) > 0)
    			{
    				intCurrentWeapon = 2;
    				setShotDelay();
    				setPresidentWeapon(false);
    			}	
    		}
		}
		else if(objBuyMiniGun.isTapPoint(0, valueX, valueY))
		{
    		if(objBuyMiniGun.getPointValue(0) == 0 && intScoreMoney >= objBuyMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[3] < 800)
					intAmmunitionRemainingByWeapon[3] = 800;
				objBuyMiniGun.setPointValue(0, 3);
				intScoreMoney -= objBuyMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = 3;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
    		else 
    		{
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyMiniGun.getPointValue(0) > 0)
    			{
					intCurrentWeapon = 3;
					setShotDelay();
					setPresidentWeapon(false);
    			}	
    		}
		}
		else if(objBuyRpg.isTapPoint(0, valueX, valueY))
		{
			if(objBuyRpg.getPointValue(0) == 0 && intScoreMoney >= objBuyRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				if(intAmmunitionRemainingByWeapon[4] < 20)
					intAmmunitionRemainingByWeapon[4] = 20;
				objBuyRpg.setPointValue(0, 4);
				intScoreMoney -= objBuyRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				intCurrentWeapon = 4;
				setShotDelay();
				setPresidentWeapon(false);
				PlaySound(R.raw.sound_sale);
			}
			else 
			{
    			
    			PlaySound(R.raw.sound_no_good);
    			if(objBuyRpg.getPointValue(0) > 0)
    			{
					intCurrentWeapon = 4;
					setShotDelay();
					setPresidentWeapon(false);
    			}	
			}
		}
		else if(objBuyAmmoHandGun.isTapPoint(0, valueX, valueY))
			{
				if(intScoreMoney >= objBuyAmmoHandGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
				{
					intAmmunitionRemainingByWeapon[0] += objBuyAmmoHandGun.getPointValue(0);
					intScoreMoney -= objBuyAmmoHandGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
					PlaySound(R.raw.sound_sale);
				}
				else 
					PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoShotGun.isTapPoint(0, valueX, valueY))
		{
			// Ammo can only be bought for an owned gun; handgun ammo has no such check.
			if(objBuyShotGun.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[1] += objBuyAmmoShotGun.getPointValue(0);
				intScoreMoney -= objBuyAmmoShotGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoM16.isTapPoint(0, valueX, valueY))
		{
			if(objBuyM16.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[2] += objBuyAmmoM16.getPointValue(0);
				intScoreMoney -= objBuyAmmoM16.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoMiniGun.isTapPoint(0, valueX, valueY))
		{
			if(objBuyMiniGun.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[3] += objBuyAmmoMiniGun.getPointValue(0);
				intScoreMoney -= objBuyAmmoMiniGun.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else 
				PlaySound(R.raw.sound_no_good);
		}
		else if(objBuyAmmoRpg.isTapPoint(0, valueX, valueY))
		{
			if(objBuyRpg.getPointValue(0) > 0 && intScoreMoney >= objBuyAmmoRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0))
			{
				intAmmunitionRemainingByWeapon[4] += objBuyAmmoRpg.getPointValue(0);
				intScoreMoney -= objBuyAmmoRpg.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
				PlaySound(R.raw.sound_sale);
			}
			else
				PlaySound(R.raw.sound_no_good);
		}
		else
			return false;
		
		// Any tap on a store item returns true, whether the purchase went through or not.
		return true;
	}
	
	private void ProcessInShelter(SpriteStatic objBuilding, int intObjIndex)
	{
		// Out of range indexes are ignored, so a bad loop index cannot read past the building
		// list.
		if(intObjIndex < 0)
			return;
		if(intObjIndex >= objBuilding.getCurrentItemsCount())
			return;
		
		intCurrentShelterXpos = (int)objBuilding.getXpos(intObjIndex);
		objBuilding.setdrawAltSprite(intObjIndex, true);//open door
		
		// Cleared first so a code shelter does not show a nuke or health amount left over from an
		// earlier shelter.
		intShelterOtherValue = 0;
		// Checked first, so an OTHER value of 5 always means the gate code and never reaches the
		// nuke check below, where any OTHER above zero counts as a nuke.
		if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) == 5)//gate code
		{
			PlaySound(R.raw.sound_board_seccode);
			DisplayBoard(0, BoardMessages.getMessage(9).replace("_code_", String.valueOf(intGateSecurityCode)), false);
			objCodePaper.spawnPlacement((int)(objBuilding.getXpos(intObjIndex) + (objBuilding.getWidth() * 0.46f)), (int)(objBuilding.getYpos(intObjIndex) + (objBuilding.getHeight() * 0.10f)), 0.0f);
			textCodePaper.spawnPlacement((int)(objCodePaper.getXpos(0)), (int)(objCodePaper.getYpos(0) + (paintBody.getFontSpacing() * 0.58f)), 0.0f);
			textCodePaper.spawnPlacement((int)(objCodePaper.getXpos(0)), (int)(objCodePaper.getYpos(0) + (paintBody.getFontSpacing() * 1.23f)), 0.0f);
			textCodePaper.setBoardText(0, "CODE #");
			textCodePaper.setBoardText(1, String.valueOf(intGateSecurityCode), ConvertToScaleGameObjUpToHDDownFromHD(62),  0xFFB60404, Paint.Align.CENTER);
		}
		else if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) > 0)//ammo
		{
			intAmmunitionRemainingByWeapon[0] += 2;
			if(objBuyShotGun.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[1] += 2;
			if(objBuyM16.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[2] += 2;
			if(objBuyMiniGun.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[3] += 6;
			if(objBuyRpg.getPointValue(0) > 0)
				intAmmunitionRemainingByWeapon[4] += 1;
			
			if(intCurrentGunWeapon == 4)
			{
				// Shelter ammo bonus goes to the last gun held, never the golf club, because
				// intCurrentGunWeapon only holds 0 to 4. The minigun gets double, e.g. a stored 10
				// adds 20 minigun rounds on top of the flat 6.
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			else if(intCurrentGunWeapon == 3)
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += (objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) * 2);
				intShelterAwardValue = (objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex) * 2);
			}
			else if(intCurrentGunWeapon == 1)
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			else
			{
				intAmmunitionRemainingByWeapon[intCurrentGunWeapon] += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
				intShelterAwardValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, intObjIndex);
			}
			
			// Zeroing the stored ammo makes each shelter pay out once; a second visit falls
			// through to the money branch.
			objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, intObjIndex, 0);
			loopTask.showMessageBlink(4, 4000);
			PlaySound(R.raw.sound_ammo);
			
			intShelterOtherValue = 0;
			if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) > 0)//nuke
			{
				// At 4 nukes the shelter's OTHER value is left set, so the nuke can still be
				// collected once one has been used.
				if(objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) < 4)//can only have 4
				{
					objButtonNuke.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
					objButtonNuke.setCurrentAnimationSetAlive(0, objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), -1, -1, -1, false);
					// Reports the new nuke count, not the amount added.
					intShelterOtherValue = objButtonNuke.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0);
					
					objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex, 0);
					
					objButtonNuke.setVisible(0, true);
				}
			}
		}
		else
		{
			if(objBuilding.getPointValue(intObjIndex) > 0)//money
			{
				intScoreMoney += objBuilding.getPointValue(intObjIndex);
				intMoneyInRnd += objBuilding.getPointValue(intObjIndex);
				intShelterAwardValue = objBuilding.getPointValue(intObjIndex);
				objBuilding.setPointValue(intObjIndex, 0);
				loopTask.showMessageBlink(5, 4000);
				PlaySound(R.raw.sound_money);
				
				intShelterOtherValue = 0;
				// Health is only granted together with money, and is then cleared so it is given
				// once.
				if(objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex) > 0)//health
				{
					intPresHealth += objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex);
					// Shelter health can push past the 100 cap used by first aid, up to 150.
					if(intPresHealth > 150)
						intPresHealth = 150;
					intShelterOtherValue = objBuilding.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex);
					objBuilding.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, intObjIndex, 0);
				}
			}
		}
	}
	
	private boolean ProcessShelterTapped(int valueX, int valueY)
	{
		if(!bInStore && intPresHealth > 0)
		{
			// Taps are swallowed while the jump animation runs, so a second tap cannot start
			// another enter or leave.
			if(bProcessingPresJump)
				return true;
			
			// World 2 never opens shelters, so the tap is passed on as unhandled.
			if(intCurrentWorld == 2)
				return false;
			
			if(bPresInShelter)
			{//pres is already in shelter, just leave
				bProcessingPresJump = true;
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
				
				if(intCurrentWorld == 1)
					PlaySound(R.raw.sound_rest_open);
				else
					PlaySound(R.raw.sound_shelter_open);
				
				// While a nuke is firing the alien stays locked, even after the president leaves.
				if(!bFireNuke)
					objAlien.setLockDirection(false);
				
				return true;
			}
			
			// The reach for entering a shelter is slightly smaller when facing 1. For a 100 wide
			// president it is 120 instead of 130.
			int intPresArea = (int)((float)objPresident.getWidth() * 1.3f); 
			if(intPresFacing == 1)
				intPresArea = (int)((float)objPresident.getWidth() * 1.2f);
			//check if shelter can open first
			for(int x = 0; x < objShelterRed.getCurrentItemsCount(); x++)
			{
				if(objShelterRed.IsSmallerObjectInsideMe(x, objPresCheck, 0, intPresArea))
				{					
					if(bPresInShelter)
					{//pres is already in shelter, just leave
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
						
						if(intCurrentWorld == 1)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						if(!bFireNuke)
							objAlien.setLockDirection(false);
					}
					else
					{
						// The minigun is stopped before hiding the limbs, so it does not keep
						// firing while the president is in the shelter.
						StopMinigun();
						
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
						
						if(intCurrentWorld == 1)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						objPresident.setCurrentAnimationSetAlive(0, 3, -1, -1, -1, false);
						SetPresLimbsVisible(false);
						objAlien.setLockDirection(true);
						JoyStickStop(true, false);
						loopTask.setCurrentDirection(0);
						
						ProcessInShelter(objShelterRed, x);
					}
					
					return true;
				}
			}
			
			for(int x = 0; x < objShelterGrey.getCurrentItemsCount(); x++)
			{
				if(objShelterGrey.IsSmallerObjectInsideMe(x, objPresCheck, 0, intPresArea))
				{					
					if(bPresInShelter)
					{//pres is already in shelter, just leave
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 10);
						
						if(intCurrentWorld == 1)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						if(!bFireNuke)
							objAlien.setLockDirection(false);
					}
					else
					{
						StopMinigun();
						
						bProcessingPresJump = true;
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 0);
						
						if(intCurrentWorld == 1)
							PlaySound(R.raw.sound_rest_open);
						else
							PlaySound(R.raw.sound_shelter_open);
						
						objPresident.setCurrentAnimationSetAlive(0, 3, -1, -1, -1, false);
						SetPresLimbsVisible(false);
						objAlien.setLockDirection(true);
						JoyStickStop(true, false);
						loopTask.setCurrentDirection(0);
					
						ProcessInShelter(objShelterGrey, x);	
					}
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A larger delay means slower fire; the minigun is fastest at 62 and the RPG slowest at 500.
	 */
	private void setShotDelay()
	{
		if(intCurrentWeapon == 1)//12gauge
    		intCurrentShotDelay = 250;
    	else if(intCurrentWeapon == 2)//m16
    		intCurrentShotDelay = 125;
    	else if(intCurrentWeapon == 3)//minigun
    		intCurrentShotDelay = 62;
    	else if(intCurrentWeapon == 4)//rpg
    		intCurrentShotDelay = 500;
    	else if(intCurrentWeapon == 5)//golfclub
    		intCurrentShotDelay = 333;
    	else //handgun
    		intCurrentShotDelay = 166;
		
		// Keeps the last gun when switching to the golf club, so shelter ammo and switching back
		// still know which gun was held.
		if(intCurrentWeapon != 5)
			intCurrentGunWeapon = intCurrentWeapon;
	
	}
	
	private void setPresidentMeleeWeapon()
	{
		StopMinigun();
        
		// The gun must be saved before the weapon is set to 5, or the golf club would overwrite
		// it.
		if(intCurrentWeapon != 5)
				intCurrentGunWeapon = intCurrentWeapon;
		intCurrentWeapon = 5;
		// With weapon 5 this picks animation set 1 for the front arm and club, and set 6 for the
		// back arm.
		objPresArmFront.setCurrentAnimationSetAlive(0, intCurrentWeapon - 4, -1, -1, -1, false);
		objPresGolfClub.spawnPlacement(0.0f, 0.0f);
		// The club starts on the body's current frame so its swing lines up with the president's
		// animation.
		objPresGolfClub.setCurrentAnimationSetAlive(0, intCurrentWeapon - 4, -1, objPresident.getCurrentAnimationFrameAlive(0), -1, false);
		objPresArmBack.setCurrentAnimationSetAlive(0, intCurrentWeapon + 1, -1, objPresident.getCurrentAnimationFrameAlive(0), -1, false);
		
        setShotDelay();
    }
}
