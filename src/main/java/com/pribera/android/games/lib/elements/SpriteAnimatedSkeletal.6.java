package com.pribera.android.games.lib.elements;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Skeletal sprite whose per-instance state sits in parallel arrays indexed by slot. Bone poses per
 * slot are kept in mapAnimatedBones.
 */
public class SpriteAnimatedSkeletal extends Elements {
	
	Paint bitmapPaint;
	HashMap<Integer, Float> mapAnimationsMaxTime;
	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
	ArrayList<SpritePartsBonesData> spritePartsBones;
	float[] animationTimeMax, animationTimeElapsed;
	float[] animationMixTimeMax, animationMixTimeElapsed;
	int[] animationNameNextQueue;
	int[] animationNameCurrent;
	int[] animationMixNameNextQueue;
	int[] animationMixNameCurrent;
	int[] animationMixNameCurrentQueue;
	int[] setNumberAfterAnimationLoop;
    float[] deadCounter, hitCounter;
    float deadCounterMax, hitCounterMax;
    boolean useDrawOrder;
    boolean[] animationComplete;
    boolean[] animationPause;
	
    int defaultAnimationHash, defaultSpriteSkin, currentSpriteSkin[]; 
    	
	boolean animationLoop;
	
	public final int hashRoot;
	
	boolean[] mirrorOnDirectionLeft, mirrorOnDirectionRight;
	
	boolean[] drawMirrorBitmap;
	
	int XposAttract, YposAttract;
	
	float[] animationDelta, animationDeltaElapsed, animationDeltaOverride;
	float animationDeltaDefault;
	
	private void applyBonePositionAngleIk(int item, int boneIndex, double value) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		if(tempBone.parentHash == 0) {
			tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
			tempBone.rotation += value;
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		if(tempBone.inheritRotation) {
			// With inherited rotation the IK value replaces the rotation outright; otherwise it is
			// added to it.
			tempBone.rotation = (float) PhysicsActions.rotationNormalize(value);
		} else {
			tempBone.rotation += value;
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	private void applyBonePositionAngle(int item, int boneIndex, double value) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			// Only the root bone, and only while the sprite has a nonzero rotation, takes the
			// sprite's rotation directly. The animation value is then ignored for that frame.
			if(getRotateCurrentValue(item) != 0 && tempBone.boneNameHash == hashRoot) {
				tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) getRotateCurrentValue(item));
			} else {
				tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
				tempBone.rotation += value;
			}
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		if(tempBone.inheritRotation) {
			// parent rotation plus the bone's setup-pose offset from its parent
			tempBone.rotation = (float) (PhysicsActions.rotationNormalize((double) bones.get(parentIndex).rotation + PhysicsActions.rotationNormalize((spritePartsBones.get(boneIndex).rotation - spritePartsBones.get(parentIndex).rotation))) + value);
		} else {
			// Without inherited rotation the value is added to whatever rotation the bone already
			// has.
			tempBone.rotation = (float) ((double) tempBone.rotation + value);
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	private void applyBonePositionTrans(int item, int boneIndex, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			// A root bone uses its offset directly, scaled by scaleApp, with no rotation applied.
			tempBone.interpX = (((float) (((double) tempBone.origX + xValue)) * tempBone.scaleApp));
			tempBone.interpY = (((float) (((double) tempBone.origY + yValue)) * tempBone.scaleApp));
			return;
		}
		// A child reads its parent's current rotation and interpX/interpY, so the parent has to be
		// placed earlier in the same pass or the child trails a frame behind. A bone whose parent
		// index is not found is left untouched.
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		// place the bone at its offset distance, rotated by the parent's rotation
		double tempDistance = Math.sqrt((Math.pow((tempBone.origX + xValue), 2) + Math.pow((tempBone.origY + yValue), 2)));
		tempDistance *= ((double) tempBone.scaleApp);
		// atan2 takes (x, y) here, so the angle is measured from +Y; negating it, adding the
		// parent's rotation and then 90 turns it into a screen angle from +X. With an unrotated
		// parent, an offset of (10, 0) lands 10 units along +X and (0, 10) lands 10 units along
		// +Y. A parent at 90 sends (10, 0) to +Y.
		double tempAngle = (PhysicsActions.rotationNormalize(Math.toDegrees(Math.atan2((tempBone.origX + xValue), (tempBone.origY + yValue)))))*-1;
		tempAngle += (double) bones.get(parentIndex).rotation;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempAngle += 90.0;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempBone.interpX = (float) (((double) bones.get(parentIndex).interpX + (((double) tempDistance) * Math.cos(Math.toRadians(tempAngle)))));
		tempBone.interpY = (float) (((double) bones.get(parentIndex).interpY + (((double) tempDistance) * Math.sin(Math.toRadians(tempAngle)))));
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	private void applyBonePositionScale(int item, int boneIndex, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		// Scale is stored as given and is not multiplied by scaleApp, unlike translation.
		tempBone.scaleX = (float) xValue;
		tempBone.scaleY = (float) yValue;
	}
	
	private void applyNonIkBonePosition(int instance, int boneIndex, double rotateValue, double xValue, double yValue, double scaleXValue, double scaleYValue) {
		// Translation reads only the parent's rotation, never this bone's own, so it does not
		// depend on the angle set below.
		applyBonePositionTrans(instance, boneIndex, xValue, yValue);
		applyBonePositionScale(instance, boneIndex, scaleXValue, scaleYValue);
		applyBonePositionAngle(instance, boneIndex, rotateValue);
	}
	
	private void applyBonePositionOld(int item, int boneIndex, double value, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
			tempBone.rotation += value;
			tempBone.interpX = (((float) (((double) tempBone.origX + xValue)) * tempBone.scaleApp));
			tempBone.interpY = (((float) (((double) tempBone.origY + yValue)) * tempBone.scaleApp));
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		double tempDistance = Math.sqrt((Math.pow((tempBone.origX + xValue), 2) + Math.pow((tempBone.origY + yValue), 2)));
		tempDistance *= ((double) tempBone.scaleApp);
		double tempAngle = (PhysicsActions.rotationNormalize(Math.toDegrees(Math.atan2((tempBone.origX + xValue), (tempBone.origY + yValue)))))*-1;
		tempAngle += (double) bones.get(parentIndex).rotation;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempAngle += 90.0;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		if(tempBone.inheritRotation) {
			tempBone.rotation = (float) (PhysicsActions.rotationNormalize((double) bones.get(parentIndex).rotation + PhysicsActions.rotationNormalize((spritePartsBones.get(boneIndex).rotation - spritePartsBones.get(parentIndex).rotation))) + value);
		} else {
			tempBone.rotation = (float) ((double) tempBone.rotation + value);
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.interpX = (float) (((double) bones.get(parentIndex).interpX + (((double) tempDistance) * Math.cos(Math.toRadians(tempAngle)))));
		tempBone.interpY = (float) (((double) bones.get(parentIndex).interpY + (((double) tempDistance) * Math.sin(Math.toRadians(tempAngle)))));
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	public void removeDeadPlacements() {
		for(int i=0; i < itemsMax; i++) {
    		if(getIsDead(i)) {
    			// Hidden plus complete makes the slot eligible for reuse by spawnPlacement.
    			Visible[i] = false;
    			Enabled[i] = false;
    			setIsDead(i, true);
    			animationPause[i] = false;
    			animationComplete[i] = true;
    			resetCurrentAnimationCounter(i);
    			setAnimationComplete(i, true);
    		}
    	}
	}
	
	public void removePlacementAll() {
		for(int i=0; i < itemsMax; i++) {
    			Visible[i] = false;
    			Enabled[i] = false;
    			setIsDead(i, true);
    			animationPause[i] = false;
    			animationComplete[i] = true;
    	}
		// This must run before itemsInUse is zeroed, because it only resets slots below
		// itemsInUse.
		resetCurrentAnimationCounters();
		itemsInUse = 0;
		_drawCalls.clear();
	}
	
	public void removePlacement(int item) {
		if(isItemOver(item)) {
			return;
		}
		Visible[item] = false;
		Enabled[item] = false;
		setIsDead(item, true);
		animationPause[item] = false;
		resetCurrentAnimationCounter(item);
		setAnimationComplete(item, true);
	}
	
	@Override
	public int onSpawnSpriteItem(float xPos, float yPos, float zPos, int drawLayer) {
		int actionPlacement = spawnPlacement(xPos, yPos, zPos);
		if(actionPlacement >= 0) {
			// _drawLayerDefault is one shared value, changed only when a slot was actually
			// obtained.
			_drawLayerDefault = drawLayer;
		}
		return actionPlacement;
	}

	@Override
	public void onRemoveCanvasPlacement(int item) {
		removePlacement(item);
	}

	@Override
	public void onRemoveCanvasPlacementAll() {
		removePlacementAll();
	}
	
	@Override
	protected int setPlacement(float xPos, float yPos, float zPos) {
		// When full, this falls back to reusing a finished, hidden slot, or returns -1.
		if(itemsInUse >= itemsMax) {
			return spawnPlacement(xPos, yPos, zPos);
		}
		hitCounter[itemsInUse] = 0;
		deadCounter[itemsInUse] = 0;
		setIsDead(itemsInUse, false);
		Xpos[itemsInUse] = xPos;
		Ypos[itemsInUse] = yPos;
		Zpos[itemsInUse] = zPos;
		XposAdj[itemsInUse] = 0;
		YposAdj[itemsInUse] = 0;
		directionX[itemsInUse] = 0;
		directionY[itemsInUse] = 0;
		points[itemsInUse] = defaultPoints;
		resetDynamicValue(itemsInUse);
		speed[itemsInUse] = applyAutoSpeed(itemsInUse);
		power[itemsInUse] = defaultPower;
		Visible[itemsInUse] = true;
		Enabled[itemsInUse] = true;
		animationTimeMax[itemsInUse] = 0;
		animationMixTimeMax[itemsInUse] = 0;
		animationTimeElapsed[itemsInUse] = 0;
		animationDeltaElapsed[itemsInUse] = 0;
		animationDelta[itemsInUse] = animationDeltaDefault;
		animationDeltaOverride[itemsInUse] = 0;
		drawMirrorBitmap[itemsInUse] = false;
		angleX[itemsInUse] = 0;
		angleY[itemsInUse] = 0;
		rotating[itemsInUse] = false;
		rotateDirection[itemsInUse] = 0;
		rotateValue[itemsInUse] = 0;
		rotateCurrentValue[itemsInUse] = 0;
		rotateOneTimeValue[itemsInUse] = 0;
		rotateOneTimeRepeat[itemsInUse] = 0;
		currentSpriteSkin[itemsInUse] = defaultSpriteSkin;
		setNumberAfterAnimationLoop[itemsInUse] = -1;
		resetCurrentAnimationCounter(itemsInUse);
		// The count is raised first, so the new slot is itemsInUse-1 when its default animation is
		// set.
		itemsInUse += 1;
		setAnimationTo(itemsInUse-1, defaultAnimationHash, 0);
		return itemsInUse-1;
	}
	
	@Override
	public int spawnPlacement(float xPos, float yPos, float zPos) {
		int placement = -1;
		// reuse the first finished, hidden slot
    	for(int i=0; i < itemsInUse; i++) {
    		if(!animationComplete[i]) continue;
    		if(!Visible[i]) {
    			placement = i;
    			break;
    		}
    	}
    	// setPlacement calls back here only when full, and this calls setPlacement only when not
    	// full, so the two never recurse into each other. The result is -1 when every slot is
    	// busy.
    	if(placement == -1) {
    		if(itemsInUse < itemsMax) {
    			return setPlacement(xPos, yPos, zPos);
    		} else {
    			return placement;
    		}
    	} else {
    		hitCounter[placement] = 0;
    		deadCounter[placement] = 0;
    		setIsDead(placement, false);
    		Xpos[placement] = xPos;
    		Ypos[placement] = yPos;
    		XposAdj[placement] = 0;
    		YposAdj[placement] = 0;
    		Zpos[placement] = zPos;
    		directionX[placement] = 0;
    		directionY[placement] = 0;
    		points[placement] = defaultPoints;
    		resetDynamicValue(placement);
    		speed[placement] = applyAutoSpeed(placement);
    		power[placement] = defaultPower;
    		Visible[placement] = true;
    		Enabled[placement] = true;
    		animationTimeMax[placement] = 0;
    		animationMixTimeMax[placement] = 0;
    		animationTimeElapsed[placement] = 0;
    		animationDeltaElapsed[placement] = 0;
    		animationDelta[placement] = animationDeltaDefault;
    		animationDeltaOverride[placement] = 0;
    		drawMirrorBitmap[placement] = false;
    		angleX[placement] = 0;
    		angleY[placement] = 0;
    		rotating[placement] = false;
    		rotateDirection[placement] = 0;
    		rotateValue[placement] = 0;
    		rotateCurrentValue[placement] = 0;
    		rotateOneTimeValue[placement] = 0;
    		rotateOneTimeRepeat[placement] = 0;
    		currentSpriteSkin[placement] = defaultSpriteSkin;
    		setNumberAfterAnimationLoop[placement] = -1;
    		resetCurrentAnimationCounter(placement);
    		setAnimationTo(placement, defaultAnimationHash, 0);
    		return placement;
    	}
    }

	private void setAnimationTimeMax(int item, int animationHash, int nextAnimationHash, float timeElapsed) {
		// A zero hash with the current animation already equal to the next one changes nothing. A
		// zero hash otherwise only updates the queue and keeps the current animation and timer.
		if(animationHash == 0 && animationNameCurrent[item] == nextAnimationHash) {
			return;
		}
		if(nextAnimationHash != 0) {
			animationNameNextQueue[item] = 0;
		}
		float timeMax = 0;
		for(int nameHash : mapAnimationsMaxTime.keySet()) {
			if(animationHash != 0) {
				if(nameHash == animationHash) {
					// Animations with no positive max time leave timeMax at 0.
					if(mapAnimationsMaxTime.get(nameHash) > 0) {
						timeMax = mapAnimationsMaxTime.get(nameHash);
						break;
					}
				}
			}
		}
		if(animationHash != 0) {
			animationNameCurrent[item] = animationHash;
			animationTimeElapsed[item] = timeElapsed;
			animationTimeMax[item] = timeMax;
			animationDeformChangesClearAll();
		}
		animationNameNextQueue[item] = nextAnimationHash;
	}
	
	public void setAnimationTo(int item, int animationHash, int nextAnimationHash) {
		if(isItemOver(item)) {
			return;
		}
		// Asking for the animation already playing is a no-op, so elapsed time is not restarted.
		if(getCurrentAnimation(item) == animationHash) {
			return;
		}
		setAnimationTimeMax(item, animationHash, nextAnimationHash, 0);
		
	}
	
	public void setAnimationTo(int item, int animationHash, int nextAnimationHash, float timeElapsed) {
		if(isItemOver(item)) {
			return;
		}
		if(getCurrentAnimation(item) == animationHash) {
			return;
		}
		setAnimationTimeMax(item, animationHash, nextAnimationHash, timeElapsed);
	}
	
	private void setAnimationMixTimeMax(int item, int animationMixHash, int nextAnimationMixHash) {
		if(animationMixHash == 0 && animationNameCurrent[item] == nextAnimationMixHash) {
			return;
		}
		animationMixNameCurrentQueue[item] = 0;
		if(nextAnimationMixHash != 0) {
			animationMixNameNextQueue[item] = 0;
		}
		float timeMax = 0;
		for(int nameHash : mapAnimationsMaxTime.keySet()) {
			if(animationMixHash != 0) {
				if(nameHash == animationMixHash) {
					if(mapAnimationsMaxTime.get(nameHash) > 0) {
						timeMax = mapAnimationsMaxTime.get(nameHash);
						break;
					}
				}
			}
		}
		if(timeMax > 0) {
			// The mix is shortened by one loop tick. A 1.0 mix with deltaLoopThread 0.016 stores
			// 0.984.
			timeMax -= deltaLoopThread;
		}
		if(animationMixHash != 0) {
			animationMixNameCurrent[item] = animationMixHash;
			// Elapsed starts at -1, not 0. A later setAnimationMixTo with mixCount -2 keeps
			// returning until this value is back to 0.
			animationMixTimeElapsed[item] = -1;
			animationMixTimeMax[item] = timeMax;
		}
		animationMixNameNextQueue[item] = nextAnimationMixHash;
	}
	
	public void setAnimationMixTo(int item, int animationMixHash, int mixCount) {
		if(isItemOver(item)) {
			return;
		}
		if((animationMixHash == -1) && (mixCount > 0)) {
			animationMixNameCurrentQueue[item] = animationMixHash;
		}
		if(mixCount == -2) {
			//wait for the current mix action to finish
			if(animationMixTimeElapsed[item] != 0) {
				return;
			}
		}
		if(getCurrentAnimationMix(item) == animationMixHash) {
			return;
		}
		animationMixNameCurrentQueue[item] = animationMixHash;
		// In this path the next-queue slot holds mixCount, not an animation hash.
		animationMixNameNextQueue[item] = mixCount;
	}
	
	public int getCurrentAnimation(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return animationNameCurrent[item];
	}
	
	public int getCurrentAnimationMix(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return animationMixNameCurrent[item];
	}
	
	public void setAnimationLoop(boolean value) {
		animationLoop = value;
	}
	
	public void setXposAttract(int value) {
		XposAttract = value;
	}
	
	public void setYposAttract(int value) {
		YposAttract = value;
	}
	
	public void setUseDrawOrder(boolean value) {
		useDrawOrder = value;
	}
	
	public void setUseBilinearOnScaling(boolean value) {
		// Paint bitmap filtering smooths bitmaps when they are drawn scaled.
		bitmapPaint.setFilterBitmap(value);
	}
	
	public void setDrawMirrorBitmap(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		drawMirrorBitmap[item] = value;
	}
	
	public void setDrawMirrorBitmapAll(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			drawMirrorBitmap[i] = value;
		}
	}
	
	public void setMirrorOnDirectionLeft(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		mirrorOnDirectionLeft[item] = value;
	}
	
	public void setMirrorOnDirectionLeft(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			mirrorOnDirectionLeft[i] = value;
		}
	}
	
	public void setMirrorOnDirectionRight(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		mirrorOnDirectionRight[item] = value;
	}
	
	public void setMirrorOnDirectionRight(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			mirrorOnDirectionRight[i] = value;
		}
	}
	
	public void setDirectionX(int item, int value, boolean autoFlip) {
		if(isItemOverMax(item)) {
			return;
		}
		super.setDirectionX(item, value);
		if(!autoFlip) {
			// Without autoFlip the sprite is always drawn unmirrored.
			setDrawMirrorBitmap(item, false);
			return;
		}
		// Direction 2 follows the right-mirror flag and 1 the left. Any other value leaves the
		// mirror state as it was.
		if(value == 2) {
			if(mirrorOnDirectionRight[item]) {
				setDrawMirrorBitmap(item, true);
			} else {
				setDrawMirrorBitmap(item, false);
			}
		} else if(value == 1) {
			if(mirrorOnDirectionLeft[item]) {
				setDrawMirrorBitmap(item, true);
			} else {
				setDrawMirrorBitmap(item, false);
			}
		}
	}
	
	public void resetDeadCounter() {
		for(int i=0; i < itemsMax; i++) {
			deadCounter[i] = 0;
		}
	}
	
	public void tickDeadCounter(int item) {
		if(isItemOver(item)) {
			return;
		}
		// A max of -1 turns the dead countdown off.
		if(deadCounterMax == -1) {
			return;
		}
		deadCounter[item] += 1;
		// The test is strict, so with a max of 30 the slot is hidden on the 31st tick.
		if(deadCounter[item] > deadCounterMax) {
            Visible[item] = false;
            setAnimationComplete(item, true);
		}
	}
	
	public void setDeadCounter(int item, int value) {
		if(isItemOver(item)) {
			return;
		}
		deadCounter[item] = (float) value;
		// The counter is stored even when the countdown is off.
		if(deadCounterMax == -1) {
			return;
		}
		if(deadCounter[item] > deadCounterMax) {
			Visible[item] = false;
			setAnimationComplete(item, true);
		}
	}
	
	public void resetHitCounter() {
		for(int i=0; i < itemsMax; i++) {
			// This also revives every slot, not just the counters.
			setIsDead(i, false);
			hitCounter[i] = 0;
		}
	}
	
	public void tickHitCounter(int item, float value) {
		if(isItemOver(item)) {
			return;
		}
		hitCounter[item] += value;
		// The test is strict, so with a max of 3 and hits of 1 the slot dies on the fourth hit.
		if(hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
		}
	}
	
	public float getHitCounter(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return hitCounter[item];
	}
	
	public void setHitCounter(int item, float value) {
		hitCounter[item] = (float) value;
		if(hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
		}
	}
	
	public void setHitCounterMax(float value) {
		hitCounterMax = value;
	}
	
	public float getHitCounterMax() {
		return hitCounterMax;
	}
	
	public void setDeadCounterMax(float value) {
		deadCounterMax = value;
	}
	
	public float getDeadCounterMax() {
		return deadCounterMax;
	}
	
	public void resetCurrentAnimationCounters() {
		for(int i=0; i < itemsInUse; i++) {
			animationComplete[i] = false;
			animationNameCurrent[i] = 0;
			animationMixNameCurrent[i] = 0;
			animationTimeElapsed[i] = 0;
			animationTimeMax[i] = 0;
			animationNameNextQueue[i] = 0;
			animationDeltaOverride[i] = 0;
		}
	}
}
