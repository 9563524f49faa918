package com.pribera.android.games.lib.elements;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

/**
 * What a sprite asks of the main process that owns it.
 */
public interface CanvasObjectCallback {

	ViewSurfaceParams onGetViewSurfaceParams();

	// Queues the object so its textures are loaded on the next texture pass.
	void onAddInitTextureList(CanvasObjectListener canvasObjectListener);
}
