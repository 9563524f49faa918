package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

/**
 * One bitmap, with an optional alternate one, drawn on the Canvas at each placement. Each
 * placement can be drawn mirrored or as the alternate bitmap. A placement whose hit counter passes
 * hitCounterMax is dead; it is still drawn until its dead counter passes deadCounterMax, then
 * hidden, and its slot is reused by spawnPlacement.
 */
public class SpriteStatic extends Elements {

	Bitmap imgObject;
	Bitmap imgObjectAlt;

	Matrix matrix;
	Paint bitmapPaint;

	boolean[] drawMirrorSprite;
	boolean[] drawAltSprite;

	float[] hitCounter;
	float[] deadCounter;
	float hitCounterMax;
	float deadCounterMax;

	/**
	 * A resource id of 0 loads no bitmap: the placements then draw nothing and the size stays 0
	 * until setSize.
	 */
	public SpriteStatic(int maxItems, int mainRes, int altRes, CanvasObjectCallback canvasObjectCallback, float scale) {
		ViewSurfaceParams tViewSurfaceParams = canvasObjectCallback.onGetViewSurfaceParams();
		_context = tViewSurfaceParams.getContext();
		_canvasCallback = canvasObjectCallback;
		screenWidth = tViewSurfaceParams.getSurfaceWidth();
		screenHeight = tViewSurfaceParams.getSurfaceHeight();
		Initialize(maxItems);
		loadMainSprite(mainRes, scale);
		loadAltSprite(altRes, scale);
	}

	@Override
	public void Initialize(int maxItems) {
		super.Initialize(maxItems);
		matrix = new Matrix();
		bitmapPaint = new Paint();
		drawMirrorSprite = new boolean[maxItems];
		drawAltSprite = new boolean[maxItems];
		hitCounter = new float[maxItems];
		deadCounter = new float[maxItems];
		hitCounterMax = DEFAULT_HIT_COUNTER;
		deadCounterMax = DEFAULT_DEAD_COUNTER;
	}

	/**
	 * Replaces the main bitmap and sets the size from it. The old bitmap is recycled only once the
	 * new one is in place, as the loop thread may be drawing it meanwhile.
	 */
	public void loadMainSprite(int resourceId, float scale) {
		Bitmap old = imgObject;
		imgObject = LoadImage(_context, resourceId, scale);
		if (imgObject != null) {
			setSize(imgObject.getWidth(), imgObject.getHeight(), 0);
		}
		if (old != null) {
			old.recycle();
		}
	}

	public void loadAltSprite(int resourceId, float scale) {
		Bitmap old = imgObjectAlt;
		imgObjectAlt = LoadImage(_context, resourceId, scale);
		if (old != null) {
			old.recycle();
		}
	}

	/**
	 * A resource bitmap decoded at the file's own size, then resized by scale; null for id 0.
	 */
	public static Bitmap LoadImage(Context context, int resourceId, float scale) {
		if (resourceId == 0) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

		int width = Math.round(bitmap.getWidth() * scale);
		int height = Math.round(bitmap.getHeight() * scale);
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return bitmap;
		}

		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		bitmap.recycle();
		return scaled;
	}

	public void setUseBilinearOnScaling(boolean value) {
		bitmapPaint.setFilterBitmap(value);
	}

	public void setdrawMirrorSprite(int item, boolean mirror) {
		if (isItemOverMax(item)) {
			return;
		}
		drawMirrorSprite[item] = mirror;
	}

	public void ResetdrawMirrorSprite() {
		for (int i = 0; i < itemsInUse; i++) {
			drawMirrorSprite[i] = false;
		}
	}

	public void setdrawAltSprite(int item, boolean alt) {
		if (isItemOverMax(item)) {
			return;
		}
		drawAltSprite[item] = alt;
	}

	public boolean getdrawAltSprite(int item) {
		if (isItemOverMax(item)) {
			return false;
		}
		return drawAltSprite[item];
	}

	public void setHitCounter(int item, float value) {
		hitCounter[item] = value;
		if (hitCounter[item] > hitCounterMax) {
			isDead[item] = true;
		}
	}

	public float getHitCounterMax() {
		return hitCounterMax;
	}

	public void setDeadCounterMax(float max) {
		deadCounterMax = max;
	}

	public void removePlacement(int item) {
		if (isItemOver(item)) {
			return;
		}
		Visible[item] = false;
		Enabled[item] = false;
		isDead[item] = true;
	}

	// Resetting the count makes spawnPlacement refill slots from index 0.
	public void removePlacementAll() {
		for (int i = 0; i < itemsMax; i++) {
			Visible[i] = false;
			Enabled[i] = false;
			isDead[i] = true;
		}
		itemsInUse = 0;
	}

	/**
	 * Reuses the first removed, or dead and hidden, placement, else appends while below itemsMax.
	 *
	 * @return index of the placement, or -1 if none is available
	 */
	@Override
	public int spawnPlacement(float x, float y, float zindex) {
		int index = -1;

		for (int i = 0; i < itemsInUse; i++) {
			if (isDead[i] && !Visible[i]) {
				index = i;
				break;
			}
		}

		if (index == -1) {
			if (itemsInUse >= itemsMax) {
				return -1;
			}
			index = itemsInUse;
			itemsInUse++;
		}

		Xpos[index] = x;
		Ypos[index] = y;
		Zpos[index] = zindex;
		XposAdj[index] = 0.0f;
		YposAdj[index] = 0.0f;
		directionX[index] = 0;
		directionY[index] = 0;
		points[index] = defaultPoints;
		resetDynamicValue(index);
		speed[index] = defaultSpeed;
		Visible[index] = true;
		Enabled[index] = true;
		isDead[index] = false;
		hitCounter[index] = 0.0f;
		deadCounter[index] = 0.0f;
		drawMirrorSprite[index] = false;
		drawAltSprite[index] = false;

		return index;
	}

	@Override
	protected void draw(Canvas canvas, int item) {
		if (!Visible[item]) {
			return;
		}

		// a dead placement is still drawn until its dead counter passes the max
		if (isDead[item]) {
			deadCounter[item]++;
			if (deadCounter[item] > deadCounterMax) {
				Visible[item] = false;
				return;
			}
		}

		Bitmap bitmap = imgObject;
		if (drawAltSprite[item] && imgObjectAlt != null) {
			bitmap = imgObjectAlt;
		}
		if (bitmap == null || _dropFrame) {
			return;
		}

		// the mirrored bitmap lands on negative x, so its scaled width is added back
		matrix.reset();
		matrix.preScale(scaleDraw[item], scaleDraw[item]);
		if (drawMirrorSprite[item]) {
			matrix.postScale(-1, 1);
			matrix.postTranslate(bitmap.getWidth() * scaleDraw[item], 0);
		}
		matrix.postTranslate(Xpos[item] + XposAdj[item], Ypos[item] + YposAdj[item]);
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
	}

	@Override
	public void recycleResources() {
		if (imgObject != null) {
			imgObject.recycle();
			imgObject = null;
		}
		if (imgObjectAlt != null) {
			imgObjectAlt.recycle();
			imgObjectAlt = null;
		}
	}
}
