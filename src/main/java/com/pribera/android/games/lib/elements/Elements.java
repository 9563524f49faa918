/*
 * Keeps a fixed-size pool of game items as parallel per-item arrays and answers drawing,
 * hit-testing and collision questions about them. The arrays hold position, offset, scale,
 * direction, speed, rotation, timers and flags. Init allocates every array at the requested size.
 * itemsMax is the capacity, and itemsInUse is the count that draw passes, tap tests and collision
 * scans walk, while most accessors only check indexes against itemsMax. Width, Height and Depth
 * are shared by all items and multiplied by each item's scaleDraw entry. Collision positions
 * combine Xpos with XposAdj plus an optional centering shift, expressed through the nested
 * Collider value type.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Subclasses supply the real per-item drawing through draw and placement through spawnPlacement
 * and setPlacement; here those hooks draw nothing and return 0.
 */
public class Elements extends DynamicValueStorage implements
		CanvasObjectListener {

	/**
	 * Cleared at the start of every draw pass that is not paused, and by setDrawPause.
	 * getDrawCalls hands out this same list, so a caller holding it sees it emptied on the next
	 * pass.
	 */
	protected ArrayList<RendererGLSV.DrawCall> _drawCalls;

	// FRAMEWORK - BASIC managing variables - private
	float[] scaleDraw;
	/**
	 * Xpos/Ypos are each item's base top-left position, and XposAdj/YposAdj are an extra offset
	 * kept separately. isTapPoint reads the base values alone, whereas view, collider and
	 * closest-item queries add the Adj offsets.
	 */
	float[] distanceValue;
	float[] Xpos, Ypos, XposAdj, YposAdj, Zpos;
	float[] speed;
	float[] power;
	float[] angleX, angleY;
	float[] gravity;
	float[] gravityEffect;
	float[] bounce;
	float[] rotateValue;
	float[] rotatePointX;
	float[] rotatePointY;
	float[] rotateCurrentValue;
	float[] rotateOneTimeValue;

	float defaultSpeed;
	float defaultPower;
	float deltaLoopThread;

	int defaultScore;
	int defaultPoints;

	/**
	 * Capacity set by Init; it is the upper bound that most per-item accessors check.
	 */
	int itemsMax;
	/**
	 * Number of active items, reset to 0 by Init. Draw passes, Tapped, the collision scans and the
	 * rotation accessors only consider indexes below it.
	 */
	int itemsInUse;
	/**
	 * One unscaled size for every item in this object; getWidth(I) and its siblings multiply it by
	 * scaleDraw[I] and truncate to int.
	 */
	int Width, Height, Depth;

	boolean[] bounced;
	/**
	 * When true, onSetZorder recomputes Zpos from the item's vertical position instead of
	 * returning the stored value.
	 */
	boolean _autoZorder;
	boolean usingGLSV;

	// FRAMEWORK - BASIC managing variables
	public int _drawLayerDefault;

	/**
	 * Both start true. Tapped, the side queries, the closest-item searches and the collision scans
	 * skip an item if either flag is false, while the containment checks look only at Visible.
	 */
	boolean[] Visible, Enabled;
	int[] score; // may be more flexible with using floats
	int[] points;
	boolean[] IsDragging;
	int[] dragX;
	int[] dragDistance;// in pixels
	int[] directionX; // NONE_X = 0; LEFT = 1; RIGHT = 2;
	int[] directionY; // NONE_Y = 0; UP = 1; DOWN = 2;
	int[] directionZ; // NONE_Z = 0; IN = 1; AWAY = 2;
	boolean[] rotating;
	boolean[] isDead;
	long[] timerInterval;
	long[] timerStart;
	int[] rotateDirection;
	int[] peakCountValue;// counts up from 0 to peakCountMax, -1 when stopped
	/**
	 * Shared by all items; it defaults to DEFAULT_PEAK_MAX and is the highest live value
	 * peakCountTick lets a counter reach.
	 */
	int peakCountMax;
	int[] rotateOneTimeRepeat;

	ArrayList<Float> XposAnimationDiffFrom1stFrameAlive;
	ArrayList<Float> YposAnimationDiffFrom1stFrameAlive;
	ArrayList<Float> XposAnimationDiffFrom1stFrameDead;
	ArrayList<Float> YposAnimationDiffFrom1stFrameDead;

	int defaultRotatePoint;

	// default values
	public static final int DEFAULT_DEAD_COUNTER_INFINITY = -1;
	public static final int DEFAULT_DEAD_COUNTER = 30;
	public static final int DEFAULT_PEAK_MAX = 4;
	public static final int DEFAULT_HIT_COUNTER_INFINITY = -1;
	public static final int DEFAULT_HIT_COUNTER = 0;
	/**
	 * Init copies these three into every item's gravity, gravityEffect and bounce entries.
	 */
	public static final float DEFAULT_GRAVITY = 1.f;
	public static final float DEFAULT_GRAVITY_EFFECT_PER_MS = 7.f;
	public static final float DEFAULT_BOUNCE = 0.5f;

	/*
	 * DEVELOPER THINGS TO NOTE WHEN USING COMMON CLASS WITH CUSTOM CLASS - dont
	 * initialize anything here that belongs in custom class - anyname that is
	 * in common and custom class that is needed can be set as protected
	 */

	StringBuffer _appName;
	/**
	 * Start stamp written by startTimeCheck and read by endTimeCheck. It is one shared value, so
	 * overlapping timings overwrite each other.
	 */
	long _timeCheck;

	float glTexParameterMin;
	float glTexParameterMag;

	/**
	 * Both stay 0 until setScreenSize runs. isObjectInView, the closest-item searches, the rect
	 * scans and auto z-order all compare against them.
	 */
	int screenWidth, screenHeight;

	// Top,Left,Right, etc are exclusive (view outside of screen)
	public static final int X_NONE = 0;
	/**
	 * directionX/Y/Z hold these values. The containment checks branch on X_LEFT, X_RIGHT, Y_UP and
	 * Y_DOWN of the other object.
	 */
	public static final int X_LEFT = 1;
	public static final int X_RIGHT = 2;
	public static final int Y_NONE = 0;
	public static final int Y_UP = 1;
	public static final int Y_DOWN = 2;
	public static final int Z_NONE = 0;
	public static final int Z_IN = 1;
	public static final int Z_AWAY = 2;

	// rotation styles #1
	public static final int ROTATE_OFF = 0;
	/**
	 * Rotation direction, rotation point and turn constants reuse the same small numbers:
	 * ROTATE_LEFT and ROTATE_POINT_BOTTOM are both 2, and ROTATE_POINT_CENTER and
	 * ROTATE_POINT_NORMAL are both 0. A value therefore only means something within the field it
	 * was stored in.
	 */
	public static final int ROTATE_LEFT = 2;
	public static final int ROTATE_RIGHT = 1;
	public static final int ROTATE_RIGHT_90 = 3;
	public static final int ROTATE_RIGHT_180 = 4;
	public static final int ROTATE_LEFT_90 = 5;
	public static final int ROTATE_LEFT_180 = 6;
	public static final int ROTATE_POINT_BOTTOM = 2;
	public static final int ROTATE_POINT_BOTTOM_RIGHT = 8;
	public static final int ROTATE_POINT_BOTTOM_LEFT = 7;
	public static final int ROTATE_POINT_LEFT = 3;
	public static final int ROTATE_POINT_RIGHT = 4;
	public static final int ROTATE_POINT_TOP = 1;
	public static final int ROTATE_POINT_CENTER = 0;
	public static final int ROTATE_POINT_CUSTOM = 20;
	public static final int ROTATE_POINT_CUSTOM_NORESET = 21;
	public static final int ROTATE_TURN_RIGHT_90 = 11;
	public static final int ROTATE_TURN_RIGHT_180 = 12;
	public static final int ROTATE_TURN_LEFT_90 = 13;
	public static final int ROTATE_TURN_LEFT_180 = 14;
	public static final int ROTATE_POINT_NORMAL = 0;
	public static final int ROTATE_POINT_TOP_LEFT = 5;
	public static final int ROTATE_POINT_TOP_RIGHT = 6;

	// rotation styles #2 - for X, Y axis which translate still causes rotation
	// of moving object
	public static final int DEGREES_TURN_X_90 = 0;
	public static final int DEGREES_TURN_Y_90 = 90;
	public static final int DEGREES_TURN_180 = 65;

	public static final float ROTATE_DIAMETER_DIVIDER = 60.f;

	/**
	 * When set, the Scaled position getters shift an item by half the gap between the shared Width
	 * and its scaled width, keeping a scaled item centered on the spot an unscaled one would fill.
	 */
	boolean centerScaleDrawingX;
	boolean centerScaleDrawingY;

	boolean _changeTexture;
	boolean _drawPause;// pause ALL drawing
	/**
	 * Cleared at the end of a full drawLayers or drawSetLayers pass that gets past the pause and
	 * layer checks; the single-item draw methods leave it untouched.
	 */
	boolean _dropFrame;

	Context _context;

	CanvasObjectCallback _canvasCallback;

	Collider _thisCollider;

	/**
	 * Runs the parent storage setup first and then allocates this class's arrays. XInitialize
	 * below does only the second step and leaves the parent state as it was.
	 */
	@Override
	public void Initialize(int numberOfElements) {
		super.Initialize(numberOfElements);
		Init(numberOfElements);
	}

	public void XInitialize(int numberOfElements) {
		Init(numberOfElements);
	}

	/**
	 * Allocates every per-item array at numberOfElements and fills defaults: scale 1, visible and
	 * enabled, no direction, default gravity and bounce, the peak counter stopped at -1 and
	 * rotation off. Calling it again discards all item state and the draw-call list, and resets
	 * itemsInUse to 0. A count of 0 gives empty arrays, after which the index-free getWidth(),
	 * which reads scaleDraw[0], throws.
	 */
	private void Init(int numberOfElements) {
		_drawCalls = new ArrayList<RendererGLSV.DrawCall>();
		_appName = new StringBuffer();

		_changeTexture = false;

		scaleDraw = new float[numberOfElements];
		distanceValue = new float[numberOfElements];
		Xpos = new float[numberOfElements];
		Ypos = new float[numberOfElements];
		Zpos = new float[numberOfElements];
		XposAdj = new float[numberOfElements];
		YposAdj = new float[numberOfElements];
		directionX = new int[numberOfElements];
		directionY = new int[numberOfElements];
		directionZ = new int[numberOfElements];
		Visible = new boolean[numberOfElements];
		Enabled = new boolean[numberOfElements];

		_autoZorder = false;
		_drawLayerDefault = 0;

		// hit detection - to be used as needed
		score = new int[numberOfElements];
		speed = new float[numberOfElements];
		power = new float[numberOfElements];// damage amount per hit
		points = new int[numberOfElements];
		IsDragging = new boolean[numberOfElements];
		dragX = new int[numberOfElements];
		dragDistance = new int[numberOfElements];
		gravity = new float[numberOfElements];
		gravityEffect = new float[numberOfElements];
		bounce = new float[numberOfElements];
		bounced = new boolean[numberOfElements];
		peakCountValue = new int[numberOfElements];
		peakCountMax = DEFAULT_PEAK_MAX;
		isDead = new boolean[numberOfElements];
		timerInterval = new long[numberOfElements];
		timerStart = new long[numberOfElements];
		angleX = new float[numberOfElements];
		angleY = new float[numberOfElements];
		defaultRotatePoint = ROTATE_POINT_CENTER;
		rotateDirection = new int[numberOfElements];
		rotating = new boolean[numberOfElements];
		rotateValue = new float[numberOfElements];
		rotatePointX = new float[numberOfElements];
		rotatePointY = new float[numberOfElements];
		rotateCurrentValue = new float[numberOfElements];
		rotateOneTimeValue = new float[numberOfElements];
		rotateOneTimeRepeat = new int[numberOfElements];

		XposAnimationDiffFrom1stFrameAlive = new ArrayList<Float>();
		YposAnimationDiffFrom1stFrameAlive = new ArrayList<Float>();
		XposAnimationDiffFrom1stFrameDead = new ArrayList<Float>();
		YposAnimationDiffFrom1stFrameDead = new ArrayList<Float>();

		for (int i = 0; i < numberOfElements; i++) {
			scaleDraw[i] = 1.0f;
			distanceValue[i] = 0;
			Xpos[i] = 0;
			Ypos[i] = 0;
			Zpos[i] = 0.f;
			XposAdj[i] = 0;
			YposAdj[i] = 0;
			directionX[i] = X_NONE;
			directionY[i] = Y_NONE;
			directionZ[i] = Z_NONE;
			speed[i] = 0.0f;
			power[i] = 0.0f;// default is 0, no hit damage for static elements
			Visible[i] = true;
			Enabled[i] = true;
			score[i] = 0;
			speed[i] = 0.0f;// static elements - adjust speed to enable item for
							// movement and directions
			points[i] = 0;
			IsDragging[i] = false;
			dragX[i] = 0;
			dragDistance[i] = 0;
			gravity[i] = DEFAULT_GRAVITY;
			gravityEffect[i] = DEFAULT_GRAVITY_EFFECT_PER_MS;
			bounce[i] = DEFAULT_BOUNCE;
			bounced[i] = false;
			peakCountValue[i] = -1;// peak count stopped
			isDead[i] = false;
			timerInterval[i] = 0;
			timerStart[i] = 0;
			rotateDirection[i] = ROTATE_OFF;
			rotateValue[i] = 0.f;
			rotatePointX[i] = 0.f;
			rotatePointY[i] = 0.f;
			rotateCurrentValue[i] = 0.f;
			rotateOneTimeValue[i] = 0.f;
			rotateOneTimeRepeat[i] = 0;
			rotating[i] = false;
		}

		itemsMax = numberOfElements;

		itemsInUse = 0;
	}

	/*
	 * These methods are part of the 2D drawing Canvas outline
	 */

	public void clearDrawCalls() {
		_drawCalls.clear();
	}

	public ArrayList<RendererGLSV.DrawCall> getDrawCalls() {
		return _drawCalls;
	}

	/**
	 * Clears queued draw calls whichever way the flag is set, so drawing resumes from an empty
	 * list.
	 */
	public void setDrawPause(boolean pauseDrawing) {
		_drawPause = pauseDrawing;

		_drawCalls.clear();
	}

	public void setDropFrame(boolean dropFrame) {
		_dropFrame = dropFrame;
	}

	/**
	 * Handles objects whose default layer is 0 or below, while drawSetLayers covers positive
	 * layers, so an object is drawn by only one of the two passes. The draw-call list is emptied
	 * before the layer check, so an object on a positive layer still has its calls cleared here. A
	 * paused object returns before clearing anything.
	 */
	public void drawLayers(Canvas canvas) {// 2D draw
		if (_drawPause) {
			return;
		}

		_drawCalls.clear();

		// check for layer num
		if (_drawLayerDefault > 0) {
			return;
		}

		for (int i = 0; i < itemsInUse; i++) {
			draw(canvas, i);
		}

		// A requested frame drop lasts for only one full pass.
		if (_dropFrame)
			_dropFrame = false;
	}

	/**
	 * Draws one item in the layer-0-or-below pass. Indexes at or beyond itemsInUse are skipped,
	 * and callers must pass a non-negative index because only the upper bound is checked.
	 */
	public void drawLayersItem(Canvas canvas, int item) {// 2D draw
		if (_drawPause) {
			return;
		}

		_drawCalls.clear();

		// check for layer num
		if (_drawLayerDefault > 0) {
			return;
		}

		if (isItemOver(item)) {
			return;
		}

		draw(canvas, item);
	}

	/**
	 * Mirror of drawLayers for objects whose default layer is above 0.
	 */
	public void drawSetLayers(Canvas canvas) {// 2D draw
		if (_drawPause) {
			return;
		}

		_drawCalls.clear();

		// check for layer num
		if (_drawLayerDefault <= 0) {
			return;
		}

		for (int i = 0; i < itemsInUse; i++) {
			draw(canvas, i);
		}

		if (_dropFrame)
			_dropFrame = false;
	}

	public void drawSetLayersItem(Canvas canvas, int item) {// 2D draw
		if (_drawPause) {
			return;
		}

		_drawCalls.clear();

		// check for layer num
		if (_drawLayerDefault <= 0) {
			return;
		}

		if (isItemOver(item)) {
			return;
		}

		draw(canvas, item);
	}

	public void setChangeTexture(boolean changeTextures) {
		_changeTexture = changeTextures;
	}

	public boolean isChangeTexture() {
		return _changeTexture;
	}

	// FRAMEWORK - BASIC
	public int getMaxItems() {
		return itemsMax;
	}

	public int getCurrentItemsCount() {
		return itemsInUse;
	}

	/**
	 * Returns true as soon as one active item is visible; it is false when itemsInUse is 0.
	 */
	public boolean getAreItemsVisible() {
		boolean visible = false;

		for (int i = 0; i < itemsInUse; i++) {
			if (getVisible(i)) {
				visible = true;
				break;
			}

		}

		return visible;
	}

	/**
	 * Tests against itemsInUse, unlike isItemOverMax which tests capacity. An index between the
	 * two is allocated but not active.
	 */
	public boolean isItemOver(int i) {
		boolean isItemOver = false;

		if (i >= itemsInUse) {
			isItemOver = true;
		}

		return isItemOver;
	}

	// true when the index is beyond the allocated item count
	public boolean isItemOverMax(int i) {
		boolean isItemOverMax = false;

		if (i >= itemsMax) {
			isItemOverMax = true;
		}

		return isItemOverMax;
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setCenterScaleDrawingX(boolean enable) {
		centerScaleDrawingX = enable;
	}

	public boolean isCenterScaleDrawingX() {
		return centerScaleDrawingX;
	}

	public void setCenterScaleDrawingY(boolean enable) {
		centerScaleDrawingY = enable;
	}

	public boolean isCenterScaleDrawingY() {
		return centerScaleDrawingY;
	}

	/**
	 * Covers the whole capacity, not only active items.
	 */
	public void setScaleDrawAll(float scale) {
		for (int i = 0; i < itemsMax; i++) {
			scaleDraw[i] = scale;
		}
	}

	public void setScaleDrawItem(int I, float scale) {
		// Like most accessors here, only the upper bound is checked, so a negative index throws
		// ArrayIndexOutOfBoundsException. Indexes past itemsMax are ignored on set and give a
		// neutral default (0, false or -1) on get, except getIsDead, which reports true.
		if (I >= itemsMax) {
			return;
		}
		scaleDraw[I] = scale;
	}

	public float getScaleDraw(int I) {
		float scale = 0;

		if (I >= itemsMax) {
			return scale;
		}

		scale = scaleDraw[I];

		return scale;
	}

	/**
	 * Returns the unscaled Width minus this item's scaled width. Width 100 at scale 0.8 gives 100
	 * - 80 = 20, and at scale 1.5 gives -50.
	 */
	public int getScaleWidthDiff(int I) {
		int diff = 0;

		if (I >= itemsMax) {
			return 0;
		}

		diff = 0;
		diff -= getWidth(I);
		diff += Width;

		return diff;
	}

	public int getScaleHeightDiff(int I) {
		int diff = 0;

		if (I >= itemsMax) {
			return 0;
		}

		diff = 0;
		diff -= getHeight(I);
		diff += Height;

		return diff;
	}

	public void setVisible(int I, boolean visibleb) {
		if (I >= itemsMax) {
			return;
		}
		Visible[I] = visibleb;
	}

	public boolean getVisible(int I) {
		if (I >= itemsMax) {
			return false;
		}
		return Visible[I];
	}

	public void setXpos(int I, float xpos) {
		if (I >= itemsMax) {
			return;
		}
		if (I >= Xpos.length) {
			return;
		}

		Xpos[I] = xpos;
	}

	public float getXpos(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		if (I >= Xpos.length) {
			return 0;
		}
		return Xpos[I];
	}

	// checks for scaler adjustement
	public float getXposScaled(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		float xPos = 0;
		// With centering on, adds half of (Width minus scaled width) using integer division. Width
		// 100 at scale 0.5 gives a diff of 50 and a shift right by 25, scale 1.5 gives -50 and a
		// shift left by 25, and an odd diff of 51 still shifts by 25.
		if (centerScaleDrawingX) {

			int widthDiff = 0;

			widthDiff -= getWidth(I);
			widthDiff += Width;

			xPos = Xpos[I];
			xPos += widthDiff / 2;
		} else {
			xPos = Xpos[I];
		}
		return xPos;
	}

	// checks for scaler adjustement
	public float getYposScaled(int I) {
		if (I >= itemsMax) {
			return 0;
		}

		float yPos = 0;
		if (centerScaleDrawingY) {
			int heightDiff = 0;

			heightDiff -= getHeight(I);
			heightDiff += Height;

			yPos = Ypos[I];
			yPos += heightDiff / 2;
		} else {
			yPos = Ypos[I];
		}
		return yPos;
	}

	// checks for scaler adjustement
	public float getXposPlusAdjScaled(int I) {
		if (I >= itemsMax) {
			return 0;
		}

		float xPos = 0;
		// Applies the same centering as getXposScaled and then adds XposAdj. This is the x
		// position that isObjectInView, getCollider and the closest-item searches use.
		if (centerScaleDrawingX) {
			int widthDiff = 0;
			widthDiff -= getWidth(I);
			widthDiff += Width;

			xPos = Xpos[I];
			xPos += widthDiff / 2;
			xPos += XposAdj[I];
		} else {
			xPos = Xpos[I] + XposAdj[I];
		}
		return xPos;
	}

	// checks for scaler adjustement
	public float getYposPlusAdjScaled(int I) {
		if (I >= itemsMax) {
			return 0;
		}

		float yPos = 0;
		// Vertical counterpart, using Height, the item's scaled height and YposAdj.
		if (centerScaleDrawingY) {
			int heightDiff = 0;
			heightDiff -= getHeight(I);
			heightDiff += Height;

			yPos = Ypos[I];
			yPos += heightDiff / 2;
			yPos += YposAdj[I];
		} else {
			yPos = Ypos[I] + YposAdj[I];
		}
		return yPos;
	}

	public void setYpos(int I, float ypos) {
		if (I >= itemsMax) {
			return;
		}
		if (I >= Ypos.length) {
			return;
		}

		Ypos[I] = ypos;
	}

	public float getYpos(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		if (I >= Ypos.length) {
			return 0;
		}

		return Ypos[I];
	}

	public void setZpos(int I, float zpos) {
		if (I >= itemsMax) {
			return;
		}
		if (I >= Zpos.length) {
			return;
		}
		Zpos[I] = zpos;
	}

	public float getZpos(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		if (I >= Zpos.length) {
			return 0;
		}

		return Zpos[I];
	}

	/**
	 * Sets all three coordinates of one item. The overload below writes the same point into every
	 * allocated item, not only active ones.
	 */
	public void setAxisXYZ(int I, float x, float y, float z) {
		if (I >= itemsMax) {
			return;
		}

		Xpos[I] = x;
		Ypos[I] = y;
		Zpos[I] = z;
	}

	public void setAxisXYZ(float x, float y, float z) {
		for (int i = 0; i < itemsMax; i++) {
			Xpos[i] = x;
			Ypos[i] = y;
			Zpos[i] = z;
		}
	}

	public float getXposAdj(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return XposAdj[I];
	}

	public float getYposAdj(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return YposAdj[I];
	}

	public void setXposAdj(int I, float xposAdj) {
		if (I >= itemsMax) {
			return;
		}
		XposAdj[I] = xposAdj;
	}

	public void setYposAdj(int I, float yposAdj) {
		if (I >= itemsMax) {
			return;
		}
		YposAdj[I] = yposAdj;
	}

	public void adjustXposAdjBy(int I, float xposAdjBy) {
		if (I >= itemsMax) {
			return;
		}
		XposAdj[I] += xposAdjBy;
	}

	public void adjustYposAdjBy(int I, float yposAdjBy) {
		if (I >= itemsMax) {
			return;
		}
		YposAdj[I] += yposAdjBy;
	}

	/**
	 * Shifts the base Xpos of active items only; XposAdj offsets and items beyond itemsInUse stay
	 * as they are.
	 */
	public void adjustXposAllBy(float xposAdjBy) {
		for (int i = 0; i < itemsInUse; i++) {
			Xpos[i] += xposAdjBy;
		}
	}

	public void adjustYposAllBy(float yposAdjBy) {
		for (int i = 0; i < itemsInUse; i++) {
			Ypos[i] += yposAdjBy;
		}
	}

	public float getXposPlusAdj(int I) {
		float Xp = 0;

		if (I >= itemsMax) {
			return Xp;
		}

		Xp = Xpos[I] + XposAdj[I];
		return Xp;
	}

	public float getYposPlusAdj(int I) {
		float Yp = 0;

		if (I >= itemsMax) {
			return Yp;
		}

		Yp = Ypos[I] + YposAdj[I];
		return Yp;
	}

	/**
	 * Sets one size for every item in this object; per-item variation comes only from scaleDraw.
	 */
	public void setSize(int Wp, int Hp, int Dp) {
		Width = Wp;
		Height = Hp;
		Depth = Dp;
	}

	public void setWidth(int Wp) {
		Width = Wp;
	}

	public void setHeight(int Hp) {
		Height = Hp;
	}

	public void setDepth(int Dp) {
		Depth = Dp;
	}

	/**
	 * The index-free sizes use item 0's scale for all items, so they differ from getWidth(I) once
	 * items have different scales. IsSmallerObjectInsideMe, getCenterXpos and
	 * collisionCheckRectCenter rely on these.
	 */
	public int getWidth() {
		return (int) (Width * scaleDraw[0]);
	}

	public int getHeight() {
		return (int) (Height * scaleDraw[0]);
	}

	public int getDepth() {
		return (int) (Depth * scaleDraw[0]);
	}

	public int getWidth(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return (int) (Width * scaleDraw[I]);
	}

	public int getHeight(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return (int) (Height * scaleDraw[I]);
	}

	public int getDepth(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return (int) (Depth * scaleDraw[I]);
	}

	public int getWidthNoScaling() {
		return Width;
	}

	public int getHeightNoScaling() {
		return Height;
	}

	public int getDepthNoScaling() {
		return Depth;
	}

	/**
	 * Truncates Xpos to int and adds half the item-0 scaled width with integer division; XposAdj
	 * and centering are ignored. Xpos 10.7 with width 25 gives 10 + 12 = 22.
	 */
	public int getCenterXpos(int I) {
		int cXpos = 0;

		if (I >= itemsMax) {
			return cXpos;
		}

		cXpos = (int) Xpos[I];
		cXpos += getWidth() / 2;

		return cXpos;
	}

	public int getCenterYpos(int I) {
		int cYpos = 0;

		if (I >= itemsMax) {
			return cYpos;
		}

		cYpos = (int) Ypos[I];
		cYpos += getHeight() / 2;

		return cYpos;
	}

	public void setDirectionX(int I, int directionb) {
		if (I >= itemsMax) {
			return;
		}
		directionX[I] = directionb;
	}

	public void setDirectionY(int I, int directionb) {
		if (I >= itemsMax) {
			return;
		}
		directionY[I] = directionb;
	}

	public void setDirectionZ(int I, int directionb) {
		if (I >= itemsMax) {
			return;
		}
		directionZ[I] = directionb;
	}

	public int getDirectionX(int I) {
		int directionb = 0;
		if (I >= itemsMax) {
			return directionb;
		}
		directionb = directionX[I];
		return directionb;
	}

	public int getDirectionY(int I) {
		int directionb = 0;
		if (I >= itemsMax) {
			return directionb;
		}
		directionb = directionY[I];
		return directionb;
	}

	public int getDirectionZ(int I) {
		int directionb = 0;
		if (I >= itemsMax) {
			return directionb;
		}
		directionb = directionZ[I];
		return directionb;
	}

	public void setDistanceValue(int I, float distanceb) {
		if (I >= itemsMax) {
			return;
		}
		distanceValue[I] = distanceb;
	}

	public float getDistanceValue(int I) {
		float distanceb = 0;

		if (I >= itemsMax) {
			return distanceb;
		}

		distanceb = distanceValue[I];
		return distanceb;
	}

	public void setDragDistance(int I, int dragDistanceb) {
		if (I >= itemsMax) {
			return;
		}
		dragDistance[I] = dragDistanceb;
	}

	public int getDragDistance(int I) {
		int dragDistanceb = 0;
		if (I >= itemsMax) {
			return dragDistanceb;
		}
		dragDistanceb = dragDistance[I];
		return dragDistanceb;
	}

	public void setPointValue(int I, int pointsb) {
		if (I >= itemsMax) {
			return;
		}
		points[I] = pointsb;
	}

	public int getPointValue(int I) {
		int pointsb = 0;
		if (I >= itemsMax) {
			return pointsb;
		}
		pointsb = points[I];
		return pointsb;
	}

	public int getDefaultPoints() {
		return defaultPoints;
	}

	public float getDefaultSpeed() {
		return defaultSpeed;
	}

	public void setDefaultPoints(int defaultPointsb) {
		defaultPoints = defaultPointsb;
	}

	public void setDefaultSpeed(float defaultSpeedb) {
		defaultSpeed = defaultSpeedb;
	}

	public void setSpeed(int I, float speedb) {
		if (I >= itemsMax) {
			return;
		}
		speed[I] = speedb;
	}

	public float getSpeed(int I) {
		float speedb = 0;
		if (I >= itemsMax) {
			return speedb;
		}
		speedb = speed[I];
		return speedb;
	}

	public void setDefaultPower(float powerb) {
		defaultPower = powerb;
	}

	public void setPower(int I, float powerb) {
		if (I >= itemsMax) {
			return;
		}
		power[I] = powerb;
	}

	public float getPower(int I) {
		float powerb = 0;
		if (I >= itemsMax) {
			return powerb;
		}
		powerb = power[I];
		return powerb;
	}

	public void setScore(int I, int scoreb) {
		if (I >= itemsMax) {
			return;
		}
		score[I] = scoreb;
	}

	public int getScore(int I) {
		int scoreb = 0;
		if (I >= itemsMax) {
			return scoreb;
		}
		scoreb = score[I];
		return scoreb;
	}

	public void setDragX(int I, int Xb) {
		if (I >= itemsMax) {
			return;
		}
		dragX[I] = Xb;
	}

	public int getDragX(int I) {
		int Xb = 0;
		if (I >= itemsMax) {
			return Xb;
		}
		Xb = dragX[I];
		return Xb;
	}

	public void setIsDragging(int I, boolean isDraggingb) {
		if (I >= itemsMax) {
			return;
		}
		IsDragging[I] = isDraggingb;
	}

	public boolean getIsDragging(int I) {
		boolean isDraggingb = false;
		if (I >= itemsMax) {
			return isDraggingb;
		}
		isDraggingb = IsDragging[I];
		return isDraggingb;
	}

	public boolean isBounced(int I) {
		if (I >= itemsMax) {
			return false;
		}
		return bounced[I];
	}

	public void setBounced(int I, boolean bouncedb) {
		if (I >= itemsMax) {
			return;
		}
		bounced[I] = bouncedb;
	}

	public void setGravity(int I, float gravityb) {
		if (I >= itemsMax) {
			return;
		}
		gravity[I] = gravityb;
	}

	public void setGravityEffect(int I, float gravityEffectb) {
		if (I >= itemsMax) {
			return;
		}
		gravityEffect[I] = gravityEffectb;
	}

	public void tickGravity(int I) {
		if (I >= itemsMax) {
			return;
		}

	}

	public void setBounce(int I, float bounceb) {
		if (I >= itemsMax) {
			return;
		}
		bounce[I] = bounceb;
	}

	public void tickBounce(int I) {
		if (I >= itemsMax) {
			return;
		}

	}

	/**
	 * Advances a running counter by one and stops it by setting -1 once it passes peakCountMax.
	 * With the default max of 4, resetPeakCountValue sets 0, four ticks reach 4, and the fifth
	 * gives 5, which becomes -1. A stopped counter stays at -1 until it is reset or set.
	 */
	public void peakCountTick(int I) {
		if (I >= itemsMax) {
			return;
		}

		if (peakCountValue[I] == -1) {
			return;
		}
		peakCountValue[I] += 1;

		if (peakCountValue[I] > peakCountMax) {
			peakCountValue[I] = -1;
		}
	}

	public void resetPeakCountValue(int I) {
		if (I >= itemsMax) {
			return;
		}
		peakCountValue[I] = 0;
	}

	/**
	 * Changes the limit for every item, including counters that are already running.
	 */
	public void setPeakCountMax(int maxb) {
		peakCountMax = maxb;
	}

	public int getPeakCountMax() {
		return peakCountMax;
	}

	public void setPeakCountValue(int I, int peakCountValueb) {
		if (I >= itemsMax) {
			return;
		}
		peakCountValue[I] = peakCountValueb;
	}

	public void stopPeakCountValue(int I) {
		if (I >= itemsMax) {
			return;
		}
		peakCountValue[I] = -1;
	}

	public int getPeakCountValue(int I) {
		if (I >= itemsMax) {
			return -1;
		}
		return peakCountValue[I];
	}

	public void setIsDead(int I, boolean isDeadb) {
		if (I >= itemsMax) {
			return;
		}
		isDead[I] = isDeadb;
	}

	/**
	 * Reports true for indexes past capacity, the opposite of the neutral defaults the other
	 * getters return.
	 */
	public boolean getIsDead(int I) {
		if (I >= itemsMax) {
			return true;
		}
		return isDead[I];
	}

	public void setTimerInterval(int I, long timerIntervalb) {
		if (I >= itemsMax) {
			return;
		}
		timerInterval[I] = timerIntervalb;
	}

	public long getTimerInterval(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return timerInterval[I];
	}

	public void setTimerStart(int I, long timerStartb) {
		if (I >= itemsMax) {
			return;
		}
		timerStart[I] = timerStartb;
	}

	public long getTimerStart(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return timerStart[I];
	}

	public void setAngleXValue(int I, float angleXb) {
		if (I >= itemsMax) {
			return;
		}
		angleX[I] = angleXb;
	}

	public float getAngleXValue(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return angleX[I];
	}

	public void setAngleYValue(int I, float angleYb) {
		if (I >= itemsMax) {
			return;
		}
		angleY[I] = angleYb;
	}

	public float getAngleYValue(int I) {
		if (I >= itemsMax) {
			return 0;
		}
		return angleY[I];
	}

	/**
	 * The rotation accessors check against itemsInUse rather than itemsMax, so they ignore items
	 * that are allocated but not active.
	 */
	public void setIsRotating(int I, boolean isRotatingb) {
		if (isItemOver(I)) {
			return;
		}

		rotating[I] = isRotatingb;
	}

	public boolean getIsRotating(int I) {
		if (isItemOver(I)) {
			return false;
		}
		return rotating[I];
	}

	public void setRotateValue(int I, float rotateValueb) {
		if (isItemOver(I)) {
			return;
		}
		rotateValue[I] = rotateValueb;
	}

	public float getRotateValue(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotateValue[I];
	}

	public void setRotatePointX(int I, float rotatePointXb) {
		if (isItemOver(I)) {
			return;
		}
		rotatePointX[I] = rotatePointXb;
	}

	public float getRotatePointX(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotatePointX[I];
	}

	public void setRotatePointY(int I, float rotatePointYb) {
		if (isItemOver(I)) {
			return;
		}
		rotatePointY[I] = rotatePointYb;
	}

	public float getRotatePointY(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotatePointY[I];
	}

	public void setRotateCurrentValue(int I, float rotateCurrentValueb) {
		if (isItemOver(I)) {
			return;
		}
		rotateCurrentValue[I] = rotateCurrentValueb;
	}

	public float getRotateCurrentValue(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotateCurrentValue[I];
	}

	// directional for rotation used only
	public void setRotateOneTimeValue(int I, float rotateOneTimeValueb, int rotateCountb) {
		// Stores the angle and its repeat count together. The count goes through
		// setRotateOneTimeRepeat, which turns negative counts into 0.
		if (isItemOver(I)) {
			return;
		}
		rotateOneTimeValue[I] = rotateOneTimeValueb;

		setRotateOneTimeRepeat(I, rotateCountb);
	}

	// directional for rotation used only
	public float getRotateOneTimeValue(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotateOneTimeValue[I];
	}

	// directional for rotation used only
	public void setRotateOneTimeRepeat(int I, int rotateOneTimeRepeatb) {
		if (isItemOver(I)) {
			return;
		}
		// A repeat count of -3, for example, is stored as 0.
		if (rotateOneTimeRepeatb < 0) {
			rotateOneTimeRepeatb = 0;
		}
		rotateOneTimeRepeat[I] = rotateOneTimeRepeatb;
	}

	// directional for rotation used only
	public int getRotateOneTimeRepeat(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotateOneTimeRepeat[I];
	}

	// directional for rotation used only
	public void setRotateDirection(int I, int rotateDirectionb) {
		if (isItemOver(I)) {
			return;
		}
		rotateDirection[I] = rotateDirectionb;
	}

	// directional for rotation used only
	public int getRotateDirection(int I) {
		if (isItemOver(I)) {
			return 0;
		}
		return rotateDirection[I];
	}

	// directional for rotation set as needed only
	public void setDefaultRotatePoint(int defaultRotatePointb) {
		defaultRotatePoint = defaultRotatePointb;
	}

	// directional for rotation set as needed only
	public int getDefaultRotatePoint() {
		return defaultRotatePoint;
	}

	// FRAMEWORK - BASIC - detection routines
	public boolean Tapped(int Xp, int Yp) {
		// Returns on the first visible, enabled, active item whose box holds the point, without
		// reporting which item it was; isTapPoint per index identifies it.
		boolean isTapPoint = false;

		for (int i = 0; i < itemsInUse; i++) {
			if (!Visible[i]) {
				continue;
			}

			if (!Enabled[i]) {
				continue;
			}

			if (isTapPoint(i, Xp, Yp)) {
				isTapPoint = true;
				break;
			}
		}

		return isTapPoint;
	}

	/**
	 * Uses the base Xpos/Ypos without XposAdj or centering, with the scaled size and one pixel of
	 * slack on each side. Xpos 10 with width 20 accepts x from 9 to 31. Visibility is not checked
	 * here.
	 */
	public boolean isTapPoint(int I, float Xp, float Yp) {
		boolean isTapPoint = false;
		if (I >= itemsInUse) {
			return false;
		}

		if (Xp >= (Xpos[I] - 1) && Xp <= (Xpos[I] + getWidth(I) + 1)) {
			if (Yp >= (Ypos[I] - 1) && Yp <= (Ypos[I] + getHeight(I) + 1)) {
				isTapPoint = true;
			}
		}

		return isTapPoint;
	}

	/**
	 * Compares the adjusted, centered box with 0..screenWidth and 0..screenHeight. An item is out
	 * of view only when it lies wholly past an edge, so partial overlap counts. With useDead
	 * false, dead items are out of view. Before setScreenSize both limits are 0, so only boxes
	 * that reach x 0 and y 0 pass.
	 */
	public boolean isObjectInView(int item, boolean useDead)
	{
		//check for deaths
		if (!useDead)
			if (getIsDead(item))
				return false;

		if (getXposPlusAdjScaled(item) > screenWidth) {
			return false;
		}

		if (getXposPlusAdjScaled(item) + getWidth(item) < 0) {
			return false;
		}

		if (getYposPlusAdjScaled(item) > screenHeight) {
			return false;
		}

		if (getYposPlusAdjScaled(item) + getHeight(item) < 0) {
			return false;
		}

		return true;
	}

	public boolean IsSmallerObjectInsideMe(int I, Elements objectb, int Im,
			int inset) {// new function that is adaptable
		float YposHalf = 0;
		float XposHalf = 0;

		boolean Collides = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}

		if (!isObjectInView(I, true))
		{
			return false;
		}

		// GOOD DONT CHANGE THIS OR MESS IT UP!!!
		if (objectb.getXpos(Im) + objectb.getWidth() / 2 > Xpos[I]
				+ inset / 2
				&& objectb.getXpos(Im) + objectb.getWidth() / 2 < Xpos[I]
				+ getWidth() - inset) {
			XposHalf = 1;
		}

		if (objectb.getYpos(Im) + objectb.getHeight() > Ypos[I]
				&& objectb.getYpos(Im) + objectb.getHeight() / 2 < Ypos[I]
				+ getHeight()) {
			YposHalf = 1;
		}

		if (YposHalf == 1 && XposHalf == 1) {
			Collides = true;
		}

		return Collides;
	}

	/**
	 * The horizontal slack depends on the other item's X direction. X_LEFT lets its left edge
	 * start up to one of its widths before my left edge, X_RIGHT lets its right edge end up to one
	 * width past my right edge, and any other direction needs full containment. Vertically it must
	 * always lie within my top and bottom, edges inclusive. The other item's size uses its item-0
	 * scale; mine uses item I's.
	 */
	public boolean IsSmallerObjectInsideMe(int I, Elements objectb, int Im) {
		boolean Collides = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}

		if (objectb.getDirectionX(Im) == X_LEFT) {
			if (objectb.getXpos(Im) >= Xpos[I] - objectb.getWidth()
					&& objectb.getXpos(Im) + objectb.getWidth() <= Xpos[I]
							+ getWidth(I)
					&& objectb.getYpos(Im) >= Ypos[I]
					&& objectb.getYpos(Im) + objectb.getHeight() <= Ypos[I]
							+ getHeight(I)) {
				Collides = true;
			} else {
				Collides = false;
			}
		} else if (objectb.getDirectionX(Im) == X_RIGHT) {
			if (objectb.getXpos(Im) >= Xpos[I]
					&& objectb.getXpos(Im) + objectb.getWidth() <= Xpos[I]
							+ getWidth(I) + objectb.getWidth()
					&& objectb.getYpos(Im) >= Ypos[I]
					&& objectb.getYpos(Im) + objectb.getHeight() <= Ypos[I]
							+ getHeight(I)) {
				Collides = true;
			} else {
				Collides = false;
			}
		} else {
			if (objectb.getXpos(Im) >= Xpos[I]
					&& objectb.getXpos(Im) + objectb.getWidth() <= Xpos[I]
							+ getWidth(I)
					&& objectb.getYpos(Im) >= Ypos[I]
					&& objectb.getYpos(Im) + objectb.getHeight() <= Ypos[I]
							+ getHeight(I)) {
				Collides = true;
			} else {
				Collides = false;
			}
		}

		return Collides;
	}

	/**
	 * Requires the other item to fit fully within my horizontal span. After that, only a Y
	 * direction of Y_UP or Y_DOWN lets any vertical overlap, with touching edges counted, return
	 * true, so an item with Y_NONE never matches.
	 */
	public boolean IsLargerObjectInsideMe(int I, Elements objectb, int Im) {
		boolean Collides = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}

		if (objectb.getXpos(Im) >= Xpos[I]
				&& objectb.getXpos(Im) + objectb.getWidth() <= Xpos[I]
						+ getWidth(I)) {
			if (objectb.getDirectionY(Im) == Y_DOWN) {
				if (objectb.getYpos(Im) + objectb.getHeight() >= Ypos[I]
						&& objectb.getYpos(Im) <= Ypos[I] + getHeight(I)) {
					Collides = true;
				}
			} else if (objectb.getDirectionY(Im) == Y_UP) {
				if (objectb.getYpos(Im) <= Ypos[I] + getHeight(I)
						&& objectb.getYpos(Im) + objectb.getHeight() >= Ypos[I]) {
					Collides = true;
				}
			}

		}

		return Collides;
	}

	/**
	 * Tests strict horizontal containment using Xpos plus XposAdj without centering, so equal
	 * edges fail. A span of 0..100 holds 10..90 but not 0..90.
	 */
	public boolean IsInsideObjectX(int I, Elements objectb, int Im) {
		boolean insideX = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}

		if (objectb.getXposPlusAdj(Im) > getXposPlusAdj(I)
				&& objectb.getXposPlusAdj(Im) + objectb.getWidth(Im) < getXposPlusAdj(I)
				+ getWidth(I)) {
			insideX = true;
		}

		return insideX;
	}

	/**
	 * Vertical counterpart of IsInsideObjectX, but built on the centered getYposPlusAdjScaled
	 * positions rather than the uncentered ones.
	 */
	public boolean IsInsideObjectY(int I, Elements objectb, int Im) {
		boolean insideY = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}


		if (objectb.getYposPlusAdjScaled(Im) > getYposPlusAdjScaled(I)
				&& objectb.getYposPlusAdjScaled(Im) + objectb.getHeight(Im) < getYposPlusAdjScaled(I)
				+ getHeight(I)) {
			insideY = true;
		}

		return insideY;
	}

	/**
	 * Tests overlap on the adjusted, centered boxes and requires strict overlap on both axes, so
	 * boxes that only share an edge do not touch. My x of 0..10 and the other's 10..20 fail
	 * because 10 < 10 is false. Passing this same object returns false at once, so two items of
	 * one object cannot be compared here.
	 */
	public boolean IsObjectTouchingMe(int I, Elements objectb, int Im) {
		boolean Collides = false;
		boolean CollidesX = false;
		boolean CollidesY = false;

		if (I >= itemsInUse) {
			return false;
		}

		if (!Visible[I]) {
			return false;
		}

		if (objectb == this) {
			return false;
		}

		if ((objectb.getXposPlusAdjScaled(Im) + objectb.getWidth(Im) > getXposPlusAdjScaled(I) && objectb
				.getXposPlusAdjScaled(Im) + objectb.getWidth(Im) < getXposPlusAdjScaled(I))
				|| (objectb.getXposPlusAdjScaled(Im) < getXposPlusAdjScaled(I)
				+ getWidth(I) && objectb.getXposPlusAdjScaled(Im)
				+ objectb.getWidth(Im) > getXposPlusAdjScaled(I))) {
			CollidesX = true;
		}

		if ((objectb.getYposPlusAdjScaled(Im) + objectb.getHeight(Im) > getYposPlusAdjScaled(I) && objectb
				.getYposPlusAdjScaled(Im) < getYposPlusAdjScaled(I) + getHeight(I))
				|| (objectb.getYposPlusAdjScaled(Im) < getYposPlusAdjScaled(I)
				+ getHeight(I) && objectb.getYposPlusAdjScaled(Im)
				+ objectb.getHeight(Im) > getYposPlusAdjScaled(I))) {
			CollidesY = true;
		}

		if (CollidesX && CollidesY) {
			Collides = true;
		}

		return Collides;
	}

	// note can be used to check lines, if itemHeight is set to 0 for item you
	// are checking if is to rightside of pos
	public boolean IsObjectToRightSideOfPos(int Ilist, int Xposb) {

		// Only an empty pool is rejected, and Ilist is not checked against itemsInUse, so it must
		// be a valid index. Returns true when the item's adjusted left edge, without centering,
		// lies strictly right of Xposb.
		if (itemsInUse == 0) {
			return false;
		}

		if (!Visible[Ilist]) {
			return false;
		}
		if (!Enabled[Ilist]) {
			return false;
		}

		if (this.Xpos[Ilist] + this.XposAdj[Ilist] > Xposb) {
			return true;
		}

		return false;
	}

	// note can be used to check lines, if itemHeight is set to 0 for item you
	// are checking if is to leftside of pos
	public boolean IsObjectToLeftSideOfPos(int Ilist, int Xposb) {

		if (itemsInUse == 0) {
			return false;
		}

		if (!Visible[Ilist]) {
			return false;
		}
		if (!Enabled[Ilist]) {
			return false;
		}

		// Uses the unscaled Width for the right edge, so scaling does not move it. Xpos 10 with
		// Width 30 lies left of 41 but not of 40.
		if (this.Xpos[Ilist] + this.XposAdj[Ilist] + this.Width < Xposb) {
			return true;
		}

		return false;
	}

	// range is +/-
	// if screenViewOnly is set to true, object has to be on screen to return
	// true
	public int getClosesRightSide(int Xpos, int Ypos, int Range, boolean screenViewOnly) {
		// The Xpos and Ypos parameters hide the fields, so the loop reaches item positions through
		// this. Returns the active, live, visible, enabled item whose centered middle is at or
		// right of Xpos and nearest to it, or -1 if there is none. The distance starts at 99999,
		// so only nearer items qualify, and ties keep the lower index. Passing -1 as Ypos or Range
		// turns off the vertical filter.
		int distance = 99999;
		int objectItem = -1;

		if (itemsInUse == 0) {
			return -1;
		}

		for (int i = 0; i < itemsInUse; i++) {
			// With screenViewOnly, items whose adjusted left edge is past screenWidth are skipped,
			// while items off the left edge stay eligible.
			if (screenViewOnly && this.Xpos[i] + this.XposAdj[i] > screenWidth) {
				continue;
			}
			if (getIsDead(i)) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}

			if (!inRangeYpos(i, Ypos, Range, 0.5f)) {
				continue;
			}

			// An item at 100 with scaled width 40 has its middle at 120. From Xpos 110 its
			// distance is 10, and from 130 it is not a candidate because it lies to the left.
			if (getXposPlusAdjScaled(i) + getWidth(i) / 2 >= Xpos) {
				if (Math.abs(getXposPlusAdjScaled(i) + getWidth(i) / 2 - Xpos) < distance) {
					distance = Math.abs((int) (getXposPlusAdjScaled(i) + getWidth(i) / 2) - Xpos);
					objectItem = i;
				}
			}
		}

		return objectItem;
	}

	// range is +/-
	// if screenViewOnly is set to true, object has to be on screen to return
	// true
	public int getClosesLeftSide(int Xpos, int Ypos, int Range,
			boolean screenViewOnly) {
		// Mirror of getClosesRightSide: the middle must be strictly left of Xpos. With
		// screenViewOnly, items whose right edge, measured with the unscaled Width, is left of 0
		// are skipped.
		int distance = 99999;
		int objectItem = -1;

		if (itemsInUse == 0) {
			return -1;
		}

		for (int i = 0; i < itemsInUse; i++) {
			if (screenViewOnly && (this.Xpos[i] + this.XposAdj[i] + Width < 0)) {
				continue;
			}
			if (getIsDead(i)) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}
			if (!inRangeYpos(i, Ypos, Range, 0.5f)) {
				continue;
			}

			if (getXposPlusAdjScaled(i) + getWidth(i) / 2 < Xpos) {
				if (Math.abs(Xpos - (getXposPlusAdjScaled(i) + getWidth(i) / 2)) < distance) {
					distance = Math.abs(Xpos
							- (int) (getXposPlusAdjScaled(i) + getWidth(i) / 2));
					objectItem = i;
				}
			}
		}

		return objectItem;
	}

	// returns true if Ypos is inside the amount of range + or -
	public boolean inRangeYpos(int item, int Ypos, int fromRange,
			float percentageFromYpos) {
		// Ypos must be at or below the item's top, and then within fromRange/2 (integer division)
		// of the point percentageFromYpos down the item's height, truncated to int. Top 100,
		// height 40, percentage 0.5 and range 30 give a reference of 120 and accept 105 to 135. A
		// range of 0 accepts only the reference itself.
		boolean inRange = false;

		if (item >= itemsInUse) {
			return false;
		}

		// A value of -1 in either argument means no vertical filter is applied.
		if (Ypos == -1 || fromRange == -1) {
			return true;
		}

		if (Ypos < getYposPlusAdjScaled(item)) {
			return false;
		}

		if (Math.abs(Ypos- (int) (getYposPlusAdjScaled(item) + getHeight(item)
				* percentageFromYpos)) <= fromRange / 2) {
			inRange = true;
		}

		return inRange;
	}

	// not written properly is not based off defined Collider Class
	private boolean collisionCheckRadiusNoAdj(int callingItem, Collider overlapCollider,
			int itemSizeAdj)// radius just needs an adjustment size
	{
		// adjusting to use width and height separately instead of radius
		int callingItemsWidthAdj = Width / 2 + itemSizeAdj;
		int callingItemsHeightAdj = Height / 2 + itemSizeAdj;

		float diffX = (overlapCollider.x + overlapCollider.width / 2)
				- getXpos(callingItem) - -1 * itemSizeAdj - callingItemsWidthAdj;
		float diffY = (overlapCollider.y + overlapCollider.height / 2)
				- getYpos(callingItem) - -1 * itemSizeAdj - callingItemsHeightAdj;
		float Square = (overlapCollider.width / 2 * overlapCollider.height / 2)
				+ (callingItemsWidthAdj  * callingItemsHeightAdj);
		float allowedDist = Square;

		if ((diffX * diffX + diffY * diffY) <= allowedDist) {
			overlapCollider.collidedItem = callingItem;
			return true;
		}

		return false;
	}

	// DO NOT USE - old code for just checking rectangles
	private boolean checkForCollisionRectOld(Collider overlapCollider)
	{
		for (int i = 0; i < itemsInUse; i++) {

			if (Xpos[i] + XposAdj[i] > screenWidth) {
				continue;
			}
			if (getIsDead(i)) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}

		}
		return false;
	}

	// check if our projectile is inside enemy
	// check if enemy is inside our projectile
	public boolean CheckForCollisionRectOnRight(Collider overlapCollider, int itemSizeAdj) {
		// Scans active items for the first one whose horizontal span, base plus XposAdj with
		// scaled width, overlaps the collider's x range, edges inclusive; vertical position is not
		// compared. Items past the right screen edge, dead, hidden or disabled are skipped, as is
		// the index in excludeItemNum when it is 0 or more. The hit index goes into collidedItem,
		// and a miss leaves the collider unchanged.
		for (int i = 0; i < itemsInUse; i++) {

			if (Xpos[i] + XposAdj[i] > screenWidth) {
				continue;
			}
			if (getIsDead(i)) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}

			if (overlapCollider.x <= (Xpos[i] + XposAdj[i] + getWidth(i)) && (overlapCollider.x + overlapCollider.width) >= (Xpos[i] + XposAdj[i])) {
				// if requesting item is set to ignore
				if (overlapCollider.excludeItemNum == i) {
					if (overlapCollider.excludeItemNum >= 0) {
						continue;
					}
				}

				overlapCollider.collidedItem = i;
				return true;
			}
		}
		return false;
	}

	// check if enemy is slightly inside our projectile
	public boolean CheckForCollisionRectOnLeft(Collider overlapCollider, int itemSizeAdj) {
		// Applies the same skips and the same inclusive horizontal-overlap test as
		// CheckForCollisionRectOnRight, with the comparisons written in the other order.
		for (int i = 0; i < itemsInUse; i++) {

			if (Xpos[i] + XposAdj[i] > screenWidth) {
				continue;
			}
			if (getIsDead(i)) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}

			if (overlapCollider.x + overlapCollider.width >= (Xpos[i] + XposAdj[i])
					&& overlapCollider.x <= (Xpos[i] + XposAdj[i] + getWidth(i))) {

				// if requesting item is set to ignore
				if (overlapCollider.excludeItemNum == i) {
					if (overlapCollider.excludeItemNum >= 0) {
						continue;
					}
				}

				overlapCollider.collidedItem = i;
				return true;
			}
		}
		return false;
	}

	// uses CollisionCheckItem Collider version
	public boolean colliderCollisionItem(int callingItem, Collider overlapCollider) {

		// Tests one item regardless of visibility, death or view. It uses the round check only for
		// COLIDER_TYPE_ROUND and the box check for any other type value.
		if (overlapCollider.colliderType == Collider.COLIDER_TYPE_ROUND) {
			return colliderCollisionRound(callingItem, overlapCollider);
		}

		return colliderCollisionBox(callingItem, overlapCollider);
	}

	// uses CollisionCheckAll Collider version
	public boolean colliderCollisionAll(Collider overlapCollider) {
		return colliderCollisionAll(overlapCollider, false);
	}

	/**
	 * Returns at the first active item that is in view, visible, enabled, alive unless includeDead
	 * is set, and overlapping the collider. Each tested item writes collidedItem, with -1 on a
	 * miss. After a false result it therefore holds -1 if any item was tested, and its old value
	 * if none was.
	 */
	public boolean colliderCollisionAll(Collider overlapCollider, boolean includeDead) {

		for (int i = 0; i < itemsInUse; i++) {

			if (!isObjectInView(i, includeDead))
			{
				continue;
			}

			if (getIsDead(i) && !includeDead) {
				continue;
			}

			if (!Visible[i]) {
				continue;
			}
			if (!Enabled[i]) {
				continue;
			}

			if (overlapCollider.colliderType != Collider.COLIDER_TYPE_ROUND) {
				if (colliderCollisionBox(i, overlapCollider)) {
					return true;
				}

			} else {
				if (colliderCollisionRound(i, overlapCollider)) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Builds an unpadded round collider for the item, whose x and y are its center and whose
	 * radius is half its scaled width, and compares the center distance with the sum of the radii.
	 */
	protected boolean colliderCollisionRound(int callingItem, Collider overlapCollider) {
		Collider extendedCollider = getCollider(callingItem, 0, 0, Collider.COLIDER_TYPE_ROUND);

		if (Collider.collisionCheckRound(extendedCollider, overlapCollider)) {
			overlapCollider.collidedItem = callingItem;
			return true;
		} else {
			overlapCollider.collidedItem = -1;
			return false;
		}
	}

	/**
	 * Builds an unpadded box collider and compares center distances per axis with the half sizes,
	 * edges inclusive.
	 */
	protected boolean colliderCollisionBox(int callingItem, Collider overlapCollider) {
		Collider extendedCollider = getCollider(callingItem, 0, 0, Collider.COLIDER_TYPE_BOX);

		if (Collider.collisionCheckBox(extendedCollider, overlapCollider)) {
			overlapCollider.collidedItem = callingItem;
			return true;
		} else {
			overlapCollider.collidedItem = -1;
			return false;
		}
	}

	/**
	 * Point test that returns true when the collider's x and y lie within the item's adjusted box
	 * grown by the paddings on every side, edges inclusive. The box size uses item-0 scale and no
	 * centering, so base 100, width 50 and padding 10 give x from 90 to 160.
	 */
	protected boolean collisionCheckRectCenter(int callingItem, Collider overlapCollider, int paddingWidth,
			int paddingHeight) {

		if (overlapCollider.x >= (Xpos[callingItem] + XposAdj[callingItem] - paddingWidth)
				&& overlapCollider.x <= (Xpos[callingItem] + XposAdj[callingItem] - paddingWidth + (getWidth() + paddingWidth * 2))) {
			if (overlapCollider.y >= (Ypos[callingItem] + YposAdj[callingItem] - paddingHeight)
					&& overlapCollider.y <= (Ypos[callingItem] + YposAdj[callingItem] - paddingHeight + (getHeight() + paddingHeight * 2))) {
				return true;
			}
		}
		return false;
	}

	private boolean collisionCheckRectHoriz(int callingItem, Collider overlapCollider,
			int itemSizeAdj) {
		if (overlapCollider.x >= (Xpos[callingItem] - itemSizeAdj)
				&& overlapCollider.x <= (Xpos[callingItem] + (getWidth() + itemSizeAdj * 2))) {
			return true;
		}

		return false;
	}

	public Collider getColliderBox(int callingItem, float paddingWidth, float paddingHeight) {
		return getCollider(callingItem, paddingWidth, paddingHeight,
				Collider.COLIDER_TYPE_BOX);
	}

	public Collider getColliderRound(int callingItem, float paddingWidth,
			float paddingHeight) {
		return getCollider(callingItem, paddingWidth, paddingHeight,
				Collider.COLIDER_TYPE_ROUND);
	}

	/**
	 * Builds a new collider on every call. For an index past capacity it comes back with type and
	 * callingItem set, collidedItem -1 and all sizes 0. Otherwise padding is added on each side:
	 * an item at 100,200 with scaled size 40x30 and padding 5 gives 50x40. A box then gets x,y of
	 * 95,195 with edges 95 to 145 and 195 to 235, while a round collider gets x,y of 120,215, its
	 * center. The radius is always half the padded width.
	 */
	public Collider getCollider(int callingItem, float paddingWidth, float paddingHeight,
			int colliderType) {
		Collider overlapCollider = new Collider();

		overlapCollider.callingItem = callingItem;
		overlapCollider.collidedItem = -1;
		overlapCollider.colliderType = colliderType;

		if (isItemOverMax(callingItem)) {
			return overlapCollider;
		}

		overlapCollider.width = getWidth(callingItem) + paddingWidth * 2;
		overlapCollider.height = getHeight(callingItem) + paddingHeight * 2;

		if (colliderType == Collider.COLIDER_TYPE_ROUND) {
			overlapCollider.x = (getXposPlusAdjScaled(callingItem)
					- paddingWidth + overlapCollider.width / 2);
			overlapCollider.y = (getYposPlusAdjScaled(callingItem)
					- paddingHeight + overlapCollider.height / 2);
		} else {
			overlapCollider.x = getXposPlusAdjScaled(callingItem) - paddingWidth;
			overlapCollider.y = getYposPlusAdjScaled(callingItem) - paddingHeight;
		}

		overlapCollider.radius = overlapCollider.width / 2;

		overlapCollider.leftEdge = overlapCollider.x;
		overlapCollider.rightEdge = overlapCollider.x + overlapCollider.width;
		overlapCollider.topEdge = overlapCollider.y;
		overlapCollider.bottomEdge = overlapCollider.y + overlapCollider.height;

		overlapCollider.centerX = overlapCollider.x
				+ overlapCollider.width / 2;
		overlapCollider.centerY = overlapCollider.y
				+ overlapCollider.height / 2;

		return overlapCollider;
	}

	/**
	 * Activity teardown only forwards to recycleResources, which does nothing here.
	 */
	@Override
	public void onActivityDestroy() {
		recycleResources();
	}

	public int getCanvasLayerDefault() {
		return _drawLayerDefault;
	}

	public void setCanvasLayerDefault(int defaultLayer) {
		_drawLayerDefault = defaultLayer;
	}

	@Override
	public int onGetCanvasLayerDefault() {
		return _drawLayerDefault;
	}

	@Override
	public void onSetCanvasLayerDefault(int defaultLayer) {
		_drawLayerDefault = defaultLayer;
	}

	/**
	 * The layer argument is dropped; placement goes through spawnPlacement, which returns 0 here.
	 */
	@Override
	public int onSpawnSpriteItem(float Xposb, float Yposb, float Zposb, int layerb) {
		return spawnPlacement(Xposb, Yposb, Zposb);
	}

	@Override
	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls() {
		return getDrawCalls();
	}

	/**
	 * The layer argument is ignored, and the pass is selected from this object's own
	 * _drawLayerDefault.
	 */
	@Override
	public void onDrawObjectLayers(Canvas canvas, int layerDefaultb) {
		drawLayers(canvas);
	}

	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int itemNumberb) {
		drawLayersItem(canvas, itemNumberb);
	}

	@Override
	public void onDrawObjectSetLayers(Canvas canvas, int layerDefaultb) {
		drawSetLayers(canvas);
	}

	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int itemNumberb) {
		drawSetLayersItem(canvas, itemNumberb);
	}

	@Override
	public void onClearObjectDrawCalls() {
		clearDrawCalls();
	}

	private void logDebug(String stringObject, String str) {
		Log.d(stringObject, str);
	}

	public void setAutoZorder(boolean autoZorder) {
		_autoZorder = autoZorder;
	}

	public boolean isAutoZorder() {
		return _autoZorder;
	}

	/**
	 * Only negative items are rejected; an index past capacity throws.
	 */
	@Override
	public float onGetZorder(int item) {
		if (item < 0) {
			return 0.0f;
		}

		return Zpos[item];
	}

	@Override
	public float onSetZorder(int item) {
		if (item < 0) {
			return 0.0f;
		}

		// When auto z-order is off, the stored value comes back unchanged.
		if (!_autoZorder) {
			return Zpos[item];
		}

		// Stores 1 minus the item's bottom edge divided by screenHeight, using the base Ypos
		// without adjustment. screenHeight 800, Ypos 600 and height 100 give 1 - 700/800 = 0.125,
		// so items lower on screen get smaller values. While screenHeight is 0, the float division
		// gives an infinite or NaN value instead of throwing.
		Zpos[item] = 1 - ((getYpos(item) + getHeight(item)) / (float) screenHeight);

		return Zpos[item];
	}

	protected void startTimeCheck() {
		_timeCheck = System.currentTimeMillis();
	}

	protected void endTimeCheck(String message) {
		// Logs the milliseconds since the last startTimeCheck under the tag held in _appName.
		// Without a prior start the stamp is 0, so the logged value is the current epoch time in
		// milliseconds.
		long timeElapsed = System.currentTimeMillis() - _timeCheck;

		Log.d(_appName.toString(), message + " - Duration: "
				+ String.valueOf(timeElapsed));
	}

	public void setGlTexParameterMin(float param) {
		glTexParameterMin = param;
	}

	public void setGlTexParameterMag(float param) {
		glTexParameterMag = param;
	}

	// overridden by subclasses to draw one item
	protected void draw(Canvas canvas, int item) {
	}

	@Override
	public void onChangeTextures(GL10 gl) {
	}

	@Override
	public void onInitSplashTextures(GL10 gl) {
	}

	@Override
	public void onInitTextures(GL10 gl) {
	}

	@Override
	public void onPostChangeTextures() {
	}

	@Override
	public void onPostInitSplashTextures() {
	}

	@Override
	public void onPostInitTextures() {
	}

	@Override
	public void onRemoveCanvasPlacement(int item) {
	}

	@Override
	public void onRemoveCanvasPlacementAll() {
	}

	public void recycleResources() {
	}

	protected int setPlacement(float Xposb, float Yposb, float Zposb) {
		return 0;
	}

	public int spawnPlacement(float Xposb, float Yposb, float Zposb) {
		return 0;
	}

	/**
	 * Value holder describing either an axis-aligned box or a circle. For a box, x and y are the
	 * top-left corner; for a round collider they are the center, and the axis checks read them in
	 * that case. collidedItem is -1 when nothing was hit, and an excludeItemNum of -1 disables
	 * exclusion.
	 */
	public static class Collider {
		public static final int COLIDER_TYPE_BOX = 0;
		public static final int COLIDER_TYPE_ROUND = 1;

		public int colliderType; // 0 = box, 1 = round
		public float x, y; // box top left side; round needs center x & y
		public float width, height;
		public float radius; // for round only
		public float leftEdge;
		public float rightEdge;
		public float topEdge;
		public float bottomEdge;
		public float centerX, centerY;
		public int callingItem;
		public int collidedItem;
		public int excludeItemNum = -1;
		public float paddingX, paddingY, paddingradius;

		/**
		 * Changes the width around the stored centerX, recomputing only x and leftEdge. A centerX
		 * of 50 and width of 20 grown by 10 gives width 30 and x 35.
		 */
		public void adjustWidth(float widthAdjusterb) {
			width += widthAdjusterb;
			x = centerX - width / 2;
			leftEdge = x;
		}

		/**
		 * Vertical counterpart: changes the height around centerY and recomputes only y and
		 * topEdge.
		 */
		public void adjustHeight(float heightAdjusterb) {
			height += heightAdjusterb;
			y = centerY - height / 2;
			topEdge = y;
		}

		/**
		 * Compares the distance between the two reference points with the sum of half widths,
		 * edges inclusive; box colliders use centerX and round ones use x. Centers at 0 and 30
		 * with widths 20 and 40 give 30 <= 30, a hit.
		 */
		public static boolean collisionCheckAxisX(Collider Ac, Collider Bc) {
			float diff_x = 0;

			float Ac_x = Ac.centerX;
			float Bc_x = Bc.centerX;

			if (Ac.colliderType == COLIDER_TYPE_ROUND) {
				Ac_x = Ac.x;
			}
			if (Bc.colliderType == COLIDER_TYPE_ROUND) {
				Bc_x = Bc.x;
			}

			diff_x = Math.abs(Ac_x - Bc_x);

			return (diff_x <= Ac.width / 2 + Bc.width / 2);
		}

		public static boolean collisionCheckAxisY(Collider Ac, Collider Bc) {
			float diff_y = 0;

			float Ac_y = Ac.centerY;
			float Bc_y = Bc.centerY;

			if (Ac.colliderType == COLIDER_TYPE_ROUND) {
				Ac_y = Ac.y;
			}
			if (Bc.colliderType == COLIDER_TYPE_ROUND) {
				Bc_y = Bc.y;
			}

			diff_y = Math.abs(Ac_y - Bc_y);

			return (diff_y <= Ac.height / 2 + Bc.height / 2);
		}

		// checks if b overlaps a on both axes
		public static boolean collisionCheckObjectInMe(Collider Ac, Collider Bc) {
			// Overlap on both axes is enough to return true; containment is not required.
			if (collisionCheckAxisX(Ac, Bc)
					&& collisionCheckAxisY(Ac, Bc)) {

				return true;
			}

			return false;
		}

		/**
		 * Always reads centerX and centerY whatever the colliderType, with inclusive comparisons.
		 * Centers 10 apart with widths 8 and 12 give 10 <= 10, a hit.
		 */
		public static boolean collisionCheckBox(Collider Ac, Collider Bc) {
			boolean aThanB_X = false, aThanB_Y = false;

			aThanB_X = Math.abs(Ac.centerX - Bc.centerX) <= Ac.width / 2
					+ Bc.width / 2;
			aThanB_Y = Math.abs(Ac.centerY - Bc.centerY) <= Ac.height / 2
					+ Bc.height / 2;

			if (aThanB_X && aThanB_Y) {
				return true;
			}

			return false;
		}

		/**
		 * The test is strict, so a distance equal to the sum of the radii is a miss. Radii 10 and
		 * 15 with centers 25 apart give 25 < 25, which is false, while centers 24 apart are a hit.
		 */
		public static boolean collisionCheckRound(Collider Ac, Collider Bc) {
			float Ax = 0, Bx = 0, Ay = 0, By = 0;

			Ax = Ac.x;
			Ay = Ac.y;
			Bx = Bc.x;
			By = Bc.y;

			return (Math.sqrt((Ax - Bx) * (Ax - Bx) + (Ay - By) * (Ay - By)) < (Ac.radius + Bc.radius));
		}
	}

}
