package com.pribera.android.games.lib.elements;
import android.graphics.Canvas;
import android.graphics.RectF;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
	/**
	 * animationSetAlive holds the information about what animations are stored
	 * for each of the different resources and how many frames are in each
	 * resource.
	 */
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive = null;
	/**
	 * Atlas entries paired with animationSetsAlive. onGetZorder reads the sprite height of entry
	 * 0.
	 */
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive = null;
	/*
	 * setNumberAfterAnimationLoopAlive gives us a way to force to set a new set
	 */
	int[] setNumberAfterAnimationLoopAlive = null;
	/**
	 * animationSetDead is used when a item is in a dead state and can be drawn
	 * differently then when it is alive such as a stunned animation
	 */
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead = null;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead = null;

	/**
	 * currentAnimationSetAlive holds, for each item, the index of the
	 * animation set to apply from animationSetsAlive.
	 */
	int[] currentAnimationSetAlive = null;
	/**
	 * Per-item index into animationSetsDead, the dead counterpart of currentAnimationSetAlive.
	 */
	int[] currentAnimationSetDead = null;

	/**
	 * Array for tracking current frame count.
	 */
	int[] currentAnimationFrameAlive = null;
	/**
	 * Per-item frame counter for the dead sets.
	 */
	int[] currentAnimationFrameDead = null;

	boolean pauseAnimation = false;
	boolean pauseAnimationChildExclude = false;
	boolean isAnimationIdle = false;
	boolean isAnimationIdleInitializing = false;
	boolean idleAnimationChildExclude = false;
	boolean firstFrameIsIdleAlive = false;
	boolean firstFrameIsIdleDead = false;
	boolean drawDebugData;

	/*
	 * Setup a array of child items that will draw and update on top of this
	 * item
	 */
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface = null;
	/* Depending on the draw position different functions will get called */
	int childDrawZposition;
	/*
	 * limitOneChildItemPerParentItem param ensures only one child item is drawn
	 * and tracked for each parent item
	 */
	boolean limitOneChildItemPerParentItem = false;
	/*
	 * Is this item being used as a child item?
	 */
	boolean isChild = false;
    /**
     * Holds the value handed down by the parent's most recent draw call.
     */
    boolean parentAnimationDeltaReached = false;
	/*
	 * When the parent draws we pass the parent current frame so the special
	 * child sets can use the sync with variable
	 */
	int parentCurrentFrameAlive = 0;
	/**
	 * Overwritten on every child draw call with the frame chosen for that call.
	 */
	int parentCurrentFrameDead = 0;

	/**
	 * Find a item animation by setName in animationSetDead
	 *
	 * @param setName
	 * @return
	 */
	public int findItemBySetnameDead(String setName) {
		// This stays 0 when nothing matches, so a miss cannot be told apart from a match at item
		// 0.
		int itemNumber = 0;
		for (int i = 0; i < itemsInUse; i++) {
			int compared = setName.compareToIgnoreCase(getCurrentSetnameToDrawDead(animationSetsDead.get(currentAnimationSetDead[i]).setNumber));
			if (compared == 0) {
				itemNumber = i;
				break;
			}
		}
		return itemNumber;
	}

	/**
	 * Maybe at somewhat of a slowdown but it is safe.
	 * This will check if the item number is over the items in use.
	 * Check if currentAnimationnSetAlive is greater than the max length in animationSetsAlive and
	 * return empty string
	 * Returns "" if not valid
	 *
	 * @param itemNumber
	 * @return
	 */
	public String getCurrentSetnameToDrawAlive(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return "";
		}

		// Valid set indices are 0 to size - 1. With three sets, index 3 or -1 yields "".
		if (currentAnimationSetAlive[itemNumber] < 0 || currentAnimationSetAlive[itemNumber] > animationSetsAlive.size() - 1) {
			return "";
		} else {
			return animationSetsAlive.get(currentAnimationSetAlive[itemNumber]).setName;
		}
	}

	/**
	 * Maybe at somewhat of a slowdown but it is safe.
	 * This will check if the item number is over the items in use.
	 * Check if currentAnimationnSetDead is greater than the max length in animationSetsDead and
	 * return empty string
	 * Returns "" if not valid
	 *
	 * @param itemNumber
	 * @return
	 */
	public String getCurrentSetnameToDrawDead(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return "";
		}

		if (currentAnimationSetDead[itemNumber] < 0 || currentAnimationSetDead[itemNumber] > animationSetsDead.size() - 1) {
			return "";
		} else {
			return animationSetsDead.get(currentAnimationSetDead[itemNumber]).setName;
		}
	}

	private int getCurrentTextureIdToDrawAlive(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return -1;
		}
		// Only the item number is checked here. The set index is used as stored, unlike in
		// getCurrentSetnameToDrawAlive.
		return animationSetsAlive.get(currentAnimationSetAlive[itemNumber]).textureId;
	}

	private int getCurrentTextureIdToDrawDead(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return -1;
		}
		return animationSetsDead.get(currentAnimationSetDead[itemNumber]).textureId;
	}

	public void setFirstFrameIsIdleAlive(boolean status) {
		firstFrameIsIdleAlive = status;
	}

	public void setFirstFrameIsIdleDead(boolean status) {
		firstFrameIsIdleDead = status;
	}

	public void setPauseAnimationChildExclude(boolean status) {
		pauseAnimationChildExclude = status;
	}

	/*
	 * When set, the idle status passed on from a parent item is ignored
	 */
	public void setIdleAnimationChildExclude(boolean status) {
		idleAnimationChildExclude = status;
	}

	/*
	 * Will pause an animation for this item. Will reset all current animation
	 * counters if paramater passed as true
	 */
	public void setPauseAnimation(boolean status, boolean resetAnimationCounters) {
		pauseAnimation = status;

		if (resetAnimationCounters) {
			resetCurrentAnimationCounters();
		}

		/*
		 * passes the current parent animation setting to the child items
		 */
		for (int i = 0; i < childInterface.size(); i++) {
			// Each child runs its own setPauseAnimation, so the setting walks the whole child
			// tree. A child with pauseAnimationChildExclude set stops it, which also shields that
			// child's own children.
			childInterface.get(i).setChildPauseAnimation(status, resetAnimationCounters);
		}
	}

	public boolean isPauseAnimation() {
		return pauseAnimation;
	}

	/**
	 * The pauseAnimation parameter shadows the field. It only decides the immediate counter reset
	 * and is passed on to children; it never changes whether this item is paused.
	 */
	public void setAnimationIdle(boolean status, boolean resetAnimationCounters, boolean passToChild, boolean pauseAnimation) {
		// Repeating the current idle state returns at once. No counters are reset and children are
		// not told again.
		if (isAnimationIdle == status) {
			return;
		}
		isAnimationIdle = status;
		// The initializing flag is raised only when entering idle with a counter reset requested.
		// Leaving idle always clears it.
		isAnimationIdleInitializing = status;
		if (!resetAnimationCounters) {
			isAnimationIdleInitializing = false;
		}
		/*
		 * Reset the counters right away when they are not reset through the
		 * idle initialization
		 */
		if (pauseAnimation && resetAnimationCounters == false) {
			resetCurrentAnimationCounters();
		}
		/*
		 * Check to see if pass onto child items.
		 */
		if (passToChild) {
			for (int i = 0; i < childInterface.size(); i++) {
				childInterface.get(i).setChildAnimationIdle(status, resetAnimationCounters, pauseAnimation);
			}
		}
	}

	public boolean isAnimationIdle() {
		return isAnimationIdle;
	}

	public boolean isAnimationIdleInitializing() {
		return isAnimationIdleInitializing;
	}

	public void setAnimationIdleInitializing(boolean status) {
		isAnimationIdleInitializing = status;
	}

	/*
	 * Add a child interface
	 *
	 * @return Returns 0.
	 */
	public int setChildInterface(SpriteAnimatedPhysicsInterface spao, int zPosition) {
		/*
		 * Check if it is out of bounds.
		 */
		if (zPosition >= childInterface.size()) {
			return 0;
		}

		childInterface.add(spao);

		return 0;
	}

	/*
	 * Add a child item that is drawn and updated with this item
	 *
	 * @return Returns 0 if successful.
	 */
	public int addChild(SpriteAnimatedPhysicsInterface spao, int zPosition, boolean limitOneChildItemPerParentItem) {
		/*
		 * Check to see if item is null
		 */
		if (spao == null) {
			// Null and the item itself are rejected with -1, so an item cannot be its own direct
			// child.
			return -1;
		}
		/*
		 * Check to make sure that the instance is not the same as this.
		 */
		if (spao == this) {
			return -1;
		}

		// This flag is held per parent, so each addChild call overwrites the value set by earlier
		// ones. The child also keeps its own copy.
		this.limitOneChildItemPerParentItem = limitOneChildItemPerParentItem;

		spao.setChildIsChild(true);

		spao.setChildDrawPositionZ(zPosition);
		spao.setlimitOneChildItemPerParentItem(limitOneChildItemPerParentItem);

		// There is no duplicate check, so adding the same child twice stores it twice.
		childInterface.add(spao);

		return 0;
	}

	/**
	 * Add a child interface based on z position
	 *
	 * @return Returns 0 if successful, -1 if out of bounds.
	 */
	public int setChildInterface(int zPos, SpriteAnimatedPhysicsInterface spao) {
		/*
		 * Check if it is out of bounds.
		 */
		if (zPos >= childInterface.size()) {
			return -1;
		}
		childInterface.add(spao);
		return 0;
	}

	/*
	 * Based on the index of the child item and the X/Y spawn point we will
	 * spawn a item.
	 */
	public int spawnPlacementForChild(int zPos, float x, float y) {
		int crr = 0;
		/*
		 * Check if it is out of bounds.
		 */
		if (zPos >= childInterface.size()) {
			return -1;
		}
		// The casts truncate toward zero before the call widens them back to float. For example,
		// 12.9 becomes 12.0 and -3.7 becomes -3.0. A negative zPos passes the check and throws
		// from get.
		crr = childInterface.get(zPos).spawnChildPlacement((int) x, (int) y);

		return crr;
	}

	/**
	 * Gets a X position adjustment based on the diff from 1st frame
	 *
	 * @param itemNumber
	 * @return
	 */
	public float getXposAnimationDiffFrom1stFrame(int itemNumber) {
		/*
		 * Based on whether it is dead or not we get the current adjustment for
		 * that animation
		 */
		if (getIsDead(itemNumber)) {
			return getXposAnimationDiffFrom1stFrameDead(getCurrentFrameToDrawAlive(itemNumber));
		} else {
			return getXposAnimationDiffFrom1stFrameAlive(getCurrentFrameToDrawAlive(itemNumber));
		}
	}

	/**
	 * Gets a Y position adjustment based on the diff from 1st frame
	 *
	 * @param itemNumber
	 * @return
	 */
	public float getYposAnimationDiffFrom1stFrame(int itemNumber) {
		/*
		 * Based on whether it is dead or not we get the current adjustment for
		 * that animation
		 */
		if (getIsDead(itemNumber)) {
			return getYposAnimationDiffFrom1stFrameDead(getCurrentFrameToDrawAlive(itemNumber));
		} else {
			return getYposAnimationDiffFrom1stFrameAlive(getCurrentFrameToDrawAlive(itemNumber));
		}
	}

	public float getXposAnimationDiffFrom1stFrameAlive(int frameNumber) {
		// Only the upper bound is checked. Frame numbers past the list return a 0 offset; a
		// negative one throws.
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return 0f;
		}
		return XposAnimationDiffFrom1stFrameAlive.get(frameNumber).floatValue();
	}

	public float getYposAnimationDiffFrom1stFrameAlive(int frameNumber) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return 0f;
		}
		return YposAnimationDiffFrom1stFrameAlive.get(frameNumber).floatValue();
	}

	public void setXposAnimationDiffFrom1stFrameAlive(int frameNumber, float value) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameAlive.set(frameNumber, value);
	}

	public void setYposAnimationDiffFrom1stFrameAlive(int frameNumber, float value) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameAlive.set(frameNumber, value);
	}

	public void adjustXposAnimationDiffFrom1stFrameAliveBy(int frameNumber, int adjustBy) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		// adjustBy is an int added to the stored float, so adjustments come in whole units only.
		XposAnimationDiffFrom1stFrameAlive.set(frameNumber, XposAnimationDiffFrom1stFrameAlive.get(frameNumber) + adjustBy);
	}

	public void adjustYposAnimationDiffFrom1stFrameAliveBy(int frameNumber, int adjustBy) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameAlive.set(frameNumber, YposAnimationDiffFrom1stFrameAlive.get(frameNumber) + adjustBy);
	}

	public float getXposAnimationDiffFrom1stFrameDead(int frameNumber) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return 0f;
		}
		return XposAnimationDiffFrom1stFrameDead.get(frameNumber).floatValue();
	}

	public float getYposAnimationDiffFrom1stFrameDead(int frameNumber) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return 0f;
		}
		return YposAnimationDiffFrom1stFrameDead.get(frameNumber).floatValue();
	}

	public void setXposAnimationDiffFrom1stFrameDead(int frameNumber, float value) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameDead.set(frameNumber, value);
	}

	public void setYposAnimationDiffFrom1stFrameDead(int frameNumber, float value) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameDead.set(frameNumber, value);
	}

	public void adjustXposAnimationDiffFrom1stFrameDead(int frameNumber, int adjustBy) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameDead.set(frameNumber, XposAnimationDiffFrom1stFrameDead.get(frameNumber) + adjustBy);
	}

	public void adjustYposAnimationDiffFrom1stFrameDead(int frameNumber, int adjustBy) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameDead.set(frameNumber, YposAnimationDiffFrom1stFrameDead.get(frameNumber) + adjustBy);
	}

	private void calculateChildDrawPosition(int zPos, RectF positionInfo, float addToX, float addToY, int currentAnimationWidth,
	                                        boolean mirrorBitmapX) {
		setDrawMirrorBitmap(zPos, mirrorBitmapX);
		/*
		 * Set the position
		 */
		float baseXposition = (positionInfo.left + addToX);
		float baseYposition = (positionInfo.top + addToY);
		float tempXpos = 0;
		float tempYpos = 0;
		/*
		 * if flipped then position is different then normal
		 */
		if (mirrorBitmapX) {
			// When mirrored, the offset is reflected and the child's own width is subtracted.
			// Example: left 100, right 40, addToX 10, width 30 gives 100 + 40 - 10 - 30 = 100,
			// against 110 unmirrored.
			baseXposition = ((positionInfo.left + positionInfo.right) + (addToX * -1) - currentAnimationWidth);
		}

		// A locked axis keeps the item's current coordinate, so the child does not follow
		// positionInfo on that axis.
		if (isXposLock() == true) {
			tempXpos = getXpos(zPos);
		} else {
			tempXpos = baseXposition;
		}
		if (isYposLock() == true) {
			tempYpos = getYpos(zPos);
		} else {
			tempYpos = baseYposition;
		}
		// Children are always placed at z 0.
		setAxisXYZ(zPos, tempXpos, tempYpos, 0);
	}

	@Override
	public void drawChildrenAliveInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                     int parentAliveCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 100) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				// When this child has a follow-up set queued for item zPos, it uses its own frame
				// counter for that item instead of the frame the parent passed in. zPos is the
				// parent's item number used as an index into this child's arrays, so those arrays
				// must be at least as long as the parent's item count.
				parentCurrentFrameAlive = currentAnimationFrameAlive[zPos];
			} else {
				parentCurrentFrameAlive = parentAliveCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				// With the limit on, only the child item whose index equals the parent item number
				// is stepped and drawn. For example, zPos 3 runs the loop for i = 3 alone.
				// Otherwise every child item in use is stepped and drawn on each call.
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				/*
				 * Increment frames
				 */
				incrementFramesAlive(i);
				int currentFrame = getCurrentFrameToDrawAlive(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
					// An out-of-range frame falls back to the first frame's offsets. The offset
					// lists must hold at least one entry, or the get below throws.
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameAlive.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameAlive
						.get(currentFrame).floatValue(), getCurrentAnimationImageAliveWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	@Override
	public void drawChildrenAliveInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                    int parentAliveCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 101) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				// Same frame choice as the front-layer draw. Only the layer test differs: 101 for
				// back, 100 for front.
				parentCurrentFrameAlive = currentAnimationFrameAlive[zPos];
			} else {
				parentCurrentFrameAlive = parentAliveCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				/*
				 * Increment frames
				 */
				incrementFramesAlive(i);
				int currentFrame = getCurrentFrameToDrawAlive(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameAlive.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameAlive
						.get(currentFrame).floatValue(), getCurrentAnimationImageAliveWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	@Override
	public void drawChildrenDeadInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                    int parentDeadCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 100) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				parentCurrentFrameDead = currentAnimationFrameDead[zPos];
			} else {
				parentCurrentFrameDead = parentDeadCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				incrementFramesDead(i);
				int currentFrame = getCurrentFrameToDrawDead(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameDead.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameDead
						.get(currentFrame).floatValue(), getCurrentAnimationImageDeadWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	@Override
	public void drawChildrenDeadInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                   int parentDeadCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 101) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				parentCurrentFrameDead = currentAnimationFrameDead[zPos];
			} else {
				parentCurrentFrameDead = parentDeadCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				incrementFramesDead(i);
				int currentFrame = getCurrentFrameToDrawDead(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameDead.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameDead
						.get(currentFrame).floatValue(), getCurrentAnimationImageDeadWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	/**
	 * Used to set if this item is being drawn in the front layer or the back
	 * layer
	 *
	 * @param layerNumber
	 */
	@Override
	public void setChildDrawPositionZ(int layerNumber) {
		// The draw methods act only on 100 (front) and 101 (back); any other value draws nothing.
		childDrawZposition = layerNumber;
	}

	/**
	 * Returns whether this item is drawn in the front layer or the back layer
	 *
	 * @return
	 */
	@Override
	public int getChildDrawPositionZ() {
		return childDrawZposition;
	}

	/*
	 * Sync the child animation
	 */
	@Override
	public void setChildCurrentAnimationSetAlive(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild) {
		/*
		 * sync to the parent current animation set
		 */
		setCurrentAnimationSetAlive(itemNumber, setNumber, newSpeedValue, newLoopValue, setNumberAfterLoop, passToChild);
	}

	@Override
	public void setChildCurrentAnimationSetDead(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild) {
		/*
		 * sync to the parent current animation set
		 */
		setCurrentAnimationSetDead(itemNumber, setNumber, newSpeedValue, newLoopValue, setNumberAfterLoop, passToChild);
	}

	/*
	 * Sync the child pause animation
	 */
	@Override
	public void setChildPauseAnimation(boolean status, boolean resetCurrentAnimationCounters) {
		/*
		 * sync to the parent current pause animation set
		 */
		if (pauseAnimationChildExclude) {
			return;
		}
		setPauseAnimation(status, resetCurrentAnimationCounters);
	}

	/*
	 * Set the child is child status
	 */
	@Override
	public void setChildIsChild(boolean status) {
		isChild = status;
	}

	/**
	 * Child item calls this to pass x/y spawn to child items
	 */
	@Override
	public int spawnChildPlacement(float x, float y) {
		return spawnPlacement(x, y);
	}

	/**
	 * Child item calls this to pass x/y spawn to child items
	 */
	@Override
	public int spawnChildPlacement(float x, float y, float spawnOffset) {
		return spawnPlacement(x, y, spawnOffset);
	}

	/*
	 * Child will call this function to sync idle status with parent idle status
	 */
	@Override
	public void setChildAnimationIdle(boolean status, boolean resetCurrentAnimationCounters, boolean pauseAnimation) {
		if (idleAnimationChildExclude) {
			return;
		}
		// passToChild is always true here, so an idle change from a parent cascades down through
		// grandchildren.
		setAnimationIdle(status, resetCurrentAnimationCounters, true, pauseAnimation);
	}

	/**
	 * Tick the hit counter based on deltaList for a child item
	 *
	 * @param arrayCounterNumber
	 * @param hitCounterMax
	 */
	@Override
	public void tickChildHitCounter(int arrayCounterNumber, float hitCounterMax) {
		tickHitCounter(arrayCounterNumber, hitCounterMax);
	}

	/**
	 * Tick the dead counter for a child item
	 *
	 * @param arrayCounterNumber
	 */
	@Override
	public void tickChildDeadCounter(int arrayCounterNumber) {
		tickDeadCounter(arrayCounterNumber);
	}

	/*
	 * If you need this child to only draw one per parent item
	 */
	@Override
	public void setlimitOneChildItemPerParentItem(boolean status) {
		limitOneChildItemPerParentItem = status;
	}

	@Override
	public void setChildHitCounterMax(float newHitCounterMaxValue) {
		setHitCounterMax(newHitCounterMaxValue);
	}

	@Override
	public void setChildDeadCounterMax(float newDeadCounterMaxValue) {
		setDeadCounterMax(newDeadCounterMaxValue);
	}

	public void setDrawDebugData(boolean status) {
		drawDebugData = status;
	}

	@Override
	public void setChildAlternateAlive(int newAlternateNumber, boolean fliphorzontal) {
	}

	@Override
	public void setChildAlternateDead(int newAlternateNumber, boolean fliphorizontal) {
	}

	@Override
	public void setChildDropFrame(boolean dropFrame) {
		_dropFrame = dropFrame;
	}

	@Override
	public float onGetZorder(int itemNumber) {
		float zOrder = 0f;
		// Negative item numbers sort at 0 and never index the lists.
		if (itemNumber < 0) {
			return zOrder;
		}
		// The depth key is the item's bottom edge: y plus adjustment plus first-frame Y offset
		// plus sprite height. Example: y 200, adj 5, offset 4, height 32 gives 241. This line
		// needs at least one alive atlas entry and one alive offset even for dead items.
		zOrder = (YposAnimationDiffFrom1stFrameAlive.get(0).floatValue() + spritesAtlasAlive.get(0).spriteHeight);
		// The dead atlas replaces it only when one exists; otherwise dead items sort by the alive
		// sprite.
		if (getIsDead(itemNumber) && spritesAtlasDead.size() > 0) {
			zOrder = (YposAnimationDiffFrom1stFrameDead.get(0).floatValue() + spritesAtlasDead.get(0).spriteHeight);
		}

		return (getYpos(itemNumber) + getYposAdj(itemNumber) + zOrder);
	}

	@Override
	public void onInitTextures(GL10 gl) {
		// The texture hooks do nothing unless usingGLSV is set.
		if (usingGLSV == false) {
			return;
		}

		initTextures(gl);
	}

	@Override
	public void onChangeTextures(GL10 gl) {
		if (usingGLSV == false) {
			return;
		}

		initChangedTextures(gl);
	}

	@Override
	public void onActivityDestroy() {
		recycleResources();
	}
}
