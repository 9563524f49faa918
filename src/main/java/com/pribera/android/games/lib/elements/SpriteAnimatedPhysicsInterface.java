/*
 * Declares, as one interface, the calls a parent sprite makes on each child: four draw calls split
 * by the parent's state (alive or dead) and by side (front or back), then setters and counters
 * that the parent passes down by item or for the whole child.
 */
package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * What a parent SpriteAnimatedPhysics calls on the child sprites added to it: drawing in front of
 * or behind each parent item, and passing on placements, animation sets, pause, idle and counters.
 */
public interface SpriteAnimatedPhysicsInterface {

	/**
	 * Each of the four draw calls gets the parent item's position rectangle, mirror flag, whether
	 * the parent reached its animation delta, and the parent's current frame, so the child can
	 * follow it.
	 */
	void drawChildrenAliveInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
			int parentAliveCurrentFrame);

	void drawChildrenAliveInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
			int parentAliveCurrentFrame);

	/**
	 * The dead pair takes the same arguments as the alive pair, but its last one is the parent's
	 * current dead frame, not its alive frame.
	 */
	void drawChildrenDeadInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
			int parentDeadCurrentFrame);

	void drawChildrenDeadInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
			int parentDeadCurrentFrame);

	void setChildDrawPositionZ(int layerNumber);

	int getChildDrawPositionZ();

	void setChildCurrentAnimationSetAlive(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild);

	void setChildCurrentAnimationSetDead(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild);

	void setChildPauseAnimation(boolean status, boolean resetCurrentAnimationCounters);

	void setChildIsChild(boolean status);

	int spawnChildPlacement(float x, float y);

	int spawnChildPlacement(float x, float y, float spawnOffset);

	void setChildAnimationIdle(boolean status, boolean resetCurrentAnimationCounters, boolean pauseAnimation);

	void tickChildHitCounter(int arrayCounterNumber, float hitCounterMax);

	void tickChildDeadCounter(int arrayCounterNumber);

	void setlimitOneChildItemPerParentItem(boolean status);

	void setChildHitCounterMax(float newHitCounterMaxValue);

	void setChildDeadCounterMax(float newDeadCounterMaxValue);

	void setChildAlternateAlive(int newAlternateNumber, boolean fliphorizontal);

	void setChildAlternateDead(int newAlternateNumber, boolean fliphorizontal);

	void setChildDropFrame(boolean dropFrame);
}
