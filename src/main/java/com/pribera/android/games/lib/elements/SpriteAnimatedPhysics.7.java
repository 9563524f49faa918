package com.pribera.android.games.lib.elements;
import android.graphics.Canvas;
import java.util.ArrayList;

/**
 * Animated sprite with multiple placements on screen.
 * Each placement can move over the X and Y axis and can be rotated.
 */

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface{

	ArrayList<TextureAtlasParserXml.TextureAtlas>spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas>spritesAtlasDead;

	float[] hitCounter;
	float[] deadCounter;

	int defaultAnimationSetAlive;
	int[] currentAnimationSetAlive;
	int defaultAnimationSetDead;
	int[] currentAnimationSetDead;
	boolean[] drawMirrorBitmap;
	int[] animationDelta;
	int animationDeltaDefault;
	int[] animationDeltaElapsed;
	int[] animationDeltaOverride;
	boolean[] animationPause;
	boolean[] animationComplete;

	ArrayList<Integer> drawOrder;
	boolean useDrawOrder;

	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;

	int[] setNumberAfterAnimationLoopAlive;
	int[] setNumberAfterAnimationLoopDead;

	private void draw(Canvas g, int yLimit, boolean drawAboveLimit){
		// The draw order list is walked as given, without the Visible and Enabled checks done in
		// the other branch.
		if (useDrawOrder && drawOrder.size()>0){
			for (int a=0;a<drawOrder.size();a++){
				int item = drawOrder.get(a);
				int ca = getCurrentFrameToDrawAlive(item);

				//too far to the left or right of the screen?
				//off screen items are not drawn, but dead ones still update their dead counter
				if (Xpos[item] + XposAdj[item] + XposAnimationDiffFrom1stFrameAlive.get(ca) + getCurrentAnimationImageAliveWidth(item) < 0){
					if (getIsDead(item))
						tickDeadCounter(item);
				}else if ((Xpos[item] + XposAdj[item] - getCurrentAnimationImageAliveWidth(item)) > screenWidth){
					if (getIsDead(item))
						tickDeadCounter(item);
				}else{
					//take first animation frame's height (needed when we want to draw it underneath something), it has to be the
					//first frame and not the last frame because we don't know which frame is gonna be last really (in animation)
					float spriteOffsetY = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;

					//death animation?
					if (getIsDead(item) && spritesAtlasDead.size()>0){
						// The dead frame's width replaces the alive bounds here; a dead item off
						// screen by that width is not drawn but still ticks its dead counter.
						int cd = getCurrentFrameToDrawDead(item);

						//too far to the left or right of the screen?
						if (Xpos[item] + XposAdj[item] + XposAnimationDiffFrom1stFrameDead.get(cd) + getCurrentAnimationImageDeadWidth(item) < 0){
							tickDeadCounter(item);
							continue;
						}
						if ((Xpos[item] + XposAdj[item] - getCurrentAnimationImageDeadWidth(item)) > screenWidth){
							tickDeadCounter(item);
							continue;
						}
						spriteOffsetY = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
					}

					//check for above limit
					if (drawAboveLimit){
						// An item whose first-frame bottom reaches yLimit is drawn only in the
						// above-limit pass and any other only in the below-limit pass, so calling
						// both passes with the same yLimit draws each item once and lets something
						// be drawn in between.
						if ((Ypos[item] + YposAdj[item] + spriteOffsetY) >= yLimit)
							draw(g, item);
					}else if (!drawAboveLimit && (Ypos[item] + YposAdj[item] + spriteOffsetY) < yLimit){
						draw(g, item);
					}
				}
			}
			if (_dropFrame)
				_dropFrame = false;
		}else{
			for (int a=0;a<itemsInUse;a++){
				//only visible and enabled items are drawn
				if (Visible[a] && Enabled[a]){

						int ca = getCurrentFrameToDrawAlive(a);

						//too far to the left or right of the screen?
						//off screen items are not drawn, but dead ones still update their dead counter
						if (Xpos[a] + XposAdj[a] + XposAnimationDiffFrom1stFrameAlive.get(ca) + getCurrentAnimationImageAliveWidth(a) < 0){
							if (getIsDead(a))
								tickDeadCounter(a);
							continue;
						}
						if ((Xpos[a] + XposAdj[a] - getCurrentAnimationImageAliveWidth(a)) > screenWidth){
							if (getIsDead(a))
								tickDeadCounter(a);
							continue;
						}

						//take first animation frame's height (needed when we want to draw it underneath something), it has to be the
						//first frame and not the last frame because we don't know which frame is gonna be last really (in animation)
						float spriteOffsetY = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;

						//death animation?
						if (getIsDead(a) && spritesAtlasDead.size()>0){
							int cd = getCurrentFrameToDrawDead(a);

							//too far to the left or right of the screen?
							if (Xpos[a] + XposAdj[a] + XposAnimationDiffFrom1stFrameDead.get(cd) + getCurrentAnimationImageDeadWidth(a) < 0){
								tickDeadCounter(a);
								continue;
							}
							if ((Xpos[a] + XposAdj[a] - getCurrentAnimationImageDeadWidth(a)) > screenWidth){
								tickDeadCounter(a);
								continue;
							}
							spriteOffsetY = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
						}

						//check for above limit
						if (drawAboveLimit){
							// Same split as the draw-order branch: one pass per side of yLimit.
							if ((Ypos[a] + YposAdj[a] + spriteOffsetY) >= yLimit)
								draw(g, a);
						}else if (!drawAboveLimit && (Ypos[a] + YposAdj[a] + spriteOffsetY) < yLimit){
							draw(g, a);
						}

				}

				if (_dropFrame)
					_dropFrame = false;
			}
		}
	}

	private void RotateRightNormal(int item, int yh){
		// Step size scales with sprite width, e.g. a Width of 120 gives 2 pixels per axis per
		// step.
		float multEffect = Width / 60.0f;

		if (drawMirrored(item))
			return;

		// The remaining rotation is compared against the threshold, so X changes direction partway
		// through a turn while Y keeps moving the same way.
		if (getRotateValue(item) >= yh){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}else if (getRotateValue(item) < yh){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}
	}

	private void RotateRightMirrored(int item, int xw){
		float multEffect = Width / 60.0f;

		if (!drawMirrored(item))
			return;

		if (getRotateValue(item) >= xw){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}else if (getRotateValue(item) < xw){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}
	}

	private void RotateLeftNormal(int item, int yh){
		float multEffect = Width / 60.0f;

		if (drawMirrored(item))
			return;

		if (getRotateValue(item) >= yh){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}else if (getRotateValue(item) < yh){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}
	}

	private void RotateLeftMirrored(int item, int xw){
		float multEffect = Width / 60.0f;

		if (!drawMirrored(item))
			return;

		if (getRotateValue(item) >= xw){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}else if (getRotateValue(item) < xw){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}
	}

	/****
	 * Swaps the item's X/Y direction once a rotation has finished
	 */
	public void ChangeDirectionAfterRotate(int item, int rotateDirectionToCheck, boolean overrideRotateCheck){

		//only continue if rotating
		if (getIsRotating(item) || overrideRotateCheck){
			// 1 and 2 are the two ways along an axis and 0 is still. Codes 4, 6, 12 and 14 reverse
			// along the same axis; 5 and 13, and 3 and 11, move to the other axis with opposite
			// mappings. X is checked before Y, so an item moving on both axes only has X
			// considered. Unlisted codes leave the direction unchanged.
			switch (rotateDirectionToCheck){
				case 4:
				case 6:
				case 12:
				case 14:
					if (getDirectionX(item) == 2){
						setDirectionX(item, 1);
						setDirectionY(item, 0);
					}else if (getDirectionX(item) == 1){
						setDirectionX(item, 2);
						setDirectionY(item, 0);
					}else if (getDirectionY(item) == 2){
						setDirectionY(item, 1);
						setDirectionX(item, 0);
					}else if (getDirectionY(item) == 1){
						setDirectionY(item, 2);
						setDirectionX(item, 0);
					}
					break;
				case 5:
				case 13:
					if (getDirectionX(item) == 2){
						setDirectionX(item, 0);
						setDirectionY(item, 1);
					}else if (getDirectionX(item) == 1){
						setDirectionX(item, 0);
						setDirectionY(item, 2);
					}else if (getDirectionY(item) == 2){
						setDirectionY(item, 0);
						setDirectionX(item, 2);
					}else if (getDirectionY(item) == 1){
						setDirectionY(item, 0);
						setDirectionX(item, 1);
					}
					break;
				case 3:
				case 11:
					if (getDirectionX(item) == 2){
						setDirectionX(item, 0);
						setDirectionY(item, 2);
					}else if (getDirectionX(item) == 1){
						setDirectionX(item, 0);
						setDirectionY(item, 1);
					}else if (getDirectionY(item) == 2){
						setDirectionY(item, 0);
						setDirectionX(item, 1);
					}else if (getDirectionY(item) == 1){
						setDirectionY(item, 0);
						setDirectionX(item, 2);
					}
					break;
			}
		}
	}

	public void TickRotationValue(int item, int plusOrMinus){
		// With no remaining rotation the spin angle is not advanced either.
		if (getRotateValue(item) == 0)
			return;

		if (plusOrMinus == 2){
			setRotateCurrentValue(item, getRotateCurrentValue(item) - 4);

			// Decreasing wraps below 0 to 356, e.g. 0 - 4 = -4 becomes 356; increasing wraps above
			// 360 to 4, so 360 itself is kept.
			if (getRotateCurrentValue(item) < 0)
				setRotateCurrentValue(item, 356);
		}else{
			setRotateCurrentValue(item, getRotateCurrentValue(item) + 4);
			if (getRotateCurrentValue(item) > 360)
				setRotateCurrentValue(item, 4);
		}

		//count down the remaining rotation
		setRotateValue(item, getRotateValue(item) - 4);
	}

	/****
	 * Handles one rotation step of an item, value 0 stops the rotation,
	 * 12 and 14 turn by 180 degrees, 11 and 13 turn by 90 degrees
	 */
	public void Rotate(int value, int item, int angle, boolean resetToDefaultOnNonValue12){

		if (isItemOver(item))
			return;

		//do nothing if movement is not allowed!
		if (getSpeed(item) == 0)
			return;

		// Value 0 ends any turn at once without changing direction. Only 0, 11, 12, 13 and 14 act;
		// other values return without effect.
		if (value == 0){
			setRotateDirection(item, value);

			//turn off rotation blocker
			setIsRotating(item, false);
			return;
		}

		if (value == 12){
			// Passing true restarts the countdown at 180 on every call, so the turn can only reach
			// its end check on calls where this is false.
			if (resetToDefaultOnNonValue12){
				setRotateValue(item, 180);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				// This runs while the rotating flag is still set, because
				// ChangeDirectionAfterRotate does nothing for a non-rotating item unless forced;
				// clearing the flag first would leave the direction unchanged.
				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, 0);
				return;
			}

			TickRotationValue(item, 1);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			// A 180 degree turn in steps of 4 takes 45 steps: remaining values 176 down to 68 (28
			// steps) are at or above 65 and move X one way, then 64 down to 0 (17 steps) move it
			// the other way.
			RotateSwitch(item, value, 65);
		}

		else if (value == 14){
			if (resetToDefaultOnNonValue12){
				setRotateValue(item, 180);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, 0);
				return;
			}

			TickRotationValue(item, 2);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			RotateSwitch(item, value, 65);
		}

		else if (value == 11){
			if (resetToDefaultOnNonValue12){
				setRotateValue(item, 90);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, 0);
				return;
			}

			TickRotationValue(item, 1);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			// Vertical movers use threshold 90; after the first tick of a 90 turn the remaining 86
			// is already below it, so steps take the second branch. Horizontal movers use 0, so
			// any non-negative remaining value takes the first branch.
			if (getDirectionY(item) != 0)
				RotateSwitch(item, value, 90);
			else
				RotateSwitch(item, value, 0);
		}

		else if (value == 13){
			if (resetToDefaultOnNonValue12){
				setRotateValue(item, 90);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, 0);
				return;
			}

			TickRotationValue(item, 2);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			if (getDirectionY(item) != 0)
				RotateSwitch(item, value, 90);
			else
				RotateSwitch(item, value, 0);
		}
	}

	//shifts the item's position for one rotation step, right turns for 3, 4, 11, 12 and left turns for 5, 6, 13, 14
	public void RotateSwitch(int item, int value, int angle){
		switch (value){
			case 3:
			case 4:
			case 11:
			case 12:
				RotateRightNormal(item, angle);
				// The normal variant returns when mirrored and the mirrored one returns when not,
				// so exactly one of the pair moves the item.
				RotateRightMirrored(item, angle);
				break;
			case 5:
			case 6:
			case 13:
			case 14:
				RotateLeftNormal(item, angle);
				RotateLeftMirrored(item, angle);
				break;
		}
	}

	public void removeDeadPlacements(){
		// All itemsMax slots are scanned, not only those in use; a dead slot left hidden with its
		// animation complete becomes reusable by spawnPlacement.
		for (int a=0;a<itemsMax;a++){
			if (getIsDead(a)){
				Visible[a] = false;
				Enabled[a] = false;
				setIsDead(a, true);
				animationPause[a] = false;
				animationComplete[a] = true;

				resetCurrentAnimationCounter(a);
				setAnimationComplete(a, true);
			}
		}
	}

	public void removePlacementAll(){
		for (int a=0;a<itemsMax;a++){
			Visible[a] = false;
			Enabled[a] = false;
			setIsDead(a, true);
			animationPause[a] = false;
			animationComplete[a] = true;
		}

		resetCurrentAnimationCounters();
		// Resetting the count makes setPlacement refill slots from index 0.
		itemsInUse = 0;
	}

	public void removePlacement(int item){
		if (isItemOver(item))
			return;

		// Hidden plus a complete animation, set below, is what spawnPlacement looks for when
		// reusing a slot.
		Visible[item] = false;
		Enabled[item] = false;
		setIsDead(item, true);
		animationPause[item] = false;

		resetCurrentAnimationCounter(item);
		setAnimationComplete(item, true);
	}

	private int setPlacement(float x, float y, float zindex, int new_aliveAnim){
		int temp = setPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentAnimationSetAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	private int setPlacement(float x, float y, float zindex, String new_aliveAnim){
		int temp = setPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentSetnameToDrawAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	private int setPlacement(float x, float y){
		return setPlacement(x, y, 0.0f);
	}

	@Override
	protected int setPlacement(float x, float y, float zindex){
		// Appends at the next free index while below itemsMax; when full it falls back to reusing
		// a finished slot, which may return -1. The reset list here must match the one in
		// spawnPlacement, since either path can hand out a slot.
		if (itemsInUse<itemsMax){
			hitCounter[itemsInUse] = deadCounter[itemsInUse] = 0.0f;
			setIsDead(itemsInUse, false);

			Xpos[itemsInUse] = x;
			Ypos[itemsInUse] = y;
			Zpos[itemsInUse] = zindex;
			XposAdj[itemsInUse] = 0.0f;
			YposAdj[itemsInUse] = 0.0f;
			directionX[itemsInUse] = 0;
			directionY[itemsInUse] = 0;
			points[itemsInUse] = defaultPoints;
			resetDynamicValue(itemsInUse);
			speed[itemsInUse] = applyAutoSpeed(itemsInUse);
			power[itemsInUse] = defaultPower;
			Visible[itemsInUse] = true;
			Enabled[itemsInUse] = true;
			animationDeltaElapsed[itemsInUse] = 0;
			animationDelta[itemsInUse] = animationDeltaDefault;
			animationDeltaOverride[itemsInUse] = 0;
			drawMirrorBitmap[itemsInUse] = false;
			angleX[itemsInUse] = 0.0f;
			angleY[itemsInUse] = 0.0f;
			rotating[itemsInUse] = false;
			rotateDirection[itemsInUse] = 0;
			rotateValue[itemsInUse] = 0.0f;
			rotateCurrentValue[itemsInUse] = 0.0f;
			rotateOneTimeValue[itemsInUse] = 0.0f;
			rotateOneTimeRepeat[itemsInUse] = 0;
			currentAnimationSetAlive[itemsInUse] = defaultAnimationSetAlive;
			currentAnimationSetDead[itemsInUse] = defaultAnimationSetDead;
			setNumberAfterAnimationLoopAlive[itemsInUse] = -1;
			setNumberAfterAnimationLoopDead[itemsInUse] = -1;

			resetCurrentAnimationCounter(itemsInUse);
			itemsInUse++;

			return itemsInUse-1;
		}else{
			//reached max number of placements, try to reuse a finished one
			return spawnPlacement(x, y, zindex);
		}
	}

	public int spawnPlacement(float x, float y, float zindex, int new_aliveAnim){
		int temp = spawnPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentAnimationSetAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	public int spawnPlacement(float x, float y, float zindex, String new_aliveAnim){
		int temp = spawnPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentSetnameToDrawAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	public int spawnPlacement(float x, float y, boolean includeChildren){
		return spawnPlacement(x, y, 0.0f, includeChildren);
	}

	public int spawnPlacement(float x, float y, float zindex, boolean includeChildren){
		int temp = spawnPlacement(x, y, zindex);

		//also spawn placements on the children
		if (includeChildren){
			// Children are spawned at the same x and y even when this sprite found no slot.
			for (int a=0;a<childInterface.size();a++)
				childInterface.get(a).spawnChildPlacement(x, y);
		}

		return temp;
	}

	/****
	 * Spawn a new placement by reusing one whose animation is complete and that is no longer visible,
	 * if there is none, a new placement is set while below itemsMax
	 *
	 * @param x new x position
	 * @param y new y position
	 * @param zindex new z position
	 * @return index of the placement, or -1 if none is available
	 */
	@Override
	public int spawnPlacement(float x, float y, float zindex){
		int index = -1;

		//first check to see if there is anything finished
		for (int a=0;a<itemsInUse;a++){
			// Reuse is preferred over appending; the first finished, hidden slot in index order
			// wins.
			if (animationComplete[a] && !Visible[a]){
				index = a;
				break;
			}
		}

		if (index != -1){
			hitCounter[index] = deadCounter[index] = 0.0f;
			setIsDead(index, false);

			Xpos[index] = x;
			Ypos[index] = y;
			XposAdj[index] = 0.0f;
			YposAdj[index] = 0.0f;
			Zpos[index] = zindex;
			directionX[index] = 0;
			directionY[index] = 0;
			points[index] = defaultPoints;
			resetDynamicValue(index);
			speed[index] = applyAutoSpeed(index);
			power[index] = defaultPower;
			Visible[index] = true;
			Enabled[index] = true;
			animationDeltaElapsed[index] = 0;
			animationDelta[index] = animationDeltaDefault;
			animationDeltaOverride[index] = 0;
			drawMirrorBitmap[index] = false;
			angleX[index] = 0.0f;
			angleY[index] = 0.0f;
			rotating[index] = false;
			rotateDirection[index] = 0;
			rotateValue[index] = 0.0f;
			rotateCurrentValue[index] = 0.0f;
			rotateOneTimeValue[index] = 0.0f;
			rotateOneTimeRepeat[index] = 0;
			currentAnimationSetAlive[index] = defaultAnimationSetAlive;
			currentAnimationSetDead[index] = defaultAnimationSetDead;
			setNumberAfterAnimationLoopAlive[index] = -1;
			setNumberAfterAnimationLoopDead[index] = -1;

			resetCurrentAnimationCounter(index);
		}else{
			// Only appends while below itemsMax, and setPlacement only calls back here when full,
			// so the two never recurse into each other.
			if (itemsInUse<itemsMax){
				setPlacement(x, y, zindex);
				return getCurrentItemsCount()-1;
			}
		}

		// -1 when no finished slot exists and all itemsMax slots are in use.
		return index;
	}
}
