package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;

import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object the main process paints by layer, on a Canvas or through OpenGL draw calls.<br/>
 * The ...Layers methods draw when the object's default layer is 0 or less, the ...SetLayers methods
 * when it is above 0.
 */
public interface CanvasObjectListener {

	void onDrawObjectLayers(Canvas canvas, int layerDefault);
	void onDrawObjectLayersItem(Canvas canvas, int itemNumber);
	void onDrawObjectSetLayers(Canvas canvas, int layerDefault);
	void onDrawObjectSetLayersItem(Canvas canvas, int itemNumber);

	int onGetCanvasLayerDefault();
	void onSetCanvasLayerDefault(int defaultLayer);

	int onSpawnSpriteItem(float Xpos, float Ypos, float Zpos, int layer);

	ArrayList<RendererGLSV.DrawCall> onGetDrawCalls();
	void onClearObjectDrawCalls();

	float onGetZorder(int item);
	float onSetZorder(int item);

	void onInitTextures(GL10 gl);
	void onChangeTextures(GL10 gl);
	void onInitSplashTextures(GL10 gl);
	void onPostInitTextures();
	void onPostChangeTextures();
	void onPostInitSplashTextures();

	void onRemoveCanvasPlacement(int item);
	void onRemoveCanvasPlacementAll();

	void onActivityDestroy();
}
